/*
 * Runs the history game mode. HistorySet prepares a stage from the stage and generals chosen in
 * the menu. HistoryLoading queues UI, unit, arrow and sound assets. Loop draws one frame and then
 * advances the simulation HistorySpeed+1 steps, spawning enemies through HistoryEnemyWave until
 * stored kills plus live enemies reach NEW_HistoryKillTarget. EndCheckMode carries the win and
 * lose sequence shared by the checks and Loop, and setting GoMenu makes the next Loop release
 * assets and go back to the menu.
 */
package com.landetix.sd3;

import com.landetix.image.ImageProcess;
import com.landetix.network.MainNetwork;
import com.landetix.sd3.game.ArrowProcess;
import com.landetix.sd3.game.GameInfo;
import com.landetix.sd3.game.HistoryUI;
import com.landetix.sd3.game.InGameItem;
import com.landetix.sd3.game.UnitData;
import com.landetix.sd3.game.UnitProcess;
import com.landetix.sd3.game.WaveControl;
import com.landetix.sd3.menu.MenuInfo;
import com.landetix.sound.Sound;

public class Game_History
{
	/**
	 * Extra simulation steps per drawn frame; Loop runs HistorySpeed+1 steps, so 0 means one step
	 * per frame.
	 */
	public static int HistorySpeed;
	
	//===============================
	public static GeneralInven[] myHystoryInven;
	public static int GetMaterialCount;
	public static int[][] GetMaterial;
	public static int GetHistoryItemNum;
	public static int GetHistoryItemCount;
	
	//EndCheckMode//
	//1 클리어 팝업(GET!) -> 2 팝업 대기 -> 3
	//10 초반 실패 대기모드
	//0 팝업 없는 일반모드 -> 11 전투 실패(카운트 진행중) -> 12 실패 패어브릭
	public static int EndCheckMode;
	
	public static boolean GoMenu;
	public static boolean NewStageClear;
	
	public static int NowStage;
	

	/**
	 * Settings kept between stages; HistorySet copies them into isAutoHistory and HistorySpeed.
	 */
	public static int LastAutoHistory;
	public static int LastSpeedHistory;
	public static float EnemyBuff;
	public static int isAutoHistory;
	//==========================================================================================
	
	public static int NEW_NowKillCount;
	/**
	 * HistorySet sets this to 99984 minus NEW_NowKillCount, so it holds 99984 at the start of a
	 * run.
	 */
	public static int NEW_NowKillCountEncode;
	/**
	 * Once stored kills plus live enemies reach this total, spawning stops and the clear check
	 * starts.
	 */
	public static int NEW_HistoryKillTarget=300;
	public static int NEW_HistoryKillCount;
	public static int NEW_HistoryEnemyLevel;
	
	/**
	 * Spawning happens only while fewer enemies than this are alive, and the wave starts slowing
	 * once stored kills plus this cap reach the kill target.
	 */
	public int NEW_HistoryEnemyMaxCount=24; 
	/**
	 * Counts steps toward the next spawn. After each spawn it is reset to minus
	 * Utils.rand(ENEMY_COOL_TIME), so the next gap is ENEMY_COOL_TIME plus that random amount.
	 */
	public int NEW_EnemyDelay=0;
	
	/**
	 * One entry per pair of generals: pair i holds inventory slots i*2 and i*2+1.
	 * InsertFirstGeneral sets the entry to 0 when it had to use the second general.
	 */
	public int[] slotPo;
	public int[] slotCool;

	
	private int ENEMY_COOL_TIME=12;
	private final int BOSS_IN_COUNT=30;
	
	/**
	 * Spawns since the last boss; every BOSS_IN_COUNT-th spawn is a boss. HistorySet seeds it from
	 * the stored kill count mod 30, so 95 stored kills gives 5 and the boss arrives after 25 more
	 * spawns.
	 */
	private int bossCount;
	
	/////자사자유 스킬
	public int[] SpecialSkill;
	

	//=========================================================
	
	private boolean GamePause;
	private boolean WavePlay;
	
	//게임 자체 스크롤/////
	private float vibX,vibY;
	
	/**
	 * Steps waited in EndCheckMode 2 before the win page is shown.
	 */
	private int CheckFrame;
	
	//======================================//
	//===================VAR===============//
	
	public int WIDTH;
	public int HEIGHT;
	
	
	
	public GameMain gMain;
	public ImageProcess im;
	public FontManager fm;
	
	public InGameItem[] historyItems;
	
	//===============================================
	//////////클래스 관련
	Game game;
	public WaveControl wave;
	public UnitProcess uProc;
	ArrowProcess aProc;
	public HistoryUI hUI;
	//===============================================
	//장군 DB
	public UnitData[] myGeneral;
	
	/**
	 * Caches gMain.game's wave, uProc and aProc, so gMain.game must already hold them. Allocates
	 * six general slots and three pair slots.
	 */
	public Game_History(GameMain gMain)
	{
		this.gMain=gMain;
		this.im=gMain.im;
		this.fm=gMain.fm;
		WIDTH=gMain.WIDTH;
		HEIGHT=gMain.HEIGHT;
	
		game=this.gMain.game;
		wave=game.wave;
		uProc=game.uProc;
		aProc=game.aProc;
		
		hUI=new HistoryUI(this);
	
		myHystoryInven=new GeneralInven[6];
		myGeneral=new UnitData[6];
		historyItems=new InGameItem[6];
		for(int i=0;i<6;i++)
		{
		   myHystoryInven[i]=new GeneralInven();
		   myGeneral[i]=new UnitData();
		   historyItems[i]=new InGameItem();
		}
		
		slotPo=new int[3];
		slotCool=new int[3];

		GetMaterial=new int[6][2];
		
		SpecialSkill=new int[4];
		
		LastAutoHistory=1;
		LastSpeedHistory=1;
	}
		
	
	public void HistorySet()
	{
		game.DarkMode=false;
		
		Game.isHistoryMode=true;
		
		NowStage=GameMain.menu.mUI.HistoryGameStage;
		
		// NewStageClear marks a first clear: true only when this stage has no recorded clear.
		if(GameMain.mydata.historyStageClear[NowStage]==false)
			NewStageClear=true;
		else NewStageClear=false;
		
		GameInfo.GAME_UI_LINE_Y=484;
		
		
		Game.GameMode=0;
		
		wave.SetHistory(NowStage);
		
		
		// A saved speed above 1 is replaced by Game.MaxGameSpeed(80), while a speed of 1 is kept
		// as is.
		if(LastSpeedHistory>1) LastSpeedHistory=Game.MaxGameSpeed(80);
		
		HistorySpeed=LastSpeedHistory;
		isAutoHistory=LastAutoHistory;
		
		
		uProc.HistoryUnitSet();
		
		aProc.arrowcount=0;
		
		hUI.SetUI();
		
		
		
		GamePause=false;
		
		vibX=vibY=0;
		Game.VibPower=0;
		
		WavePlay=true;
		
		game.CheckMode=-1;
		
		SetMyGeneral();
		
		GoMenu=false;
		EndCheckMode=0;
		CheckFrame=0;
	     
		// Uses this stage's stored kill count, read directly since NEW_HistoryKillCount is only
		// loaded further down.
		bossCount= GameMain.mydata.HistoryClearInfo[NowStage%MenuInfo.HISTORY_MAX_STAGE][0]%BOSS_IN_COUNT;
		game.InsertUnitProcess[0]=game.InsertUnitProcess[1]=0;
		
		// 자사자유 스킬 순서를 섞는다
		for(int i=0;i<4;i++) SpecialSkill[i]=i;
		
		
		// Five random swaps. Adding at least 1 before the modulo keeps second different from first
		// while Utils.rand(3) stays below 3; for example first 3 with offset 2 gives (3+1+1)%4 =
		// 1.
		for(int i=0;i<5;i++)
		{
		  int first=Utils.rand(4);
		  int second=((first + 1) + Utils.rand(3)) % 4;
		  int j=SpecialSkill[first];
		  SpecialSkill[first]=SpecialSkill[second];
		  SpecialSkill[second]=j;
		}
		
		// Enemy level rises by 5 per stage within HISTORY_MAX_STAGE, plus 4; stage index 2 gives
		// 14.
		NEW_HistoryEnemyLevel=(NowStage%MenuInfo.HISTORY_MAX_STAGE)*5+4;
		NEW_HistoryKillCount=GameMain.mydata.HistoryClearInfo[NowStage%MenuInfo.HISTORY_MAX_STAGE][0];
		NEW_NowKillCount=0;
		NEW_NowKillCountEncode=99984-NEW_NowKillCount;
	}
	
	
	/**
	 * For each of the three pairs, the menu's choice maps through historyGeneralSlot to a gInven
	 * index. A negative index leaves that slot null. Each general found gets its item data filled
	 * and is inserted with a last argument of true.
	 */
	private void SetMyGeneral()
	{
		slotCool[2]=slotCool[1]=slotCool[0]=0;
		slotPo[2]=slotPo[1]=slotPo[0]=1;
		int k;
		for(int i=0;i<3;i++)
		{
		   myHystoryInven[i*2]=myHystoryInven[i*2+1]=null;
		   k=GameMain.mydata.historyGeneralSlot[GameMain.menu.mUI.HistoryGameGeneral[i*2]];
		   if(k>=0)
		   {
		      myHystoryInven[i*2]=GameMain.mydata.gInven.get( k );
		      
		      InGameItem.InsertData_By_GeneralInven(
					  historyItems[i*2],
					  myHystoryInven[i*2]
					  );
		      
			   uProc.InsertUnit_In_HistoryMode(myHystoryInven[i*2].Num, myHystoryInven[i*2].Level, false, true,i*2,true);
		   }
		   
		   k=GameMain.mydata.historyGeneralSlot[GameMain.menu.mUI.HistoryGameGeneral[i*2+1]];
		   if(k>=0)
		   {
		      myHystoryInven[i*2+1]=GameMain.mydata.gInven.get( k );
		      
		      InGameItem.InsertData_By_GeneralInven(
					  historyItems[i*2+1],
					  myHystoryInven[i*2+1]
					  );
		      
			   uProc.InsertUnit_In_HistoryMode(myHystoryInven[i*2+1].Num, myHystoryInven[i*2+1].Level, false, true,i*2+1,true);
		   }
		   
		   
		   
		}
	}
	
	/**
	 * Inserts pair AutoID's first general, or the second if the first slot is empty, and does
	 * nothing if both are empty.
	 */
	public void InsertFirstGeneral(int AutoID)
	{
		if(myHystoryInven[AutoID*2]!=null)
		uProc.InsertUnit_In_HistoryMode(myHystoryInven[AutoID*2].Num, myHystoryInven[AutoID*2].Level, false, true,AutoID*2,false);
		else
		if(myHystoryInven[AutoID*2+1]!=null)
		{
			uProc.InsertUnit_In_HistoryMode(myHystoryInven[AutoID*2+1].Num, myHystoryInven[AutoID*2+1].Level, false, true,AutoID*2+1,false);
			slotPo[AutoID]=0;
		}
	}
	
	public void HistoryLoading()
	{
		
		hUI.LoadHistoryUI();
		uProc.LoadUnit();
		aProc.LoadArrow();
		
		
		/////사운드 로딩/////////////
		LoadGameSound();
	}
	
	/**
	 * Effect sounds 0..66 take ids 0..66. Each general flagged in LoadGeneralSnd fills three
	 * blocks after 67, each totalGeneralCount wide; with 40 generals, general 3 gets ids 70, 110
	 * and 150. The background track is picked at random by Utils.rand(3).
	 */
	private void LoadGameSound()
	{
		for(int i=0;i<67;i++)
			if(VER_CONFIG.CN_100_MEGABYTE_VERSION) {
				GameMain.InsertLoadingEffSndNoCDN("e" + String.format("%02d", i), i);
			}else {
				GameMain.InsertLoadingEffSnd("e" + String.format("%02d", i), i);
			}
		//장군 사운드
		for(int i=0;i<GameMain.totalGeneralCount;i++)
		{
			if(uProc.LoadGeneralSnd[i]==true)
			{
				GameMain.InsertLoadingEffSnd("s" + String.format("%02d", i), i + 67);
				GameMain.InsertLoadingEffSnd("insert_" + Utils.rand(2) + "_"+String.format("%02d", i), GameMain.totalGeneralCount+67 + i);
				GameMain.InsertLoadingEffSnd("die" + String.format("%02d", i), 2*GameMain.totalGeneralCount+67 + i);
			}
		}
		GameMain.InsertLoadingBackSnd("b0"+(2+Utils.rand(3)));
	}
	
	
	

	
	public void DeleteImg()
	{
		hUI.DeleteHistoryUI();
		uProc.DeleteUnit();
		aProc.DeleteArrow();
		Sound.DeleteAllSound();
	}
	
	
	/**
	 * Acts only while no end state is set and after hUI.PlayFrame reaches 60. Empty slots are
	 * skipped, so the run is lost when no general that is present has hp[0] above 0, including the
	 * case where all six slots are empty.
	 */
	private void CheckLose()
	{
		if(EndCheckMode>0) return ;
		if(hUI.PlayFrame>=60)
		{
			for(int i=0;i<6;i++)
				if(myHystoryInven[i]!=null)
					if(myGeneral[i].hp[0]>0) return;
			
			EndCheckMode=10;
			
			MainNetwork.SEND_History_EndGame(this.NowStage,this.NEW_NowKillCount);
		}
		
	}
	
	private void HistoryEnemyWave()
	{
		// Near the end, the wave slows by 0.01 per step down toward 0.
		if(NEW_HistoryKillCount+NEW_HistoryEnemyMaxCount>=NEW_HistoryKillTarget)
		{
			if(WaveControl.historyWaveSpeed>0.f)
				WaveControl.historyWaveSpeed-=0.01f;
		}
		
		// The target is reached once live enemies are counted, so no more enemies spawn. When none
		// are left, mode 0 reports the result once and moves to mode 1, and mode 2 waits 60 steps
		// before mode 3 shows the win page.
		if(NEW_HistoryKillCount+uProc.enemyCount>=NEW_HistoryKillTarget)
		{
			//유닛 다 뒤짐
			if(uProc.enemyCount<=0)
			{
				if( EndCheckMode==0 )
				{
					MainNetwork.SEND_History_EndGame(this.NowStage,this.NEW_NowKillCount);
					EndCheckMode=1;
				}
				else if( EndCheckMode==2 )
				{
		             CheckFrame++;
		             if(CheckFrame>=60)
		             {
		            	 EndCheckMode=3;
				
   					    Sound.PlayEffSnd(0);
		             }
				}
			}
			
			
			
		}
		else
		{
					NEW_EnemyDelay++;
					// The inner check repeats the cap test, so a spawn needs both the delay to be
					// due and room under the cap.
					if(NEW_EnemyDelay>=ENEMY_COOL_TIME && uProc.enemyCount<NEW_HistoryEnemyMaxCount)
					{
						
						
						NEW_EnemyDelay=-Utils.rand(ENEMY_COOL_TIME);
						
						if(uProc.enemyCount<NEW_HistoryEnemyMaxCount)
						{
							bossCount++;
							
							if(bossCount>=BOSS_IN_COUNT)
							{
								uProc.InsertUnit_History(Utils.rand(3), this.NEW_HistoryEnemyLevel,true,false,-1,true,NowStage/MenuInfo.HISTORY_MAX_STAGE);
								bossCount=0;
							}
							else uProc.InsertUnit_History(Utils.rand(3), this.NEW_HistoryEnemyLevel,true,false,-1,false,NowStage/MenuInfo.HISTORY_MAX_STAGE);
							
							
						}
					}
				// While spawning, the wave speeds up by 0.01 per step to a ceiling of 8.0.
				if(WaveControl.historyWaveSpeed<8.0) WaveControl.historyWaveSpeed+=0.01f;
		}
	}
	//=====================================================================//
	//==================================GAME LOOP==========================//
	public void Loop()
	{
		
		// Returns before drawing, so no frame is drawn with assets that DeleteImg has released.
		if(GoMenu)
		{
			DeleteImg();
			gMain.SetMenuLoading(50);
			gMain.DrawLoading();
			
			
			
			Game.isHistoryMode=false;
			
			return;
		}
		
		//////////////////
		
		////이펙트에서도 진동함==========================================//
		if(Game.VibPower>0)
		{
			im.SetScroll(vibX, vibY);
			
		}
		
		// Draw order sets layering: background UI, units, arrows, effects, then the upper layer.
		this.hUI.DrawHistoryUI();
		
		this.uProc.DrawUnits();
		this.aProc.DrawArrows();
		
		//upLayer앞에 그려야 됨
		hUI.DrawEffects();
		hUI.DrawUpLayerUI();
		
		if(Game.VibPower>0)
		{
			im.SetScroll(0, 0);
		}
		//이펙트에서도 진동함==========================================//	
		
		   
		   
			this.hUI.DrawDownUI();
			
		
		int k=0;
		
		// The win and lose pages pause the simulation, but the wave and end checks in the step
		// loop below still run.
		if(EndCheckMode==3)
		{
			hUI.DrawWinPage();
			GamePause=true;
		}
		else if(EndCheckMode==12)
		{
			hUI.DrawLosePage();
			GamePause=true;
		}
		
		
		while(k<HistorySpeed+1)
		{
			if(!GamePause)
			{
			//게임전용 D_S임
			wave.DelaySpeed=1.0f;
			
			this.hUI.ActionHistoryUI();
			
			this.uProc.ActionUnits();
			this.aProc.ActionArrows();
			
			game.gMain.game.gUI.ActionEffects();
			
			//이펙트에서도 진동함==========================================//
	
			
			if(Game.VibPower>0)
			{
	
				// Shake offset is random within plus or minus half of VibPower.
				vibX=(-Game.VibPower/2)+Utils.rand((int)Game.VibPower);
				vibY=(-Game.VibPower/2)+Utils.rand((int)Game.VibPower);
				
				// Shake decays geometrically: 10 becomes 7.69, then 5.92, and so on, until it
				// drops to 1 or below and is zeroed.
				Game.VibPower/=1.3f;
				
				if(Game.VibPower<=1)
				{
					vibX=vibY=Game.VibPower=0;
				}
			}
			//이펙트에서도 진동함==========================================//
			}
			
			
			if(WavePlay)
			{
				//장군 인서트
				game.InsertAutoSoldier();
				this.HistoryEnemyWave();
				
				
				CheckLose();
			}
			
			
			// Any open popup is closed as soon as an end state begins.
			if(EndCheckMode>0 )
			{
				if(GameMain.menu.pop.PopupState!=-1)
				{
					GameMain.menu.SetPopup(-1);
				}
			}
			
			GameMain.menu.pop.PopupLoop();
			GameMain.menu.pop.PopupAction();
			
			switch(EndCheckMode)
			{
			case 10:
				
				break;
			
			// Mode 11 lasts a single step: it moves to the lose page (12) and plays sound 1. Mode
			// 10 waits here unchanged.
			case 11:
				EndCheckMode=12;
				Sound.PlayEffSnd(1);
				break;
				
			}
			GameMain.menu.mUI.ButtonAction();
			
			k++;
		}
		
	}
	
	/**
	 * An open popup takes every touch, though only touch ID 0 is forwarded to it. Otherwise only
	 * act 0 touches reach the history UI.
	 */
	public void  HistoryTouch(TouchData d)
	{
				if(GameMain.menu.pop.PopupState!=-1 )
				{
					if(d.ID==0) GameMain.menu.pop.PopupTouch(d);
					return;
				}
				
				
		
				if(d.act==0)
				{
				   this.hUI.HistoryTouch(d);
				}
	}
}
