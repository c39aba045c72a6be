package com.landetix.sd3.game;

import android.opengl.GLES11;

import com.landetix.image.FXGStack;
import com.landetix.image.ImageProcess;
import com.landetix.image.ImgStack;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.Game;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Utils;
import com.landetix.sound.Sound;

public class GameUI {
	Game game;
	ImageProcess im;
	FontManager fm;

	public ImgStack[] UIImg;
	public ImgStack SoldierLevelImg,OptStrImg;
	public ImgStack GradeMark;
	public FXGStack KingArrowEffect;
	public FXGStack HealEffect;

	public EffectData[] edat;
	public int effectcount;
	public int killeffectcount;
	private int AttEffectCount;

	public int MuSSangState;

	int KingState, KingFrame, KingFireCount,KingFrame_start,KingFrame_end;
	float KingArrowTargetX,KingArrowAngle,KingArrowTargetAngle;
	float[] KingXMove;

	int WIDTH;

	private int[] ButState;
	private float[] ButFrame;

	public void DrawUnitHP(final UnitData udat){
		// A hp_pos[0] of -999 marks a position with no bar; states 3 and 4 never show one.
		if(udat.hp_pos[0] == -999 || udat.state == 3
								  || udat.state == 4)return;
		if(udat.hp_displayTime<=0)return;

		if(Game.isHistoryMode){
			game.gMain.history.hUI.DrawUnitHP(udat);
			return;
		}

		// fade out while the display time runs down
		if(udat.hp_displayTime<20){
			final float a = udat.hp_displayTime*.05f;
			ImageProcess.SetGLColor(a, a, a,a);
		}

		if(udat.isGeneral){
			final float hpx = udat.hp_pos[0]-UIImg[0].si[16].wid/2;
			final float hpy = udat.hp_pos[1]-UIImg[0].si[16].hei/2;
			final float hpwid = UIImg[0].si[16].wid*udat.hp[0]/udat.hp[1];

			im.DrawImgS(UIImg[0], 16, hpx,hpy);

			if(udat.isEnemy)im.DrawImgS(UIImg[0], 12,hpx,hpy,0,0, hpwid,UIImg[0].si[12].hei);
			else im.DrawImgS(UIImg[0], 17,hpx,hpy,0,0, hpwid,UIImg[0].si[17].hei);

			if(udat.unitStar>=1){
				final float cdY = hpy+11;
				im.DrawImgS(UIImg[0], 16, hpx, cdY);
				if(udat.skillCool[0]>0){
					// The fill grows toward full width as skillCool[0] counts down to zero.
					final float cdWid = UIImg[0].si[47].wid*(1-udat.skillCool[0]/udat.skillCool[1]);
					im.DrawImgS(UIImg[0], 47, hpx,cdY,0,0, cdWid,UIImg[0].si[47].hei);
				}else{
					final float cdWid = UIImg[0].si[47].wid;
					im.DrawImgS(UIImg[0], 47, hpx, cdY);
					// Additive blend redraws the ready cooldown bar one pixel larger as a glow.
					GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
					im.DrawImgS(UIImg[0], 47, hpx-1,cdY-1, cdWid+2, UIImg[0].si[47].hei+2);
					// Restores the default blend that every other draw assumes.
					GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
				}
			}

			fm.SetFont(2, 20, 255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			final float wid1 = FontManager.GetStrWidth_NoneCheck(GameString.GENERAL_NAME[udat.general_name_num],-2);
			// The name has two parts; wid2 also reserves 40 px for the grade mark so mark and both
			// parts centre on hp_pos[0].
			final float wid2 = 40+FontManager.GetStrWidth_NoneCheck(GameString.GENERAL_NAME[udat.general_name_num+1],-2);
			final float name_left = udat.hp_pos[0]-(wid1+wid2)/2;
			im.DrawImgSSizeNotCenter(GradeMark,udat.unitStar,name_left, udat.hp_pos[1]-42,.55f);
			fm.DrawStr(GameString.GENERAL_NAME[udat.general_name_num],  name_left+40, udat.hp_pos[1]-32, -2, 0);
			fm.SetFont(2, 20, 255, 222, 13, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStr(GameString.GENERAL_NAME[udat.general_name_num+1], name_left+40+wid1, udat.hp_pos[1]-32, -2, 0);

			if(udat.SuperPower>0){
				final float x = udat.hp_pos[0]-GameMain.CommonImg.si[80].wid/2*.4f;
				final float y = udat.hp_pos[1]-65;
				im.DrawImgSSizeNotCenter(GameMain.CommonImg, 80+udat.SuperPower, x,y,.4f,.4f);
			}else if(udat.OverPower>0){
				final float x = udat.hp_pos[0]-GameMain.CommonImg.si[65].wid/2*.4f;
				final float y = udat.hp_pos[1]-65;
				im.DrawImgSSizeNotCenter(GameMain.CommonImg, 65+udat.OverPower, x,y,.4f,.4f);
			}

			for(int i=0; i<udat.optStrCount; i++){
				final float x = udat.hp_pos[0]-OptStrImg.si[udat.optStr[i][0]].wid/2;
				final float y = udat.hp_pos[1]-30-udat.optStr[i][1]*.8f;

				float size = 1;
				if(udat.optStr[i][1]>40){
					// optStr[i][1] is the age; past 40 it fades out, e.g. age 50 gives (60-50)/20
					// = 0.5, reaching 0 at 60.
					float al = (60-udat.optStr[i][1])*1f/20;
					ImageProcess.SetGLColor(al, al,al,al);
				}else size = 1.3f-udat.optStr[i][1]*.3f/40;

				im.DrawImgSSize(OptStrImg, udat.optStr[i][0], x,y, size);
				if(udat.optStr[i][1]>40) ImageProcess.SetGLColor(1, 1, 1, 1);
			}
		}else{
			final float hpx = udat.hp_pos[0]-UIImg[0].si[13].wid/2;
			final float hpy = udat.hp_pos[1]-UIImg[0].si[13].hei/2;
			final float hpwid = UIImg[0].si[11].wid*udat.hp[0]/udat.hp[1];

			im.DrawImgS(UIImg[0], 13,hpx,hpy);
			im.DrawImgS(SoldierLevelImg, udat.level-1,hpx+3, hpy+3);
			if(udat.isEnemy)im.DrawImgS(UIImg[0],11,hpx+24,hpy+6, 0,0, hpwid,UIImg[0].si[11].hei);
			else		 im.DrawImgS(UIImg[0],14,hpx+24,hpy+6, 0,0, hpwid,UIImg[0].si[14].hei);

		}

		if(udat.buffType == 0 || udat.buffType == 1){
			final int i = (udat.buffType==0 ? 109 : 108);
			ImageProcess.SetGLColor(udat.buffAlpha, udat.buffAlpha, udat.buffAlpha, udat.buffAlpha);
			final float x = udat.hp_pos[0]-UIImg[0].si[i].wid/2*udat.buffSize;
			final float y = udat.hp_pos[1]-UIImg[0].si[i].hei/2*udat.buffSize-udat.buffY;

			im.DrawImgSSizeNotCenter(UIImg[0],i,x,y,udat.buffSize);
			ImageProcess.SetGLColor(1, 1, 1, 1);
		}else if(udat.buffType == 2){
			im.DrawFXG(HealEffect, udat.x, udat.y+GameInfo.GAME_UI_LINE_Y, udat.buffFrame);
		}

		if(udat.hp_displayTime<20) ImageProcess.SetGLColor(1,1,1,1);
	}

	public void InsertEffect(final int type, final float x, final float y, float angle, final int imgnum){
		// Silently drops new effects once 50 are live, so edat must hold at least 50 preallocated
		// entries.
		if(effectcount>=50)return;
		EffectData e = edat[effectcount];
		e.type = type;
		e.x = x;
		e.y = y;
		e.size = 1;
		e.angle = angle;

		switch(type){
		case 0:
			// Type 0 hits are capped at 10 live effects unless Opt[3] is nonzero; AttEffectCount
			// counts live type 0 entries and DeleteEffect decrements it.
			if(GameMain.mydata.Opt[3]!=0 || AttEffectCount+1<10){
				if(GameMain.GameState==70){
					e.imgnum = 9+Utils.rand(3);
				}else if(GameMain.GameState==80){
					e.imgnum = 24+Utils.rand(3);
				}else e.imgnum = 34+Utils.rand(3);
				e.angle = Utils.rand(360);
				AttEffectCount++;
			}else return;
			break;

		case 1:
			int cnt = 0;
			for(int j=0; j<effectcount-1; j++){
				if(edat[j].type==type){
					cnt++;
					// At most 2 type 1 effects are allowed, or 3 when Opt[3] is nonzero.
					if(cnt >= (GameMain.mydata.Opt[3]==0 ? 2 : 3))return;
				}
			}

			if(GameMain.GameState==70){
				e.imgnum = 12+Utils.rand(5);
			}else e.imgnum = 42+Utils.rand(5);
			e.angle = Utils.rand(360);
			e.angle_power = 5+Utils.rand(5);
			if(Utils.rand(100)<50)e.angle_power = -e.angle_power;
			e.ypower = -.1f*Utils.rand(15);
			break;

		case 2:
			e.imgnum = imgnum;
			break;
		}

		e.frame = 0;
		effectcount++;
	}

	/**
	 * Removal shifts every later entry down one slot, keeping draw order; the EffectData objects
	 * themselves stay in place.
	 */
	private void DeleteEffect(int idx){
		if(edat[idx].type==0)AttEffectCount--;
		for(int i=idx; i<effectcount-1; i++){
			EffectData.Copy(edat[i], edat[i+1]);
		}effectcount--;
	}

	private void DrawEffect(int i){
		EffectData e = edat[i];
		switch(e.type){
		case 0:
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
			im.DrawImgSRotateCenterSize(UIImg[0], e.imgnum,e.x,e.y,e.angle,e.size);
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
			break;

		case 4:
			// Restricts drawing to the band from y 0 to GAME_UI_LINE_Y.
			im.SetClip(0,0,WIDTH, GameInfo.GAME_UI_LINE_Y);
			float al;
			// Fades 0.02 per frame after frame 50, reaching 0 at frame 100, the frame at which
			// ActionEffect removes it.
			if(e.frame>50)	al = 1-(e.frame-50)*.02f;
			else al = 1;
			ImageProcess.SetGLColor(al, al,al,al);
			
			float x = e.x - game.aProc.ArrowImg.si[5].cx;
			float y = e.y - game.aProc.ArrowImg.si[5].cy;
			im.DrawImgSRotate(game.aProc.ArrowImg, 5, x,y,game.aProc.ArrowImg.si[5].wid/2,
					  game.aProc.ArrowImg.si[5].hei/2, e.angle);

			if(al<1)ImageProcess.SetGLColor(1,1,1,1);
			im.FreeClip();
			break;

		case 1:
			// Fades 0.05 per frame after frame 30, reaching 0 at frame 50, matching its removal.
			if(e.frame>30)	al = 1-(e.frame-30)*.05f;
			else al = 1;
			ImageProcess.SetGLColor(al, al, al,al);
			im.DrawImgSRotateCenterSize(UIImg[0],e.imgnum,e.x,e.y,UIImg[0].si[e.imgnum].wid/2,
									UIImg[0].si[e.imgnum].hei/2,e.angle,e.size);
			if(al<1)ImageProcess.SetGLColor(1,1,1,1);
			break;

		case 3:
			im.DrawFXGRotate(KingArrowEffect, e.x,e.y, e.frame, e.angle);
			break;

		case 2:
			im.SetClip(0,0,WIDTH, GameInfo.GAME_UI_LINE_Y);

			if(e.frame>50)	al = 1-(e.frame-50)*.02f;
			else al = 1;
			if(al<1)ImageProcess.SetGLColor(al,al,al,al);

			int num;
			// imgnum 0 uses the current arrow level, 4 a fixed frame, anything else the next
			// level.
			if(e.imgnum ==0)	num = game.aProc.arrowLevel;
			else if(e.imgnum ==4)num = 4;
			else						num = game.aProc.arrowLevel+1;
			x = e.x-game.aProc.ArrowFireImg.si[num].cx;
			y = e.y-game.aProc.ArrowFireImg.si[num].cy;
			im.DrawImgSRotate(game.aProc.ArrowFireImg,num,x,y,
					game.aProc.ArrowFireImg.si[num].cx,game.aProc.ArrowFireImg.si[num].cy,e.angle);
			if(al<1)ImageProcess.SetGLColor(1,1,1,1);

			im.FreeClip();
			break;
		}
	}

	/**
	 * Each state plays frames KingFrame_start through KingFrame_end: 0 uses 0-12, 1 uses 13 or 23
	 * to 29, 2 uses 30-61.
	 */
	public void SetKingState(final int state){
		KingState = state;
		switch(KingState){
		case 0:
			KingFrame_start = 0;
			KingFrame_end = 12;

			KingArrowTargetX = 125;
			KingArrowAngle = Utils.GetAngleFloat(125, 183, KingArrowTargetX,GameInfo.GAME_UI_LINE_Y);
			KingArrowTargetAngle = 0;
			break;

		case 2:
			KingFrame_start = 30;
			KingFrame_end = 61;
			break;

		case 1:
			FireArrow();
			KingFireCount = 1;
			if(game.KingChoice==2 && MuSSangState==3){
				KingFireCount = 7;
				KingFrame_start = 23;
			}else{
				KingFrame_start = 13;
				// RelicMainStat[3] is a chance out of 10000 for a second shot, e.g. 2500 gives
				// 25%.
				if(Utils.rand(10000)<game.RelicMainStat[3])KingFireCount = 2;
			}
			KingFrame_end = 29;
			break;
		}
		KingXMove[0] = KingXMove[1] = 0;
		KingFrame = KingFrame_start;
	}

	private void FireArrow(){

		if(MuSSangState==3){
			// This branch scatters the target x around KingArrowTargetX instead of aiming exactly.
			if(game.KingChoice==2)game.aProc.InsertKingArrow(
										KingArrowAngle, KingArrowTargetX-60+Utils.rand(300)*.4f,game.KingChoice+1,1);
			else	game.aProc.InsertKingArrow(KingArrowAngle, KingArrowTargetX,game.KingChoice+1,1);
		}else{
			game.aProc.InsertKingArrow(KingArrowAngle, KingArrowTargetX, 0,1);
		}

		Sound.PlayEffSnd(Utils.rand(2)+5);
	}

	public void DrawEffects(){
		for(int i=0; i<effectcount; i++)DrawEffect(i);
	}

	public void DrawEffects_In_Raid(){
		for(int i=0; i<effectcount; i++)DrawEffect(i);
		for(int i=0; i<killeffectcount; i++)DrawKillEffect(i);
	}

	private boolean ActionEffect(int i){
		EffectData e = edat[i];

		switch(e.type){
		case 0:
			// Grows 0.2 per frame for the first 4 frames, from 1 to 1.8, and is removed at frame
			// 7.
			if(e.frame<4)e.size += .2f;
			e.frame++;
			if(e.frame>=7)return true;
			break;

		case 4:
		case 2:
			e.frame++;
			if(e.frame>=100)return true;
			break;

		case 1:
			e.y += e.ypower;
			// The upward start speed turns into a fall that accelerates until it reaches about 5.
			if(e.ypower<5)e.ypower+=.2f;
			e.angle += e.angle_power;
			e.frame++;
			if(e.frame>=50)return true;
			break;

		case 3:
			e.frame++;
			// Ends after the last FXG frame has been shown.
			if(e.frame>=KingArrowEffect.fxgcount)return true;
			break;
		}

		return false;
	}

	public void ActionEffects(){
		for(int i=0; i<effectcount; i++){
			if(ActionEffect(i)){
				DeleteEffect(i);
				// The next entry has moved into slot i, so step back to process it.
				i--;
			}
		}
	}

	public void ActionEffects_In_Raid(){
		for(int i=0; i<effectcount; i++)if(ActionEffect(i)){DeleteEffect(i);i--;}
		for(int i=0; i<killeffectcount; i++)if(ActionKillEffect(i)){DeleteKillEffect(i);i--;}
	}
	private void ButChangeState(final int idx, final int state){
		switch(state){
		case 0: ButFrame[idx] = 190; break;
		case 1: ButFrame[idx] = 0; break;
		case 2: ButFrame[idx] = 0; break;
		}
		ButState[idx] = state;
	}
}
