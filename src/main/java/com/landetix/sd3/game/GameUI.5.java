package com.landetix.sd3.game;

import android.opengl.GLES11;

import com.landetix.image.FXGStack;
import com.landetix.image.ImageProcess;
import com.landetix.image.ImgStack;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.Game;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.menu.Map;
import com.landetix.sd3.menu.MenuCheck;
import com.landetix.string.Messages;

public class GameUI {
	int WIDTH;
	
	ImageProcess im;
	
	Game game;
	
	FontManager fm;
	
	ImgStack BackImg;
	
	public ImgStack[] UIImg;
	
	private float CastleX;
	
	int KingFrame;
	
	float[] KingXMove;
	public static float KingPlusY;
	
	public int MuSSangState;
	FXGStack KingSkillEffect;
	private int KingSkillEffectFrame;
	
	private float GateRanX,GateRanY;
	
	private float AutoBotChangeFrame;
	
	public int GateDamageFrame;
	private float BackCloudX;
	private int[] BackAlpha;
	private float[] BackCloudAlpha;
	
	ImgStack GateImg;
	private int gateImgNum;
	
	FXGStack KingFXG,AutoBotFXG;
	ImgStack KingArrowPowerStack;
	
	public void DrawGameUI()
	{
		GLES11.glClearColor(0.05f, 0.05f, 0.05f, 1.0f);
		GLES11.glClear(GLES11.GL_COLOR_BUFFER_BIT);
		if(game.DarkMode == false){
			if(Map.HardMode == 0){
				if(GameMain.mydata.Opt[3] == 0){
					im.DrawImgS(UIImg[0],28,-100,-100,1400,604);
				}else{
					// Crossfade between two of four cycling background frames. BackAlpha[1] runs
					// 0..300, so at 150 the weight is 1 - 50*0.01 = 0.5. BackAlpha[0] must stay
					// 0..3, because the next frame wraps with %4.
					float a = 1.0f - (float)BackAlpha[1]/3*0.01f;
					ImageProcess.SetGLColor(a, a, a, a);
					im.DrawImgS(UIImg[0],28+BackAlpha[0],-100,-100,1400,604);
					a = (float)BackAlpha[1]/3*0.01f;
					ImageProcess.SetGLColor(a, a, a, a);
					im.DrawImgS(UIImg[0],28+(BackAlpha[0]+1)%4,-100,-100,1400,604);
					ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
				}
			}else if(Map.HardMode == 1){
				if(GameMain.mydata.Opt[3] == 0){
					im.DrawImgS(UIImg[0],65,-100,-100,1400,604);
				}else{
					float a = 1.0f - (float)BackAlpha[1]/3*0.01f;
					ImageProcess.SetGLColor(a, a, a, a);
					im.DrawImgS(UIImg[0],65+BackAlpha[0],-100,-100,1400,604);
					a = (float)BackAlpha[1]/3*0.01f;
					ImageProcess.SetGLColor(a, a, a, a);
					im.DrawImgS(UIImg[0],65+(BackAlpha[0]+1)%4,-100,-100,1400,604);
					ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
				}
			}else{
				if(GameMain.mydata.Opt[3] == 0){
					im.DrawImgS(UIImg[0],69,-100,-100,1400,604);
				}else{
					float a = 1.0f - (float)BackAlpha[1]/3*0.01f;
					ImageProcess.SetGLColor(a, a, a, a);
					im.DrawImgS(UIImg[0],69+BackAlpha[0],-100,-100,1400,604);
					a = (float)BackAlpha[1]/3*0.01f;
					ImageProcess.SetGLColor(a, a, a, a);
					im.DrawImgS(UIImg[0],69+(BackAlpha[0]+1)%4,-100,-100,1400,604);
					ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
				}
			}
		}
		
		
		if(game.DarkMode == true){
			im.DrawImgS(UIImg[1],23,140.0f,0.0f);
			game.SetDark(0.1f);
		}else if(GameMain.mydata.Opt[3] == 0){			//무성능모드
			im.DrawImgS(BackImg,0,0.0f,85.0f);
		}else{
			im.DrawImgS(BackImg,0,0,GameInfo.GAME_UI_LINE_Y-BackImg.si[0].hei+8);
		}
		
		if(game.DarkMode == false && GameMain.mydata.Opt[3] != 0){
			if(Map.HardMode == 0){
				ImageProcess.SetGLColor(BackCloudAlpha[0], BackCloudAlpha[0], BackCloudAlpha[0], BackCloudAlpha[0]);
				im.DrawImgSSizeNotCenter(UIImg[0],27,-BackCloudX,GameInfo.GAME_UI_LINE_Y - 210,2);
				if(BackCloudX < 30){
					float a = BackCloudAlpha[0] * BackCloudX/30;
					ImageProcess.SetGLColor(a, a, a, a);
				}
				// Second cloud copy sits 1042 to the right so the strip tiles. While BackCloudX <
				// 30 that copy fades in, e.g. at 15 it gets half alpha.
				im.DrawImgSSizeNotCenter(UIImg[0],27,-BackCloudX+1042,GameInfo.GAME_UI_LINE_Y - 210,2);
				ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
			}else{
				// Harder modes tint the clouds to 60% brightness and keep alpha unchanged.
				ImageProcess.SetGLColor(BackCloudAlpha[0]*0.6f, BackCloudAlpha[0]*0.6f, BackCloudAlpha[0]*0.6f, BackCloudAlpha[0]);
				im.DrawImgSSizeNotCenter(UIImg[0],27,-BackCloudX,GameInfo.GAME_UI_LINE_Y - 210,2);
				if(BackCloudX < 30){
					float a = BackCloudAlpha[0] * BackCloudX/30;
					ImageProcess.SetGLColor(a*0.6f, a*0.6f, a*0.6f, a);
				}
				im.DrawImgSSizeNotCenter(UIImg[0],27,-BackCloudX+1042,GameInfo.GAME_UI_LINE_Y - 210,2);
				ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
			}
		}
		// King and castle are drawn at 0.4 brightness. Brightness is restored to 1.0 before
		// DrawSlave.
		game.SetDark(0.4f);	//어둡게
		//Draw king
		DrawKingAndCastle();
		game.SetDark(1.0f);
		
		DrawSlave();
	}
	
///////////////////////////////////////////////////////성벽과 왕 그림

	private void DrawKingAndCastle()
	{
		im.DrawImgS(UIImg[0],1,GateRanX-CastleX,GateRanY+2);
		// A KingPlusY of 200 or more hides the king entirely.
		if(KingPlusY < 200){
			if(MuSSangState == 3){
				// MuSSangState 3 uses image variant 2 and frames starting 62 later.
				MenuCheck.SetKingArrowPowerImgaeChange(2, GameMain.mydata.KingPowerUp[GameMain.mydata.KingType], KingArrowPowerStack);
				im.DrawFXG(KingFXG, KingXMove[0]+100-CastleX, KingPlusY+245, KingFrame+62);
				im.DrawFXG(KingSkillEffect, (KingXMove[0]+160-CastleX), KingPlusY+245, KingSkillEffectFrame);		//무쌍 킹 스킬 이펙트
			}else{
				MenuCheck.SetKingArrowPowerImgaeChange(1, GameMain.mydata.KingPowerUp[GameMain.mydata.KingType], KingArrowPowerStack);
				im.DrawFXG(KingFXG, KingXMove[0]+100-CastleX, KingPlusY+245, KingFrame);
			}
		}
		
		// The auto bot is drawn only while AutoBotChangeFrame is below 200, the same cutoff as the
		// king.
		if(AutoBotChangeFrame < 200){
			MenuCheck.SetKingArrowPowerImgaeChange(3, GameMain.mydata.KingPowerUp[GameMain.mydata.KingType], KingArrowPowerStack);
			im.DrawFXG(AutoBotFXG, KingXMove[0]+100-CastleX, AutoBotChangeFrame+245, KingFrame);
			if(MuSSangState == 3)
				im.DrawFXG(KingSkillEffect, KingXMove[0]+160-CastleX, AutoBotChangeFrame+245, KingSkillEffectFrame);		//무쌍 킹 스킬 이펙트
		}
				
		// Draw order matters here: castle back, king, gate, damage flash, then the castle front at
		// +214, which overlaps the king.
		im.DrawImgS(GateImg,gateImgNum,GateRanX+116 - CastleX,GateRanY+345);
		if(GateDamageFrame > 0){
			// Flash alpha is 0.05 per frame, so 20 frames give full strength.
			float a = (float)GateDamageFrame * 0.05f;
			ImageProcess.SetGLColor(a, a, a, a);
			im.DrawImgS(UIImg[0],24,GateRanX+116-CastleX,GateRanY+345);
			ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
		}
		
		im.DrawImgS(UIImg[0],0,GateRanX-CastleX,GateRanY+214);
	}

	
	////////////////////////////////////////////////////인설트 Toast

	private int InsertToastCount;
	private int[] InsertToastNum;
	
	public void InsertInsertToast(int num)
	{
		// Holds at most 10 queued toasts. Further ones are dropped.
		if(InsertToastCount>=10) return;
		InsertToastNum[InsertToastCount] = num;
		InsertToastCount ++;
	}
	
	private float InsertToastNow[];	///0 이동상태, 1 현재 있는 토스트, 2 X위치
		
	private void DrawToast()
	{
		// A negative state means no toast is showing.
		if(InsertToastNow[0]<0) return;
		int num = (int)InsertToastNow[1];
		im.DrawImgS(UIImg[1],2,InsertToastNow[2],82);
		fm.SetFont(1,53,255,234,0,255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStr(Messages.getString(GameInfo.INSERT_TOAST_MENT[num][0]), InsertToastNow[2]+32, 111,-3,0);
		// Subtitle starts after the title width plus 32 left padding and a 10px gap.
		float secondX = FontManager.GetStrWidth_NoneCheck(Messages.getString(GameInfo.INSERT_TOAST_MENT[num][0]),-3) + 32 + 10;
		fm.SetFont(2,23,255,255,255,255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStr(Messages.getString(GameInfo.INSERT_TOAST_MENT[num][1]), InsertToastNow[2]+secondX, 136,0,0);
	}
	
	private void ActionToast()
	{
		if(InsertToastNow[0]<0){		//대기
			if(InsertToastCount>0){		//할게있네
				InsertToastNow[0] = 0;
				// Takes the oldest queued toast and shifts the rest forward, keeping FIFO order.
				InsertToastNow[1] = InsertToastNum[0];
				InsertToastNow[2] = WIDTH;
				for(int i = 0; i < InsertToastCount-1; i ++){
					InsertToastNum[i] = InsertToastNum[i+1];
				}
				InsertToastCount --;
			}
		}else{
			switch((int)InsertToastNow[0]){
				case 0:		//등장
					if(InsertToastNow[2] > 420){
						// Each step closes 1/20 of the gap to 400, e.g. from 800 it moves 20.
						// Aiming below the 420 stop line guarantees the stop line is crossed
						// instead of being approached forever.
						InsertToastNow[2] -= (InsertToastNow[2]-400)/20;
						if(InsertToastNow[2] <= 420){
							InsertToastNow[0] = 1;
						}
					}
					break;
				case 1:		//유지
					// Drifts 1px per frame from 420 down to 360, about 60 frames.
					InsertToastNow[2] -= 1;		//스크롤 이동
					if(InsertToastNow[2] <= 360){		//통과하면
						InsertToastNow[0] = 2;
					}
					break;
				case 2:		//퇴장
					// Exit accelerates toward -1500. From 360 the first step is 1860/20 = 93. The
					// toast goes idle once it is past -630.
					InsertToastNow[2] -= (InsertToastNow[2]+1500)/20;
					if(InsertToastNow[2]<-630) InsertToastNow[0] = -1;
					break;
			}
		}
	}
	
	/////////////////////////////////////////////////////////////일반 Toast
	
	private int[][][] InsertGeneralDat;		//타입, 번호, 신분, 무력, 공성
	public int[] InsertGeneralDatCount;		//본장, 적장
	
	public void InsertGeneralStack(int type,int data_no,boolean enemy,int muryeok,int unit)
	{
		// At most 5 entries per side. Index 0 is own, 1 is enemy.
		if(InsertGeneralDatCount[(enemy ? 1 : 0)]>=5) return;
		InsertGeneralDat[(enemy ? 1 : 0)][InsertGeneralDatCount[(enemy ? 1 : 0)]][0] = type;
		InsertGeneralDat[(enemy ? 1 : 0)][InsertGeneralDatCount[(enemy ? 1 : 0)]][1] = data_no;
		InsertGeneralDat[(enemy ? 1 : 0)][InsertGeneralDatCount[(enemy ? 1 : 0)]][2] = 0;		//제일 앞으로 들어갔기 때문에 0은 원래는 스크롤 y
		InsertGeneralDat[(enemy ? 1 : 0)][InsertGeneralDatCount[(enemy ? 1 : 0)]][3] = muryeok;
		InsertGeneralDat[(enemy ? 1 : 0)][InsertGeneralDatCount[(enemy ? 1 : 0)]][4] = unit;
		InsertGeneralDatCount[(enemy ? 1 : 0)]++;
	}
	
	//////////////////////////////KILL EFFECT///////////////////////////////////////

	EffectData[] killedat;
	public int killeffectcount;
	public int LastKENum;
	private float LastKEY;
	
	public ImgStack NumberWhiteSmallImg;
	ImgStack NumberYellowBigImg;
	
	//종류 0 적체력회복, 1 치명타, 2 크리티컬 3 사기 하락 4 사기 상승 5 %(무력0~4)
	
	public void InsertKillEffect(int type,float _x,float _y,int num)
	{
		// At most 50 effects. When types 5..9 return early below, the count is not increased, so
		// the partly written slot stays unused.
		if(killeffectcount >= 50) return;
		killedat[killeffectcount].type = type;
		killedat[killeffectcount].x = _x;
		killedat[killeffectcount].y = _y;
		killedat[killeffectcount].size = 1;
		switch(type){
		case 0:
			killedat[killeffectcount].x_move = (float)UIImg[0].si[25].wid/7;
			killedat[killeffectcount].y_move = (float)UIImg[0].si[25].hei/7;
			break;
		case 1:
		case 2:
		case 3:
		case 4:
			killedat[killeffectcount].angle = 0;
			killedat[killeffectcount].size = 1.8f;
			// Types 1..4 map to images 38..41, drawn over image 37.
			killedat[killeffectcount].imgnum = 37+type;
			// Clamped so the enlarged popup stays on screen.
			if(killedat[killeffectcount].x >= WIDTH-100)
				killedat[killeffectcount].x = WIDTH-100;
			break;
		case 5:
			if(GameMain.mydata.Opt[3] == 0) return;
			killedat[killeffectcount].imgnum = num;
			break;
		case 6:
		case 7:
			if(GameMain.mydata.Opt[3] == 0) return;
			killedat[killeffectcount].imgnum = num;
			killedat[killeffectcount].size = 1.0f;
			break;
		case 8:
		case 9:
			if(GameMain.mydata.Opt[3] == 0) return;
			killedat[killeffectcount].imgnum = num;
			killedat[killeffectcount].size = 1.4f;
			break;
		}
		killedat[killeffectcount].frame = 0;
		killeffectcount++;
	}
	
	public void DeleteKillEffect(int num)
	{
		int i;
		// Later entries move down one place so the array stays packed and in order.
		for(i = num; i < killeffectcount-1; i++){
			EffectData.Copy(killedat[i], killedat[i+1]);
		}
		killeffectcount --;
	}
	
	public void DrawKillEffect(int num)
	{
		switch(killedat[num].type){
		case 0:
			im.DrawImgS(UIImg[0],25,killedat[num].x,killedat[num].y);
			break;
		case 1:
		case 2:
		case 3:
		case 4:
			im.DrawImgSRotateCenterSize(UIImg[0], 37, killedat[num].x, killedat[num].y, killedat[num].angle, killedat[num].size);
			// Drawn 1.2x larger than the backing image and centred by subtracting half the scaled
			// size.
			im.DrawImgSSizeNotCenter(UIImg[0],killedat[num].imgnum,killedat[num].x-UIImg[0].si[killedat[num].imgnum].wid*killedat[num].size/2*1.2f,killedat[num].y-UIImg[0].si[killedat[num].imgnum].hei*killedat[num].size/2*1.2f, killedat[num].size*1.2f);
			break;
		case 5:		//빨간수 큰수
			if(killedat[num].frame>30){
				// Fades over frames 30..40, e.g. frame 35 gives 0.5. ActionKillEffect removes it
				// at 40.
				float a = 1 - (killedat[num].frame-30)*0.1f;
				ImageProcess.SetGLColor(a, a, a, a);
			}
			im.DrawNumSize(killedat[num].x,killedat[num].y,killedat[num].imgnum,NumberYellowBigImg,-5,0,20,0,killedat[num].size);
			if(killedat[num].frame>30) ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
			break;
		case 6:		//피해수 적이작은 수
		case 8:		//회복 적 작은 수
			if(killedat[num].frame>30){
				float a = 1 - (killedat[num].frame-30)*0.1f;
				ImageProcess.SetGLColor(a, a, a, a);
			}
			im.DrawNumSize(killedat[num].x,killedat[num].y,killedat[num].imgnum,NumberWhiteSmallImg,-5,0,20,0,killedat[num].size);
			if(killedat[num].frame>30) ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
			break;
		case 7:		//피해수 아군작은 수
		case 9:		//회복 아군 작은 수
			if(killedat[num].frame>30){
				float a = 1 - (killedat[num].frame-30)*0.1f;
				// Ally numbers are tinted red by cutting green and blue to 20%.
				ImageProcess.SetGLColor(a, a*0.2f, a*0.2f, a);
			}else{
				ImageProcess.SetGLColor(1.0f, 0.2f, 0.2f, 1.0f);
			}
			im.DrawNumSize(killedat[num].x,killedat[num].y,killedat[num].imgnum,NumberWhiteSmallImg,-5,0,20,0,killedat[num].size);
			ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
			break;
		}
	}
	
	public boolean ActionKillEffect(int num)
	{
		switch(killedat[num].type){
		case 0:
			killedat[num].frame++;
			if(killedat[num].frame >= 30) return true;
			if(killedat[num].frame < 7){
				// Frame is incremented before this division, so it is never zero. Frames 1..6 step
				// left and down by shrinking amounts, and frames 7..8 step back.
				killedat[num].x -= killedat[num].x_move/ killedat[num].frame;
				killedat[num].y += killedat[num].y_move/ killedat[num].frame;
			}else if(killedat[num].frame < 9){
				killedat[num].x += killedat[num].x_move/ killedat[num].frame;
				killedat[num].y -= killedat[num].y_move/ killedat[num].frame;
			}
			break;
		case 1:
		case 2:
		case 3:
		case 4:
			if(killedat[num].frame < 40){
				// Over 40 frames the size shrinks from 1.8 to 1.0.
				killedat[num].size -= 0.02f;
				killedat[num].angle += 20-killedat[num].frame/2;
			}
			if(killedat[num].frame < 12){
				// Rises 24, 22, ... 2 px over frames 0..11, 156 px in total.
				killedat[num].y -= (12-killedat[num].frame)*2;
			}
			killedat[num].frame++;
			if(killedat[num].frame >= 100) return true;
			break;
		case 5:		//빨간수 큰수
			if(killedat[num].frame >= 30){
				killedat[num].size += 0.01f;
			}
			killedat[num].y -= 1;
			killedat[num].frame++;
			if(killedat[num].frame >= 40) return true;
			// Keeps number popups from stacking. If this number is within 30px of the previous one
			// handled, that one is pushed up by (30-gap)/10, e.g. a gap of 10 gives 2px.
			if(LastKENum >= 0){
				float yminus = Math.abs(LastKEY-killedat[num].y);
				if(yminus < 30){
					killedat[LastKENum].y -= (30-yminus)/10;
				}
			}
			LastKENum = num;
			LastKEY = killedat[num].y;
			break;
		case 6:		//피해수 적 작은수
		case 7:		//피해수 아군 작은수
		case 8:		//회복 적 작은수
		case 9:		//회복 아군 작은수
			if(killedat[num].frame >= 30){
				killedat[num].size += 0.01f;
			}
			killedat[num].y -= 1;
			killedat[num].frame++;
			if(killedat[num].frame >= 40) return true;
			if(LastKENum >= 0){
				float yminus = Math.abs(LastKEY-killedat[num].y);
				if(yminus < 30){
					killedat[LastKENum].y -= (30-yminus)/10;
				}
			}
			LastKENum = num;
			LastKEY = killedat[num].y;
			break;
		}
		return false;
	}
	
	//////////////////////////////SPECIAL EFFECT///////////////////////////////////////
	
	EffectData[] spdat;
	int spcount;
	
	FXGStack FireEffect,PersentEffect;
		
	public void InsertSpecialEffect(int type,float _x,float _y,float angle_power)
	{
		// At most 50 special effects. Extra ones are dropped.
		if(spcount >= 50) return;
		spdat[spcount].type = type;
		spdat[spcount].x = _x;
		spdat[spcount].y = _y;
		switch(type){
		case 0:		//불폭발
			// Shifted 50 left before drawing.
			spdat[spcount].x -= 50;
			spdat[spcount].angle_power = angle_power;
			spdat[spcount].size = 2.0f;
			break;
		case 1:		//불폭발
			spdat[spcount].x -= 50;
			spdat[spcount].angle_power = angle_power;
			spdat[spcount].size = 1.5f;
			break;
		}
		spdat[spcount].frame = 0;
		spcount++;
	}
	
	private void DeleteSpecialEffect(int num)
	{
		int i;
		for(i = num; i < spcount-1; i++){
			EffectData.Copy(spdat[i], spdat[i+1]);
		}
		spcount --;
	}
	
	private void DrawSpecialEffects()
	{
		for(int i = 0; i < spcount; i++){
			switch(spdat[i].type){
			case 0:
			case 1:
				// Type 0 uses PersentEffect instead of fire when KingChoice is 3.
				if(spdat[i].type == 0 && GameMain.mydata.KingChoice == 3){
					im.DrawFXGScale(PersentEffect, spdat[i].x, spdat[i].y, spdat[i].size, spdat[i].frame);
				}else{
					im.DrawFXGScale(FireEffect, spdat[i].x, spdat[i].y, spdat[i].size, spdat[i].frame);
				}
				break;
			}
		}
	}
	
	//종류 0 초기
	
	private void ActionSpecialEffects()
	{
		for(int i = 0; i < spcount; i++){
			switch(spdat[i].type){
			case 0:		//초기
				// Knockback and vibration fire only once, on the first frame of the effect.
				if(spdat[i].frame == 0){
					game.uProc.AllEnemyKnockBack(false, spdat[i].x, 3, -1, spdat[i].angle_power, 150, 1);
					Game.VibPower += 10;
				}
				spdat[i].frame ++;
				// Lifetime is always measured against FireEffect's frame count, even when
				// PersentEffect is the one drawn.
				if(spdat[i].frame >= FireEffect.fxgcount-1){
					DeleteSpecialEffect(i);
					// The delete shifted the next effect into slot i, so that slot is visited
					// again.
					i--;
				}
				break;
			case 1:		//세로
				if(spdat[i].frame == 0){
					game.uProc.AllEnemyKnockBack(false, spdat[i].x, 1, -1, spdat[i].angle_power, 100, 1);
					Game.VibPower += 5;
				}
				spdat[i].frame ++;
				if(spdat[i].frame >= FireEffect.fxgcount-1){
					DeleteSpecialEffect(i);
					i--;
				}
				break;
			}
		}
	}
}
