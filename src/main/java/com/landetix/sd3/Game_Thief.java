/*
 * Runs one round of a timed thief mode on a 1200x720 screen. ThiefSet resets the round and
 * computes king arrow strength and speed, and Loading and DeleteImg load and release the images
 * used by the UI, units, arrows and effects. Loop draws every layer each frame, then takes one of
 * three paths: the result screen, the option popup, or advancing the game. Touch routes input
 * along the same paths. The flags GamePause, GameOption, isResult, GoResult and GoMenu are shared
 * by Loop and Touch and select which path runs.
 */
package com.landetix.sd3;

import com.landetix.image.ImageProcess;
import com.landetix.nativeengine.NativeUtils;
import com.landetix.sd3.game.GameInfo;
import com.landetix.sd3.game.KingStat;
import com.landetix.sd3.game.UnitStat;
import com.landetix.sd3.thief.ThiefUI;
import com.landetix.sd3.thief.ThiefUnitProcess;
import com.landetix.sound.Sound;
import com.landetix.string.Messages;

public class Game_Thief {
	public ImageProcess im;
	public FontManager fm;
	public ThiefUI ui;
	public ThiefUnitProcess uProc;
	public GameMain gMain;
	public boolean GoMenu;
	public int[] TimeData;
	public int EndDelay;
	public static int GetItemPoint; //아이템을 얻었을 경우 포인터 증가
	public boolean isResult;
	public int checkTimeEncode;
	public int checkEncode;
	public int checkComboEncode;
	public int checkRubyEncode;
	public boolean GamePause;
	public boolean GameOption;
	public static boolean GoResult;
	public int StateDelay;
	private int slowFrameCount;
	private int slowFrameMentDelay;
	private int checkFrame;
	private long checkFrameTime;
	
	public Game_Thief(GameMain main) {
		gMain= main;
		im=gMain.im;
		fm=gMain.fm;
		Game.WIDTH=1200;
		Game.HEIGHT=720;
		ui= new ThiefUI(this);
		uProc= new ThiefUnitProcess(this);
		TimeData=new int[2];
	}
	public void ThiefSet(){
		GameInfo.GAME_UI_LINE_Y=484;
		if(GameMain.THIEF_LEAGUE == 2){
			// League 2 uses the maximum king level instead of the player's own level.
			gMain.game.aProc.KingAtt=KingStat.ATT(GameMain.mydata.KingType, GameMain.KING_MAX_LEVEL);
		}
		else{
			gMain.game.aProc.KingAtt=KingStat.ATT(GameMain.mydata.KingType, GameMain.mydata.King_Level[GameMain.mydata.KingType]);
		}
		// Each power-up on the current king type adds 5 attack, and the chosen king's stat adds
		// its own attack on top.
		gMain.game.aProc.KingAtt+=GameMain.mydata.KingPowerUp[GameMain.mydata.KingType]*5;
		gMain.game.aProc.KingAtt+=GameMain.kingStat[GameMain.mydata.KingChoice].att;
		
		UnitStat.SetKingArrowPower();
		if(GameMain.THIEF_LEAGUE == 2){
			// Example: level 10 gives 11.9+1.0=12.9, which is under the cap of 20; times 1.2 that
			// is 15.48, and with KingChoice 2 it becomes 17.028.
			ui.KingArrowMoveXPower=11.9f+(GameMain.KING_MAX_LEVEL*0.1f);
		}
		else{
			ui.KingArrowMoveXPower=11.9f+(GameMain.mydata.King_Level[GameMain.mydata.KingType]*0.1f);
		}
		// The cap is applied before the multipliers, so the result can exceed 20 (up to 24, or
		// 26.4 with KingChoice 2).
		if(ui.KingArrowMoveXPower >= 20) ui.KingArrowMoveXPower=20;
		ui.KingArrowMoveXPower*=1.2f;
		if(GameMain.mydata.KingChoice==2) ui.KingArrowMoveXPower*=1.1f;
		gMain.game.aProc.arrowcount=0;
		gMain.game.gUI.effectcount=0;
		gMain.game.gUI.itemcount=0;
		TimeData[1]=TimeData[0]=60000;
		
		// The encoded copies are taken after the values are reset, so they match the starting
		// values.
		checkTimeEncode = NativeUtils.Net_Encode(TimeData[0]);
		ui.comboCount=0;
		checkComboEncode = NativeUtils.Net_Encode(ui.comboCount);
		ui.comboSize=1;
		ui.ThiefKingFrame=0;
		ui.SetClearData();
		uProc.unitcount=0;
		uProc.InsertType1Delay=10+Utils.rand(8);
		uProc.InsertType2Delay=15+Utils.rand(10);
		GoMenu=false;
		GamePause=false;
		GameOption = false;
		isResult=false;
		ui.showMoney[1]=ui.showMoney[0]=0;
		checkEncode = NativeUtils.Net_Encode((int)ui.showMoney[1]);
		ui.showRuby[1]=ui.showRuby[0]=0;
		checkRubyEncode = NativeUtils.Net_Encode((int)ui.showRuby[1]);
		StateDelay=180;
		EndDelay=150;
		GoResult = false;
		Game.isHistoryMode=false;
		slowFrameCount = 0;
		slowFrameMentDelay = 0;
		checkFrame = 0;
		// The frame-rate window starts at the current server time.
		checkFrameTime = GameMain.ServerTime;
	}
	public void Loading(){
		ui.Loading();
		uProc.Loading();
		gMain.game.aProc.LoadArrow();
		gMain.game.gUI.LoadThiefUI();
	}
	public void DeleteImg(){
		ui.DeleteImg();
		uProc.DeleteImg();
		gMain.game.aProc.DeleteArrow();
		gMain.game.gUI.DeleteThiefUI();
	}
	public void SetGameOption(){

		// The button index is cleared on every call, but a second call returns before reopening
		// the popup.
		GameMain.menu.mUI.butNum = -1;
		if(GameOption) return;
		GameMain.menu.SetPopup(7);
		GameOption = true;
		GamePause = true;
		Sound.SetVolume(0, 0);
	}
	public void DeSetGameOption(){
		GameMain.menu.SetPopup(-1);
		GameOption = false;
		GamePause = false;

		// The frame window restarts so that time spent in the popup is not measured as a slow
		// second.
		checkFrame = 0;
		checkFrameTime = GameMain.ServerTime;
	}
	private void SetResult(){
		isResult=true;
		GamePause = true;
	}
	// Counts frames per second; repeated slow seconds warn the player and finally return to the menu
	private void CheckFrame(){
		// While StateDelay is positive the window start keeps moving forward, so the first second
		// is measured only after the delay ends.
		if(StateDelay>0){
			checkFrameTime = GameMain.ServerTime;
			return;
		}
		if(GameMain.ServerTime >= checkFrameTime+1000){
			// A second with fewer than 29 frames adds 2, and a normal second removes 1. Three slow
			// seconds in a row reach 6 and start the warning toasts, spaced by slowFrameMentDelay.
			// Ten slow seconds in a row reach 20 and set GoMenu.
			if(checkFrame < 29)
				slowFrameCount+=2;
			else if(slowFrameCount > 0)
				slowFrameCount--;
			checkFrame = 0;
			checkFrameTime = GameMain.ServerTime;
			if(slowFrameCount >= 6){
				if(slowFrameCount >= 20){
					GoMenu = true;
					Menu.InsertToast(Messages.getString("MenuAdd.122"),1);
				}
				else{
					if(slowFrameMentDelay <= 0){
						Menu.InsertToast(Messages.getString("MenuAdd.121"),1);
						slowFrameMentDelay = 3;
					}
					else slowFrameMentDelay--;
				}
			}
		}
		else checkFrame++;
	}

	public void Loop() {

		ui.DrawBackground();
		ui.DrawKing();
		ui.DrawThiefUI();
		gMain.game.aProc.DrawArrows();
		gMain.game.gUI.DrawEffects();
		ui.DrawDownUI();
		gMain.game.gUI.DrawItemEffects();
		uProc.DrawUnits();

		if(GameMain.EVENT_THIEF_START<GameMain.ServerTime && GameMain.EVENT_THIEF_END>GameMain.ServerTime){
			im.DrawImgS(ui.UIImg, 30,188,460);
		}
		ui.DrawCountDown();
		// The result screen returns before any game action runs, so arrows and units stay frozen.
		// Leaving from here also selects ranker tab 0.
		if (isResult == true) {
			im.SetColor(0, 0, 0, 0.4f);
			im.FillRect(0, 0, Game.WIDTH, Game.HEIGHT);
			ui.DrawResult();
			ui.ActionResult();
			GameMain.menu.mUI.ButtonAction();
			if(GoMenu){
				DeleteImg();
				GameMain.menu.mUI.ChoiceThiefRankerTab(0);
				gMain.SetMenuLoading(40);
				gMain.DrawLoading();
			}
			return;
		}
		if(GameOption){

			GameMain.menu.pop.PopupLoop();
			GameMain.menu.pop.PopupAction();
			if(GameMain.menu.subpop.SubState!=-1){

				GameMain.menu.subpop.SubLoop();
				GameMain.menu.subpop.SubAction();
			}
		}
		
		GameMain.menu.mUI.ButtonAction();
		// CheckFrame runs only while the game is unpaused, so paused frames are never counted.
		if(!GamePause){
			ui.ActionThiefUI();
			gMain.game.aProc.ActionArrows();
			uProc.Actions();
			gMain.game.gUI.ActionEffects();
			gMain.game.gUI.ActionItemEffects();
			CheckFrame();
		}
		// GoResult is cleared as it is consumed, so SetResult runs once and later frames take the
		// isResult path.
		if(GoResult){
			GoResult=false;
			SetResult();
			return;
		}
		if(GoMenu){
			DeleteImg();
			gMain.SetMenuLoading(40);
			gMain.DrawLoading();
		}
	}

	public void Touch(TouchData t) {
		// While the option popup is open it takes every touch, and any pending king arrow touch is
		// cancelled.
		if(GameOption){
			GameMain.menu.pop.PopupTouch(t);
			ui.KingArrowTouched = -1;
			return;
		}
		if(StateDelay>0)return;
		if(isResult){
			ui.ResultTouch(t);
			return;
		}
		ui.Touch(t);
	}
}
