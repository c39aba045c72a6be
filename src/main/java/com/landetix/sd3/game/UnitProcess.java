package com.landetix.sd3.game;

import com.landetix.image.FXGStack;
import com.landetix.image.ImageLoader;
import com.landetix.image.ImageProcess;
import com.landetix.image.ImgStack;
import com.landetix.sd3.BaseActivity;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.Game;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Game_History;
import com.landetix.sd3.GeneralData;
import com.landetix.sd3.GeneralInven;
import com.landetix.sd3.Utils;
import com.landetix.sd3.menu.MenuInfo;
import com.landetix.string.Messages;

public class UnitProcess {
	public static final int TEST_LEVEL = 35;
	public static final int TEST_NUM = 10;
	
	Game game;
	ImageProcess im;
	FontManager fm;
	int WIDTH;
	int HEIGHT;
	
	public UnitData[] udat;
	
	private int[] talkCheck=new int[120];
	private boolean [] firstInsertCheck;

	public int unitcount,enemyCount;
	
	private int talkCheckCount;
	
	private int [] CheckAutoBotPoint=new int[100];
	private float [] CheckAutoBotXMove=new float[120];
	private boolean [] CheckAutoBotNoneCheck=new boolean[120];
	

	public boolean [] LoadSpCheck;
	public boolean [] LoadGeneralSnd;
	public boolean [][]LoadGeneralFXG;
	public FXGStack IceEffect;
	public FXGStack SkillEffect;
	public FXGStack GeneralInsertEffect;
	public ImgStack SturnEffect;
	
	public FXGStack LightningEffect;
	public FXGStack BerserkEffect;
	public FXGStack ShieldEffect;
	public FXGStack SlowEffect;	
	
	public FXGStack [][] GeneralFXG;
	public ImgStack [] SP_SoldierImg;
	public ImgStack [] SP_SoldierImg_History;
	
	public FXGStack [] SoldierFXG;
	
	private float [] ArcherAttackSpeed;
	private float [] SpearAttackPower;
	private float [] SwordDefence;
	
	public FXGStack General_Effect_Die;
	FXGStack General_Effect_Revival;
	
	float [] SoldierAttack;

	public int LastInsertGold;
	public int EnemyUnitSize;
	public int EnemyHPPersent;
	public int EnemyATTPersent;
	
	public int EnemyGeneralInsertEvent;
	InGameItem [] igItem;
	
	public UnitProcess(Game game){
		this.game = game;
		this.im = game.im;
		this.fm = game.fm;
		this.WIDTH = Game.WIDTH;
		this.HEIGHT = Game.HEIGHT;
		
		// All 120 unit slots are allocated once and reused, matching the 120-entry per-unit arrays
		// above.
		udat = new UnitData[120];
		for(int a=0;a<udat.length;a++){
			udat[a] = new UnitData();
		}
		firstInsertCheck=new boolean[TEST_NUM];
		
		LoadSpCheck = new boolean[GameMain.totalSoldierCount];
		LoadGeneralSnd = new boolean[GameMain.totalGeneralCount];		
		LoadGeneralFXG = new boolean[GameMain.MAX_GENERAL_GRADE][GameMain.totalGeneralCount];
		
		ArcherAttackSpeed=new float[2];
		SpearAttackPower = new float[2];
		SwordDefence = new float[2];
		
		SoldierAttack=new float[2];
		igItem = new InGameItem[3];
		for(int a=0; a<3; a++){
			igItem[a] = new InGameItem();
		}
	}
	
	
	
	public void LoadUnit(){
		//----------------------------병사 애니메이션 이미지-------------------------
		// SP
		if(GameMain.SoldierFXG == null){// 기존 로딩 된 이미지가 없으면 초기 한번만 로딩하도록
			// Soldier animations live in a static shared array and are loaded only on the first
			// call. Later calls reuse them, and DeleteUnit does not free them.
			GameMain.SoldierFXG = new FXGStack[GameMain.totalSoldierCount];
			for(int a = 0 ; a < GameMain.SoldierFXG.length ; a++){
				GameMain.SoldierFXG[a] = new FXGStack();
				GameMain.CN_InsertLoading(GameMain.SoldierFXG[a], String.format(Messages.getString("UnitProcess.0"), a),false); //$NON-NLS-1$
			}
		}
		SoldierFXG = GameMain.SoldierFXG;
		
		// SP - 얼음, 당하면 멈추는 어떤 이펙트, 액션그림...
		IceEffect = new FXGStack();
		GameMain.InsertLoading(IceEffect, BaseActivity.getResourceID("raw.iceeffect"));
		SkillEffect = new FXGStack();
		GameMain.InsertLoading(SkillEffect, BaseActivity.getResourceID("raw.skilleffect"));
		GeneralInsertEffect = new FXGStack();
		GameMain.InsertLoading(GeneralInsertEffect, BaseActivity.getResourceID("raw.generalinsert"));
		
		SturnEffect = new ImgStack();
		GameMain.InsertLoading(SturnEffect, BaseActivity.getResourceID("raw.stunimg"));
		
		LightningEffect = new FXGStack();
		GameMain.InsertLoading(LightningEffect, BaseActivity.getResourceID("raw.lightningeffect"));
		
		BerserkEffect = new FXGStack();
		GameMain.InsertLoading(BerserkEffect, BaseActivity.getResourceID("raw.buff_berserk"));

		ShieldEffect = new FXGStack();
		GameMain.InsertLoading(ShieldEffect, BaseActivity.getResourceID("raw.buff_shield"));

		SlowEffect = new FXGStack();
		GameMain.InsertLoading(SlowEffect, BaseActivity.getResourceID("raw.buff_slow"));
		
		// Clear every flag before marking what this battle needs, so nothing flagged for an
		// earlier battle gets loaded again.
		Utils.SetArray(LoadSpCheck, false);
		Utils.SetArray(LoadGeneralSnd, false);
		Utils.SetArray(LoadGeneralFXG, false);
		
		for(int a = 0 ; a < 3 ; a++){
			// Each of the three soldier slots of the current KingType flags the sprite set of its
			// soldier kind.
			int dat = UnitStat.KIND(a,GameMain.mydata.Soldier_Level[GameMain.mydata.KingType][a]);
			LoadSpCheck[GameMain.SData[dat].FDANum] = true;
			
			// This if has no braces and wraps the whole slot check below, so in history mode the
			// slot generals are never flagged. History generals come from the six entries of
			// myHystoryInven instead.
			if(!Game.isHistoryMode)
			if(GameMain.mydata.General_Slot[GameMain.mydata.KingType][a] >= 0){
				GeneralInven gInven = GameMain.mydata.gInven.get(GameMain.mydata.General_Slot[GameMain.mydata.KingType][a]);
				// Num packs grade and general index as grade * 1000 + index, so Num 2015 marks
				// grade 2, general 15. The index alone selects the sound flag, and grade plus
				// index select the image flag.
				LoadGeneralSnd[gInven.Num%1000] = true;
				LoadGeneralFXG[gInven.Num/1000][gInven.Num%1000] = true;
			}
		}
		
		if(Game.isHistoryMode){
			for(int a = 0 ; a < 6 ; a++){
				if(Game_History.myHystoryInven[a] != null){
					GeneralInven gInven = Game_History.myHystoryInven[a];
					LoadGeneralSnd[gInven.Num%1000] = true;
					LoadGeneralFXG[gInven.Num/1000][gInven.Num%1000] = true;
				}
			}
		}
		// In mode 4 neither GeneralFXG nor SP_SoldierImg is built here.
		if(Game.GameMode != 4) {
			if (Game.isHistoryMode) {
				SP_SoldierImg_History = new ImgStack[3];
				for (int a = 0; a < 3; a++) {
					SP_SoldierImg_History[a] = new ImgStack();
					// The file name joins the stage group (NowStage / HISTORY_MAX_STAGE) and the
					// slot number as two plain digits.
					GameMain.CN_InsertLoading(SP_SoldierImg_History[a], String.format("history_soldier_%d%d.ida", Game_History.NowStage / MenuInfo.HISTORY_MAX_STAGE, a), false); //$NON-NLS-1$
				}
			} else {
				// The wave adds its own flags for enemy soldiers and generals. It must run after
				// the player's flags are set and before the image arrays below are filled from
				// them.
				game.wave.CheckUseSpriteAndGeneralNum(LoadSpCheck, LoadGeneralSnd, LoadGeneralFXG);
			}

			GeneralFXG = new FXGStack[GameMain.MAX_GENERAL_GRADE][GameMain.totalGeneralCount];
			// 장수 이미지 초기화
			for (int a = 0; a < GameMain.MAX_GENERAL_GRADE; a++) {
				for (int b = 0; b < GameMain.totalGeneralCount; b++) {
					if (LoadGeneralFXG[a][b]) {
						GeneralFXG[a][b] = new FXGStack();
						GeneralData genData = GameMain.GData[a][b];
						GameMain.CN_InsertLoading(GeneralFXG[a][b], String.format(Messages.getString("UnitProcess.1"), b, genData.FDANum), false); //$NON-NLS-1$
					} else {
						// Unflagged generals stay null, and DeleteUnit checks for null before
						// freeing.
						GeneralFXG[a][b] = null;
					}
				}
			}

			SP_SoldierImg = new ImgStack[GameMain.totalSoldierCount];
			for (int a = 0; a < SP_SoldierImg.length; a++) {
				if (LoadSpCheck[a]) {
					SP_SoldierImg[a] = new ImgStack();
					// Soldier 25, 27, 28, 39, 40, 42 and every index above 42 load through the
					// other name format.
					if(a == 25 || a == 27 || a == 28 || a == 39 || a == 40 || a == 42 || a > 42)
						GameMain.CN_InsertLoading(SP_SoldierImg[a], String.format(Messages.getString("UnitProcess.2"), a), false); //$NON-NLS-1$
					else
						GameMain.CN_InsertLoading(SP_SoldierImg[a], String.format(Messages.getString("UnitProcess.3"), a), false); //$NON-NLS-1$
				} else {
					SP_SoldierImg[a] = null;
				}
			}
		}

		General_Effect_Die = new FXGStack();
		GameMain.InsertLoading(General_Effect_Die, BaseActivity.getResourceID("raw.general_effect_die"));
		
		
		General_Effect_Revival = new FXGStack();
		GameMain.InsertLoading(General_Effect_Revival, BaseActivity.getResourceID("raw.general_effect_revival"));
	}
	
	public void UnitSet(){
		
		for(int a=0;a<TEST_NUM;a++){
			firstInsertCheck[a]=true;
		}
		// Reset to -1 at the start of each battle.
		EnemyGeneralInsertEvent = -1;
		enemyCount=0;
			ArcherAttackSpeed[1] = ArcherAttackSpeed[0] = 0;
			SpearAttackPower[1] = SpearAttackPower[0] = 0;
			SwordDefence[1] = SwordDefence[0] = 0;
			SoldierAttack[1] = SoldierAttack[0] = 0;
		//맨처음 유닛 세팅
		unitcount = 0;
				
		// Only the normal setup calls CheckMyGeneral. HistoryUnitSet otherwise does the same
		// resets without it.
		CheckMyGeneral();
	}
	public void HistoryUnitSet(){
		for(int a=0;a<TEST_NUM;a++){
			firstInsertCheck[a]=true;
		}
		EnemyGeneralInsertEvent = -1;
		enemyCount=0;
			ArcherAttackSpeed[1] = ArcherAttackSpeed[0] = 0;
			SpearAttackPower[1] = SpearAttackPower[0] = 0;
			SwordDefence[1] = SwordDefence[0] = 0;
			SoldierAttack[1] = SoldierAttack[0] = 0;
			
		unitcount = 0;
	}
	public void DeleteUnit(){

		ImageLoader.DeleteFXG(IceEffect);
		ImageLoader.DeleteFXG(SkillEffect);
		ImageLoader.DeleteFXG(GeneralInsertEffect);
		ImageLoader.DeleteImgStack(SturnEffect);

		ImageLoader.DeleteFXG(LightningEffect);
		ImageLoader.DeleteFXG(BerserkEffect);
		ImageLoader.DeleteFXG(ShieldEffect);
		ImageLoader.DeleteFXG(SlowEffect);

		for (int a = 0; a < GameMain.MAX_GENERAL_GRADE; a++) {
			for (int b = 0; b < GameMain.totalGeneralCount; b++) {
				if (GeneralFXG[a][b] != null) {
					ImageLoader.DeleteFXG(GeneralFXG[a][b]);
				}
				GeneralFXG[a][b] = null;
			}
		}
		GeneralFXG = null;

		for (int a = 0; a < SP_SoldierImg.length; a++) {
			ImageLoader.DeleteImgStack(SP_SoldierImg[a]);
			SP_SoldierImg[a] = null;
		}
		SP_SoldierImg = null;
		// History soldier images are freed only in history mode, the only mode that creates them.
		if(Game.isHistoryMode){
			for (int a = 0; a < SP_SoldierImg_History.length; a++) {
				ImageLoader.DeleteImgStack(SP_SoldierImg_History[a]);
				SP_SoldierImg_History[a] = null;
			}
			SP_SoldierImg_History = null;
		}
		
		ImageLoader.DeleteFXG(General_Effect_Die);
		ImageLoader.DeleteFXG(General_Effect_Revival);
		
	}	
}
