package com.landetix.sd3.game;

import com.landetix.image.FXGStack;
import com.landetix.image.ImageProcess;
import com.landetix.image.ImgStack;
import com.landetix.sd3.BaseActivity;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.Game;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Menu;
import com.landetix.sd3.Utils;
import com.landetix.sd3.VER_CONFIG;
import com.landetix.sd3.menu.Map;
import com.landetix.sd3.menu.PRICE;
import com.landetix.sound.Sound;
import com.landetix.string.Messages;

public class GameUI {


	private float C_H;
	private float C_W;
	private int C_Frame;
	private float C_Power;
	private float C_Y;
	private float LoseYangangAlpha;
	private int C_DisplayPoint;
	public int C_Mode;
	private int C_RewardBoxFrame;
	private float C_RewardAngle;
	private int C_RewardItemFrame;
	private int C_BestScoreFrame;
	private float C_X;
	private int LoseYanggangFrame;
	private int C_LevelUpFrame;
	private float[] C_Cloud;
	private int SlaveFrame;
	private int SlaveState;

	Game game;
	ImageProcess im;
	FontManager fm;
	
	int WIDTH;


	public ImgStack[] UIImg;


	FXGStack LevelUpFXG;
	FXGStack BestScoreFXG;
	FXGStack LoseYangGang;
	FXGStack ModeSlaveFXG;


	public void DrawGameWin(){
		DrawWinPage(C_W, C_H);
		// 절만 일 때 한정
		if (C_Mode <= 2)
			im.DrawImgS(UIImg[1], 7, 
					Game.WIDTH / 2 - UIImg[1].si[7].wid / 2, 91 - C_Y + 118);
	}
	
	public void ActionGameWin() {

		// Win sequence state machine advanced once per frame: 0-2 bow, 3-4 page pop-in, 6 score
		// count, 7 best-score effect, 8-9 slide-in and experience, 10 reward box, 11 idle.
		switch (C_Mode) {
		case 0: // 절하기 준비
			// Eases C_Y toward -10 by a third of the gap; from 0 it reaches -9.12 after six
			// frames.
			C_Y -= (10 + C_Y) / 3;
			if (C_Y <= -9) {
				C_Power = 0.5f;
				C_Mode = 1;
			}
			break;

		case 1: // Up
			C_Y += C_Power;
			C_Power *= 1.05f;
			if (C_Y >= 3) {
				C_Power = 0.5f;
				C_Mode = 2;
			}
			break;

		case 2: // down
			C_Y -= C_Power;
			C_Power *= 1.05f;
			if (C_Y <= 0) {
				C_W = 0;
				C_H = 1;
				C_Mode = 3;
			}
			break;

		case 3: // 늘어나기
			// Eases toward 2.2 so the page overshoots; the gap never closes exactly, hence the
			// 2.18 threshold.
			C_W += (2.2f - C_W) / 5;
			C_H -= (C_H - .95f) / 5;
			if (C_W >= 2.18f) {
				C_Mode = 4;
			}
			break;

		case 4: // resize
			// Settles back to 2.0, the rest size at which DrawLosePage's scale is 1.
			C_W -= (C_W - 2.0f) / 10;
			C_H += (1 - C_H) / 10;
			if (C_W <= 2.01f) {
				C_W = 2.0f;
				C_H = 1;
				// StartPoint is replaced with the stored clear point here, so case 6 compares the
				// score against it.
				if( game.StartPoint[Map.HardMode] > 0)
				{
					C_Mode = 6;
					C_Frame = 0;
					game.StartPoint[Map.HardMode] =GameMain.mydata.StageClearPoint[Map.HardMode][Game.NowStage] ;
				}else
				{
					Sound.PlayEffSnd(56);
					C_Mode = 5;
					C_Frame = 0;
				}
			}
			break;
		case 5:
			C_Mode = 6;
			C_Frame = 0;
			game.StartPoint[Map.HardMode] =GameMain.mydata.StageClearPoint[Map.HardMode][Game.NowStage] ;
			break;
		case 6: // 포인트 계산
			if (C_Frame < 30)
				C_Frame++;
			if (C_DisplayPoint < (int) game.GamePoint) {
				// 오를 포인트 계산
				int v = (int) game.GamePoint - C_DisplayPoint;
				// GamePoint - v equals C_DisplayPoint, so the step grows with the value already
				// shown: 500 shown gives steps of 100, and 10 or less gives 1.
				int speed = 1;
				if (game.GamePoint - v > 100000)
					speed = (int) (game.GamePoint - v) / 30;
				else if ((int) game.GamePoint - v > 10000)
					speed = (int) (game.GamePoint - v) / 20;
				else if ((int) game.GamePoint - v > 1000)
					speed = (int) (game.GamePoint - v) / 10;
				else if ((int) game.GamePoint - v > 100)
					speed = (int) (game.GamePoint - v) / 5;
				else if ((int) game.GamePoint - v > 10)
					speed = (int) (game.GamePoint - v) / 3;

				C_DisplayPoint += speed;
				// Clamp so the last step cannot overshoot the real score.
				if (C_DisplayPoint > (int) game.GamePoint) {
					C_DisplayPoint = (int) game.GamePoint;
				}
			}else if(C_Frame >=30){
				if( game.StartPoint[Map.HardMode] < game.GamePoint)
				{
					// 새로운 최고기록 기로갱신 
					Sound.PlayEffSnd(57);
					C_Mode = 7;
					C_BestScoreFrame = 0;
					
				}else
				{
					C_Mode = 8;
					C_X = 250;
				}
			}
			break;
		case 7:
			if(C_BestScoreFrame== 11)
				Game.VibPower = 50;
			
			C_BestScoreFrame++;
			// Ends one frame before the effect's last frame.
			if (C_BestScoreFrame >= BestScoreFXG.fxgcount-1) {
				C_Mode = 8;
				C_X = 250;
			}
			break;
		case 8: // evt
			// Decays 10% per frame; from 250 it drops to 5 or less after 38 frames.
			C_X -= (C_X / 10);
			if (C_X <= 5) {
				C_Mode = 9;
				C_Frame = 0;
			}
			// Reward box animation cycles frames 0..88.
			C_RewardBoxFrame = (C_RewardBoxFrame + 1) % 89;
			break;
		case 9: // 경험치 적용
			C_X -= C_X / 10;
			if (C_Frame < 30)
				C_Frame++;

			// 경험치 적용
			if (game.DisplayExp[2] > 0) {
				int speed = 1;
				// Moves a sixth of the remaining experience per frame, minimum 1.
				if (game.DisplayExp[2] > 6)
					speed = game.DisplayExp[2] / 6;
				game.DisplayExp[0] += speed;
				game.DisplayExp[2] -= speed;

				if (game.DisplayExp[0] >= game.DisplayExp[1]) {
					// Carries the excess into the next level, and the next threshold comes from
					// KingExp.
					game.DisplayExp[0] -= game.DisplayExp[1];
					game.DisplayLevel++;
					if (game.DisplayLevel == GameMain.KING_MAX_LEVEL) {
						if (VER_CONFIG.ADBRIX) {
							// 에이드브릭스 리텐션
							BaseActivity.gMain.Platform.Adbrix
									.retention(Messages.getString("GameUI.29") + GameMain.KING_MAX_LEVEL);
						}
					}
					// 레벨업
					
					Sound.PlayEffSnd(59);
					
					game.DisplayExp[1] = GameInfo.KingExp[game.DisplayLevel - 1];
					// 정확히 등록
					if (C_LevelUpFrame < 0)
						C_LevelUpFrame = 0;
				}

			} else if (C_Frame >= 30) {
				// 보상상자
				if (Game.RewardData[0] >= 0) {
					C_Mode = 10;
					// Reward window frames start at 89.
					C_Frame = 89;
				} else
					C_Mode = 11;
			}

			C_RewardBoxFrame = (C_RewardBoxFrame + 1) % 89;
			break;
		case 10: // 보상창
			if(C_Frame==150)
				Sound.PlayEffSnd(66);
			// After 295 it loops over 234..295.
			if (++C_Frame > 295)
				C_Frame = 234;
			C_RewardAngle = (C_RewardAngle + 1) % 360;
			// Short-circuit: the item counter only advances once C_Frame is 230 or more; 120 such
			// frames end the window.
			if (C_Frame >= 230 && ++C_RewardItemFrame >= 120) {
				C_Mode = 11;
				//미션 설명
				if(GameMain.isGetGeneralMission)
				{
					GameMain.isGetGeneralMission = false;
					Menu.InsertToast(String.format(Messages.getString("GameUI.31"), GameMain.MissionData[15].Title),2);
				}
			}
			break;
		case 11:
			C_RewardAngle = (C_RewardAngle + 1) % 360;
			break;
		}

		// Cloud bobbing and the level-up effect run only in modes 8, 9 and 11, so they pause while
		// the reward window shows.
		if (C_Mode >= 8 && C_Mode != 10) { // 테그 작업
			if (C_Cloud[1] == 0) {
				C_Cloud[0] += 0.2f;
				if (C_Cloud[0] >= 4)
					C_Cloud[1] = 1;
			} else {
				C_Cloud[0] -= 0.2f;
				if (C_Cloud[0] <= 0)
					C_Cloud[1] = 0;
			}

			// 레벨업 애니메이션 출력
			if (C_LevelUpFrame >= 0) {
				C_LevelUpFrame++;
				if (C_LevelUpFrame >= LevelUpFXG.fxgcount)
					C_LevelUpFrame = -1;
			}
		}
	}

	private void DrawLosePage(float X, float Y) {
		float wid = UIImg[1].si[1].wid * X; // 이미지 너비
		float hei = UIImg[1].si[1].hei * Y; // 이미지 높이
		float pivotX = (Game.WIDTH - wid) / 2.0f;
		float pivotY = (Game.HEIGHT - hei) / 2.0f;
		// The page is full size at X = 2.0, so mul is 1 once the pop-in settles.
		float mul = X / 2.0f;



		// 배경
		if (Map.HardMode == 0)
			im.DrawImgS(UIImg[1], 1, pivotX, pivotY,
					 wid,  hei);
		else if (Map.HardMode == 1)
			im.DrawImgS(UIImg[1], 45, pivotX, pivotY,
					 wid,  hei);
		else
			im.DrawImgS(UIImg[1], 53, pivotX, pivotY,
					 wid,  hei);

		fm.SetFont(1, 51, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("GameUI.32"), pivotX + 410 * mul, pivotY + 73 * Y, 20, -4,
				mul, Y);

		fm.SetFont(2, 18, 50, 40, 21, 255);
		fm.DrawStrSize(Messages.getString("GameUI.33"), pivotX + 410 * mul, pivotY + 126 * Y, 20, -2,
				mul, Y);

		im.DrawImgSSizeNotCenter(UIImg[1], 4,
			pivotX + 126 * mul, pivotY + 223 * Y, mul, Y);

		im.DrawImgSSizeNotCenter(UIImg[1], 37,
				pivotX + 468 * mul, pivotY + 174 * Y, mul, Y);
		
		
		// 버튼
		
		if (C_Mode >= 5) {
			// Fades the figure in with LoseYangangAlpha; the main color is reset right after so
			// later draws are unaffected.
			ImageProcess.SetGLMainColor(LoseYangangAlpha, LoseYangangAlpha, LoseYangangAlpha, LoseYangangAlpha);
			ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
			im.DrawFXG(LoseYangGang, pivotX + 410, pivotY + 255,  LoseYanggangFrame);

			ImageProcess.SetGLMainColor(1.0f, 1.0f, 1.0f, 1.0f);
			ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);

			GameMain.menu.mUI.DrawButton(UIImg[1], 41, pivotX + 444, pivotY + 375, 50001, 0);

			GameMain.menu.mUI.DrawButton(UIImg[1], 27, pivotX + 180, pivotY + 375, 50002, 0);

			String temp = Utils.GetMoneyNumber(PRICE.RETRY_PRICE);
			fm.SetFont(1, 27, 255, 255, 255, 255);
			float length = 32 + FontManager.GetStrWidth(temp, -2.0f);
			// Relies on btx, bty and btsize set by the DrawButton call above; centers the 32-wide
			// icon plus price text on x = 200 of the button.
			float x = GameMain.menu.mUI.btx + (200 - length / 2) * GameMain.menu.mUI.btsize;
			float y = GameMain.menu.mUI.bty + 15 * GameMain.menu.mUI.btsize;
			im.DrawImgS(GameMain.CommonImg, 39, x, y, 32 * GameMain.menu.mUI.btsize, 38 * GameMain.menu.mUI.btsize);
			x += 32 * GameMain.menu.mUI.btsize;
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(temp, x,
					GameMain.menu.mUI.bty + 22 * GameMain.menu.mUI.btsize, 0, -2, GameMain.menu.mUI.btsize,
					GameMain.menu.mUI.btsize);			
			fm.SetFont(1, 25, 255, 255, 255, 255);
			

			// 보유 루비
			fm.SetStrokeColor(0, 0, 0, 255);
			temp = String.format("%s:%d", Messages.getString("MenuAdd.153"), GameMain.mydata.Ruby);
			fm.DrawStrSize(temp, pivotX + 328 * mul, pivotY + 453 * Y, 20, -2, mul,
					Y);
			
		}else
		{
			
			// Before mode 5 the buttons are drawn dimmed, scaled and not clickable.
			ImageProcess.SetGLColor(.5f, .5f, .5f, 0.5f);
			
			
			im.DrawImgSSizeNotCenter(UIImg[1], 41, pivotX + 444 * mul, pivotY + 375 * Y, mul, Y);
			im.DrawImgSSizeNotCenter(UIImg[1], 27, pivotX + 180 * mul, pivotY + 375 * Y, mul, Y);
			
			
			String temp = Utils.GetMoneyNumber(PRICE.RETRY_PRICE);
			fm.SetFont(1, 27, 255, 255, 255, 255);
			float length = 32 + FontManager.GetStrWidth(temp, -2.0f);
			float x = pivotX + ( 380 - length / 2) * mul;
			float y = pivotY + 390 * Y;
			im.DrawImgS(GameMain.CommonImg, 39, x, y, 32 * mul, 38 * Y);
			x += 32 * mul;
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(temp, x,
					pivotY + 397 * Y, 0, -2, mul,
					Y);			
			ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
			
			
			fm.SetFont(1, 25, 255, 255, 255, 255);
			

			// 보유 루비
			fm.SetStrokeColor(0, 0, 0, 255);
			temp = String.format("%s:%d", Messages.getString("MenuAdd.153"), GameMain.mydata.Ruby);
			fm.DrawStrSize(temp, pivotX + 328 * mul, pivotY + 453 * Y, 20, -2, mul,
					Y);

		}
		DrawScrollBar(pivotX, wid, Y);
	}

	public void DrawGameLose(){
		DrawLosePage(C_W, C_H);
		// 절만 일 때 한정
		if (C_Mode <= 2)
			im.DrawImgS(UIImg[1], 8,
					Game.WIDTH / 2 - UIImg[1].si[7].wid / 2, 91 - C_Y + 118);
	}

	public void ActionGameLose() {
		switch (C_Mode) {
		case 0: // 절하기 준비
			C_Y -= (10 + C_Y) / 3;
			if (C_Y <= -9) {
				C_Power = 0.5f;
				C_Mode = 1;
			}
			break;

		case 1: // Up
			C_Y += C_Power;
			C_Power *= 1.05f;
			if (C_Y >= 3) {
				C_Power = 0.5f;
				C_Mode = 2;
			}
			break;

		case 2: // down
			C_Y -= C_Power;
			C_Power *= 1.05f;
			if (C_Y <= 0) {
				C_W = 0;
				C_H = 1;
				C_Mode = 3;
			}
			break;

		case 3: // 늘어나기
			C_W += (2.2f - C_W) / 5;
			C_H -= (C_H - .95f) / 5;
			if (C_W >= 2.18f) {
				C_Mode = 4;
			}
			break;

		case 4: // resize
			C_W -= (C_W - 2.0f) / 10;
			C_H += (1 - C_H) / 10;
			if (C_W <= 2.01f) {
				C_W = 2.0f;
				C_H = 1;
				C_Mode = 5;
			}
			break;

		case 5:
			if (LoseYangangAlpha < 1.0f)
				LoseYangangAlpha += 0.02f;
			LoseYanggangFrame = (LoseYanggangFrame + 1) % LoseYangGang.fxgcount;
			break;

		}

		// 테그 작업
		if (C_Cloud[1] == 0) {
			C_Cloud[0] += 0.1f;
			if (C_Cloud[0] >= 5)
				C_Cloud[1] = 1;
		} else {
			C_Cloud[0] -= 0.1f;
			if (C_Cloud[0] <= 0)
				C_Cloud[1] = 0;
		}
	}
	private void DrawSlave() {
		if (Game.GameMode != 2)
			return;
		im.DrawFXG(ModeSlaveFXG, WIDTH, GameInfo.GAME_UI_LINE_Y, SlaveFrame);

		// Gauge width is the share GameModeData[0] of GameModeData[1].
		float gage = (float) UIImg[0].si[12].wid * game.GameModeData[0] / game.GameModeData[1];

		im.DrawImgS(UIImg[0], 16, 1068.0f, 171.0f);
		im.DrawImgS(UIImg[0], 12, 1068.0f, 171.0f,
				0.0f, 0.0f, gage, UIImg[0].si[12].hei);


	}

	private void ActionSlave() {
		if (Game.GameMode != 2)
			return;
		// Frame ranges: idle loops 0..76, battle plays 77..246 then returns to idle, end plays
		// 247..416.
		switch (SlaveState) {
		case 0:
			SlaveFrame += 1;
			if (SlaveFrame > 76) // 전투 시작
				SlaveFrame = 0;
			break;
		case 1:
			SlaveFrame += 1;
			if (SlaveFrame > 246) { // 전투 종료
				SlaveState = 0;
				SlaveFrame = 0;
			}
			break;
		case 2: // 종료
			SlaveFrame += 1;
			if (SlaveFrame > 416) {
				// Holds on the last frame and calls CheckClearMode every frame from then on.
				SlaveFrame = 416;
				game.CheckClearMode(0, 90);
			}
			break;
		}



	}

	public void SetSlaveState(int state,float startTime) {
		// 마무리 연출 중에는 무시.
		if(game.CheckMode >=0)
			return;
		// Once the end state starts, no later state can interrupt it.
		if(SlaveState ==2)
			return;
		
		if(state == 1)
		{		
			game.GameModeData[0]-=1;
		}
		// Reaching zero forces the end state whatever state was requested.
		if(game.GameModeData[0]<=0){
			game.GameModeData[0] = 0;
			state = 2;
			Sound.PlayEffSnd(39);
		}

		SlaveState = state;
		switch (state) {
		case 0:
			SlaveFrame = 0;
			break;
		case 1:
			SlaveFrame = 77;
			break;
		case 2:
			SlaveFrame = 247;
			break;
		}
	}
}
