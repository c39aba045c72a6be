package com.landetix.sd3.game;

import android.opengl.GLES11;

import com.landetix.image.FXGStack;
import com.landetix.image.ImageProcess;
import com.landetix.image.ImgStack;
import com.landetix.sd3.Game;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Utils;
import com.landetix.sd3.game.gamedata.NPC;
import com.landetix.sd3.game.gamedata.NPCInfo;
import com.landetix.sd3.menu.Map;

public class GameUI {
	Game game;
	int WIDTH;
	public static NPC questNPC;
	public static NPCInfo questNPCInfo;
	public int GateHPShowTime, YangGangFrame;
	public int C_Mode, KingArrowTouched, effectcount, killeffectcount, itemcount, GateDamageFrame;
	public int MuSSangState;
	private int GeneralAutoInsertDelay;
	private float AutoBotChangeFrame;
	private boolean DontMoveKing, MoveAutoBot;
	public int[] InsertGeneralDatCount, StartEffectFrame;
	private int[][] ButDelay;
	private float RealPointX, NowPointX, CastleX, StartCloudX;
	public ImgStack[] UIImg;
	public float MuSSangDodge;
	public static float KingPlusY;
	public float[] MuSSang;
	private float[] 
		BackCloudAlpha, InsertToastNow, 
		MussangEffect,
		ButFrame, ButFireAlpha;
	private int
		GetFoodFrame, KingSkillEffectFrame, C_RewardItemFrame, C_BestScoreFrame, C_LevelUpFrame, C_RewardBoxFrame,// Clear related
		InsertToastCount, SoldierMakeDelay, NowSoldier, AttEffectCount, LoseYanggangFrame, SlaveState;// Slave State
	int spcount;
	private int[] BackAlpha, ButState, ButFireAngle, ButUseFood;	
	private float C_X, C_Y, C_RewardAngle, BackCloudX, D_FoodX, D_FloorY, LoseYangangAlpha, C_W, C_H;
	private int C_DisplayPoint;
	private float[] C_Cloud;
	private float endButSize;
	ImageProcess im;
	FXGStack BestScoreFXG;
	static float[][] MissionPosX;

	public void UISet(){//ui 초기화	

		BackAlpha[0] = 0;			//퀘스트 뒷배경색
		BackAlpha[1] = 0;			//최고점 뒷배경색
		BackCloudX   = 0;			//뒷구름x위치
		BackCloudAlpha[0] = 0.5f;	//첫번째 외곽구름 배경색
		BackCloudAlpha[1] = 0f;		//두번째 외곽구름 배경색

		effectcount    = 0;			//이펙트 카운트
		killeffectcount= 0;			//킬 카운트
		itemcount      = 0;			//아이템 획득 카운트
		spcount        = 0;

		GateDamageFrame= 0;
		SetKingState(2);				//왕 안달리기
		KingArrowTouched    = -1;	//화살표를 첨 누를 때는 멈춤,
		InsertGeneralDatCount[0]= 0;
		InsertGeneralDatCount[1]= 0;
		NowPointX      = RealPointX = WIDTH;
		CastleX        = 286;
		KingPlusY      = 200;
		StartEffectFrame[0] = 0;
		StartEffectFrame[1] = 0;
		StartEffectFrame[2] = 0;
		StartEffectFrame[3] = 0;
		StartCloudX    = 1500;
		D_FloorY       = 110f;
		D_FoodX        = 160;
		GetFoodFrame   = 0;
		// The button arrays need at least 13 entries.
		for (int i=0; i<13; i++){
			ButState[i]    = -1;
			ButFrame[i]    = 0;
			ButFireAlpha[i]= 0;
			ButFireAngle[i]= 0;
		}
		ButState[7]    = 1;		//첫번째 특기 현재 활성		
		ButState[10]   = 1;
		ButState[11]   = 1;

		MuSSangState   = 0;
		MuSSang[2]   = 0;				//얼마나 무쌍기가 올랐다
		MuSSang[0]   = 0;				//파츠카운터
		MuSSang[1]   = 10000;			//파츠끝카운터
		MuSSangDodge = 0;
		GateHPShowTime=0;
		AutoBotChangeFrame= 200;
		DontMoveKing = false;
		MoveAutoBot  = false;
		for(int i=0; i<3; i++){
			for(int j=0; j<2; j++){
				MissionPosX[i][j] = 0;
			}
		}
		InsertToastCount			= 0;
		InsertToastNow[0]	= -1;
		SlaveState					= 0;//0:노예 출동안함  1:출동
		if(Game.GameMode==2)
			SetSlaveState(0,0);
		YangGangFrame				= -1;
		KingSkillEffectFrame = 0;
		// Clear-screen state is reset along with the rest, so each stage starts with no clear
		// animation.
		SetClearData();
		NowSoldier					= 0;
		SoldierMakeDelay			= 0;//소환딜레이
		MussangEffect[0]			= 0;
		MussangEffect[1]			= 0;
		AttEffectCount				= 0;
		// Only rows 1 to 6 of ButDelay are reset; row 0 keeps its value.
		for(int q=0; q<6; q++){
			ButDelay[q+1][0] = 0;
		}

		for(int i=0; i<3; i++){
			// Each soldier button's food cost follows that soldier's current level for the chosen
			// king type; it must be filled before MakeButtonFoodText reads it.
			int kind      = UnitStat.KIND(i,GameMain.mydata.Soldier_Level[GameMain.mydata.KingType][i]);
			ButUseFood[i] = GameMain.SData[kind].Food;
		}
		GeneralAutoInsertDelay= 120;
		
		//----------------------퀘스트 설정------------
		GameString.MakeStageNumber();
		GameString.MakeButtonFoodText(ButUseFood);
		GameMain.menu.map.CheckQuestCastle();
		GetStageQuestNPC();
		// Runs last because it reads questNPCInfo and questNPC after GetStageQuestNPC.
		GameString.MakeQuestString(questNPCInfo,questNPC);


	}



	///////////////////////////////////////////////////////////////////////////
	//                          클리어 관련
	///////////////////////////////////////////////////////////////////////////
	public void SetClearData(){
		C_Mode        = 0;
		C_DisplayPoint= 0;
		C_W           = 0;	//연출에서 쓸놈
		C_H           = 1;	//연출에서 쓸놈
		C_Y           = 700;
		C_BestScoreFrame= -1;
		C_Cloud[0]    = 0;
		C_Cloud[1]    = 0;
		C_LevelUpFrame= -1;
		C_RewardBoxFrame= 0;
		C_RewardAngle = 0;
		C_RewardItemFrame= -1;
		LoseYangangAlpha = 0;
		LoseYanggangFrame= 0;

		// Adds a random step of 0.01 per unit of Utils.rand(10) to 0.95, so the end button size
		// varies slightly from stage to stage.
		endButSize       = 0.95f + Utils.rand(10)*0.01f;
	}

	private void DrawScrollBar(float wid, float scrollx, float huid){//바위치, 스크롤러위치, 스크롤러 크기
		if(C_Mode<=2){
			// Additive blending for the glow strip; the next call must restore normal alpha
			// blending or every later draw would also be additive.
			GLES11.glBlendFunc (GLES11.GL_ONE, GLES11.GL_ONE);
			im.DrawImgSSizeNotCenter(UIImg[1],9, wid-UIImg[1].si[0].wid+2-14, 88-C_Y-13, 2);
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);		
		}
		float hei =UIImg[1].si[0].hei;

		// huid is the slider's height as a fraction of the image height; this offset centres it.
		// Example: hei 20 and huid 0.5 give a 10-high bar drawn 5 lower.
		float tempy = 88-C_Y+(hei-huid*hei)/2;
		im.DrawImgS(UIImg[1],0, wid-UIImg[1].si[0].wid+2       ,tempy,UIImg[1].si[0].wid,huid*hei);
		im.DrawImgS(UIImg[1],0, wid+scrollx-2,tempy, UIImg[1].si[0].wid,huid*hei);

	}
	
	

	public void WinSkip(){
		game.StartPoint[Map.HardMode]= GameMain.mydata.StageClearPoint[Map.HardMode][Game.NowStage];
		C_DisplayPoint      = (int)game.GamePoint;
		C_Mode              = 9; 
		C_X                 = 0;
		// -1 means the best-score effect never started, so only a running effect is jumped to its
		// last frame.
		if(C_BestScoreFrame>=0){
			C_BestScoreFrame    = BestScoreFXG.fxgcount-1;
		}
	}

}
