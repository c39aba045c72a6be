/*
 * Keeps a pool of up to 120 battle units for one fight and runs their whole life: LoadUnit queues
 * the images, InsertUnit or InsertUnit_In_HistoryMode fills the next pool record from the data
 * tables plus slot, inventory, pet, relic and difficulty bonuses, ActionUnits advances each unit
 * through a numbered state machine driven by SetState, and DrawUnits paints them with their status
 * effects. Melee hits, missiles, skills, king arrows and pet attacks all end in a shared damage
 * path that applies armor and passives and then UnitHPMinus, which starts the death states. Live
 * units occupy udat[0..unitcount-1] with no gaps; DeleteUnit(int, boolean) closes a gap by
 * shifting later records down and renumbers the arrow-owner and attack-target indexes to match.
 * Side-wide passive totals live in two-entry arrays, index 0 for the player side and 1 for the
 * enemy. UnitSet or HistoryUnitSet resets counters and totals at battle start, and DeleteUnit()
 * frees the per-battle images afterwards.
 */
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

import android.opengl.GLES11;
import com.landetix.sd3.Menu;
import com.landetix.sd3.menu.Map;
import com.landetix.sound.Sound;
public class UnitProcess {
	public static final int TEST_LEVEL = 35;
	/**
	 * Number of first-appearance flags in firstInsertCheck; an enemy soldier of class 3 or more
	 * uses flag grade - 3, so classes 3 to 12 fit.
	 */
	public static final int TEST_NUM = 10;
	
	Game game;
	ImageProcess im;
	FontManager fm;
	/**
	 * Screen size copied from Game when the object is built; the ints are copies, so later changes
	 * to Game.WIDTH or Game.HEIGHT are not seen here.
	 */
	int WIDTH;
	int HEIGHT;
	
	/**
	 * Fixed pool of 120 records allocated once in the constructor. Only udat[0..unitcount-1] are
	 * live, and inserts reuse the record at unitcount instead of allocating. Removal copies later
	 * records down one place, so a unit's index changes whenever a lower one is removed.
	 */
	public UnitData[] udat;
	
	/**
	 * Pool indexes of units that may speak, filled and shuffled by CheckTalk; sized like the pool.
	 * talkCheckCount says how many leading entries are valid.
	 */
	private int[] talkCheck=new int[120];
	private boolean [] firstInsertCheck;

	public int unitcount,enemyCount;
	
	private int talkCheckCount;
	
	/**
	 * Best score per aim step for GetAutoBotFrame, indexed by the odd step values 9 to 99, which
	 * is why it has 100 entries.
	 */
	private int [] CheckAutoBotPoint=new int[100];
	/**
	 * Per-unit predicted x offset for the auto-aim probe: each probe step moves running enemies
	 * left by their move speed, so the collision test sees where they will be by the time the shot
	 * arrives.
	 */
	private float [] CheckAutoBotXMove=new float[120];
	/**
	 * Per-unit flag that an enemy was already scored for the current aim angle, so one enemy adds
	 * at most 80 points per angle; cleared before each angle is probed.
	 */
	private boolean [] CheckAutoBotNoneCheck=new boolean[120];
	

	/**
	 * Which soldier sprite sheets to load, indexed by sprite number; cleared and refilled on every
	 * LoadUnit call.
	 */
	public boolean [] LoadSpCheck;
	/**
	 * Per-general flags indexed by general number (Num % 1000), set together with LoadGeneralFXG
	 * and handed to the wave controller with the other flag arrays.
	 */
	public boolean [] LoadGeneralSnd;
	/**
	 * Which general animations to load, indexed [star grade][general number]; a general inventory
	 * Num of 2015 marks entry [2][15].
	 */
	public boolean [][]LoadGeneralFXG;
	public FXGStack IceEffect;
	public FXGStack SkillEffect;
	public FXGStack GeneralInsertEffect;
	public ImgStack SturnEffect;
	
	public FXGStack LightningEffect;
	public FXGStack BerserkEffect;
	public FXGStack ShieldEffect;
	public FXGStack SlowEffect;	
	
	/**
	 * General animations indexed [star grade][general number]; entries not flagged in
	 * LoadGeneralFXG are null, so a general can be drawn only if it was flagged before LoadUnit
	 * ran.
	 */
	public FXGStack [][] GeneralFXG;
	/**
	 * Soldier sprite images indexed by sprite number, null where not flagged; units with isSprite
	 * set draw from here unless they are history-mode enemies.
	 */
	public ImgStack [] SP_SoldierImg;
	/**
	 * Three enemy soldier images for history mode, indexed by soldier class (grade).
	 */
	public ImgStack [] SP_SoldierImg_History;
	
	/**
	 * Points at the shared GameMain.SoldierFXG, which is loaded once and kept across battles.
	 */
	public FXGStack [] SoldierFXG;
	
	/**
	 * Side totals of passive bonuses, index 0 for the player and 1 for the enemy. InsertUnit adds
	 * a general's share, DeleteUnit(int, boolean) subtracts it, and the action and damage code
	 * reads them: the archer value is added to the stay countdown of class 1 soldiers, the spear
	 * and sword values are fractions of damage.
	 */
	private float [] ArcherAttackSpeed;
	private float [] SpearAttackPower;
	private float [] SwordDefence;
	
	public FXGStack General_Effect_Die;
	FXGStack General_Effect_Revival;
	
	/**
	 * Side total of the soldier damage bonus from passives 26 and 39, as a fraction: 0.15 makes
	 * class 0 to 2 soldiers deal 15% more.
	 */
	float [] SoldierAttack;

	/**
	 * Gold shown for the most recent king-arrow kill, NowStage * 2 + 100; AllEnemyKnockBack reuses
	 * it for its kill effects.
	 */
	public int LastInsertGold;
	/**
	 * Enemy scaling in whole percent: EnemyUnitSize 120 draws enemy soldiers at 1.2 scale,
	 * EnemyATTPersent 150 gives 1.5 times attack, and EnemyHPPersent scales HP the same way.
	 */
	public int EnemyUnitSize;
	public int EnemyHPPersent;
	public int EnemyATTPersent;
	
	/**
	 * Wave event queued to fire when the next enemy general is inserted; -1 means none. The insert
	 * consumes it and sets it back to -1.
	 */
	public int EnemyGeneralInsertEvent;
	/**
	 * Item data for the three general slots, passed to UnitStat.General_Stat_By_Item by slot index
	 * when a slotted general is inserted.
	 */
	InGameItem [] igItem;
	
	/**
	 * Allocates everything whose size is fixed for the program: the unit pool, the load flags
	 * sized from GameMain totals and the two-entry side totals. No images are loaded here;
	 * LoadUnit does that.
	 */
	public UnitProcess(Game game){
		this.game = game;
		this.im = game.im;
		this.fm = game.fm;
		this.WIDTH = Game.WIDTH;
		this.HEIGHT = Game.HEIGHT;
		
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
	
	
	
	/**
	 * Loads the images one battle needs. The shared soldier animations are loaded only on the
	 * first call because GameMain.SoldierFXG is kept, while the effect sheets are loaded on every
	 * call. The load flags are then rebuilt from the player's three soldier classes and slotted
	 * generals, or the six history generals, and outside game mode 4 only flagged general and
	 * soldier images are queued. DeleteUnit() frees what this loads except the shared soldier
	 * animations.
	 */
	public void LoadUnit(){
		//----------------------------병사 애니메이션 이미지-------------------------
		// SP
		if(GameMain.SoldierFXG == null){// 기존 로딩 된 이미지가 없으면 초기 한번만 로딩하도록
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
		
		// Flags start cleared so images from the previous battle are requested again only when
		// still needed.
		Utils.SetArray(LoadSpCheck, false);
		Utils.SetArray(LoadGeneralSnd, false);
		Utils.SetArray(LoadGeneralFXG, false);
		
		for(int a = 0 ; a < 3 ; a++){
			// Resolves the soldier record for class a at the player's current level; its FDANum is
			// the sprite number flagged for loading.
			int dat = UnitStat.KIND(a,GameMain.mydata.Soldier_Level[GameMain.mydata.KingType][a]);
			LoadSpCheck[GameMain.SData[dat].FDANum] = true;
			
			// Outside history mode each slotted general is flagged, Num splitting into star grade
			// (Num / 1000) and general number (Num % 1000), so 3007 flags [3][7]. In history mode
			// this is skipped and the six stored generals below are flagged instead.
			if(!Game.isHistoryMode)
			if(GameMain.mydata.General_Slot[GameMain.mydata.KingType][a] >= 0){
				GeneralInven gInven = GameMain.mydata.gInven.get(GameMain.mydata.General_Slot[GameMain.mydata.KingType][a]);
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
		// In game mode 4 the whole block is skipped, so no general or soldier images are built
		// here.
		if(Game.GameMode != 4) {
			if (Game.isHistoryMode) {
				SP_SoldierImg_History = new ImgStack[3];
				for (int a = 0; a < 3; a++) {
					SP_SoldierImg_History[a] = new ImgStack();
					// The file name is built from the stage group, NowStage / HISTORY_MAX_STAGE,
					// as the first number and the class index as the second.
					GameMain.CN_InsertLoading(SP_SoldierImg_History[a], String.format("history_soldier_%d%d.ida", Game_History.NowStage / MenuInfo.HISTORY_MAX_STAGE, a), false); //$NON-NLS-1$
				}
			} else {
				// The wave controller receives the flag arrays before anything is queued, so
				// entries it sets are loaded as well.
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
						GeneralFXG[a][b] = null;
					}
				}
			}

			SP_SoldierImg = new ImgStack[GameMain.totalSoldierCount];
			for (int a = 0; a < SP_SoldierImg.length; a++) {
				if (LoadSpCheck[a]) {
					SP_SoldierImg[a] = new ImgStack();
					// These sprite numbers use the first file-name pattern and all others the
					// second; both take the sprite number as the format argument.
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
	
	/**
	 * Prepares an empty battle: first-appearance toasts are armed again, no general event is
	 * queued, the side totals are zero and unitcount is 0. Pool records are not cleared;
	 * InsertUnit overwrites the fields it needs. CheckMyGeneral then sets every general slot to -1
	 * except those holding -100.
	 */
	public void UnitSet(){
		
		for(int a=0;a<TEST_NUM;a++){
			firstInsertCheck[a]=true;
		}
		EnemyGeneralInsertEvent = -1;
		enemyCount=0;
			ArcherAttackSpeed[1] = ArcherAttackSpeed[0] = 0;
			SpearAttackPower[1] = SpearAttackPower[0] = 0;
			SwordDefence[1] = SwordDefence[0] = 0;
			SoldierAttack[1] = SoldierAttack[0] = 0;
		//맨처음 유닛 세팅
		unitcount = 0;
				
		CheckMyGeneral();
	}
	/**
	 * Same reset as UnitSet for history battles, without refreshing the general position table.
	 */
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
	/**
	 * Frees the per-battle images from LoadUnit and drops the arrays. The shared soldier
	 * animations in GameMain.SoldierFXG stay loaded for the next battle, and the history soldier
	 * images are freed only while history mode is on.
	 */
	public void DeleteUnit(){

		ImageLoader.DeleteFXG(IceEffect);
		ImageLoader.DeleteFXG(SkillEffect);
		ImageLoader.DeleteFXG(GeneralInsertEffect);
		ImageLoader.DeleteImgStack(SturnEffect);

		ImageLoader.DeleteFXG(LightningEffect);
		ImageLoader.DeleteFXG(BerserkEffect);
		ImageLoader.DeleteFXG(ShieldEffect);
		ImageLoader.DeleteFXG(SlowEffect);

		// A general sheet is freed only where one was loaded, and every entry is cleared either
		// way.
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

  
  //유닛 생성 
  public boolean InsertUnit(int kind,int level,boolean isEnemy ,boolean isGeneral,int slot_idx,int _att,int _hp) {
    // Builds a new unit in the next pool record and returns true, or returns false with nothing
    // changed when 120 units exist. Stats come from GData[star][kind] for generals or
    // SData[KIND(class, level)] for soldiers and are then raised by slot, inventory, item,
    // passive, pet, difficulty and relic bonuses in that order; each percent bonus multiplies the
    // value left by the earlier ones, so reordering changes results. History mode passes the
    // request to InsertUnit_In_HistoryMode, which ignores _att and _hp.
    if(unitcount>=120) return false ;
    if( Game.isHistoryMode ) {
      return InsertUnit_In_HistoryMode(kind,level,isEnemy,isGeneral,slot_idx,false);
    }
    // kind above 1000 carries the star grade in its thousands
    int star = 0 ;
    // Example: 3012 gives star 3 and general 12; values below 1000 keep star 0.
    if(kind>=1000) {
      star = kind/1000 ;
      kind%=1000 ;
    }
    UnitData u = udat[unitcount] ;
    if(isGeneral)u.kind = kind ;
    else
      u.kind = UnitStat.KIND(kind,level);
    u.isEnemy = isEnemy ;
    u.isGeneral = isGeneral ;
    u.grade = kind ;
    u.level =level ;
    u.unitStar = star ;

    u.slot_idx = slot_idx ;
    u.OverPower=0 ;
    u.SuperPower=0 ;
    //무빙 
    u.move_maxspeed = UnitStat.MOVE_MAX(u.unitStar,u.kind,u.isGeneral,u.isEnemy) ;
    u.move_speed = u.move_maxspeed/10f; ;

    // Enemies start 150 past the right screen edge, player units at x 200.
    if(isEnemy) u.x = WIDTH+150 ;
    else u.x =200 ;
    u.y = 0 ;

    GeneralData gData =null ;
    if(u.isGeneral) gData = GameMain.GData[u.unitStar][u.kind] ;
    else gData = GameMain.SData [u.kind];
    
    //네임 넘버 
    if(u.isGeneral) {
      // NameType 0 uses the table name as is; otherwise the name is placed into a format string.
      // The result of the second MakeGeneralName call is not stored.
      if(GameMain.GData[u.unitStar][u.grade].NameType==0) {
        u.general_name_num = GameString.MakeGeneralName(GameMain.GData[u.unitStar][u.grade].Name) ;
        GameString.MakeGeneralName(Messages.getString("UnitProcess.4")+u.level) ; //$NON-NLS-1$
      }
      else {
        u.general_name_num = GameString.MakeGeneralName(String.format(Messages.getString("UnitProcess.5") , //$NON-NLS-1$
            GameMain.GData[u.unitStar][u.grade].Name)) ;
        GameString.MakeGeneralName(Messages.getString("UnitProcess.6")+u.level) ; //$NON-NLS-1$
      }
    }
    else  u.general_name_num=0 ;
    //성
    
    u.Gender = gData.Gender ;
    u.range = gData.AttRange ;
    u.range_random = gData.AttRangeRan ;
    u.headimgnum = gData.HeadImgNum ;
    u.fxgnum = gData.FDANum ;
    // Knockback dealt per hit is MoveSpeed[1] in hundredths: 150 gives 1.5.
    u.att_knockback = gData.MoveSpeed[1]/100f ;
    u.atttype = gData.AttKind ;
    u.arrow_frame[0] = gData.ShotFrame[0] ;
    u.arrow_frame[1] = gData.ShotFrame[1] ;
    u.arrow_frame[2] = gData.ShotFrame[2] ;
    u.arrow_imgnum = gData.MissileNum ;
    u.knockback_frame = gData.DieStartFrame ;
    u.att_speed =1 ;
    u.knockback_power=0 ;
    
    if(u.isGeneral)  {
      // skillCool[1] is the full cooldown and skillCool[0] the running countdown, which starts
      // full, so the automatic skill check in FindEnemy waits until it has run down to zero.
      u.skillCool[1] = UnitStat.SKILL_COOLTIME_G(u.unitStar,kind,level,gData.Style) ;
      if(isEnemy)u.skillCool[1] =  u.skillCool[1]*1.0f ;
    }
    else  u.skillCool[1] = 0 ;
    u.skillCool[0] = u.skillCool[1] ;
    u.att_delay = gData.AttDelay ;
    u.cri = 0 ;
    u.criPlusPower = 0 ;
    u.knockback_reg = gData.KnockBackReg ;
    //어택 
    if(isGeneral)
    {
      // Percentages in hundredths of a percent: 10000 keeps the table value and 12000 raises it by
      // 20%. Only generals use them.
      u.AttPercent = _att ;
      u.HPPercent = _hp  ;
    }
    
    u.att = UnitStat.ATT(u.unitStar,u.kind,level,u.isGeneral) ;
    if(isGeneral)u.att = u.att*u.AttPercent/10000.0f ;   //장군 전용 버프된 스탯   
    // Applied after the percent scaling so the attack-count adjustment works on the raised value.
    u.att = UnitStat.ATT_BY_ATTACKCOUNT(u) ;
    //HP 
    u.hp[1] = UnitStat.HP(u.unitStar,u.kind,level,u.isGeneral,u.isEnemy) ;
    if(isGeneral)  u.hp[1] = u.hp[1]*u.HPPercent/10000.0f ;
    u.plus_dmg = 0 ;
    u.isSprite = false  ;
    u.unitSize=1 ;
    // Pet HP bonus for player units is computed from the table HP and added flat after enemy
    // scaling; enemies get 0.
    float petpower = 0;
    
    if(!u.isEnemy) {
      if(u.isGeneral) {
        petpower = PetInfo.GetPetStat(GameMain.mydata.KingType,3, u.hp[1] ) ;
      }
      else {
        petpower = PetInfo.GetPetStat(GameMain.mydata.KingType,2, u.hp[1] ) ;
      }
      
    }
    
    
    if(!u.isGeneral){
      // Soldiers with sprite numbers below 30 or from 37 up draw from SP_SoldierImg; 30 to 36 draw
      // as FXG animations.
      if (u.fxgnum <30)u.isSprite = true ;
      else if (u.fxgnum >=37) u.isSprite = true ;
      if (u.isEnemy)u.unitSize =this.EnemyUnitSize/100.0f ; 
    }
    
    if(u.isEnemy) {
      // Whole-percent enemy scaling: 150 gives 1.5 times attack.
      u.att = u.att*EnemyATTPersent/100 ;
      u.hp[1] = u.hp[1]*EnemyHPPersent/100 ;
    }
    
    u.hp[1]+= petpower ;
    u.hp[0] = u.hp[1] ;

    u.hp_displayTime = 120 ;
    
    u.noneTargetArrowCount =0 ;
    
    u.iceFrame[0] = 0 ;
    u.iceFrame[1] = 0 ;
    u.sturnFrame = 0 ;
    u.fireFrame=0 ;
    u.lightningFrame = -1 ;
    u.lightningPower = 0 ;
    u.mentState = -1 ;
    u.buffType = -1 ;
    u.buffCoolTime=0 ;
    u.darkframe = 0 ;
    
  //스킬 
    if(UnitAction.isBeTray(u)) {
      u.beTrayState = 6 ;
      UnitAction.BeTrayMoveCurrent(u,0);
    }
    
    
    u.isSeize = false ;
    u.dieEvent=-1 ;
    u.firstDamageEvent = -1 ;
    u.att_snd_type = gData.SndNum ;
    u.state = 0 ;
    // Starts in the stay state with delay 30; Action_Stay counts it down by att_speed and its
    // modifiers, so with att_speed 1 and no modifiers the unit starts running after 30 ticks.
    SetState(u,0,30) ;
    u.frame_now = u.frame_start ;
    u.optStrCount = 0 ;
    // Counted before CheckMyGeneral so a new player general is already in range of its search.
    unitcount++ ;
    CheckMyGeneral() ;
    if(isEnemy) {
      enemyCount++ ;
      if(!u.isGeneral) {
        // Enemy soldiers of class 3 or more raise a toast the first time their class appears:
        // class 5 uses flag 2.
        if(u.grade>= 3) {
          CheckFirstInsert(u.grade-3) ;
        }
        
        switch(u.grade) {
        case 3:
          Sound.PlayEffSnd(35) ;
          break ;
        case 4:
          Sound.PlayEffSnd(34) ;
          break ;
        case 7:
        case 8:
        case 9:
          Sound.PlayEffSnd(37) ;
          break ;
        }
      }
      else if(EnemyGeneralInsertEvent>=0) {
        // An enemy general fires the queued wave event once and clears it.
        game.wave.InsertLive(EnemyGeneralInsertEvent);
        EnemyGeneralInsertEvent = -1 ;
      }
    }
    else {
      if(!isGeneral){
        if(GameMain.mydata.KingType==1) game.CheckSubMission(4,1);
      }
      else {
        // The sub-mission counts only generals whose Camp matches the player's KingType, using id
        // KingType + 6.
        if(GameMain.mydata.KingType==gData.Camp)
          game.CheckSubMission(GameMain.mydata.KingType+6,1) ;
      }
    }   
    u.slowFrame = 0 ;
    u.berserkFrame = 0 ;
    u.shieldFrame = 0 ; 
    u.Revival_HP = 0 ;
    
    // Slot upgrades for player generals: slot 0 raises HP, slot 1 attack and slot 2 cuts the
    // cooldown, each by slot level times GENERAL_SLOT_STAT percent. Level 4 with a stat of 5 gives
    // 20%.
    if(!u.isEnemy ) {
      if(u.isGeneral){
        if(slot_idx==0 ){
          u.hp[1] += u.hp[1]*GameMain.mydata.General_Slot_Level[GameMain.mydata.KingType][0]
            * MenuInfo.GENERAL_SLOT_STAT[0]/100f ;
          u.hp[0] = u.hp[1] ;
        }else if(slot_idx==1 ) {
          u.att += u.att*GameMain.mydata.General_Slot_Level[GameMain.mydata.KingType][1]
            * MenuInfo.GENERAL_SLOT_STAT[1]/100f ;
        }else if(slot_idx==2 ) {
          u.skillCool[1] -= u.skillCool[1]*GameMain.mydata.General_Slot_Level[GameMain.mydata.KingType][2]
            * MenuInfo.GENERAL_SLOT_STAT[2]/100f ;
          u.skillCool[0] = u.skillCool[1] ;
        }        
      }
    }
    float gskillatt = 0 ;
    // Inventory upgrades, each percent applied to the value already raised above. superCount 3
    // adds 30% attack and HP, and superCount 5 or more also adds SkillAttPlus to skill power.
    // slot_idx indexes General_Slot here and igItem below, which has three entries.
    if(isGeneral && slot_idx>=0) {
      GeneralInven ginven = GameMain.mydata.gInven.get( GameMain.mydata.General_Slot[GameMain.mydata.KingType][slot_idx] ) ;
      if(ginven.superCount>=5 ) gskillatt = gData.SkillAttPlus ;
      u.OverPower=ginven.overPowerCount ;
      u.SuperPower=ginven.superCount ;     
      
      if(ginven.overPowerAtt>0) {
        float temp = GameInfo.GeneralOverPowerPoint[0]*ginven.overPowerAtt ;
        u.att += u.att*temp/100.0f ;
      }
      if(ginven.overPowerHP>0) {
        float temp = GameInfo.GeneralOverPowerPoint[1]*ginven.overPowerHP ;
        u.hp[1] += u.hp[1]*temp/100.0f ;
        u.hp[0] = u.hp[1] ;
      }
      if(ginven.superCount>0) {        
        float temp2 = ginven.superCount*10.0f ;
        u.att += u.att*temp2/100.0f ;
        u.hp[1] += u.hp[1]*temp2/100.0f ;
        u.hp[0] = u.hp[1] ;
      }
      if(ginven.overPowerSkill>0) {
        float temp = GameInfo.GeneralOverPowerPoint[2]*ginven.overPowerSkill ;
        u.skillCool[1] -= u.skillCool[1]*temp/100.0f ;
        u.skillCool[0] = u.skillCool[1] ;
      }
    }
    float temp3 = gData.SkillAtt+gskillatt ;
    // Skill power is twice SkillAtt in percent: SkillAtt 150 with no bonus gives 3.0, which
    // DamageAllEnemy multiplies by att_skill.
    u.skillPower = (temp3/100.0f)*2.0f ;       

    
    if(!u.isEnemy &&!u.isGeneral &&u.grade<3 && !Game.isHistoryMode) {
      GameMain.CheckMission(u.grade+9,1);
    }   

    if(u.isGeneral && gData.PassiveLevel>0 ) {
      u.PassiveType = gData.PassiveType ;
      u.PassiveValue = gData.PassiveValue ;
      u.PassiveValue1 = gData.PassiveValue1 ;
    }
    else {
      u.PassiveType = -1 ;
      u.PassiveValue = 0 ;
      u.PassiveValue1 = 0 ;
    }
    u.PassiveCount=0 ;
    u.PassiveCount1=0 ;
    //패시브 Flag 셋팅
    u.absolut_armor = 0 ;
    u.sword_armor =0 ;
    u.arrow_armor=0 ;
    u.skill_armor=0 ;
    u.plusSoldier=0 ;
    u.plusGeneral =0 ;
    u.plusBoss=0 ;
    u.def_shield=0 ;
    u.def_berserk=0 ;
    u.reg_sturn=0 ;
    u.reg_ice=0 ;
    u.reg_airbone=0 ;
    u.att_sturn=0 ;
    u.att_ice=0 ;
    u.att_double=0 ;
    u.att_slow=0 ;
    u.g_bonus=0 ;
    u.y_move=0 ;
    // Soldier class passives from Passive[0]: class 0 gains arrow armor in hundredths of a percent
    // (20 becomes 2000, a 20% cut), class 1 gains that percent of range, and class 2 keeps it in
    // PassiveValue for its bonus against generals in DamageUnit.
    if(!u.isGeneral) { 
      switch(u.grade) {
      case 0: u.arrow_armor = gData.Passive[0]*100 ; break ;
      case 1: u.range+=u.range*gData.Passive[0]/100f ; break ;
      case 2: u.PassiveValue=gData.Passive[0] ; break ;
      }
    }
    // Skill damage uses this snapshot, taken before item stats, rather than the final att.
    u.att_skill = u.att ;    

    if(slot_idx>=0)  {      
      UnitStat.General_Stat_By_Item(u, igItem[slot_idx]) ;
     
    }
    // Each star above 1 shortens only the first countdown by 10%: star 3 starts at 80% of full.
    // Later skills restart the countdown at the full skillCool[1] in SetState.
    if(u.isGeneral && u.unitStar>1) {
      u.skillCool[0] -= u.skillCool[0]*(u.unitStar-1)*10.0f/100.0f ;
    }

    // Passives that act on a whole side add to the side totals here; DeleteUnit(int, boolean)
    // subtracts the same PassiveValue terms for types 2, 4, 13, 26 and 39 when the unit leaves.
    // g_bonus is read here after the item step above.
    switch(u.PassiveType) {
    case 2:
      if(u.isEnemy)this.ArcherAttackSpeed[1] += u.PassiveValue/100f ;
      else this.ArcherAttackSpeed[0] += u.PassiveValue/100f ;
      UnitAction.PassiveUse(u);
      break ;
    case 4:
      if(u.isEnemy)this.SpearAttackPower[1]+= (u.PassiveValue/100f+u.g_bonus*0.1F) ;
      else this.SpearAttackPower[0]+= (u.PassiveValue/100f+u.g_bonus*0.1F) ;
      UnitAction.PassiveUse(u) ;
      break ;
    case 5:
      u.PassiveValue+=u.g_bonus*5 ;
      UnitAction.PassiveUse(u) ;
      break ;
    case 9:
      u.PassiveValue+=u.g_bonus ;
      break ;
    case 10:
      u.PassiveValue+= u.g_bonus*5 ;
      break ;
    case 12:
      UnitAction.PassiveUse(u) ;
      u.arrow_armor+= u.PassiveValue*100 ;
      break ;
    case 13:
      if(u.isEnemy)this.SwordDefence[1]+=u.PassiveValue/100f ;
      else SwordDefence[0]+=u.PassiveValue/100f ;
      UnitAction.PassiveUse(u) ;
      break ;
    case 16:
      u.PassiveValue+=u.g_bonus*10 ; 
      UnitAction.PassiveUse(u) ; 
      break ;
    case 25:
    case 28:
      UnitAction.PassiveUse(u) ;
      break ;
    case 26:
      u.PassiveValue+=u.g_bonus*5 ;
      if(u.isEnemy)this.SoldierAttack[1]+= u.PassiveValue/100f ;
      else this.SoldierAttack[0]+= u.PassiveValue/100f ;
      UnitAction.PassiveUse(u) ;
      break ;
    case 32:
      UnitAction.PassiveUseDouble(u,1) ;
      u.arrow_armor+=(u.PassiveValue1+u.g_bonus*2)*100 ;
      break ;
    case 33:
      UnitAction.PassiveUseDouble(u,0) ;
      u.skill_armor+=(u.PassiveValue1+u.g_bonus*3)*100 ;
      break ;
    case 38:
      u.PassiveValue1+=u.g_bonus*10 ;
      UnitAction.PassiveUseDouble(u,1) ;
      break ;
    case 39:
      u.PassiveValue+=u.g_bonus*5 ;
      if(u.isEnemy)this.SoldierAttack[1]+= u.PassiveValue/100f ;
      else this.SoldierAttack[0]+= u.PassiveValue/100f ;
      UnitAction.PassiveUseDouble(u,1) ;
      break ;
    }
    
    // The visual size target starts equal to the current size; SizeUp raises the target and
    // Action_Default grows the unit toward it.
    u.unitTargetSize = u.unitSize ;
    // Pet bonuses for player units: HP percent, armor added in the same hundredths-of-a-percent
    // units as other armor, attack delay cut in hundredths of a percent and critical chance added.
    if(u.isEnemy==false) {
      if(u.isGeneral){
        u.hp[1] += u.hp[1]*game.pProc.petHPPlus[1]/100f ;
      }
      else u.hp[1] += u.hp[1]*game.pProc.petHPPlus[0]/100f ;
      u.hp[0] = u.hp[1] ;
      
      
      u.sword_armor += game.pProc.petReg[0] ;
      u.skill_armor += game.pProc.petReg[1] ;
      u.att_delay -= u.att_delay*game.pProc.petAttOpt[0]/10000f ;
      u.cri += game.pProc.petAttOpt[1] ;
    }
    
    // Hard mode 1 enemies: HP times 4.5 for atttype 0 and 5.5 otherwise, then times 0.6 for
    // ChungCha, JungRan and Catapult units; attack times 1.8 for Catapult and 2.5 for the rest;
    // attack delay halved except for JungRan and Catapult; speed times 1.5; general cooldown times
    // 0.85 with the star reduction applied again. A 1000 HP melee soldier ends with 4500 HP.
    if( (Map.HardMode==1) && u.isEnemy) {
      if(u.atttype==0) u.hp[1] *= 4.5f ;
      else u.hp[1] *= 5.5f ;
      if(UnitAction.isChungCha(u) || UnitAction.isJungRan(u) || UnitAction.isCatapult(u) )  u.hp[1] = u.hp[1] *0.6f ;
      u.hp[0] = u.hp[1] ;
      if(UnitAction.isCatapult(u) )  u.att *= 1.8f ;
      else  if(u.atttype==0) u.att *= 2.5F ;
      else  u.att *= 2.5F ;
      if(UnitAction.isJungRan(u)==false && UnitAction.isCatapult(u) ==false) u.att_delay /=2 ;
      u.move_maxspeed *= 1.5F ;
      u.move_speed *= 1.5F ;
      if(u.isGeneral) {
        u.skillCool[1] *= 0.85f ;
        u.skillCool[0] =  u.skillCool[1]  ;
        if(u.unitStar>1) {
          u.skillCool[0] -= u.skillCool[0]*(u.unitStar-1)*10.0f/100.0f ;
        }
      }      
    }
    else if( (Map.HardMode==2) && u.isEnemy) {
      // Hard mode 2 uses higher factors: HP times 5 or 6, the three siege types times 0.5, attack
      // times 2 for Catapult and 3 otherwise, cooldown times 0.8.
      if(u.atttype==0) u.hp[1] *= 5f ;
      else u.hp[1] *= 6f ;
      if(UnitAction.isChungCha(u) || UnitAction.isJungRan(u) || UnitAction.isCatapult(u) )  u.hp[1] = u.hp[1] *0.5f ;
      u.hp[0] = u.hp[1] ;
      if(UnitAction.isCatapult(u) )  u.att *= 2.0f ;
      else  if(u.atttype==0) u.att *= 3F ;
      else  u.att *= 3F ;
      if(UnitAction.isJungRan(u)==false && UnitAction.isCatapult(u) ==false) u.att_delay /=2 ;
      u.move_maxspeed *= 1.5F ;
      u.move_speed *= 1.5F ;
      if(u.isGeneral) {
        u.skillCool[1] *= 0.8F ;
        u.skillCool[0] =  u.skillCool[1]  ;
        if(u.unitStar>1) {
          u.skillCool[0] -= u.skillCool[0]*(u.unitStar-1)*10.0f/100.0f ;
        }
      }      
      
      // Hard mode 2 enemies also start berserk for 11700 / EnemyMoveSpeed ticks, at most 130:
      // speed 100 gives 117, speed 60 would give 195 and is capped at 130.
      int cframe = 11700/ UnitStat.EnemyMoveSpeed ;
      if(cframe>130) UnitAction.BerserkEffect(u,130) ;
      else UnitAction.BerserkEffect(u,cframe) ;
    }    
    // Relic stats are in hundredths of a percent; the player side gains armor, HP, attack speed
    // and move speed while enemies lose move speed, attack and HP. RelicOptStat[5] of 1000 adds
    // 10% HP.
    if(!u.isEnemy) {
      u.sword_armor += this.game.RelicMainStat[4] ;
      u.arrow_armor += this.game.RelicMainStat[5] ;
      u.hp[1] += u.hp[1]*(game.RelicOptStat[5]/10000.0f);
      u.hp[0] = u.hp[1] ;
      
      u.att_speed += game.RelicOptStat[10]/10000.0f ;
      u.move_maxspeed += u.move_maxspeed*(game.RelicOptStat[11]/10000.0f) ;
      u.move_speed += u.move_speed*(game.RelicOptStat[11]/10000.0f) ;
    }    
    else {
      u.move_maxspeed -= u.move_maxspeed*(game.RelicOptStat[4]/10000.0f) ;
      u.move_speed -= u.move_speed*(game.RelicOptStat[4]/10000.0f) ;
      u.att -= u.att*(game.RelicOptStat[6]/10000.0f) ;
      u.hp[1] -= u.hp[1]*(game.RelicOptStat[7]/10000.0f);
      u.hp[0] = u.hp[1] ;      
    }
    
    return true ; 
  }
		//0 : 아군, 1 : 적
	
	public void InsertUnit_History(int kind, int level, boolean isEnemy, boolean isGeneral, int slot_idx, boolean isCavalry, int UnitBuff) {
		// Builds the unit through InsertUnit and then reshapes it, so it relies on the new unit
		// being the last pool record.
		if(InsertUnit(kind, level, isEnemy, isGeneral, slot_idx, 0, 0) ) {
			UnitData p = udat[unitcount - 1];

			// History soldiers use the table entry at ten times their class for both data and
			// animation: class 2 uses entry 20.
			p.kind = p.grade * 10;
			p.fxgnum = p.grade * 10;

			if(p.grade == 1) {
				p.arrow_imgnum = GameMain.SData[p.kind].MissileNum;
			}

			// Cavalry is slower and tougher: half speed, 1.5 times attack, 10 times HP and double
			// size. Others get a random 0 to 39% speed boost and 70% HP; a roll of 25 gives 1.25
			// times speed.
			if(isCavalry) {
				p.move_maxspeed *= 0.5f;
				p.move_speed *= 0.5f;
				p.att *= 1.5f;
				p.hp[1] *= 10;
				p.hp[0] = p.hp[1];
				p.unitTargetSize = p.unitSize = 2;
			} else {
				int a = Utils.rand(40);
				p.move_maxspeed = p.move_maxspeed + p.move_maxspeed * a * 0.01f;
				p.move_speed = p.move_speed + p.move_speed * a* 0.01f;
				p.hp[1] *= 0.7f;
				p.hp[0] = p.hp[1];
			}
			// Knockback dealt is halved for every unit built here.
			p.att_knockback /= 2f;

			if(isEnemy) {
				// Enemy wave buffs: 1 skill armor, 3 arrow armor and 4 sword armor each gain 5000
				// (50%) capped at 8000 (80%); 2 raises attack by half; 0 adds 50 to 99% speed; 5
				// doubles attack speed; 6 doubles HP.
				switch(UnitBuff) {
				case 1 :
					p.skill_armor += 5000;
					if(p.skill_armor >= 8000) {
						p.skill_armor = 8000;
					}
					break;
				case 2 :
					p.att *= 1.5f;
					break;
				case 3 :
					p.arrow_armor += 5000;
					if(p.arrow_armor >= 8000) {
						p.arrow_armor = 8000;
					}
					break;
				case 0 : {
					int a = Utils.rand(50) + 50;
					p.move_maxspeed = p.move_maxspeed + p.move_maxspeed * a * 0.01f;
					p.move_speed = p.move_speed + p.move_speed * a * 0.01f;
				} break;
				case 4 :
					p.sword_armor += 5000;
					if(p.sword_armor >= 8000) {
						p.sword_armor = 8000;
					}
					break;
				case 5 :
					p.att_speed *= 2;
					break;
				case 6 :
					p.hp[1] *= 2;
					p.hp[0] = p.hp[1];
					break;
				}

			}

		}
	}

	
	/**
	 * Builds a history-mode unit. With slot_idx 0 or more it concerns a stored player general:
	 * with isStored false the stored record in myGeneral is copied into the pool and dropped in,
	 * keeping the HP it had when it left; with isStored true the stored record itself is rebuilt
	 * and the pool is untouched. With slot_idx below 0 a fresh pool unit is built. Returns false
	 * only when the slot holds no general.
	 */
	public boolean InsertUnit_In_HistoryMode(int kind, int level, boolean isEnemy, boolean isGeneral, int slot_idx, boolean isStored) {
		UnitData p;
		int General_rare = 0;

		if(slot_idx >= 0) {

			if(Game_History.myHystoryInven[slot_idx] == null) {
				return false;
			}

			if(isStored == false) {
				UnitData p2 = udat[unitcount];
				UnitData.Copy(p2, game.gMain.history.myGeneral[slot_idx]);
				unitcount++;

				p2.state = 0;
				SetState(p2, 0, 30);
				p2.frame_now = p2.frame_start;
				p2.x = 100;
				p2.y = 0;
				p2.x_move = 0;
				p2.y_move = 0;
				p2.y_move_power = 0;

				p2.iceFrame[0] = 0;
				p2.iceFrame[1] = 0;
				p2.shieldFrame = 0;
				p2.sturnFrame = 0;
				p2.fireFrame = 0;

				p2.lightningFrame = -1;
				p2.lightningPower = 0;

				p2.knockback_power = 0;

				// State 7 drops the general in from above the screen; see Action_Sky_Insert.
				LastUnitStateChange(7);
				
				return true;
			}

			p = game.gMain.history.myGeneral[slot_idx];
		} else {
			p = udat[unitcount];
		}

		if(kind >= 1000) {
			General_rare = kind / 1000;
			kind = kind % 1000;
		}

		//장군 직업
		if(isGeneral) {
			p.kind = kind;
		} else {
			p.kind = UnitStat.KIND(kind, level);
		}
		p.isEnemy = isEnemy;
		p.isGeneral = isGeneral;
		p.grade = kind;
		p.level = level;
		p.unitStar = General_rare;
		p.slot_idx = slot_idx;
		p.OverPower = 0;
		p.SuperPower = 0;

		p.move_maxspeed = UnitStat.MOVE_MAX(p.unitStar, p.kind, p.isGeneral, p.isEnemy);
		p.move_speed = p.move_maxspeed / 10f;

		if (isEnemy) {
			p.x = WIDTH + 150;
		} else {
			// Player units start 200 left of the screen edge.
			p.x = -50 - 150;
		}

		p.y = 0;

		GeneralData g;

		if( p.isGeneral == true ) {
			g = GameMain.GData[p.unitStar][p.kind];
		} else {
			g = GameMain.SData[p.kind];
		}

		if( p.isGeneral == true ) {
			if(GameMain.GData[p.unitStar][p.grade].NameType == 0) {	//이름 따른거면
				p.general_name_num = GameString.MakeGeneralName(GameMain.GData[p.unitStar][p.grade].Name);

				GameString.MakeGeneralName(Messages.getString("UnitProcess.7") + p.level);
			} else {
				p.general_name_num = GameString.MakeGeneralName(String.format(Messages.getString("UnitProcess.8"), GameMain.GData[p.unitStar][p.grade].Name));
				GameString.MakeGeneralName(Messages.getString("UnitProcess.9") + p.level);
			}

		} else {
			p.general_name_num = 0;
		}



		p.Gender = g.Gender;
		p.range = g.AttRange;
		p.range_random = g.AttRangeRan;

		p.headimgnum = g.HeadImgNum;

		p.fxgnum = g.FDANum;
		p.att_knockback = g.MoveSpeed[1]/ 100f;



		p.atttype = g.AttKind;
		// Player melee units push twice as hard.
		if(p.isEnemy == false) {
			if(p.atttype == 0) {
				p.att_knockback *= 2;
			}
		}
		p.arrow_frame[0] = g.ShotFrame[0];
		p.arrow_frame[1] = g.ShotFrame[1];
		p.arrow_frame[2] = g.ShotFrame[2];

		p.arrow_imgnum = g.MissileNum;

		p.knockback_frame = g.DieStartFrame;
		// Player units attack half again as fast in history mode.
		if(p.isEnemy) {
			p.att_speed = 1;
		} else {
			p.att_speed = 1.5f;
		}
		p.knockback_power = 0f;

		if(isGeneral) {
			p.skillCool[1] = UnitStat.SKILL_COOLTIME_G(p.unitStar, kind, level, g.Style);
			if(isEnemy) {
				p.skillCool[1] *= 1.0;
			}
		} else {
			p.skillCool[1] = 0;
		}
		p.skillCool[0] = p.skillCool[1];

		p.att_delay = g.AttDelay;
		p.cri = 0;
		p.criPlusPower = 0;

		p.knockback_reg = g.KnockBackReg;

		// Only player generals use the inventory percentages; enemy generals keep table stats.
		if(isGeneral == true && isEnemy == false) {
			p.AttPercent = Game_History.myHystoryInven[slot_idx].AttPercent;
			p.HPPercent = Game_History.myHystoryInven[slot_idx].HPPercent;
		}

		p.att = UnitStat.ATT(p.unitStar, p.kind, level, p.isGeneral);
		if(isGeneral == true && isEnemy == false) {
			p.att = p.att * p.AttPercent / 10000f;
		}
		p.att = UnitStat.ATT_BY_ATTACKCOUNT(p);

		p.hp[1] = UnitStat.HP(p.unitStar, p.kind, level, p.isGeneral, p.isEnemy);

		if(isGeneral == true && isEnemy == false) {
			p.hp[1] = p.hp[1] * p.HPPercent / 10000f;
		}

		p.plus_dmg = 0;
		p.isSprite = false;
		p.unitSize = 1;
		if(!p.isGeneral) {
			if(p.fxgnum < 30) {
				p.isSprite = true;
			} else {
				if(p.fxgnum >= 37) {
					p.isSprite = true;

				}
			}

			if(p.isEnemy) {
				p.unitSize = EnemyUnitSize / 100f;
			}

		}
		if(p.isEnemy) {
			p.att = p.att * EnemyATTPersent / 100f;
			p.hp[1] = p.hp[1] * EnemyHPPersent / 100f;
		}
		p.hp[0] = p.hp[1];

		p.hp_displayTime = 120;

		p.noneTargetArrowCount = 0;
		p.iceFrame[0] = 0;
		p.iceFrame[1] = 0;

		p.sturnFrame = 0;
		p.fireFrame = 0;
		p.lightningFrame = -1;
		p.lightningPower = 0;

		p. mentState = -1;
		p.buffType = -1;
		p.buffCoolTime = 0;
		p.darkframe = 0;

		if(UnitAction.isBeTray(p)) {
			p.beTrayState = 6;
			UnitAction.BeTrayMoveCurrent(p, 0);
		}

		p.isSeize = false;

		p.dieEvent = -1;
		p.firstDamageEvent = -1;
		p.att_snd_type = g.SndNum;
		p.state = 0;
		SetState(p, 0, 30);

		p.frame_now = p.frame_start;

		p.optStrCount = 0;
		// A stored rebuild lives outside the pool, so the count is not raised.
		if(isStored == false) {
			unitcount++;
		}
		if(isEnemy) {
			enemyCount++;

			if(p.isGeneral == false) {
				if(p.grade >= 3) {
					CheckFirstInsert(p.grade - 3);		//첫 등장 유닛을 체크한다.
				}

				switch(p.grade) {
				case 3 :
					Sound.PlayEffSnd(35); break;
				case 4 :
					Sound.PlayEffSnd(34); break;
				case 7 :
				case 8 :
				case 9 :
					Sound.PlayEffSnd(37); break;
				}
			} else {
				//보스
				if(EnemyGeneralInsertEvent >= 0) {
					game.wave.InsertLive(EnemyGeneralInsertEvent);
					EnemyGeneralInsertEvent = -1;
				}
			}

		}

		p.slowFrame = 0;
		p.berserkFrame = 0;
		p.shieldFrame = 0;
		p.Revival_HP = 0;

		float skillPlus = 0f;

		if(isGeneral == true && slot_idx >= 0) {
			GeneralInven geninven = Game_History.myHystoryInven[slot_idx];
			if(geninven.superCount >=5) {
				skillPlus = g.SkillAttPlus;
			}

			p.OverPower = geninven.overPowerCount;
			p.SuperPower = geninven.superCount;

			if(geninven.overPowerAtt > 0) {
				p.att += p.att * (geninven.overPowerAtt * GameInfo.GeneralOverPowerPoint[0]) / 100f;
			}

			if(geninven.overPowerHP > 0) {
				p.hp[1] += p.hp[1] * (geninven.overPowerHP * GameInfo.GeneralOverPowerPoint[1]) / 100f;
				p.hp[0] = p.hp[1];
			}

			if(geninven.superCount > 0) {
				p.att += p.att * (geninven.superCount * 10) / 100f;
				p.hp[1] += p.hp[1] * (geninven.superCount * 10) / 100f;
				p.hp[0] = p.hp[1];
			}
			if(geninven.overPowerSkill > 0) {
				p.skillCool[1] -= p.skillCool[1] * (geninven.overPowerSkill * GameInfo.GeneralOverPowerPoint[2]) / 100f;
				p.skillCool[0] = p.skillCool[1];
			}
		}

		p.skillPower = 2f * (g.SkillAtt + skillPlus) / 100f;		//슈퍼파워 5 이상일시 영웅스킬 추가공격력을 더한다

		if(p.isGeneral) {
			if(g.PassiveLevel > 0) {
				p.PassiveType = g.PassiveType;
				p.PassiveValue = g.PassiveValue;
				p.PassiveValue1 = g.PassiveValue1;
			} else {
				p.PassiveType = -1;
				p.PassiveValue = 0;
				p.PassiveValue1 = 0;
			}
		} else {
			p.PassiveType = -1;
			p.PassiveValue = 0;
			p.PassiveValue1 = 0;
		}
		p.PassiveCount = 0;
		p.PassiveCount1 = 0;
		
		
		p.absolut_armor = 0;
		p.sword_armor = 0;
		p.arrow_armor = 0;

		p.skill_armor = 0;

		p.plusSoldier = 0;
		p.plusGeneral = 0;
		p.plusBoss = 0;

		p.def_shield = 0;
		p.def_berserk = 0;

		p.reg_sturn = 0;
		p.reg_ice =0;
		p.reg_airbone = 0;

		p.att_sturn = 0;
		p.att_ice = 0;
		p.att_double = 0;
		p.att_slow = 0;

		p.g_bonus = 0;

		p.x_move = 0;
		p.y_move = 0;

		if(p.isGeneral == false) {
			switch(p.grade) {
			case 0 :
				p.arrow_armor = 100 * g.Passive[0];
				break;
			case 1 :
				p.range += p.range * g.Passive[0] / 100f;
				break;
			case 2 :
				p.PassiveValue = g.Passive[0];
				break;

			}
		}

		// History slots come in pairs: slots 0 and 1 gain HP, 2 and 3 attack, 4 and 5 critical
		// bonus power, each by slot level times HistorySlotStat percent.
		if(p.slot_idx >= 0) {
			switch(p.slot_idx) {
			case 0 :
			case 1 :
				p.hp[1] += p.hp[1] * (GameMain.mydata.historySlotLevel[0] * MenuInfo.HistorySlotStat[0]) / 100f;
				p.hp[0] = p.hp[1];
				break;
			case 2 :
			case 3 :
				p.att += p.att * (GameMain.mydata.historySlotLevel[1] * MenuInfo.HistorySlotStat[1]) / 100f;
				break;
			case 4 :
			case 5 :
				// Critical hits first double damage and then add this percent, so 20 turns 100
				// into 240.
				p.criPlusPower = GameMain.mydata.historySlotLevel[2] * MenuInfo.HistorySlotStat[2];

				break;
			}
		}
		p.att_skill = p.att;

		if(slot_idx >= 0) {
			// History items are kept per slot in the history object rather than in igItem.
			UnitStat.General_Stat_By_Item(p, game.gMain.history.historyItems[slot_idx]);
		}

		if(p.isGeneral && p.unitStar > 1) {
			p.skillCool[0] -= p.skillCool[0] * ((p.unitStar - 1) * 10) / 100f;
		}

		// Same side totals as in InsertUnit; DeleteUnit(int, boolean) takes back types 2, 4, 13,
		// 26 and 39.
		switch(p.PassiveType) {
		case 39 :
			p.PassiveValue += p.g_bonus * 5;
			if(p.isEnemy) {
				SoldierAttack[1] += p.PassiveValue / 100f;
			} else {
				SoldierAttack[0] += p.PassiveValue / 100f;
			}
			UnitAction.PassiveUseDouble(p, 1);
			break;
		case 28 :
			UnitAction.PassiveUse(p);
			break;
		case 2 :			//아처 공격 속도 증가
			if(p.isEnemy) {
				ArcherAttackSpeed[1] += p.PassiveValue / 100f;
			} else {
				ArcherAttackSpeed[0] += p.PassiveValue / 100f;
			}

			UnitAction.PassiveUse(p);
			break;
		case 4 :
			if(p.isEnemy) {
				SpearAttackPower[1] += p.PassiveValue / 100f + p.g_bonus * 0.1f;
			} else {
				SpearAttackPower[0] += p.PassiveValue / 100f + p.g_bonus * 0.1f;
			}
			UnitAction.PassiveUse(p);

			break;
		case 5 :
			p.PassiveValue += p.g_bonus * 5;
			UnitAction.PassiveUse(p);
			break;
		case 9 :
			p.PassiveValue += p.g_bonus;
			break;
		case 10 :
			p.PassiveValue += p.g_bonus * 5;
			break;
		case 12 :
			UnitAction.PassiveUse(p);
			p.arrow_armor += p.PassiveValue * 100;
			break;
		case 13 :			//수비력 증가
			if(p.isEnemy) {
				SwordDefence[1] += p.PassiveValue / 100f;
			} else {
				SwordDefence[0] += p.PassiveValue / 100f;
			}
			UnitAction.PassiveUse(p);
			break;
		case 25 :
			UnitAction.PassiveUse(p);
			break;
		case  16 :
			p.PassiveValue += p.g_bonus * 10;
			UnitAction.PassiveUse(p);
			break;
		case 26 :
			p.PassiveValue += p.g_bonus * 5;
			if(p.isEnemy) {
				SoldierAttack[1] += p.PassiveValue / 100f;
			} else {
				SoldierAttack[0] += p.PassiveValue / 100f;
			}
			UnitAction.PassiveUse(p);
			break;
		case 32 :
			UnitAction.PassiveUseDouble(p, 1);
			p.arrow_armor += (p.PassiveValue1  + p.g_bonus * 2) * 100;		//화살 방어력 올려주기.
			break;
		case 33 :
			p.skill_armor += (p.PassiveValue1 + p.g_bonus * 3) * 100;
			break;
		case 38 :
			p.PassiveValue1 += p.g_bonus * 10;
			UnitAction.PassiveUseDouble(p, 1);
			break;
		}

		p.unitTargetSize = p.unitSize;
		return true;
	}


	
	
	/**
	 * Sends the first live pool unit of the given slot into state 10, where Action_Change moves it
	 * off the left edge and stores it back; returns false when none is live.
	 */
	public boolean ChangeInUnit_HistoryMode(int slot_idx) {
		for(int i = 0 ; i < unitcount; i++) {
			if(udat[i].slot_idx == slot_idx && udat[i].state != 3 && udat[i].state != 4) {
				SetState(udat[i], 10, 0);
				return true;
			}
		}
		return false;
	}

	/**
	 * Fills hpbar[pair] with the current and maximum HP of each player slot unit, pair being
	 * slot_idx / 2, so slots 2 and 3 both write pair 1. Only current HP is zeroed first, so a pair
	 * with no unit shows 0 over whatever maximum the array held.
	 */
	public void GetPlayerGeneralHP_HistoryMode(float[][] hpbar) {
		hpbar[0][0] = hpbar[1][0] = hpbar[2][0] = 0;

		for(int i = 0 ; i < unitcount; i++) {
			if(udat[i].slot_idx < 0) {
				continue;
			}
			hpbar[udat[i].slot_idx / 2][0] = udat[i].hp[0];
			hpbar[udat[i].slot_idx / 2][1] = udat[i].hp[1];
		}
	}

	
	/**
	 * History special buffs: kind 0 adds 70 to the player spawn progress; otherwise each player
	 * unit in the pool gets 360 ticks of berserk (2) or shield (1), and any other kind starts a
	 * heal of 30% of maximum HP spread over the heal effect's frames. Shield and berserk timers
	 * are reset before the effect is applied.
	 */
	public void SetBuff_HistoryMode(int buffkind) {
		UnitData p;

		if(buffkind == 0) {
			game.InsertUnitProcess[0] += 70;
		} else {
			for(int i = 0; i < unitcount; i++) {
				p = udat[i];

				if(p.isEnemy == true) {
					continue;
				}

				switch(buffkind) {
				case 2 :
					p.shieldFrame = -150;
					p.berserkFrame = 0;
					UnitAction.BerserkEffect(p, 360);
					break;
				case 1:
					p.shieldFrame = -150;
					p.berserkFrame = 0;
					UnitAction.ShieldEffect(p, 360);
					break;
				default :
					p.buffType = -1;
					// Per-tick heal: 1000 maximum HP with a 31-frame heal effect gives 300 over 30
					// ticks, 10 each. buffType is cleared first, ending any running buff.
					UnitAction.Buff(p, 2, game.gUI.HealEffect.fxgcount - 1, p.hp[1] * 0.3f / (game.gUI.HealEffect.fxgcount - 1));
					break;
				}

			}
		}
	}

	
	
	/**
	 * Shows the first-appearance toast for a special enemy class once per battle; UnitSet arms the
	 * flags again.
	 */
	private void CheckFirstInsert(int kind) {
		if(firstInsertCheck[kind]) {
			firstInsertCheck[kind] = false;
			game.gUI.InsertInsertToast(kind + 0);
		}
	}

	
	/**
	 * Acts on the most recently inserted pool unit, so it must follow a successful insert.
	 */
	public void LastUnitStateChange(int state) {
		SetState(udat[unitcount - 1],state, 0);
	}


	/**
	 * Makes the last inserted unit fall in behind its own front line. For enemies the front is the
	 * smallest x among live enemies, starting from Menu.WIDTH, and the unit lands between front +
	 * 20 and WIDTH - 31: front 700 with width 1280 gives 720 to 1249. For the player side the
	 * front is the largest live x, and the unit lands between 30 and front - 21. State is set to 6
	 * directly, with y 600 above ground, so Action_AirBone drops it without SetState changing its
	 * frames.
	 */
	public void LastUnitisBonusUnit() {
		if (udat[unitcount - 1].isEnemy) {
			float x = Menu.WIDTH;

			for (int i = 0; i < unitcount - 1; i++) {
				if (udat[i].isEnemy == udat[unitcount - 1].isEnemy
						&& udat[i].state != 3
						&& udat[i].state != 4) {
					if (udat[i].x < x) {
						x = udat[i].x;
					}
				}
			}
			x += 50.0F;
			udat[unitcount - 1].x = x
					+ Utils.rand(Menu.WIDTH - (int) x)
					- 30.0F;
			udat[unitcount - 1].y = -600.0F;
		} else {
			float x = 0.0F;
			for (int i = 0; i < unitcount - 1; i++) {
				if (udat[i].isEnemy == udat[unitcount - 1].isEnemy
						&& udat[i].state != 3
						&& udat[i].state != 4) {
					if (udat[i].x > x) {
						x = udat[i].x;
					}
				}
			}
			udat[unitcount - 1].x = 30
					+ Utils.rand((int) (x - 50.0F));
			udat[unitcount - 1].y = -600.0F;
		}
		udat[unitcount - 1].state = 6;
		udat[unitcount - 1].y_move = 10.0F;
	}


	/**
	 * Wave event fired when this unit dies through state 3 or 4.
	 */
	public void LastUnitInsertDieEvent(int _no) {
		udat[unitcount - 1].dieEvent = _no;
	}


	/**
	 * Wave event fired once, by the first damage taken through UnitHPMinus or UnitHPMinusByKing.
	 */
	public void LastUnitInsertFirstDamageEvent(int _no) {
		udat[unitcount - 1].firstDamageEvent = _no;
	}


	/**
	 * Rebuilds game.GeneralPos: entry j becomes the pool index of the player general in slot j, or
	 * -1 when none is in the pool. Entries at -100, set when a player general was removed, are
	 * kept unless the loop below finds a general for that slot again.
	 */
	private void CheckMyGeneral() {
		for (int i = 0; i < 3; i++) {
			if (game.GeneralPos[i] != -100) {
				game.GeneralPos[i] = -1;
			}
		}

		for (int i = 0; i < unitcount; i++) {
			if (!udat[i].isEnemy && udat[i].isGeneral) {
				for (int j = 0; j < 3; j++) {
					if (udat[i].slot_idx == j) {
						game.GeneralPos[j] = i;
						break;
					}
				}
			}
		}
	}


	/**
	 * Removes pool unit _n. During normal play it first advances kill quests for enemies (generals
	 * by star * 1000 + grade, soldiers by class) and marks a removed player general's slot -100.
	 * It then takes back the unit's side-wide passive, renumbers arrow owners and unit targets,
	 * shifts the later records down and lowers unitcount. A caller walking the pool must revisit
	 * index _n, which now holds the next unit.
	 */
	public void DeleteUnit(int _n, boolean _quest) {
		if (GameMain.GameState == GameMain.PLAY_GAME) {
			if (_quest && GameMain.menu.map.QuestCastle[Game.NowStage]
					&& udat[_n].isEnemy) {
				if (udat[_n].isGeneral) {
					if (GameMain.menu.map.QuestCheck(1,
							udat[_n].unitStar * 1000 + udat[_n].grade,
							1, Game.NowStage)) {
						GameString.MakeQuestString(GameUI.questNPCInfo,
								GameUI.questNPC);
					}
				} else {
					if (GameMain.menu.map.QuestCheck(2, udat[_n].grade,
							1, Game.NowStage)) {
						GameString.MakeQuestString(GameUI.questNPCInfo,
								GameUI.questNPC);
					}
				}
			}
			if (!udat[_n].isEnemy && udat[_n].isGeneral) {
				if (udat[_n].slot_idx >= 0) {
					game.GeneralPos[udat[_n].slot_idx] = -100;
				}
			}
		}

		// take back the passive bonus this unit gave its side
		switch (udat[_n].PassiveType) {
		case 2:
			if (udat[_n].isEnemy) {
				ArcherAttackSpeed[1] -= (udat[_n].PassiveValue / 100.0F);
			} else {
				ArcherAttackSpeed[0] -= (udat[_n].PassiveValue / 100.0F);
			}
			break;

		case 4:
			if (udat[_n].isEnemy) {
				SpearAttackPower[1] -= (udat[_n].PassiveValue / 100.0F)
						+ (0.1F * udat[_n].g_bonus);
			} else {
				SpearAttackPower[0] -= (udat[_n].PassiveValue / 100.0F)
						+ (0.1F * udat[_n].g_bonus);
			}
			break;

		case 13:
			if (udat[_n].isEnemy) {
				SwordDefence[1] -= (udat[_n].PassiveValue / 100.0F);
			} else {
				SwordDefence[0] -= (udat[_n].PassiveValue / 100.0F);
			}
			break;

		case 26:
		case 39:
			if (udat[_n].isEnemy) {
				SoldierAttack[1] -= (udat[_n].PassiveValue / 100.0F);
			} else {
				SoldierAttack[0] -= (udat[_n].PassiveValue / 100.0F);
			}
			break;
		}

		// Arrows from the removed unit lose their owner (-1), and owners above _n move down one to
		// match the shift: removing 4 turns owner 7 into 6.
		for (int i = 0; i < game.aProc.arrowcount; i++) {
			if (game.aProc.adat[i].unitNum == _n) {
				game.aProc.adat[i].unitNum = -1;
			} else if (game.aProc.adat[i].unitNum > _n) {
				game.aProc.adat[i].unitNum -= 1;
			}
		}

		for (int i = 0; i < unitcount; i++) {
			// Target 10000 means the gate, not a unit, so it is left alone.
			if (i == _n || udat[i].att_target == 10000) {
				continue;
			}
			if (udat[i].att_target == _n) {
				udat[i].att_target = -1;
			} else if (udat[i].att_target > _n) {
				udat[i].att_target -= 1;
			}
		}

		// Fields are copied down rather than objects moved, so each udat entry stays the same
		// object; the old last record keeps stale data beyond unitcount.
		for (int i = _n; i < unitcount - 1; i++) {
			UnitData.Copy(udat[i], udat[i + 1]);
		}
		unitcount -= 1;

		if (GameMain.GameState == GameMain.PLAY_GAME) {
			CheckMyGeneral();
		}
	}


	/**
	 * Returns the first enemy general not in state 3 with the given kind, or -1.
	 */
	private int GetEnemyGeneralPos(int _kind) {
		for (int i = 0; i < unitcount; i++) {
			if (udat[i].isEnemy && udat[i].isGeneral) {
				if (udat[i].state != 3
						&& udat[i].kind == _kind) {
					return i;
				}
			}
		}
		return -1;
	}


	/**
	 * Collects units of one side that are not in state 3, are not already speaking and stand more
	 * than 100 left of the right edge, then shuffles them with random swaps so InsertUnitMent
	 * picks speakers at random. The second swap index is drawn from the other positions, so each
	 * swap exchanges two different entries.
	 */
	private void CheckTalk(boolean _isEnemy) {
		talkCheckCount = 0;

		for (int i = 0; i < unitcount; i++) {
			if (udat[i].isEnemy == _isEnemy) {
				if (udat[i].state != 3
						&& udat[i].mentState < 0) {
					if (udat[i].x >= WIDTH - 100) {
						continue;
					}
					talkCheck[talkCheckCount] = i;
					talkCheckCount++;
				}
			}
		}

		// shuffle the candidates
		for (int i = 0; i < talkCheckCount; i++) {
			int PrevSlot = Utils.rand(talkCheckCount);
			int NextSlot = (PrevSlot + 1 + Utils
					.rand(talkCheckCount - 1))
					% talkCheckCount;
			int keep = talkCheck[PrevSlot];
			talkCheck[PrevSlot] = talkCheck[NextSlot];
			talkCheck[NextSlot] = keep;
		}
	}


	/**
	 * Shows text over units by code: 400 the last inserted unit, 401 the enemy general whose kind
	 * is _num, 402 up to _num random player units and 403 up to _num random enemy units; other
	 * codes do nothing.
	 */
	public void InsertUnitMent(int _code, int _num, String _text) {
		switch (_code) {
		case 400:
			InsertUnitText(udat[unitcount - 1], _text);
			break;

		case 401:
			int pos = GetEnemyGeneralPos(_num);
			if (pos >= 0) {
				InsertUnitText(udat[pos], _text);
			}
			break;

		case 402:
			CheckTalk(false);
			if (_num > talkCheckCount) {
				_num = talkCheckCount;
			}

			for (int i = 0; i < _num; i++) {
				InsertUnitText(udat[talkCheck[i]], _text);
			}
			break;

		case 403:
			CheckTalk(true);
			if (_num > talkCheckCount) {
				_num = talkCheckCount;
			}

			for (int i = 0; i < _num; i++) {
				InsertUnitText(udat[talkCheck[i]], _text);
			}
			break;
		}
	}


	/**
	 * Starts a speech bubble. Text of one character or less is ignored. The width at font size 32
	 * picks the box and how long it stays: under 80 uses box 13 for 75 ticks, wider text box 12
	 * for 100, a negative width box 11 for 150. Action_Default grows, holds and shrinks the
	 * bubble, and DrawUnitMent draws it.
	 */
	private void InsertUnitText(UnitData _udat, String _text) {
		if (_text == null || _text.length() <= 1) {
			return;
		}

		_udat.ment = _text;
		_udat.mentState = 0;
		_udat.mentSize = 0.0F;

		FontManager.SetFontSize(32);
		float width = FontManager.GetStrWidth_NoneCheck(_text, -3.0F);

		if (width < 0.0F) {
			_udat.mentBox = 11;
			_udat.mentDelay = 150;
		} else if (width < 80.0F) {
			_udat.mentBox = 13;
			_udat.mentDelay = 75;
		} else {
			_udat.mentBox = 12;
			_udat.mentDelay = 100;
		}
	}


	/**
	 * A unit can start its skill only on the ground and neither stunned nor frozen.
	 */
	public boolean isCanSkill(int _n) {
		if (udat[_n].y < 0.0F || udat[_n].sturnFrame > 0
				|| udat[_n].iceFrame[0] > 0) {
			return false;
		}
		return true;
	}


	public void UseUserGeneralSkill(int _n) {
		if (isCanSkill(_n) == false) {
			return;
		}
		SetState(udat[_n], 5, 0);
	}


	/**
	 * Auto-play check for the king arrow. Game mode 2 only tests x 1200 or more. Otherwise it is
	 * true when some live enemy stands at or left of _x by at least a fifth of _x, measured as gap
	 * divided by unit size: at _x 500 an enemy of size 1 at 350 qualifies, gap 150 against 100
	 * needed.
	 */
	public boolean GetAutoBotThereUnit(float _x) {
		if (Game.GameMode == 2) {
			return _x >= 1200.0F;
		}

		for (int i = 0; i < unitcount; i++) {
			if (udat[i].isEnemy && udat[i].state != 3
					&& udat[i].state != 4) {
				float gap = _x - udat[i].x;
				if (!(gap < 0.0F) && gap / udat[i].unitSize >= _x / 5.0F) {
					return true;
				}
			}
		}
		return false;
	}


	/**
	 * Scores one step of a probe shot: 80 points for each targetable enemy whose animation frame
	 * collides with one of eight points along the step, each enemy at most once per angle. Running
	 * enemies are first moved left by their speed in CheckAutoBotXMove, so successive steps
	 * predict their approach.
	 */
	private int GetAutoBotCheckHitCount(float _x, float _y, float _x_move,
			float _y_move) {
		int point = 0;
		float x_move;
		float y_move;
		float now_x;
		float now_y;
		ImageProcess p = im;

		for (int i = 0; i < game.uProc.unitcount; i++) {
			UnitData t = udat[i];
			if (t.isEnemy == false) {
				continue;
			}

			if (t.state == 1) {
				CheckAutoBotXMove[i] -= t.move_speed;
			}
			if (CheckAutoBotNoneCheck[i]) {
				continue;
			}

			if (!UnitAction.isCanTarget(t)) {
				continue;
			}
			boolean hit = false;

			FXGStack bullet_image;
			if (t.isGeneral) {
				bullet_image = game.uProc.GeneralFXG[t.unitStar][t.kind];
			} else {
				bullet_image = game.uProc.SoldierFXG[t.fxgnum];
			}

			// test eight points along the current step of the shot
			for (int k = 0; k < 8; k++) {
				// Points run from the step's end back toward its start: k 4 tests halfway.
				x_move = (float) k * _x_move / 8;
				y_move = (float) k * _y_move / 8;

				now_x = t.x + CheckAutoBotXMove[i];
				now_y = t.y + GameInfo.GAME_UI_LINE_Y;

				if (p.CheckCollision(bullet_image, (int) (now_x),
						(int) (now_y), (int) (_x - x_move),
						(int) (_y - y_move), (int) t.frame_now,
						t.isEnemy == false, t.unitSize)) {
					hit = true;
					// Setting k to 8 ends the point loop after the first hit.
					k = 8;
				}
			}

			if (hit) {
				point += 80;
				CheckAutoBotNoneCheck[i] = true;
			}
		}

		return point;
	}


	/**
	 * Auto-aim for the king arrow: returns the best aim step, an odd value 9 to 99, or 90 in game
	 * mode 2, or -1 when there are no enemies or no probe hits anything. Each step aims at a
	 * ground point that moves right by twice KingArrowMoveXPower, simulates a shot from the arrow
	 * origin and keeps the best hit score seen along its path.
	 */
	public int GetAutoBotFrame() {
		if (enemyCount <= 0) {
			return -1;
		}

		if (Game.GameMode == 2) {
			return 90;
		}

		for (int i = 0; i < unitcount; i++) {
			CheckAutoBotXMove[i] = 0.0F;
		}
		Utils.SetArray(CheckAutoBotPoint, 0);

		int BestIdx = 0;

		float check_bot_x = 125.0F;

		int deg = 9;

		double angle_deg;
		float now_x;
		float now_y;
		float check_bot_x_move;
		float check_bot_y_move;
		float amount;
		float x_move;
		float y_move;

		// score each aim step by the enemies its shot path would hit
		while (deg < 100) {
			angle_deg = Utils.GetAngleFloat(GameInfo.KING_ARROW_X, GameInfo.KING_ARROW_Y, check_bot_x,
					GameInfo.GAME_UI_LINE_Y);
			// The angle is treated as degrees and converted to radians for the trigonometry below.
			angle_deg = Math.PI * angle_deg / 180.0;
			// The probe starts 90 units out from the point (125, 183) along the aim direction.
			now_x = 125.0F + (90 * (float) Math.cos(angle_deg));
			now_y = 183.0F + (90 * (float) Math.sin(angle_deg));

			// Shot speed grows with aim distance: 30 at x 0, 60 at x WIDTH - 75 and 45 halfway.
			amount = check_bot_x * 30.0F / (WIDTH + 50 - 125) + 30.0F;

			check_bot_x_move = amount * (float) Math.cos(angle_deg);
			check_bot_y_move = amount * (float) Math.sin(angle_deg);

			Utils.SetArray(CheckAutoBotNoneCheck, false);

			now_x += 2.0F * check_bot_x_move;
			now_y += 2.0F * check_bot_y_move;

			// The probe advances two speed steps at a time until it passes 10 below the ground
			// line; the step's score is the best single point along the path.
			while (now_y < GameInfo.GAME_UI_LINE_Y + 10) {
				now_x += 2.0F * check_bot_x_move;
				now_y += 2.0F * check_bot_y_move;

				x_move = check_bot_x_move;
				y_move = check_bot_y_move;

				int hit = GetAutoBotCheckHitCount(now_x, now_y, x_move, y_move);
				// Low aims get a bonus so hits near the front win: step 9 adds 21 * 400 = 8400,
				// step 35 adds 250, step 45 adds 150, steps above 50 nothing.
				if (hit > 0) {
					if (deg <= 30) {
						hit += (30 - deg) * 400;
					} else if (deg <= 40) {
						hit += (40 - deg) * 50;
					} else if (deg <= 50) {
						hit += (50 - deg) * 30;
					}
				}
				if (CheckAutoBotPoint[deg] < hit) {
					CheckAutoBotPoint[deg] = hit;
				}
			}

			// Only a strictly higher score replaces the best, so ties keep the lower step; BestIdx
			// stays 0 when nothing scores and is reported as -1.
			if (CheckAutoBotPoint[deg] > CheckAutoBotPoint[BestIdx]) {
				BestIdx = deg;
			}

			check_bot_x += game.gUI.KingArrowMoveXPower * 2.0F;
			// once the aim passes the right edge this was the last step
			if (check_bot_x > WIDTH + 50) {
				deg = 100;
			}

			deg += 2;
		}

		if (BestIdx > 0) {
			return BestIdx;
		}

		return -1;
	}


	/**
	 * Counts kill missions for enemies outside history mode: generals use id 3, 27 or 33 for hard
	 * mode 0, 1 or 2; classes 0 to 2 use their class plus 0, 24 or 30; classes 3 to 5 count toward
	 * 4 and classes 7 to 9 toward 5.
	 */
	private void CheckKillMission(UnitData t) {
		if (t.isEnemy && Game.isHistoryMode == false) {
			if (t.isGeneral) {
				if (Map.HardMode == 0) {
					GameMain.CheckMission(3, 1);
				} else if (Map.HardMode == 1) {
					GameMain.CheckMission(27, 1);
				} else if (Map.HardMode == 2) {
					GameMain.CheckMission(33, 1);
				}
			} else {
				switch (t.grade) {
				case 0:
				case 1:
				case 2:
					if (Map.HardMode == 0) {
						GameMain.CheckMission(t.grade, 1);
					} else if (Map.HardMode == 1) {
						GameMain.CheckMission(t.grade + 24, 1);
					} else if (Map.HardMode == 2) {
						GameMain.CheckMission(t.grade + 30, 1);
					}
					break;

				case 3:
				case 4:
				case 5:
					GameMain.CheckMission(4, 1);
					break;

				case 7:
				case 8:
				case 9:
					GameMain.CheckMission(5, 1);
					break;
				}
			}
		}
	}

	/**
	 * Central state switch: 0 stay, 1 run, 2 attack, 3 die in place, 4 flung, 5 skill, 6 airborne,
	 * 7 drop in, 10 swap out. inTarget is a delay for 0 and 3, a target index for 2 and a launch
	 * strength for 6. ChungCha, Catapult and JungRan units ignore requests for 6 entirely, dead
	 * units (3 or 4) never change, and other requests can be rewritten by the rules below. The
	 * animation frame restarts unless the unit is frozen or stunned and not dying.
	 */
	public void SetState(UnitData inUnit, int state, int inTarget) {

        // A unit already swapping out ignores a second swap request.
        if ( state == 10 ) {
            if ( inUnit.state == 10 ) return;
        }

		// 충차, 투석기, 정란은 상태 6으로 바뀌지 않음
		if ( !((UnitAction.isChungCha(inUnit) || UnitAction.isCatapult(inUnit) || UnitAction.isJungRan(inUnit) ) && state == 6 ) ) {
			// 죽어 나가떨어진애 건들지 말기
			if ( inUnit.state == 3 || inUnit.state == 4 ) return;

			// ChungCha, Catapult and JungRan units die in place: a request for 4 becomes 3.
			if ( state == 4 && (UnitAction.isChungCha(inUnit) || UnitAction.isCatapult(inUnit) || UnitAction.isJungRan(inUnit) ) ) {
				state = 3;
			}


			// While DontMoveUnit is set, every request becomes a 30-tick stay.
			if ( game.DontMoveUnit > 0 ) {
				state = 0;
				inTarget = 30;
			}

			// History-mode enemies are flung instead of dying in place.
			if (Game.isHistoryMode && inUnit.isEnemy && state == 3 ) state = 4;

			if ( state == 0 ) {
				// The stay animation is a single walk frame for generals, frame 251 for a ChungCha
				// that has already attacked, and the soldier's skill frame range otherwise.
				if ( inUnit.isGeneral ) {
					inUnit.frame_start = GameMain.GData[ inUnit.unitStar ][ inUnit.kind ].WalkStartFrame;
					inUnit.frame_end = GameMain.GData[ inUnit.unitStar ][ inUnit.kind ].WalkStartFrame;
				} else if ( UnitAction.isChungCha(inUnit) && inUnit.isSeize  ) {
					inUnit.frame_start = 251;
					inUnit.frame_end = 251;	
				} else {
					inUnit.frame_start = GameMain.SData[ inUnit.kind ].SkillStartFrame;
					inUnit.frame_end = GameMain.SData[ inUnit.kind ].SkillEndFrame;
				}
				inUnit.delay = inTarget;
			} else if ( state == 1 ) {

				if ( inUnit.isGeneral ) {
					inUnit.frame_start = GameMain.GData[ inUnit.unitStar ][ inUnit.kind ].WalkStartFrame;
					inUnit.frame_end = GameMain.GData[ inUnit.unitStar ][ inUnit.kind ].WalkEndFrame;
				} else {
					inUnit.frame_start = GameMain.SData[ inUnit.kind ].WalkStartFrame;
					inUnit.frame_end = GameMain.SData[ inUnit.kind ].WalkEndFrame;
				}
			} else if ( state == 2 ) {
				// A general told to attack switches to its skill instead when FindEnemy counted
				// enemies near it, its skill has power and it is on the ground; in history mode
				// only if no same-side unit is already in state 5.
				inUnit.darkframe = 90;
                if ( inUnit.isGeneral  && inUnit.skillCheckunitCount > 0 && inUnit.skillPower > 0 ) {
                    if ( inUnit.y_move == 0 && (inUnit.skillCheckunitCount>0||inUnit.skillCool[0] < -120 || inUnit.hp[0] < inUnit.hp[1]/2 ) ) {
						if ( Game.isHistoryMode ) {	
							// 같은 편 장수가 이미 스킬 중이면 스킬 사용 안 함
							int isN = 1;
							for( int i = 0; i < unitcount; i++ ) {
								if ( udat[ i ].isEnemy == inUnit.isEnemy && udat[ i ].state == 5 )
								{ i = unitcount; 	isN = 0;	}
							}
							if ( isN == 1 ) state = 5;
						} else state = 5;
					}	
				}
				if ( state == 2 ) {
					if ( inUnit.isGeneral ) {
						inUnit.frame_start = GameMain.GData[ inUnit.unitStar ][ inUnit.kind ].AttStartFrame;
						inUnit.frame_end = GameMain.GData[ inUnit.unitStar ][ inUnit.kind ].AttEndFrame;
					} else  if ( UnitAction.isChungCha(inUnit) && inUnit.isSeize  ) {
						inUnit.frame_start = 251;
						inUnit.frame_end = GameMain.SData[ inUnit.kind ].AttEndFrame;
						Sound.PlayEffSnd(43);
					}else {
						inUnit.frame_start = GameMain.SData[ inUnit.kind ].AttStartFrame;
						inUnit.frame_end = GameMain.SData[ inUnit.kind ].AttEndFrame;
					}					
					// isSeize records that the unit has attacked; ChungCha units then use frame
					// 251 for stay and attack.
					inUnit.isSeize = true;

					inUnit.att_target = inTarget;

					inUnit.att_frame_now = 0;	
					// AttackCount 2 replays the attack animation once: passive 20 rolls
					// PassiveValue percent, passive 31 PassiveValue1 plus 2 per g_bonus, and in
					// raid mode player units roll guild skill 20.
					inUnit.AttackCount = 1;
					if ( inUnit.PassiveType == 20 && Utils.rand(100) < inUnit.PassiveValue ) {
						inUnit.AttackCount = 2;
						UnitAction.PassiveUse( inUnit );
					} else if ( inUnit.PassiveType == 31 && Utils.rand(100) < inUnit.PassiveValue1+inUnit.g_bonus*2 ) {
						inUnit.AttackCount = 2;
						UnitAction.PassiveUseDouble( inUnit, 1 );		
					} else if ( GameMain.GameState == GameMain.PLAY_RAID_MODE && !inUnit.isEnemy ) {
						int tmpstat = GuildSkill.GetSkillStat( 20 );
							if ( Utils.rand(100) < tmpstat ) {			
								inUnit.AttackCount = 2;
								if ( inUnit.atttype == 0 ) UnitAction.UnitMent(inUnit, Messages.getString("UnitProcess.10")); //$NON-NLS-1$
								else UnitAction.UnitMent(inUnit, Messages.getString("UnitProcess.11")); //$NON-NLS-1$		
							}						
					}			
				}

			} else if ( state == 3 ) {
				// Dying in place holds a single frame for delay ticks (100 when called from
				// UnitHPMinus), counted down by Action_Die.
				if ( inUnit.isGeneral ) {
					inUnit.frame_start = GameMain.GData[ inUnit.unitStar ][ inUnit.kind ].DieOneFrame;
					inUnit.frame_end = GameMain.GData[ inUnit.unitStar ][ inUnit.kind ].DieOneFrame;
				} else {
					inUnit.frame_start = GameMain.SData[ inUnit.kind ].DieOneFrame;
					inUnit.frame_end = GameMain.SData[ inUnit.kind ].DieOneFrame;
				}
				inUnit.delay = inTarget;
				inUnit.iceFrame[0] = 0;
				inUnit.sturnFrame = 0;

				// The death wave event fires now; the unit is removed only when Action_Die
				// finishes.
				if ( inUnit.dieEvent >= 0 ) game.wave.InsertLive( inUnit.dieEvent );

				if ( inUnit.isEnemy ) {

						enemyCount--;
					// Game mode 0 tracks remaining enemies in GameModeData[0], floored at 0.
					if ( Game.GameMode == 0 ) {
						game.GameModeData[ 0 ]-= 1.0f;
						if ( game.GameModeData[ 0 ] < 0 ) game.GameModeData[ 0 ] = 0;
					}

					if ( inUnit.isGeneral ) {
						Sound.PlayEffSnd( GameMain.totalGeneralCount*2+67+inUnit.grade );
					}
				} else if ( inUnit.isGeneral ) {
					// A dying player general in normal play takes the first pet revival charge it
					// finds and uses it up; Action_Die then revives it at Revival_HP percent of
					// maximum HP.
					if ( GameMain.GameState == GameMain.PLAY_GAME ) {
						if ( game.GeneralRevival_By_Pet[0] > 0 ) {
							inUnit.Revival_HP = game.GeneralRevival_By_Pet[0]; game.GeneralRevival_By_Pet[0] = 0;
							Sound.PlayEffSnd( 47 );
						} else if ( game.GeneralRevival_By_Pet[1] > 0 ) {
							inUnit.Revival_HP = game.GeneralRevival_By_Pet[1]; game.GeneralRevival_By_Pet[1] = 0;
							Sound.PlayEffSnd( 47 );
						} else if ( game.GeneralRevival_By_Pet[2] > 0 ) {
							inUnit.Revival_HP = game.GeneralRevival_By_Pet[2]; game.GeneralRevival_By_Pet[2] = 0;
							Sound.PlayEffSnd( 47 );
						} else {
							Sound.PlayEffSnd( GameMain.totalGeneralCount*2+67+inUnit.grade );
						}
					} else {
						Sound.PlayEffSnd( GameMain.totalGeneralCount*2+67+inUnit.grade );
					}

				}


				inUnit.berserkFrame = 0;
				CheckKillMission(inUnit);

				// Passive 9 on death speeds up its side's unit spawning by 10 per PassiveValue, or
				// the raid soldier timer in raid mode.
				if ( inUnit.PassiveType == 9 ) {
					if ( GameMain.GameState == GameMain.PLAY_RAID_MODE ) {
						game.gMain.raid.InsertSoldierFrame += inUnit.PassiveValue * 10;
					} else if ( inUnit.isEnemy ) {
						game.InsertUnitProcess[1] += inUnit.PassiveValue * 10;
					} else {
						game.InsertUnitProcess[0] += inUnit.PassiveValue * 10;
					}
					UnitAction.PassiveUse( inUnit );
				}


				inUnit.unitTargetSize = inUnit.unitSize;

				// History generals are saved back to their stored record as they die, so the
				// stored record keeps the zero HP and dead state.
				if ( GameMain.GameState == GameMain.PLAY_HISTORY_MODE && Game.isHistoryMode ) {
					if (inUnit.slot_idx >=0 ) {
						UnitData.Copy( game.gMain.history.myGeneral[inUnit.slot_idx], inUnit );					
						game.gMain.history.hUI.ButtonCheck(inUnit.slot_idx/2, false);
					}	
				}
			} else if ( state == 4 ) {
				if ( inUnit.isGeneral ) {
					inUnit.frame_start = GameMain.GData[ inUnit.unitStar ][ inUnit.kind ].DieStartFrame;
					inUnit.frame_end = GameMain.GData[ inUnit.unitStar ][ inUnit.kind ].DieEndFrame;
				} else {
					inUnit.frame_start = GameMain.SData[ inUnit.kind ].DieStartFrame;
					inUnit.frame_end = GameMain.SData[ inUnit.kind ].DieEndFrame;
				}

								
				inUnit.sturnFrame = 0;	


				// Fling direction in degrees: -80 to -51 outside history mode, mostly upward with
				// a slight rightward drift; -110 to -71 in history mode, which can lean left.
				// Speed is 20 to 39; the small opposite pull y_move_power plus gravity in
				// Action_DieByKing bends the path back down.
				float angle = 0;
				float power = 0; 

				if ( Game.isHistoryMode ) {
					angle = Utils.rand(40)-110;
					power = 20+Utils.rand(20);

					Game_History.NEW_HistoryKillCount++;
				// The kill counter is paired with a check value kept at 99984 minus the counter; a
				// mismatch calls GameMain.SetError(700), and both are then advanced together.
				if ( Game_History.NEW_NowKillCountEncode != 99984-Game_History.NEW_NowKillCount ) 	GameMain.SetError(700);
					Game_History.NEW_NowKillCount++;				
					Game_History.NEW_NowKillCountEncode = 99984-Game_History.NEW_NowKillCount; 
					// Killed history enemies drop an item effect, twice for units of size 2 or
					// more.
					game.gUI.InsertItemEffect( 3, inUnit.hp_pos[0], inUnit.hp_pos[1]+40, 334, game.gMain.history.SpecialSkill[0] );
					if ( inUnit.unitSize >= 2 ) {
						game.gUI.InsertItemEffect( 3, inUnit.hp_pos[0], inUnit.hp_pos[1]+40, 334, game.gMain.history.SpecialSkill[0] );
					}
				}else {
					angle = Utils.rand(30)+10-90;
					power = 20+Utils.rand(20);
				}
				inUnit.x_move = (float)Math.cos(Math.PI*angle/180) * power;
				inUnit.y_move = (float)Math.sin(Math.PI*angle/180)  * power;


				inUnit.y_move_power = - inUnit.y_move * 0.005f;
				inUnit.delay = 0;

				if ( inUnit.dieEvent >= 0 ) game.wave.InsertLive( inUnit.dieEvent );

				if ( inUnit.isEnemy ) {
					enemyCount--;

					if ( !Game.isHistoryMode ) {
						if ( Game.GameMode == 0 ) {
							game.GameModeData[ 0 ]-= 1.0f;
							if ( game.GameModeData[ 0 ] < 0 ) game.GameModeData[ 0 ] = 0;
						}
					}
				}

				inUnit.berserkFrame = 0;
				CheckKillMission(inUnit);

				if ( inUnit.PassiveType == 9 ) {
					if ( inUnit.isEnemy ) {
						game.InsertUnitProcess[1] += inUnit.PassiveValue * 10;
					} else {
						game.InsertUnitProcess[0] += inUnit.PassiveValue * 10;
					}
					UnitAction.PassiveUse( inUnit );
				}
				inUnit.unitTargetSize = inUnit.unitSize; 

			} else if ( state == 5 ) {
				// Only generals have skills; a soldier's request leaves its state unchanged.
				if ( !inUnit.isGeneral ) return;
			} else if ( state == 6 ) {
				if ( inUnit.isGeneral ) {
					// Airborne units show a random frame from the die range, and their upward
					// speed grows by inTarget / 10, so 150 launches at 15 per tick.
					inUnit.frame_start = GameMain.GData[ inUnit.unitStar ][ inUnit.kind ].DieStartFrame
							+ Utils.rand( GameMain.GData[ inUnit.unitStar ][ inUnit.kind ].DieEndFrame - GameMain.GData[ inUnit.unitStar ][ inUnit.kind ].DieStartFrame );
					inUnit.frame_end = GameMain.GData[ inUnit.unitStar ][ inUnit.kind ].DieEndFrame + 2;
				} else {
					inUnit.frame_start = GameMain.SData[ inUnit.kind ].DieStartFrame
							+ Utils.rand( GameMain.SData[ inUnit.kind ].DieEndFrame - GameMain.SData[ inUnit.kind ].DieStartFrame );
					inUnit.frame_end = GameMain.SData[ inUnit.kind ].DieStartFrame + 2;
				}
				inUnit.y_move -= inTarget / 10.0f;
			} else if ( state == 7 ) {
				if ( inUnit.isGeneral ) {
					inUnit.frame_start = GameMain.GData[ inUnit.unitStar ][ inUnit.kind ].WalkStartFrame;
					inUnit.frame_end = GameMain.GData[ inUnit.unitStar ][ inUnit.kind ].WalkStartFrame;
				} else {
					inUnit.frame_start = GameMain.SData[ inUnit.kind ].SkillStartFrame;
					inUnit.frame_end = GameMain.SData[ inUnit.kind ].SkillEndFrame;
				}
				// Drop-in starts above the play area at x 1073 for enemies or 200 for the player,
				// falling with y_move 5, which Action_Sky_Insert multiplies by 1.5 each tick.
				if ( inUnit.isEnemy ) inUnit.x = 1073;
				else 				inUnit.x = 200;
				inUnit.y = -(GameInfo.GAME_UI_LINE_Y+50);
				inUnit.y_move = 5;
				inUnit.delay = 0;	
				inUnit.frame_show = inUnit.frame_start;

			} else if ( state == 10 ) {
				
				if ( inUnit.isGeneral ) {
					inUnit.frame_start = GameMain.GData[ inUnit.unitStar ][ inUnit.kind ].DieStartFrame;
					inUnit.frame_end = GameMain.GData[ inUnit.unitStar ][ inUnit.kind ].DieEndFrame;					
				} else {
					inUnit.frame_start = GameMain.SData[ inUnit.kind ].DieStartFrame;
					inUnit.frame_end = GameMain.SData[ inUnit.kind ].DieEndFrame;
				}
				// Swap-out launch at 305 to 334 degrees with speed 50: at 305, x_move is about
				// 28.7 and y_move about -41. Action_Change subtracts x_move, so the unit leaves up
				// and to the left. y_move_power here holds the start x.
				float angle = 305+Utils.rand(30);
				float power = 50;
				inUnit.x_move = (float)Math.cos(Math.PI*angle/180) * power;
				inUnit.y_move = (float)Math.sin(Math.PI*angle/180)  * power;
				inUnit.y_move_power = inUnit.x;

				inUnit.delay = 0;
			}

			// The skill restarts the cooldown at full and plays the general's skill sound.
			if ( state == 5 ) {
				inUnit.frame_start = GameMain.GData[ inUnit.unitStar ][ inUnit.kind ].SkillStartFrame;
				inUnit.frame_end = GameMain.GData[ inUnit.unitStar ][ inUnit.kind ].SkillEndFrame;
					inUnit.att_frame_now = 0;
				inUnit.skillEffectFrame = 0;
				inUnit.skillCool[0] = inUnit.skillCool[1];
				
				Sound.PlayEffSnd(  67 + inUnit.grade );
			}

			inUnit.state = state;


			// 그림 새로 셋팅하기
			if ( inUnit.iceFrame[0] > 0 || inUnit.sturnFrame > 0 ) {
				// A frozen or stunned unit keeps its current frame unless it is dying.
				if ( inUnit.state == 3 || inUnit.state == 4 ) inUnit.frame_now = inUnit.frame_start;

			} else inUnit.frame_now = inUnit.frame_start;
		}
	}



	// 적을 찾는다.(공격형 및 상태 변환을 수행한다.)
	private void FindEnemy( int inIndex ) {
		// Chooses what a unit does when its stay ends: heal, attack a unit, attack the gate or
		// keep running. Units past WIDTH + 20, stunned or frozen units, and history units left of
		// x 0 do nothing. It also counts skillCheckunitCount, which SetState reads to turn an
		// attack into a skill.
		if ( udat[ inIndex ].x >= (WIDTH + 20) ) 		return;
		if ( udat[ inIndex ].sturnFrame > 0 || udat[ inIndex ].iceFrame[0] > 0  ) return;

		if ( Game.isHistoryMode ) {
			if ( udat[ inIndex ].x < 0 ) return;
		}


		int minIndex = -1;
		int healIndex = -1;
		// Random extra reach for this search; soldiers of class 3 or more use a fixed negative
		// value instead, reaching range_random short of their range.
		int ChungRange = Utils.rand( udat[ inIndex ].range_random );
		udat[inIndex].skillCheckunitCount = 0;
		if ( !udat[ inIndex ].isGeneral && udat[inIndex].grade >= 3 ) ChungRange = -udat[inIndex].range_random;
		
		//1. 적중 가까운 거리 센다
			float micx = 99999;  //HP가 적은애
			float minx= 99999;

		// ChungCha and Catapult units never look for units; only the gate rule below can give them
		// a target.
		if ( UnitAction.isChungCha(udat[ inIndex ]) || UnitAction.isCatapult(udat[ inIndex ]) ) {
			minIndex = -1;
		} else {

			int spreadRange = 0;
			for( int i = 0; i < unitcount; i++ ) {
				if ( i == inIndex )	continue;
				
				if ( UnitAction.isCanTarget( udat[ i ] ) && !UnitAction.isBeTray(udat[i]) ) {
					spreadRange = 0;
					// Long-bodied targets are reached from farther: 200 extra for a ChungCha, 90
					// for a Catapult or JungRan.
					if ( UnitAction.isChungCha(udat[ i ])) spreadRange = 200;
					else if ( UnitAction.isCatapult(udat[ i ]) || UnitAction.isJungRan(udat[ i ]) ) spreadRange = 90;

						// 치료병: 앞쪽에 있는 가장 HP 비율이 낮은 아군을 찾는다
						if ( !udat[inIndex].isGeneral && udat[inIndex].grade == 5 && udat[ inIndex ].isEnemy == udat[ i ].isEnemy && !UnitAction.isChungCha(udat[inIndex]) && !UnitAction.isCatapult(udat[inIndex]) && !UnitAction.isJungRan(udat[inIndex])  ) {
						// Class 5 soldiers look for wounded same-side units nearer the enemy than
						// themselves within range and pick the lowest HP percent: 300 of 1000 (30)
						// beats 500 of 1000 (50).
						float dist = Math.abs( udat[ inIndex ].x - udat[ i ].x );

						if ( (udat[ inIndex ].isEnemy && udat[ inIndex ].x > udat[ i ].x ) || (!udat[ inIndex ].isEnemy && udat[ inIndex ].x < udat[ i ].x )   ) {
							if ( dist < udat[ inIndex ].range ) {	
								if ( udat[ i ].hp[0] < udat[ i ].hp[1] ) {
									float mhp =udat[ i ].hp[0]*100/udat[ i ].hp[1];
									if ( mhp < micx ) {
									micx = mhp; healIndex = i;
								}
							}
						}
					}
				}

				if ( udat[ i ].isEnemy != udat[ inIndex ].isEnemy   ) {
					float mdiff = Math.abs( udat[ inIndex ].x - udat[ i ].x );
					
					// Units more than 50 above ground cannot be targeted.
					if ( udat[ i ].y > -50 ) {
						if ( mdiff < (udat[ inIndex ].range + ChungRange+spreadRange) ) {						
							if ( mdiff < minx ) 	{
								minIndex = i;	minx = mdiff;
							}
						}
						// Generals in history mode, on the enemy side or with game.AutoUnit on,
						// whose skill is ready, count enemies within 440 or within reach.
						if ( (Game.isHistoryMode || udat[inIndex].isEnemy || game.AutoUnit) && udat[inIndex].isGeneral ) {
							if ( udat[ inIndex ].skillCool[0] <= 0  ) {
								if ( mdiff < 440 || mdiff < (udat[ inIndex ].range + ChungRange+spreadRange) ) udat[inIndex].skillCheckunitCount++;
							}
						}
					}
				}
				}
			}
			}

			// Class 5 soldiers never attack: with a patient they heal it by their attack spread
			// over the heal effect's frames; otherwise they stop when an enemy is in reach.
			if ( !udat[ inIndex ].isGeneral && udat[inIndex].grade == 5 )	{
		// 만일 치료한게 있다면 리턴
			if ( healIndex >= 0 ) {
				if ( udat[inIndex].sturnFrame <= 0 && udat[ inIndex ].iceFrame[0] <= 0  ) {
					SetState( udat[ inIndex ], 2, healIndex );// 공격으로 상태 변환
					float hprec = udat[inIndex].att / ( game.gUI.HealEffect.fxgcount-1 );
					UnitAction.Buff( udat[ healIndex ], 2, game.gUI.HealEffect.fxgcount-1, hprec );// 해당유닛의 효과 생성
					Sound.PlayEffSnd( 36 );
				}
			} else if ( minIndex >= 0 ) {
				udat[ inIndex ].move_speed = 0;
			}

			return;
		}

		// Enemies with no unit in reach attack the gate (target 10000) once their reach passes x
		// 211: at x 400 with range 150 and a roll of 49, 400 - 199 = 201 qualifies.
		if ( minIndex < 0 && udat[inIndex].isEnemy && !Game.isHistoryMode ) {
				if ( udat[ inIndex ].x - ( udat[ inIndex ].range + Utils.rand( udat[ inIndex ].range_random ) )   < 211 ) {
					minIndex = 10000;
				}
		}


		// 2. 공격을 실시한다. <- 센 결과를 가져온다.
		if ( minIndex >= 0 ) {

			if ( udat[ inIndex ].isGeneral ) {
				if ( udat[inIndex].sturnFrame <= 0 && udat[ inIndex ].iceFrame[0] <= 0  ) SetState( udat[ inIndex ], 2, minIndex );
				return;
			}			

			// Classes 3 and 4 only stop; their buffs come from InsertMyTeamBuff in Action_Run.
			// Class 9 records a fire position: the target's x, or 121 to 205 for the gate.
			switch( udat[inIndex].grade  ) {
			case 3:case 4:	udat[ inIndex ].move_speed = 0;	break;
			case 9:
				if ( minIndex < 10000 ) udat[inIndex].firePosX = udat[minIndex].x;
				else {
					udat[inIndex].firePosX = Utils.rand(85)+121;
				}
				if ( udat[inIndex].sturnFrame <= 0 && udat[ inIndex ].iceFrame[0] <= 0  ) SetState( udat[ inIndex ], 2, minIndex );
                break;
                default:
                    if ( udat[inIndex].sturnFrame <= 0 && udat[ inIndex ].iceFrame[0] <= 0  ) SetState( udat[ inIndex ], 2, minIndex );
                break;
			}

		}
	}

	
	


	/**
	 * Enlarges one soldier of the given side: among targetable class 0 to 2 soldiers of size 1 or
	 * less, the one with the highest HP percent, ties settled by a coin flip. HP and attack are
	 * scaled by inRate percent and the size target becomes 0.1 + inRate / 100, capped at 1.5: 200
	 * doubles HP and attack and aims for 1.5. Returns false when no soldier qualifies, and passive
	 * 3 then retries 60 ticks later.
	 */
	public boolean SizeUp( boolean inEnemy, int inRate ) {
		int hpIndex = -1; float hpPercent = 0;
		for( int i = 0; i < unitcount; i++ ) {
			if ( udat[ i ].isEnemy != inEnemy ) 				continue;
			if ( udat[ i ].isGeneral )	continue;
			if ( udat[ i ].unitSize > 1 )	continue;
			if ( udat[ i ].grade >= 3 )	continue;
			if ( UnitAction.isCanTarget( udat[ i ]) == false ) 	continue;
			
			float tp = udat[ i ].hp[0]*100/udat[ i ].hp[1];
			if ( tp > hpPercent ) {
				hpPercent = tp; hpIndex = i;
			} else if ( tp == hpPercent ) {
				int r3 = Utils.rand(100);
				if ( r3 < 50 ) {
					hpPercent = tp; hpIndex = i;
				}			
			}
		}

		if ( hpIndex >= 0 ) {
			udat[ hpIndex ].hp[0] *= inRate;	udat[ hpIndex ].hp[0] /= 100; 
			udat[ hpIndex ].hp[1] *= inRate;	udat[ hpIndex ].hp[1] /= 100;   
			udat[ hpIndex ].att *= inRate;	udat[ hpIndex ].att /= 100;       
			udat[ hpIndex ].unitTargetSize = 0.1f + (float)inRate / 100;
			if ( udat[ hpIndex ].unitTargetSize >= 1.5f ) udat[ hpIndex ].unitTargetSize = 1.5f;
			return true;
		}
		return false;
	}

	
	
	/**
	 * Skill damage to each targetable opponent inside [xStartx, xStartx + inWidth], skipping
	 * isBeTray units and those 300 or more above ground; each hit is att_skill times skillPower,
	 * and kind picks the extra effect in DamageBySkill.
	 */
	public void DamageAllEnemy(int inIndex, float xStartx, float inWidth, int kind ) {
		for( int i = 0; i < unitcount; i++ ) {
			if ( i == inIndex ) continue;
			if ( udat[ i ].isEnemy == udat[ inIndex ].isEnemy ) continue;
			if ( UnitAction.isCanTarget( udat[ i ] ) == false ) continue;
			if ( UnitAction.isBeTray(udat[ i ]) ) continue;
			if ( udat[ i ].y <= -300 ) continue;
			if ( !( udat[ i ].x >= xStartx && udat[ i ].x <= xStartx+inWidth ) ) continue;			
			DamageBySkill( udat[ inIndex ], udat[ i ], udat[ inIndex ].att_skill*udat[inIndex].skillPower , kind );
		}
	}


	/**
	 * Buffs the strongest candidate in range of the caster: the unit with the highest attack among
	 * generals and class 0 to 2 soldiers without a running buff. Kind 0 picks from the caster's
	 * side, kind 1 from the opposite side. The caster's attack / 100 and 240 are passed to
	 * UnitAction.Buff. Returns whether a unit was buffed.
	 */
	private boolean InsertMyTeamBuff(int inIndex, int buffKind ) {
		float checkRange = 0;
		UnitData MainUnit = udat[ inIndex ];
		boolean checkEnemy = MainUnit.isEnemy;
		int addEffect = 0;
		switch( buffKind ) {
		case 0:checkEnemy = MainUnit.isEnemy;
			checkRange = MainUnit.att/100; addEffect = 240; break;
		case 1:checkEnemy = !MainUnit.isEnemy;
			checkRange = MainUnit.att/100; addEffect = 240; break; 
		}


		int maxIndex = -1; float maxRange = 0;
		for( int i = 0; i < unitcount; i++ ) {
			if ( i == inIndex ) continue;
			if ( checkEnemy == udat[ i ].isEnemy	&&
				UnitAction.isCanTarget( udat[ i ]) &&
				!UnitAction.isBeTray(udat[ i ]) &&
				(udat[ i ].buffType == -1) &&
				(udat[ i ].isGeneral || udat[i].grade < 3 )
				)	{

				float mc = Math.abs(udat[i].x - MainUnit.x);
				if ( mc < MainUnit.range ) {
					switch( buffKind ) {
					case 0: float tempD = udat[i].att;
					if ( tempD > maxRange ) { maxIndex = i; maxRange = tempD; }
						break;
					case 1: float tempD2 = udat[i].att;
					if ( tempD2 > maxRange ) { maxIndex = i; maxRange = tempD2; }
						break;
					default: if ( mc > maxRange ) { maxIndex = i; maxRange = mc; }
						break;
					}		
				}
			}	
		}

		if ( maxIndex >= 0 ) {
			UnitAction.Buff( udat[ maxIndex ], buffKind, addEffect, checkRange );
			return true;
		} else return false;
	}


	//데미지 이펙트
	private void InsertUnitRandomEffect(UnitData unit) {
		// Places a hit spark near the unit's front with random jitter, larger for generals.
		// ChungCha units are shifted 200 and Catapult or JungRan units 90, the same body offsets
		// FindEnemy adds to their reach.
		float damage_x;
		float damage_y;

		if (unit.isGeneral) {
			damage_x = unit.isEnemy ? unit.x - Utils.rand(30) : unit.x + Utils.rand(30);
			damage_y = unit.y - 10 - Utils.rand(50);
		} else {
			damage_x = unit.isEnemy ? unit.x - Utils.rand(15) : unit.x + Utils.rand(15);
			damage_y = unit.y - 10 - Utils.rand(30);
			if(UnitAction.isChungCha(unit))
				damage_x -= 200;
			else if(UnitAction.isCatapult(unit) || UnitAction.isJungRan(unit))
				damage_x -= 90;
		}

		game.gUI.InsertEffect(0, damage_x, GameInfo.GAME_UI_LINE_Y + damage_y, 0, 0);
	}


	//공격처리 (넉백, 데미지 등)
	public void AllEnemyKnockBack(boolean is_enemy, float x, float knockback, int this_unit, float damage, float range, int knock_type) {
		// Area push from point x on targetable opponents within range, skipping ChungCha and
		// Catapult units. Strength falls off linearly over 1000: knockback 5 at distance 200
		// pushes 4. Enemies hit add game points even at zero damage. With damage, knock_type 3
		// kills in place and other types fling; knock_type 1 also sets fire for 100 ticks.
		for (int i = 0; i < unitcount; i++) {
			if (i == this_unit)
				continue;

			UnitData unit = udat[i];
			if (unit.isEnemy == is_enemy)
				continue;
			if (!UnitAction.isCanTarget(unit) || UnitAction.isBeTray(unit))
				continue;
			if(UnitAction.isChungCha(unit) || UnitAction.isCatapult(unit)) 
				continue;

			float dist = Math.abs(x - unit.x);

			if (dist < range) {
				UnitAction.Knockback(unit, knockback * (1000.0f - dist) / 1000.0f);
				if (unit.isEnemy) {
					game.GetGamePoint(damage);
					unit.darkframe = 90;
				}
				if (damage > 0) {
					if (knock_type == 3) {
						// Kills by the player side show the last king-kill gold effect, twice for
						// generals.
						if (UnitHPMinus(unit, damage, 3) && !is_enemy) {
							if (unit.isGeneral)
								game.gUI.InsertItemEffect(4, unit.x, unit.y + GameInfo.GAME_UI_LINE_Y,
										LastInsertGold, -1);
							game.gUI.InsertItemEffect(4, unit.x, unit.y + GameInfo.GAME_UI_LINE_Y, LastInsertGold, -1);
						}
					} else {
						if (UnitHPMinus(unit, damage, 4) && !is_enemy) {
							if (unit.isGeneral)
								game.gUI.InsertItemEffect(4, unit.x, unit.y + GameInfo.GAME_UI_LINE_Y,
										LastInsertGold, -1);
							game.gUI.InsertItemEffect(4, unit.x, unit.y + GameInfo.GAME_UI_LINE_Y, LastInsertGold, -1);
						}
					}
				}
				if (knock_type == 1) {
					unit.fireFrame = 100;
				}
			}
		}

	}

	/**
	 * Splash damage to each targetable opponent within range plus range_random of the attacker and
	 * no more than 50 above ground, skipping the pool index of the main target.
	 */
	public void ManyAttack(UnitData attacker, float many_damage) {
		for (int i = 0; i < unitcount; i++) {
			if(i == attacker.att_target)
				continue;
			
			UnitData unit = udat[i];			
			if(attacker.isEnemy == unit.isEnemy)
				continue;
			if(unit.y<-50.0f)
				continue;
			if (!UnitAction.isCanTarget(unit) || UnitAction.isBeTray(unit))
				continue;			
			if(Math.abs(attacker.x - unit.x) < attacker.range + attacker.range_random) {
				UnitHPMinus(unit, many_damage, 3);
			}
		}
	}


	/**
	 * Passes chain lightning from start_idx to a same-side unit within 200 that is on screen,
	 * preferring the lowest lightningPower; a candidate within 60 of the current choice also wins
	 * when it is closer. Each strike adds 120 to lightningPower, which Action_Default lowers by
	 * one per tick, so recently struck units are avoided. The next strike carries one fewer jump.
	 */
	public void NextLightningUnit(int start_idx) {
		UnitData unit = udat[start_idx];		
		int sel_power = 9999999;
		int sel_idx = -1;

		for (int i = 0; i < unitcount; i++) {
			if (i == start_idx)
				continue;
			UnitData u = udat[i];
			if (u.isEnemy != unit.isEnemy)
				continue;
			if(u.x > WIDTH)
				continue;
			if (!UnitAction.isCanTarget(u))
				continue;
			
			float dist = Math.abs(unit.x - u.x);

			if (dist < 200 && unit.y > -200) {
				if (sel_power > u.lightningPower
						|| (sel_idx >= 0 && Math.abs(sel_power - u.lightningPower)<= 60 && Math.abs(udat[sel_idx].x - u.x) > dist)) {					
					sel_power = u.lightningPower;
					sel_idx = i;
				}
			}
		}

		if (sel_idx >= 0) {
			UnitData u = udat[sel_idx];			
			u.lightningFrame = LightningEffect.fxgcount-1;
			u.lightningPower = u.lightningPower+120;
			u.lightningCount = unit.lightningCount - 1;						
			u.fireFrame = 80;			
			u.lightningDamage = unit.lightningDamage;
		}
	}


	/**
	 * Applies damage and reports whether it started a death. Shielded units (shieldFrame above 0)
	 * and units swapping out take nothing. Passives 21 and 29 heal once below 20% HP; if the hit
	 * would kill, HP is held at 1 and the overshoot comes off the heal: 1000 maximum, PassiveValue
	 * 30 and HP -50 give 300 - 51 = 249.
	 */
	private boolean  UnitHPMinus(UnitData unit, float damage, int death_state) {
		if (unit.shieldFrame > 0)
			return false;
		if (unit.state == 10)
			return false;

		unit.hp_displayTime = 120;

		if (unit.firstDamageEvent >= 0) {
			game.wave.InsertLive(unit.firstDamageEvent);
			unit.firstDamageEvent = -1;
		}
		if (unit.isEnemy) {
			game.GetGamePoint(damage);
			unit.darkframe = 90;
		}
		unit.hp[0] -= damage;

		if(unit.PassiveType == 21) {
			if(unit.PassiveCount==0 && unit.hp[0]<unit.hp[1]*0.2f) {
				unit.buffType = -1;
				float h = unit.hp[1] * unit.PassiveValue / 100.0f;
				if(unit.hp[0]<=0) {
					h += (unit.hp[0]-1);
					unit.hp[0] = 1;
				}
				unit.PassiveCount=1;
				UnitAction.Buff(unit, 2, game.gUI.HealEffect.fxgcount-1, h / (game.gUI.HealEffect.fxgcount-1));
				UnitAction.PassiveUse(unit);
			}
		} else if(unit.PassiveType == 29) {
			if(unit.PassiveCount1==0 && unit.hp[0]<unit.hp[1]*0.2f) {
				unit.buffType = -1;
				float h =  unit.hp[1] * (unit.PassiveValue1 + unit.g_bonus * 5) / 100.0f;
				if(unit.hp[0]<=0) {
					h += (unit.hp[0]-1);
					unit.hp[0] = 1;
				}
				unit.PassiveCount1=1;
				UnitAction.Buff(unit, 2, game.gUI.HealEffect.fxgcount-1, h / (game.gUI.HealEffect.fxgcount-1));
				UnitAction.PassiveUseDouble(unit, 1);
			}
		}
		

		// 히스토리모드 대미지
		if (Game.isHistoryMode && !unit.isEnemy && unit.slot_idx >= 0) {			
			// Flashes the history slot pair's damage marker for 20 ticks.
			game.gMain.history.hUI.SlotDamageFrame[unit.slot_idx / 2] = 20;
		}

		if (unit.hp[0] <= 0) {
			SetState(unit, death_state, 100);
			return true;
		}
		return false;
	}


	/**
	 * King arrow damage: like UnitHPMinus, but swap-out units can be hit and no heal passive
	 * fires. isBeTray units pay gold of half the HP actually removed: 30 HP and 100 damage give
	 * (-70 + 100) / 2 = 15. A kill flings the unit, adds bonus points to the arrow and shows gold
	 * of NowStage * 2 + 100, twice for generals.
	 */
	private boolean UnitHPMinusByKing(ArrowData arrow, UnitData unit, float damage) {
		if (unit.shieldFrame > 0)
			return false;

		if (unit.firstDamageEvent >= 0) {
			game.wave.InsertLive(unit.firstDamageEvent);
			unit.firstDamageEvent = -1;
		}
		if (unit.isEnemy) {
			game.GetGamePoint(damage);
			unit.darkframe = 90;
		}
		unit.hp_displayTime = 120;

		unit.hp[0] -= damage;

		if (UnitAction.isBeTray(unit)) {
			int insert_gold;
			if (unit.hp[0] <= 0)
				insert_gold = (int) (unit.hp[0] + damage) / 2;
			else
				insert_gold = (int) damage / 2;
			game.gUI.InsertItemEffect(0, unit.x, unit.y + GameInfo.GAME_UI_LINE_Y, insert_gold, -1);
		}

		if (unit.hp[0] <= 0) {
			// item
			SetState(unit, 4, 100);

			if(unit.isEnemy) {
				game.GetGamePoint(damage);
				arrow.bonusPoint+=damage;
			}
			
			LastInsertGold = Game.NowStage*2 + 100;

			if (unit.isGeneral)
				game.gUI.InsertItemEffect(4, unit.x, unit.y + GameInfo.GAME_UI_LINE_Y, LastInsertGold, -1);
			game.gUI.InsertItemEffect(4, unit.x, unit.y + GameInfo.GAME_UI_LINE_Y, LastInsertGold, -1);
			return true;
		}

		return false;
	}


	//데미지 계산-------------------------------
	private void DamageUnit(UnitData attacker, int target_idx) {
		// Resolves one melee hit on attacker.att_target. Order: random base damage, berserk
		// doubling, attacker passives, on-hit effect rolls, class bonuses, then either gate damage
		// or the target steps: sword defence, general and soldier bonuses, critical, armor, a
		// floor of 1, the dodge passive, damage numbers, knockback, HP loss and follow-up effects.
		if (attacker.att_target < 0)
			return;

		if (game.CheckMode>=0)
			return;
		
		float attack_knockback = attacker.att_knockback;
		float damage = UnitAction.GetRanDamage(attacker.buffType, attacker.buffDat, attacker.att);
		boolean special_attack = false;
		int sturnTime, slowTime, iceTime;
		sturnTime = slowTime = iceTime = 0;

		if (attacker.berserkFrame > 0) {
			special_attack = true;
			damage *= 2.0f;
			attack_knockback *= 1.5f;
		}

		//히어로 특수능력발동
		switch (attacker.PassiveType) {
		case 0: {
			// Passive 0: every eighth hit deals PassiveValue percent more.
			if (++attacker.PassiveCount >= 8) {
				special_attack = true;
				attacker.PassiveCount = 0;
				damage += attacker.PassiveValue * damage / 100; 				
				UnitAction.PassiveUse(attacker);
			}

		} break;
		case 1: {
			// Passive 1 removes knockback on a successful roll, and PassiveCount 1 tells
			// Action_Attack to skip the attack delay.
			if (Utils.rand(100) < attacker.PassiveValue + attacker.g_bonus * 5) {
				attacker.PassiveCount = 1;
				attack_knockback = 0.0f;
				UnitAction.PassiveUse(attacker);							
			} else
				attacker.PassiveCount = 0;

		} break;
		case 6: {
			if (Utils.rand(100) < attacker.PassiveValue) {
				sturnTime = 180;
				UnitAction.PassiveUse(attacker);				
			}			

		} break;
		// Passive 10 heals PassiveValue percent of this hit's damage on every third hit.
		case 10: {
			if (++attacker.PassiveCount >= 3) {									
				float heal_ap = damage * attacker.PassiveValue / 100.0f;				
				UnitAction.Buff(attacker, 2, game.gUI.HealEffect.fxgcount-1, heal_ap/(game.gUI.HealEffect.fxgcount-1));
				attacker.PassiveCount = 0;		
				UnitAction.PassiveUse(attacker);
			}

		} break;
		case 11: {
			if (Utils.rand(100) < attacker.PassiveValue) {
				UnitAction.PassiveUse(attacker);
				iceTime = 180;
			}
		} break;
		case 39: {
			if (Utils.rand(100) < attacker.PassiveValue) {
				UnitAction.PassiveUseDouble(attacker, 0);			
				iceTime = 180;
			}			

		} break;
		}
		//스킬 시작
		if (Utils.rand(10000) < attacker.att_sturn) {
			// Rolls are in hundredths of a percent; at most one of stun, freeze or slow is chosen,
			// each rolled only if the earlier one failed.
			UnitAction.InsertOptStr(attacker, 1);
			sturnTime = 120;
		} else if (Utils.rand(10000) < attacker.att_ice) {
			UnitAction.InsertOptStr(attacker, 4);
			iceTime = 120;
		} else if (Utils.rand(10000) < attacker.att_slow) {
			UnitAction.InsertOptStr(attacker, 3);
			slowTime = 120;
		}

		//종족 장점--------
		if (!attacker.isGeneral) {
			// Class 2 adds the side's SpearAttackPower fraction of damage, then classes 0 to 2 add
			// the side's soldier bonus.
			if (attacker.grade == 2) {
				damage += (attacker.isEnemy ? SpearAttackPower[1] : SpearAttackPower[0])
							* damage;
			}
		}
		if (!attacker.isGeneral && attacker.grade<3) {
			damage += (attacker.isEnemy ? SoldierAttack[1] : SoldierAttack[0]) * damage;
		}
		//타겟 데미지 계산========================================================
		if (attacker.att_target == 10000) {
			// Gate hits spark at a fixed spot by the gate and count siege sub-missions by unit
			// type.
			float damage_x = 231 - Utils.rand(15);
			float damage_y = 425 + Utils.rand(30);
			game.GateDamage(damage);
			game.gUI.InsertEffect(0, damage_x, damage_y, 0, 0);

			//공성 수비전 임무			
			if(UnitAction.isChungCha(attacker)) {
				game.CheckSubMission(15, 1);
			}else if(UnitAction.isJungRan(attacker)) {
				game.CheckSubMission(16, 1);
			}else if(UnitAction.isCatapult(attacker)) {
				game.CheckSubMission(17, -1);
			}
		} else {
			UnitData target_unit = udat[attacker.att_target];
			if (!UnitAction.isCanTarget(target_unit))
				return;

			//종족 단점
			if (!target_unit.isGeneral && target_unit.grade<3) {
				// SwordDefence is a fraction: 0.1 takes 10% off hits on class 0 to 2 soldiers.
				damage -= (target_unit.isEnemy ? SwordDefence[1] : SwordDefence[0]) * damage;
			}
			if (attacker.PassiveType == 5 && target_unit.isGeneral) {
				damage += attacker.PassiveValue * damage / 100;	
				special_attack = true;
			}
			if (attacker.PassiveType == 38 && target_unit.isGeneral) {
				damage += attacker.PassiveValue1 * damage / 100;	
				special_attack = true;
			}
			// Soldiers deal half damage to generals.
			if (target_unit.isGeneral && !attacker.isGeneral) {
				damage *= 0.5f;
			}
			if (attacker.PassiveType == 16 && !target_unit.isGeneral) {
				damage += attacker.PassiveValue * damage / 100;	
				special_attack = true;
			}			
			if (!attacker.isGeneral && target_unit.isGeneral && attacker.grade == 2) {
				damage += attacker.PassiveValue * damage / 100;
			}
			// plusGeneral and plusSoldier are in hundredths of a percent: 1500 adds 15%.
			damage += damage * (target_unit.isGeneral ? attacker.plusGeneral : attacker.plusSoldier) / 10000.0f;						
			
			//크리티컬 데미지
			if (Utils.rand(10000) < attacker.cri) {
				// A critical doubles damage and then adds criPlusPower percent: 100 becomes 200,
				// then 240 at 20.
				damage = damage * 2.0f;
				damage = damage + damage * attacker.criPlusPower / 100;
				special_attack = true;
				UnitAction.InsertOptStr(attacker, 7);
			}
			
			//최종 데미지 계산
			damage = damage - damage * target_unit.sword_armor / 10000.0f - target_unit.absolut_armor;
			
			// Armor comes just before this floor: 200 damage against sword_armor 2500 and
			// absolut_armor 10 leaves 200 - 50 - 10 = 140; nothing goes below 1.
			if (damage < 1)
				damage = 1;

			// Passive 30 on the target can dodge the whole hit, with no knockback or effects.
			if (target_unit.PassiveType == 30) {
				if (Utils.rand(100) < target_unit.PassiveValue1 + target_unit.g_bonus * 3) {
					UnitAction.PassiveUseDouble(target_unit, 1);
					return;
				}
			}
			// Damage numbers appear only for hits by generals on unshielded targets; codes 6 to 9
			// pick player or enemy style, plain or special.
			if (attacker.isGeneral && target_unit.shieldFrame<=0) {
				if (special_attack) {
					if (attacker.isEnemy)
						game.gUI.InsertKillEffect(9, target_unit.hp_pos[0], target_unit.hp_pos[1] - 40,
								(int) (damage));
					else
						game.gUI.InsertKillEffect(8, target_unit.hp_pos[0], target_unit.hp_pos[1] - 40,
								(int) (damage));
				} else {
					if (attacker.isEnemy)
						game.gUI.InsertKillEffect(7, target_unit.hp_pos[0], target_unit.hp_pos[1] - 40,
								(int) (damage));
					else
						game.gUI.InsertKillEffect(6, target_unit.hp_pos[0], target_unit.hp_pos[1] - 40,
								(int) (damage));
				}
			}

			UnitAction.Knockback(target_unit, attack_knockback);

			InsertUnitRandomEffect(target_unit);
			boolean death = UnitHPMinus(target_unit, damage, 3);
			if (!attacker.isEnemy && attacker.isGeneral && death) {
				game.CheckSubMission(25, 1);
			}

			// Status effects and defensive passives apply only to survivors; a kill can instead
			// berserk the attacker through passive 24 or 29.
			if (!death) {
				//슬로우
				if (attacker.PassiveType == 8 && Utils.rand(100) < attacker.PassiveValue) {
					UnitAction.SlowEffect(target_unit, 360);
					UnitAction.PassiveUse(attacker);		
				}  
				//기절
				else if (attacker.PassiveType == 23 && target_unit.isGeneral && target_unit.Gender==0 && Utils
						.rand(100) < attacker.PassiveValue + attacker.g_bonus * 3) {
					UnitAction.SturnEffect(target_unit, 120, Utils.rand(10000));
					UnitAction.PassiveUse(attacker);		
				}
				if (sturnTime > 0) {
					UnitAction.SturnEffect(target_unit, sturnTime, Utils.rand(10000));
				} else if (iceTime > 0) {
					UnitAction.IceEffect(target_unit, iceTime, Utils.rand(10000));
				} else if (slowTime > 0) {
					UnitAction.SlowEffect(target_unit, slowTime);
				}

				// ==========================================
				// 버프 체크
				// ==========================================
				// 광폭
				if(target_unit.berserkFrame < 60 && target_unit.PassiveType == 15 && Utils.rand(100) < target_unit.PassiveValue ) {
					if(UnitAction.BerserkEffect(target_unit, 120))
						UnitAction.PassiveUse(target_unit);	
				}else if (target_unit.berserkFrame < 60 && target_unit.PassiveType == 32 && Utils.rand(100) < target_unit.PassiveValue) {
					if(UnitAction.BerserkEffect(target_unit, 120 + target_unit.g_bonus * 30)) {
						UnitAction.PassiveUseDouble(target_unit, 0);		
					}
				} 
				else if (target_unit.shieldFrame<60 && target_unit.PassiveType == 19 && Utils.rand(100) < target_unit.PassiveValue + attacker.g_bonus * 2) {
					if(UnitAction.ShieldEffect(target_unit, 240))
						UnitAction.PassiveUse(target_unit);					
				}else if (target_unit.shieldFrame<60 && target_unit.PassiveType == 38 && Utils.rand(100) < target_unit.PassiveValue + attacker.g_bonus * 3) {
					if(UnitAction.ShieldEffect(target_unit, 240))
						UnitAction.PassiveUseDouble(target_unit, 0);		
				} 
				else if (target_unit.PassiveType == 7 && Utils.rand(100) < target_unit.PassiveValue + attacker.g_bonus * 3) {
					UnitAction.IceEffect(attacker, 240, Utils.rand(10000));
					UnitAction.PassiveUse(target_unit);								
				}
				
				// Item defence rolls in hundredths of a percent: a shield, or else a berserk, each
				// only when its timer is under 60.
				if (target_unit.shieldFrame<60 && Utils.rand(10000) < target_unit.def_shield) {
					if(UnitAction.ShieldEffect(target_unit, 240))
						UnitAction.InsertOptStr(target_unit, 2);
				} else if (target_unit.berserkFrame<60 && Utils.rand(10000) < target_unit.def_berserk) {
					UnitAction.BerserkEffect(target_unit, 120);
					UnitAction.InsertOptStr(target_unit, 0);
				}

			} else {
				if (attacker.PassiveType == 24 && Utils.rand(100) < attacker.PassiveValue) {
					if(UnitAction.BerserkEffect(attacker, 120 + (attacker.g_bonus * 30))) {
						UnitAction.PassiveUse(attacker);
					}
				} 
				else if (attacker.PassiveType == 29 && Utils.rand(100) < attacker.PassiveValue) {
					if(UnitAction.BerserkEffect(attacker, 120 + (attacker.g_bonus * 30))) {
						UnitAction.PassiveUseDouble(attacker, 0);			
					}
				}
			}

			// Passives 25 and 33 start a three-jump chain lightning whose damage is hit damage *
			// PassiveValue / 450, plus 10% per g_bonus: 450 damage at PassiveValue 100 gives 100.
			if (attacker.PassiveType == 25
					|| attacker.PassiveType == 33) {			
				target_unit.lightningFrame = LightningEffect.fxgcount-1;
				target_unit.lightningPower = target_unit.lightningPower + 120;
				target_unit.lightningCount = 3;					
				target_unit.fireFrame = 80;
				
				target_unit.lightningDamage = damage * attacker.PassiveValue/450.0f;
				target_unit.lightningDamage = target_unit.lightningDamage + (target_unit.lightningDamage * (attacker.g_bonus * 10)/100);
			}
		}
	}


	/**
	 * Resolves a missile hit. War mode hands it to the war unit processor. Otherwise gate hits add
	 * the passive 28 bonus, and unit hits follow the melee steps with arrow_armor instead of
	 * sword_armor and a critical already decided on the arrow (hit.cri above 0).
	 */
	public void DamageUnit(ArrowData hit, int targetIdx, float hit_x, float hit_y)
	{
		if( GameMain.GameState == GameMain.PLAY_WAR_MODE ) {
			game.gMain.war.uProc.DamageUnit(hit, targetIdx, hit_x, hit_y);
			return;
		}
		if( game.CheckMode >= 0 ) return;
		
		float dam = UnitAction.GetRanDamage(hit.buffType, hit.buffDat, hit.att);
		
		if( targetIdx == 10000 ) {
			if( hit.PassiveType == 28 ) dam += (hit.PassiveValue*100+hit.g_bonus*100);
			game.GateDamage(dam);
		}
		else {
			UnitData ub = udat[targetIdx];
			UnitAction.Knockback(ub, hit.att_knockback);
			if( Utils.rand(100) < hit.SlowPersent ) {
				UnitAction.SlowEffect(ub, 120);
			}
			
			if( !ub.isGeneral && ub.grade<3 ) {//대장군/원수가 아닐 때만
				if( ub.isEnemy ) { dam -= SwordDefence[1]*dam; }
				else dam -= SwordDefence[0]*dam;//방어력 감소
			}
			
			boolean isCri = false;
			if( hit.PassiveType == 5 && ub.isGeneral ) {
				isCri = true;
				dam += hit.PassiveValue * dam / 100;
			}
			
			//장군에게 데미지가 더 적다.
			if( ub.isGeneral && !hit.isGeneral ) dam *= 0.5f;
			
			dam += (ub.isGeneral ? hit.plusGeneral : hit.plusSoldier) * dam / 10000;
			// Passive 28 adds a share of the target's maximum HP in hundredths of a percent:
			// PassiveValue 5 and g_bonus 1 give 600, 6% of maximum HP, cut to 30% of that against
			// ChungCha, Catapult and JungRan units.
			if( hit.PassiveType == 28) {
				float hp_dam = ub.hp[1]*(hit.PassiveValue*100+hit.g_bonus*100) / 10000;
				if( UnitAction.isCatapult(ub) || UnitAction.isChungCha(ub) || UnitAction.isJungRan(ub) )
					hp_dam *= 0.3f;
				dam += hp_dam;
			}
			
			if( hit.cri > 0 ) {
				isCri = true;
				dam = dam*2;
				dam = dam+dam*hit.criPlusPower/100;
			}
			dam = dam - dam*ub.arrow_armor/10000-ub.absolut_armor;
			if( dam < 1 ) dam = 1;
			
			if( ub.PassiveType == 30 ) {
				if( Utils.rand(100) < ub.PassiveValue1+ub.g_bonus*3 ) {
					UnitAction.PassiveUseDouble(ub, 1);
					return;
				}
			}
			
			if( hit.isGeneral && ub.shieldFrame <= 0 ) {
				if( isCri ) {
					if( hit.isEnemy ) game.gUI.InsertKillEffect(9, ub.hp_pos[0], ub.hp_pos[1]-40, (int)dam);
					else game.gUI.InsertKillEffect(8, ub.hp_pos[0], ub.hp_pos[1]-40, (int)dam);
				}
				else {
					if( hit.isEnemy ) game.gUI.InsertKillEffect(7, ub.hp_pos[0], ub.hp_pos[1]-40, (int)dam);
					else game.gUI.InsertKillEffect(6, ub.hp_pos[0], ub.hp_pos[1]-40, (int)dam);
				}
			}
			boolean isDead = UnitHPMinus(ub, dam, 3);
			//HistoryMode Mission
			if( !hit.isEnemy && hit.isGeneral && isDead ) game.CheckSubMission(25, 1);
			if( !isDead ) {
				if( hit.slowFrame > 0 ) UnitAction.SlowEffect(ub, hit.slowFrame);
				if( hit.sturnFrame > 0 ) UnitAction.SturnEffect(ub, hit.sturnFrame, Utils.rand(10000));
				if( hit.iceFrame > 0 ) UnitAction.IceEffect(ub, hit.iceFrame, Utils.rand(10000));
				else if( hit.PassiveType == 23 && ub.isGeneral && ub.Gender == 0  ) {
					if( Utils.rand(100) < hit.PassiveValue+hit.g_bonus*3 ) {
						UnitAction.SturnEffect(ub, 120, Utils.rand(10000));
						// The passive animation plays on the shooter only while its pool index is
						// known; DeleteUnit(int, boolean) sets it to -1 when the shooter is
						// removed.
						if( hit.unitNum >= 0 ) UnitAction.PassiveUse(udat[hit.unitNum]);
					}
				}
				if( ub.PassiveType == 15 ) {//자동으로 광란
					if( Utils.rand(100) < ub.PassiveValue ) {
						if( UnitAction.BerserkEffect(ub, 120) ) UnitAction.PassiveUse(ub);
					}
				}else if( ub.berserkFrame < 60 && ub.PassiveType == 32 ) {//자동으로 광란
					if( Utils.rand(100) < ub.PassiveValue ) {
						if( UnitAction.BerserkEffect(ub, 120+ub.g_bonus*30) ) UnitAction.PassiveUseDouble(ub, 0);
					}
				}
				else if( ub.PassiveType == 19 ) {
					if( Utils.rand(100) < ub.PassiveValue+hit.g_bonus*2 ) {
						if( UnitAction.ShieldEffect(ub, 240) ) UnitAction.PassiveUse(ub);
					}
				}else if( ub.shieldFrame < 60 && ub.PassiveType == 38 ) {
					if( Utils.rand(100) < ub.PassiveValue+hit.g_bonus*3 ) {
						if( UnitAction.ShieldEffect(ub, 240) ) UnitAction.PassiveUseDouble(ub, 0);
					}
				}
				if( ub.shieldFrame < 60 && Utils.rand(10000) < ub.def_shield ) {
					if( UnitAction.ShieldEffect(ub, 240) )
						UnitAction.InsertOptStr(ub, 2);
				}else if( ub.berserkFrame < 60 && Utils.rand(10000) < ub.def_berserk ) {
					if( UnitAction.BerserkEffect(ub, 120) )
						UnitAction.InsertOptStr(ub, 0);
				}
			}
		}

		game.gUI.InsertEffect(0, hit_x, GameInfo.GAME_UI_LINE_Y+hit_y, 0, 0);
		if( hit.type==5) Sound.PlayEffSnd(8+Utils.rand(2));
	}

	
	/**
	 * Generic hit with a fixed knockback of 0.2. isBeTray units pay gold of half the raw damage,
	 * limited to the HP they had.
	 */
	public void DamageUnit(AData hit, int targetIdx, float dam)
	{
		if( GameMain.GameState == GameMain.PLAY_WAR_MODE ) {
			game.gMain.war.uProc.DamageUnit(hit.x, hit.y, targetIdx, dam);
			return;
		}
		if( game.CheckMode >= 0 ) return;
		float rdam = UnitAction.GetRanDamage(-1, -1, dam);
		
		if( targetIdx == 10000 ) {
			game.GateDamage(rdam);
		}
		else {
			UnitData ub = udat[targetIdx];
			UnitAction.Knockback(ub, 0.2f);
			UnitHPMinus(ub, rdam, 3);
			if( UnitAction.isBeTray(ub) ) {
				int for_tray;
				if( ub.hp[0] <= 0 )
					for_tray = (int) (dam + ub.hp[0])/2;
				else
					for_tray = (int) dam/2;
				game.gUI.InsertItemEffect(0, hit.x, GameInfo.GAME_UI_LINE_Y+hit.y, for_tray, -1);
			}			
		}

		game.gUI.InsertEffect(0, hit.x, hit.y, 0, 0);
	}

	
	/**
	 * Skill hit: pluscri picks the extra effect (3 stun, 4 freeze, 6 to 9 knockback of rising
	 * strength, 9 to 12 airborne, 13 none, others a light push). Airborne can be resisted through
	 * reg_airbone, in hundredths of a percent. Damage then passes skill_armor and absolut_armor
	 * with a floor of 1; in war mode player units also get guild skill reductions and HP loss goes
	 * through the war processor.
	 */
	public void DamageBySkill(UnitData hiter, UnitData target, float damage, int pluscri)
	{
		if( GameMain.GameState == GameMain.PLAY_GAME && game.CheckMode >= 0 ) return;
		damage = UnitAction.GetRanDamage(hiter.buffType, hiter.buffDat, damage);
		if( hiter.PassiveType == 16 && !target.isGeneral ) damage += hiter.PassiveValue*damage / 100.0f; 
		
		switch( pluscri ) {
		case 3:
			UnitAction.SturnEffect(target, 120, Utils.rand(10000));//기절
			break;
		case 4:
			UnitAction.IceEffect(target, 120, Utils.rand(10000));//빙결
			break;
		case 6:
			UnitAction.Knockback(target, 2.0f+Utils.rand(5)*0.1f);//넉백
			break;
		case 7:
			UnitAction.Knockback(target, 4.0f+Utils.rand(5)*0.1f);//넉백
			break;
		case 8:
			UnitAction.Knockback(target, 6.0f+Utils.rand(5)*0.1f);//넉백
			break;
		case 9:
			UnitAction.Knockback(target, 20.0f+Utils.rand(5)*0.1f);//넉백
			// A launch strength of 150 to 199 gives an upward speed of 15 to 19.9; see state 6 in
			// SetState.
			if( Utils.rand(10000) < target.reg_airbone ) UnitAction.InsertOptStr(target, 10);
			else SetState(target, 6, 150+Utils.rand(50));
			break;
		case 10:
			if( Utils.rand(10000) < target.reg_airbone ) UnitAction.InsertOptStr(target, 10);
			else SetState(target, 6, 90+Utils.rand(20));
			break;
		case 11:
			if( Utils.rand(10000) < target.reg_airbone ) UnitAction.InsertOptStr(target, 10);
			else SetState(target, 6, 120+Utils.rand(40));
			break;
		case 12:
			if( Utils.rand(10000) < target.reg_airbone ) UnitAction.InsertOptStr(target, 10);
			else SetState(target, 6, 150+Utils.rand(50));
			break;
		case 13:
			break;
		default:
			UnitAction.Knockback(target, 0.8f+Utils.rand(3)*0.1f);
			break;
		}
		float dam = target.skill_armor;
		if( GameMain.GameState == GameMain.PLAY_WAR_MODE && !target.isEnemy )
			dam += GuildSkill.GetSkillStat(6)*100;
		damage = damage - damage*dam/10000-target.absolut_armor;
		if( GameMain.GameState == GameMain.PLAY_WAR_MODE && !target.isEnemy )
			damage -= GuildSkill.GetSkillStat(7);
		if( damage < 1 ) damage = 1;
		
		InsertUnitRandomEffect(target);
		
		if( GameMain.GameState != GameMain.PLAY_WAR_MODE ) {
			
			boolean isDead = UnitHPMinus(target, damage, 3);
			if( !hiter.isEnemy && hiter.isGeneral && isDead ) game.CheckSubMission(25, 1);
		}
		else {
			game.gMain.war.uProc.UnitHPMinus(target, damage, 3);
		}
	}

	
	/**
	 * King arrow hit; returns whether the unit died. attType 4 adds 8% of maximum HP. Critical
	 * chance, in hundredths of a percent, sums king, relic and pet values, plus 1000 when
	 * KingChoice is 3; a critical multiplies by 2 plus RelicMainStat[1] / 10000, so 5000 gives 2.5
	 * times.
	 */
	public boolean DamageUnitByKingArrow(ArrowData ad, int targetIdx, float hit_x, float hit_y)
	{
		if( GameMain.GameState == GameMain.PLAY_WAR_MODE )
			return game.gMain.war.uProc.DamageUnitByKingArrow(ad, targetIdx, hit_x, hit_y);
		

		UnitData ub = udat[targetIdx];
		UnitAction.Knockback(ub, ad.att_knockback);
		float dam =  UnitAction.GetRanDamage(ad.buffType, ad.buffDat, ad.att);
		if( ad.attType == 4 ) dam += ub.hp[1]*0.08f;
		
		int cri = (int) (UnitStat.KingCri + game.RelicOptStat[15] + game.kingCri_by_Pet);
		if( GameMain.mydata.KingChoice == 3 ) cri += 1000;
		if( Utils.rand(10000) < cri ) {
			dam *= game.RelicMainStat[1]/10000.0f+2.0f;
		}	
		if( ub.shieldFrame <= 0 )
			game.gUI.InsertKillEffect(5, ub.hp_pos[0], ub.hp_pos[1]-40, (int)dam);
		boolean relbool = UnitHPMinusByKing(ad, ub, dam);
		game.gUI.InsertEffect(3, hit_x, hit_y, ad.angle, 0);//엑스트라임팩트출력
		if( ad.attType == 2 ) UnitAction.IceEffect(ub, 90, Utils.rand(10000));
		//무쌍처리
		if( game.gUI.MuSSangState == 0 && GameMain.mydata.Tutorial >= 30 ) {
			// Once Tutorial is 30 or more, the first hit starts the MuSSang gauge at frame 335,
			// and hits while it is not in state 3 drop a KingMuSSang item effect.
			game.gUI.MuSSangState = 1;
			game.gUI.MuSSangFrame = 335.0f;
		}
		if( game.gUI.MuSSangState != 3 && GameMain.mydata.Tutorial >= 30 ) {
			game.gUI.InsertItemEffect(3, ub.hp_pos[0], ub.hp_pos[1]+40, (int)(game.KingMuSSang), -1);
		}
		
		if( relbool ) {
			if( UnitAction.isBeTray(ub) )
				game.CheckSubMission(14, 1);
			GameMain.CheckDailyMission(2, 1);
			if( ub.isGeneral ) Sound.PlayEffSnd(10);
			else {
				switch( ub.grade ) {
					case 6:	case 7:	case 8:	case 9:
						Sound.PlayEffSnd(39); break;
					default:
						Sound.PlayEffSnd(10); break;
				}
			}
		}
		else {
			if( ad.attType > 0 && ad.attType < 3 ) {
				// Element arrows (attType 1 or 2) play their sound once per arrow; isSound is
				// cleared after the first hit.
				if( ad.isSound ) Sound.PlayEffSnd(game.KingChoice+40);
				ad.isSound = false;
			}
			else 	Sound.PlayEffSnd(8+Utils.rand(2));
			// Surviving targets roll the relic stun and freeze chances in hundredths of a percent.
			if( Utils.rand(10000) < game.RelicOptStat[12] ) {
				UnitAction.SturnEffect(ub, 60, 0);
			}
			if( Utils.rand(10000) < game.RelicOptStat[13] ) {
				UnitAction.IceEffect(ub, 120, 0);
			}
		}
		if( !Game.isHistoryMode ) GameMain.CheckMission(7,1);

		return relbool;
	}

	/////////////////////////////////////////////////////////
	
	public void DamageUnitByPet(int targetIdx, float pdam, float knockback, int sturn, int ice )
	{
		// Pet hit: sturn and ice are percent chances rolled independently, so both can apply.
		UnitData ub = udat[targetIdx];
		
		InsertUnitRandomEffect(ub);
		UnitAction.Knockback(ub, knockback);
		if( Utils.rand(100) < sturn ) UnitAction.SturnEffect(ub, 120, Utils.rand(10000));//기절
		if( Utils.rand(100) < ice ) UnitAction.IceEffect(ub, 120, Utils.rand(10000));//빙결
		
		UnitHPMinus(ub, pdam, 3);
	}
	
	
	////////////////////////////////////////////////////////
	// 유닛 고유 멘트 출력										//
	////////////////////////////////////////////////////////
	
	public void DrawUnitMent(UnitData ud)
	{
		// The bubble is centered on hp_pos and scales with mentSize; generals draw it 30 higher.
		// The font line gap is reset afterwards so later text is unaffected.
		if( ud.mentState < 0 ) return;
		
		float x = ud.hp_pos[0]-GameMain.CommonImg.si[ud.mentBox].wid/2 * ud.mentSize;
		float y = ud.hp_pos[1]-GameMain.CommonImg.si[ud.mentBox].hei * ud.mentSize - 5;
		if( ud.isGeneral ) y -= 30;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, ud.mentBox, x, y, ud.mentSize);
		fm.SetFont(1, 28, 57, 46, 21, 255);
		fm.SetLinegap(-5);
		fm.DrawStrSize(ud.ment, ud.hp_pos[0], y+29*ud.mentSize, 20, -3, ud.mentSize, ud.mentSize);
		fm.SetLinegap(0);
	}

	// This file is an excerpt of a larger class. It covers drawing units and their status effects,
	// playing attack sounds, and the per-frame actions of standing and running units.
	// Members used here but declared elsewhere in the class:
	//   public void SetState(UnitData data, int state, int att_target)
	//   private void FindEnemy(int i)
	//   private boolean InsertMyTeamBuff(int i, int i1)
	//   public void AllEnemyKnockBack(boolean z, float f, float f1, int i, float f2, float f3, int i1)
	//   public void DrawUnitMent(UnitData data)


	public void DrawUnit(UnitData unit) {
		// A tint set here stays in effect for later draw calls until one of the resets further
		// down. A unit dying in place fades over the last 50 ticks of its delay: delay 25 gives
		// 0.5.
		if(unit.state==3 && unit.delay<50) {
			im.SetGLColor( unit.delay*0.02f, unit.delay*0.02f, unit.delay*0.02f,unit.delay*0.02f);
		}
		// Frozen units are tinted blue; burning units darken by one percent per fire tick left, so
		// fireFrame 30 gives 0.7.
		if(unit.iceFrame[0]>0) {
			im.SetGLColor( 0.5882353f, 0.5882353f, 1.0f,1.0f);
		}else if(unit.fireFrame>0) {
			float dark=1.0f-unit.fireFrame*0.01f;
			im.SetGLColor( dark, dark, dark,1);
		}
		// Units dropping in stay black while falling (delay 0) and brighten to full by delay 40.
		if(unit.state==7){
			if(unit.delay<=40){
				im.SetGLColor( unit.delay*0.025f,unit.delay*0.025f,unit.delay*0.025f,1.0f);
			}
		}else if(unit.berserkFrame>0) {
			im.SetGLColor( 1.0f, 70*0.01f, 70*0.01f,1.0f);
		}

		FXGStack tfxg;
		if(unit.isGeneral) {
			tfxg = GeneralFXG[unit.unitStar][unit.kind];
		}else{
			tfxg = SoldierFXG[unit.fxgnum];
		}

		// Player units, and isBeTray units whose beTrayCurrent is 0, are drawn mirrored.
		boolean ReverseDir=false;
		if(UnitAction.isBeTray(unit)) {
			if(unit.beTrayCurrent==0) ReverseDir=true;
		}else{
			if(unit.isEnemy==false) ReverseDir=true;
		}

		// History units flung by the king fade as delay rises to 100: delay 60 gives 0.4.
		if(Game.isHistoryMode && unit.state==4){
			float a=100-unit.delay;
			a*=0.01f;
			im.SetGLColor( a,a,a,a);
		}

		if(unit.isSprite) {

			ImgStack tImg;
			// History enemies use the class images loaded for the stage.
			if(Game.isHistoryMode && unit.isEnemy) {
				tImg = SP_SoldierImg_History[unit.grade];
			}else {
				tImg = SP_SoldierImg[unit.fxgnum];
			}
			if(ReverseDir) {
				int f=0;
				// Frames past the end of the sheet show the last frame rotated 18 degrees per
				// extra frame: count 10 and frame 12 rotate by -18.
				if(unit.frame_show>=tImg.count) {
					f=tImg.count-1;
					int ang=(tImg.count-unit.frame_show+1)*18;
					im.DrawImgSRotateCenterSizeDir(tImg, f, unit.x, GameInfo.GAME_UI_LINE_Y+unit.y, tImg.si[f].cx,tImg.si[f].cy-40, ang, unit.unitSize);
				}else{
					f=unit.frame_show;
					im.DrawImgSDirCPSize(tImg, f,  unit.x, GameInfo.GAME_UI_LINE_Y+unit.y, unit.unitSize);
				}

				// hp_pos is the sheet's reference point (rx, ry) mapped into screen space at the
				// unit's scale, measured from the image's right edge when mirrored; speech bubbles
				// and the stun icon are placed there.
				unit.hp_pos[0]=(unit.x-(tImg.si[f].wid-tImg.si[f].cx)*unit.unitSize +(tImg.si[f].wid-tImg.si[f].rx)*unit.unitSize);
				unit.hp_pos[1]=(GameInfo.GAME_UI_LINE_Y+unit.y-tImg.si[f].cy*unit.unitSize+tImg.si[f].ry *unit.unitSize);

				// While growing toward unitTargetSize the unit also draws an additive copy at the
				// target plus the remaining gap: 1.2 growing toward 1.5 draws the copy at 1.8.
				if(unit.unitTargetSize>unit.unitSize) {
					float tScale=unit.unitTargetSize+(unit.unitTargetSize-unit.unitSize);

					GLES11.glBlendFunc(GLES11.GL_ONE,GLES11.GL_ONE);
					if(unit.frame_show>=tImg.count) {
						f=tImg.count-1;
						int ang=(tImg.count-unit.frame_show+1)*18;
						im.DrawImgSRotateCenterSizeDir(tImg, f, unit.x, GameInfo.GAME_UI_LINE_Y+unit.y, tImg.si[f].cx,tImg.si[f].cy-40, ang, tScale);
					}else{
						f=unit.frame_show;
						im.DrawImgSDirCPSize(tImg, f,  unit.x, GameInfo.GAME_UI_LINE_Y+unit.y, tScale);
					}
					GLES11.glBlendFunc(GLES11.GL_ONE,GLES11.GL_ONE_MINUS_SRC_ALPHA);
				}

			}else {
				int f=0;
				if(unit.state==4 || unit.frame_show>=tImg.count) {
					f=tImg.count - 1;
					int ang=(tImg.count-unit.frame_show+1)*18;
					im.DrawImgSRotateCenterSize(tImg, f, unit.x, GameInfo.GAME_UI_LINE_Y + unit.y, tImg.si[f].cx,tImg.si[f].cy-40, ang, unit.unitSize);
				}else{
					f=unit.frame_show;
					im.DrawImgSCPSize(tImg, f,  unit.x, GameInfo.GAME_UI_LINE_Y+unit.y, unit.unitSize);
				}


				unit.hp_pos[0]=(unit.x-tImg.si[f].cx *unit.unitSize +tImg.si[f].rx *unit.unitSize );
				unit.hp_pos[1]=(GameInfo.GAME_UI_LINE_Y+unit.y-tImg.si[f].cy*unit.unitSize+tImg.si[f].ry *unit.unitSize);

				if(unit.unitTargetSize>unit.unitSize) {
					float tScale=unit.unitTargetSize+(unit.unitTargetSize-unit.unitSize);

					GLES11.glBlendFunc(GLES11.GL_ONE,GLES11.GL_ONE);
					if(unit.state==4 || unit.frame_show>=tImg.count) {
						f=tImg.count - 1;
						int ang=(tImg.count-unit.frame_show+1)*18;
						im.DrawImgSRotateCenterSize(tImg, f, unit.x, GameInfo.GAME_UI_LINE_Y + unit.y, tImg.si[f].cx,tImg.si[f].cy-40, ang, tScale);
					}else{
						f=unit.frame_show;
						im.DrawImgSCPSize(tImg, f,  unit.x, GameInfo.GAME_UI_LINE_Y+unit.y, tScale);
					}
					GLES11.glBlendFunc(GLES11.GL_ONE,GLES11.GL_ONE_MINUS_SRC_ALPHA);
				}
			}
		}else{

			// FXG frames are clamped to the last frame.
			if(unit.frame_show>=tfxg.fxgcount) {
				unit.frame_show=tfxg.fxgcount-1;
			}
			if(ReverseDir) {
				im.DrawUnitDirFXG(tfxg, unit, unit.x, unit.y+GameInfo.GAME_UI_LINE_Y,unit.frame_show);
			}else{
				im.DrawUnitFXG(tfxg, unit, unit.x, unit.y+GameInfo.GAME_UI_LINE_Y,unit.frame_show);
			}
		
			// The super power aura frame is offset by tier: +90 at 5 to 9 and +180 at 10 or more.
			if (unit.SuperPower > 0) {
				int add = unit.frame_super;
				if (unit.SuperPower >= 10) add+= 180;
				else if (unit.SuperPower >= 5) add+= 90;
				if(ReverseDir) {
					im.DrawFXG(GameMain.superFXG,unit.x+45, GameInfo.GAME_UI_LINE_Y+unit.y, add);
				} else {
					im.DrawFXGDir(GameMain.superFXG,unit.x-45, GameInfo.GAME_UI_LINE_Y+unit.y, add);
				}
			}

		}

		if(Game.isHistoryMode && unit.state==4){
			im.SetGLColor(1,1,1,1);
		}
		
		//번개
		if(unit.lightningFrame>=0) {
			// Lightning brightness and alpha follow the remaining jumps: 3 gives 0.3.
			im.SetGLColor(1.0f*0.1f*unit.lightningCount, 1.0f*0.1f*unit.lightningCount, 1.0f*0.1f*unit.lightningCount,1.0f*0.1f*unit.lightningCount);
			im.DrawFXG(LightningEffect, unit.hp_pos[0], GameInfo.GAME_UI_LINE_Y+unit.y, LightningEffect.fxgcount-1-unit.lightningFrame);
			im.SetGLColor(1.0f, 1.0f, 1.0f,1.0f);
		}

		// general insert effect
		if(unit.state==7) {
			if(unit.delay<=40){
				im.SetGLColor( 1,1,1,1);
			}
			if(unit.y ==0){
				if(ReverseDir==false) {
					im.DrawFXG(GeneralInsertEffect, -50, 0, unit.delay);
				}else{
					im.DrawFXGDir(GeneralInsertEffect, WIDTH+130, 0, unit.delay);
				}
			}
		}

		//광폭화
		if(unit.berserkFrame>0) {
			if(unit.berserkFrame<50) {
				im.SetGLColor(unit.berserkFrame*0.02f, unit.berserkFrame*0.02f, unit.berserkFrame*0.02f, unit.berserkFrame*0.02f);
			}
			// Overlay frames play from the last frame down as the timer runs; they fade over its
			// final 50 ticks.
			int f=BerserkEffect.fxgcount -((int)(unit.berserkFrame)%BerserkEffect.fxgcount)-1;
			im.DrawFXGScale(BerserkEffect, unit.x-unit.unitSize*2, unit.y+GameInfo.GAME_UI_LINE_Y-unit.unitSize*15, unit.unitSize, f);
			im.SetGLColor(1.0f,1.0f,1.0f,1.0f);
		}
		//실드
		if(unit.shieldFrame>0) {
			if(unit.shieldFrame<50) {
				im.SetGLColor(unit.shieldFrame*0.02f, unit.shieldFrame*0.02f, unit.shieldFrame*0.02f, unit.shieldFrame*0.02f);
			}
			int f=ShieldEffect.fxgcount -(unit.shieldFrame%ShieldEffect.fxgcount)-1;
			float size=1.0f*unit.unitSize;
			if(unit.isGeneral) {
				size*=1.2f;
			}
			im.DrawFXGScale(ShieldEffect, unit.x+53f*size, unit.y+GameInfo.GAME_UI_LINE_Y+35f*size, size, f);
			if(unit.shieldFrame<50) {
				im.SetGLColor(1.0f,1.0f,1.0f,1.0f);
			}
		}

		//슬로우
		if(unit.slowFrame>0) {
			if(unit.slowFrame<50) {
				im.SetGLColor(unit.slowFrame*0.02f, unit.slowFrame*0.02f, unit.slowFrame*0.02f, unit.slowFrame*0.02f);
			}

			int f=SlowEffect.fxgcount -(unit.slowFrame%SlowEffect.fxgcount)-1;
			im.DrawFXGScale(SlowEffect, unit.x+unit.unitSize*73, unit.y+GameInfo.GAME_UI_LINE_Y+35*unit.unitSize, unit.unitSize, f);
			if(unit.slowFrame<50) {
				im.SetGLColor(1.0f,1.0f,1.0f,1.0f);
			}
		}

		if(unit.iceFrame[0]>0) {
			im.SetGLColor(1.0f,1.0f,1.0f,1.0f);
			if(unit.state==4) {
				// A frozen unit flung by the king plays the ice sheet from frame 48 on; otherwise
				// iceFrame[1], capped at 47, picks the frame.
				im.DrawFXG( IceEffect, unit.x, GameInfo.GAME_UI_LINE_Y+unit.y,unit.delay+48);
			}else {
				im.DrawFXG( IceEffect, unit.x, GameInfo.GAME_UI_LINE_Y+unit.y,unit.iceFrame[1]);
			}
		}

		if(unit.sturnFrame>0) {
			im.DrawImgS(SturnEffect, unit.sturnFrame % SturnEffect.count,
					unit.hp_pos[0] - SturnEffect.si[0].wid / 2, unit.hp_pos[1] - SturnEffect.si[0].hei / 2);
		}

		// Resets the tint set above for dying or burning units.
		if((unit.state==3  && unit.delay<50)  ||  unit.fireFrame>0) {
			im.SetGLColor(1.0f,1.0f,1.0f,1.0f);
		}

		if(unit.state==5) {
			if(unit.skillEffectFrame<=SkillEffect.fxgcount-1) {
				im.DrawFXG(SkillEffect, unit.x, GameInfo.GAME_UI_LINE_Y+unit.y-50, unit.skillEffectFrame);
			}
		}

		//장수 사망/부활 이펙트
		if(unit.state==3 && unit.isGeneral) {
			// Death and revival effects run as delay counts down: frame = fxgcount - delay,
			// starting once delay is within the sheet's length.
			if(unit.Revival_HP>0){
				if(unit.delay>0 && unit.delay<=General_Effect_Revival.fxgcount)
					im.DrawFXG(General_Effect_Revival, unit.x+30, GameInfo.GAME_UI_LINE_Y + unit.y,General_Effect_Revival.fxgcount - unit.delay);
			}else {
				if((unit.delay>0 && unit.delay<=General_Effect_Die.fxgcount))
					im.DrawFXG(General_Effect_Die, unit.x+30, GameInfo.GAME_UI_LINE_Y + unit.y,General_Effect_Die.fxgcount - unit.delay);
			}
		}

	}


	/**
	 * Enemies brighten after a hit: darkframe 90 gives 0.4, fading to 0.1 as Action_Default counts
	 * it down; player units stay at 0.4. DrawUnits resets to 1 after each unit.
	 */
	public void CheckUnitDark(UnitData unit) {
		if(unit.isEnemy) {
			float dark=0.1f+(0.3f*(unit.darkframe)/90.0f);
			game.SetDark(dark);
		}else{
			game.SetDark(0.4f);
		}
	}


	/**
	 * Draws in three passes for layering: units flung by the king behind, then units in other
	 * states, then skill users and drop-ins on top. Drawing is clipped to the area above the
	 * ground line.
	 */
	public void DrawUnits() {

		im.SetClip(0, 0,  WIDTH,  GameInfo.GAME_UI_LINE_Y);


		// state 4 units first, state 5 and 7 units last
		for(int i=0; i<unitcount; i++) {
			if(udat[i].state==4) {
				CheckUnitDark(udat[i]);
				DrawUnit(udat[i]);
				game.gUI.DrawUnitHP(udat[i]);
				DrawUnitMent(udat[i]);
				game.SetDark(1);
			}
		}
		for(int i=0; i<unitcount; i++) {
			if(udat[i].state==5||udat[i].state==7||udat[i].state==4) continue;
			CheckUnitDark(udat[i]);
			DrawUnit(udat[i]);
			game.gUI.DrawUnitHP(udat[i]);
			DrawUnitMent(udat[i]);
			game.SetDark(1);
		}
		for(int i=0; i<unitcount; i++) {
			if(udat[i].state==5||udat[i].state==7) {
				CheckUnitDark(udat[i]);
				DrawUnit(udat[i]);
				game.gUI.DrawUnitHP(udat[i]);
				DrawUnitMent(udat[i]);
				game.SetDark(1);
			}
		}




		im.FreeClip();

	}


	/**
	 * Counts down the stay delay and then starts running and searching. The step is att_speed, 1
	 * less while in the air, 4 more while berserk, plus the side's archer bonus for class 1; with
	 * att_speed 1 and berserk, a delay of 30 ends in 6 ticks.
	 */
	private void Action_Stay(int i) {
		UnitData unit=udat[i];

		float gra=unit.att_speed;

		//점프시
		if(unit.y<0){
			unit.y+=unit.y_move;
			unit.y_move+=0.8f;
			if(unit.y>=0){
				unit.y=0;
			}else{
				gra-=1;
			}
		}

		UnitAction.NextFrame(unit,1,true);

		// When UnitAction.UnitMove returns 0 the knockback frame is shown, except for ChungCha,
		// Catapult and JungRan units.
		if(UnitAction.UnitMove(unit,false)==0 && UnitAction.isChungCha(unit)==false && UnitAction.isCatapult(unit)==false && UnitAction.isJungRan(unit)==false){
			unit.frame_show=unit.knockback_frame;
		}else{
			unit.frame_show=(int)unit.frame_now;
		}

		if(unit.berserkFrame>0) {
			gra+=4;
		}

		if(unit.isGeneral==false && unit.grade==1){
			gra+=(unit.isEnemy? ArcherAttackSpeed[1]: ArcherAttackSpeed[0] );
		}

		// While DontMoveUnit is set the delay does not run down.
		if(game.DontMoveUnit<=0) {

			unit.delay-=gra;

		}

		
		if(unit.delay<=0) {
			SetState(unit, 1, 0);
			FindEnemy(i);
		}
	}


	/**
	 * Runs one move step. Returns true only when an isBeTray unit finishes its move, after
	 * counting it as a departed enemy; ActionUnits then deletes it. Airborne units fall first and
	 * do nothing else until they land.
	 */
	private boolean Action_Run(int i) {
		UnitData unit=udat[i];

		if(game.DontMoveUnit>0) {
			SetState(unit,0,30);
			return false;
		}

		//점프시
		if(unit.y<0){
			unit.y+=unit.y_move;
			unit.y_move+=0.8f;
			if(unit.y>=0){
				unit.y=0;
			}else{
				return false;
			}
		}

		// The step passed to NextFrame grows with move speed: 1 + move_speed / 5, so speed 10
		// gives 3.
		float fr=((unit.move_speed /5.0f));
		UnitAction.NextFrame(unit,1+fr,true);

		boolean isEnd=false;

		if(UnitAction.isBeTray(unit)) {
			isEnd= UnitAction.BeTrayMove(unit);
			if(isEnd) {
				enemyCount--;
				if(Game.GameMode==0){
					game.GameModeData[0]--;
					if(game.GameModeData[0]<0) game.GameModeData[0]=0;
				}
				game.CheckSubMission(19,-1);
				return true;
			}
		}else {
			// When UnitMove returns 1 the unit searches for a target; ChungCha units first push
			// opponents within 220 with strength 5, Catapult units within 90 with strength 4.
			if(UnitAction.UnitMove(unit,true)==1){
				//공성무기
				if(UnitAction.isChungCha(unit)) {
					AllEnemyKnockBack(unit.isEnemy,unit.x,5,-1,0,220,0);
				}else if(UnitAction.isCatapult(unit)) {
					AllEnemyKnockBack(unit.isEnemy,unit.x,4,-1,0,90,0);
				}

				FindEnemy(i);
			}else{
				if(UnitAction.isChungCha(unit)|| UnitAction.isCatapult(unit)|| UnitAction.isJungRan(unit)){
					unit.frame_show=(int)unit.frame_now;
				}else{
					unit.frame_now=unit.knockback_frame;
				}
			}
		}


		if(unit.isGeneral==false) {

			// Class 3 and 4 soldiers try their buff on each running tick; on success they stand
			// for att_delay.
			if(unit.grade==3) {

				if(InsertMyTeamBuff(i,0)){
					unit.darkframe=90;
					SetState(unit,0,unit.att_delay);
				}

			 }else if (unit.grade==4) {

				 if(InsertMyTeamBuff(i,1)){
					 unit.darkframe=90;
					 SetState(unit,0,unit.att_delay);
				 }

			}
		}

		return false;
	}


	/**
	 * Type 0 is a shot and type 1 a melee hit; the sound follows att_snd_type, quick PvP mode
	 * plays nothing and ChungCha hits are silent.
	 */
	public void AttSound(UnitData unit,int Type) {
		if(game.gMain.pvp.isQuickMode) return;
		
		switch(Type) {
		case 0:
			switch(unit.att_snd_type) {
		case 0:
			Sound.PlayEffSnd(24);
			break;
		case 1:
			Sound.PlayEffSnd(44);
			break;
		case 2:
			Sound.PlayEffSnd(31);
			break;
		case 3:
			Sound.PlayEffSnd(27);
			break;
		case 4:
			Sound.PlayEffSnd(32);
			break;
		}
			break;
		case 1:
			if( UnitAction.isChungCha(unit)) {
				return;
			}
			switch(unit.att_snd_type) {
			case 0:
				Sound.PlayEffSnd(22 +Utils.rand(2));
				break;
			case 2:
				Sound.PlayEffSnd(28 +Utils.rand(3));
				break;
			case 3:
				Sound.PlayEffSnd(31);
				break;
			}
			break;

		}
	}


	/**
	 * Plays the attack animation and delivers hits. Stunned or frozen units pause, and class 5
	 * soldiers only play the animation. Ranged units (atttype 1) fire up to three missiles at the
	 * frames in arrow_frame, a negative entry ending the list; melee units deal damage through
	 * UnitAction.isAttack or, when no hit landed on the final tick, LastAttackCheck. Passives 27
	 * and 30 roll after each shot or hit.
	 */
	private void Action_Attack(int idx) {
		UnitData u = udat[idx];
		if (u.sturnFrame > 0 || u.iceFrame[0] > 0) {
			return;
		}

		UnitAction.UnitMove(u, false);

		boolean next = false;

		float animSpeed = 1;
		// Relic attack speed speeds up the animation for player units in normal play: 2000 gives
		// 1.2.
		if (GameMain.GameState == GameMain.PLAY_GAME && !u.isEnemy) {
			animSpeed = game.RelicOptStat[10] / 10000f + 1f;
		}
		if (!u.isGeneral && u.grade == 5) {
			if (UnitAction.NextFrame(u, animSpeed, false)) {
				SetState(u, 0, u.att_delay);
			}
		} else {			
			if (u.atttype == 1) {
				if (u.att_frame_now < 3 && u.arrow_frame[u.att_frame_now] >= 0) {
					if (u.frame_now >= u.arrow_frame[u.att_frame_now]) {
						if (UnitAction.isCatapult(u)) { // 투석기
							game.aProc.InsertArrow(u, u.arrow_frame[u.att_frame_now]-1, 2, idx);
						} else {
							game.aProc.InsertArrow(u, u.arrow_frame[u.att_frame_now]-1, 0, idx);
							AttSound(u, 0);
						}
						// Moves to the next release frame so each missile fires once.
						u.att_frame_now++;


						if (u.PassiveType == 27) {
							if (Utils.rand(100) < (u.PassiveValue + u.g_bonus*3)) {
								UnitAction.BerserkEffect(u, 120);
								UnitAction.PassiveUse(u);
							}
						} else if (u.PassiveType == 30) {
							if (Utils.rand(100) < (u.PassiveValue + u.g_bonus*2)) {
								u.skillCool[0] -= 60;
								UnitAction.PassiveUseDouble(u, 0);
							}
						}
						
						
					}
				}
				// A repeat attack plays one step faster.
				animSpeed = u.AttackCount > 1 ? animSpeed+1 : animSpeed;
				next = UnitAction.NextFrame(u, animSpeed, false);
				if (next) {
					// Checked again after the final advance so a release frame reached on the last
					// tick still fires.
					if (u.att_frame_now < 3 && u.arrow_frame[u.att_frame_now] >= 0) {
						if (u.frame_now >= u.arrow_frame[u.att_frame_now]) {
							if (UnitAction.isCatapult(u)) { // 투석기
								game.aProc.InsertArrow(u, u.arrow_frame[u.att_frame_now]-1, 2, idx);
							} else {
								game.aProc.InsertArrow(u, u.arrow_frame[u.att_frame_now]-1, 0, idx);
								AttSound(u, 0);
							}

							if (u.PassiveType == 27) {
								if (Utils.rand(100) < (u.PassiveValue + u.g_bonus*3)) {
									UnitAction.BerserkEffect(u, 120);
									UnitAction.PassiveUse(u);
								}
							} else if (u.PassiveType == 30) {
								if (Utils.rand(100) < (u.PassiveValue + u.g_bonus*2)) {
									u.skillCool[0] -= 60;
									UnitAction.PassiveUseDouble(u, 0);
								}
							}
							
						}
					}


					// A remaining repeat restarts the animation. Otherwise att_double, in
					// hundredths of a percent, skips the delay; else the stay lasts att_delay
					// minus the animation length, so a whole cycle takes about att_delay: 90 with
					// a 20-frame animation stays 70.
					if (u.AttackCount > 1) {
						u.AttackCount--;
						u.frame_now = u.frame_start;
						u.att_frame_now = 0;
					} else {
						if (Utils.rand(10000) < u.att_double) {
							SetState(u, 0, 0);
							UnitAction.InsertOptStr(u, 5);
						} else {
							SetState(u, 0, u.att_delay - (u.frame_end - u.frame_start) );
						}
					}
				}
			} else {
				int ia = UnitAction.isAttack(u);
				if (ia > 0) {
					DamageUnit(u, ia);
					AttSound(u, 1);

					if (u.PassiveType == 27) {
						if (Utils.rand(100) < (u.PassiveValue + u.g_bonus*3)) {
							UnitAction.BerserkEffect(u, 120);
							UnitAction.PassiveUse(u);
						}
					} else if (u.PassiveType == 30) {
						if (Utils.rand(100) < (u.PassiveValue + u.g_bonus*2)) {
							u.skillCool[0] -= 60;
							UnitAction.PassiveUseDouble(u, 0);
						}
					}
				}
				if (UnitAction.NextFrame(u, animSpeed, false)) {
					if (ia == 0) {
						int iaa = UnitAction.LastAttackCheck(u);
						if (iaa > 0) {
							DamageUnit(u, iaa);
							AttSound(u, 1);

							if (u.PassiveType == 27) {
								if (Utils.rand(100) < (u.PassiveValue + u.g_bonus*3)) {
									UnitAction.BerserkEffect(u, 120);
									UnitAction.PassiveUse(u);
								}
							} else if (u.PassiveType == 30) {
								if (Utils.rand(100) < (u.PassiveValue + u.g_bonus*2)) {
									u.skillCool[0] -= 60;
									UnitAction.PassiveUseDouble(u, 0);
								}
							}

							
						}
					}

					// The passive 1 flag set by DamageUnit skips the delay.
					if (u.PassiveType == 1 && u.PassiveCount == 1) {
						SetState(u, 0, 0);
					} else {
						if (Utils.rand(10000) < u.att_double) {
							SetState(u, 0, 0);
							UnitAction.InsertOptStr(u, 6);
						} else {
							SetState(u, 0, u.att_delay - (u.frame_end - u.frame_start) );
						}
					}

				}
			}

		}
	}


	/**
	 * Counts down the death delay while the unit falls to the ground and returns true when it
	 * should be removed. A unit with Revival_HP comes back instead: state is set to 0 directly
	 * because SetState ignores dead units, then it stands with Revival_HP percent of maximum HP
	 * and a 120-tick shield; 50 gives half HP.
	 */
	private boolean Action_Die(int idx) {
		UnitData u = udat[idx];
		boolean next = false;

		UnitAction.UnitMove(u, false);

		if (u.y < 0) {
			u.y += u.y_move;
			u.y_move += 0.8f;

			if (u.y >= 0) u.y = 0;
		}

		next = ((u.delay -= 1) <= 0);
		if (next) {
			if (u.Revival_HP > 0) {
				u.state = 0;
				u.hp[0] = u.hp[1] * u.Revival_HP / 100f;
				u.Revival_HP = 0;
				// 되살아남
				SetState(u, 0, 0);
				UnitAction.ShieldEffect(u, 120);



				return false;
			}

			return true;
		}

		return false;
	}

	/**
	 * Moves a flung unit along a ballistic path: y_move gains 0.4 plus y_move_power each tick.
	 * Returns true once it is 100 below the ground line. delay climbs to 100 and drives the
	 * history fade in DrawUnit.
	 */
	private boolean Action_DieByKing(int idx) {
		UnitData u = udat[idx];

		UnitAction.NextFrame(u, 1, true);
		u.x += u.x_move;
		u.y += u.y_move;
		u.y_move += u.y_move_power;
		u.y_move += 0.4f;

		// History flung units drift left with the wave speed, scaled by delay and slowed past 50:
		// delay 60 counts as 56, and 56 * 0.05 gives 2.8 times historyWaveSpeed.
		if (Game.isHistoryMode) {
			float tempDelay = u.delay;
			if (u.delay > 50) {
				tempDelay = tempDelay/10f+50f;
			}
			
			u.x -= WaveControl.historyWaveSpeed*(tempDelay*0.05f);
		}

		if (u.delay < 100) {
			u.delay ++;
		}

		return (u.y >= GameInfo.GAME_UI_LINE_Y + 100);
	}



	/**
	 * Runs a general's skill animation. When UnitAction.isSkill reports a hit index,
	 * GDataSkillFrame[kind][index] supplies the effect kind (entry 1), distance (2) and width (3)
	 * of the damage window: enemies hit from x + distance to x + distance + width, player units
	 * the mirrored window ending at x - distance. A hit missed on the final tick is caught by
	 * LastSkillCheck, and the unit then stands for att_delay.
	 */
	private void Action_Skill(int idx) {
		UnitData u = udat[idx];
		if (u.sturnFrame > 0 || u.iceFrame[0] > 0) {
			return;
		}
		int sv = UnitAction.isSkill(u);
		if (sv >= 0) {
			float w = GameMain.GDataSkillFrame[u.kind][sv][3];
			DamageAllEnemy(idx, u.isEnemy ? u.x+GameMain.GDataSkillFrame[u.kind][sv][2] : u.x-GameMain.GDataSkillFrame[u.kind][sv][2]-w, w, GameMain.GDataSkillFrame[u.kind][sv][1]);
		}
		u.skillEffectFrame++;
		if (UnitAction.NextFrame(u, 1, true)) {
			if (sv < 0) {
				int sv2 = UnitAction.LastSkillCheck(u);
				if (sv2 >= 0) {
					float w = GameMain.GDataSkillFrame[u.kind][sv2][3];
					DamageAllEnemy(idx, u.isEnemy ? u.x+GameMain.GDataSkillFrame[u.kind][sv2][2] : u.x-GameMain.GDataSkillFrame[u.kind][sv2][2]-w, w, GameMain.GDataSkillFrame[u.kind][sv2][1]);
				}
			}
			SetState(u, 0, u.att_delay);
		}
	}



	/**
	 * Falls with gravity 0.8. Landing faster than 20 adds half that speed to the screen shake and
	 * bounces: landing at 25 calls SetState 6 with 100, an upward speed of 10. Slower landings end
	 * in a stay.
	 */
	private void Action_AirBone(int idx) {
		UnitData u = udat[idx];

		u.y += u.y_move;
		u.y_move += 0.8f;

		UnitAction.UnitMove(u, false);

		if (u.y >= 0) {
			u.y = 0;
			if (u.y_move > 20) {
				float i = u.y_move;
				u.y_move = 0;
				Game.VibPower += i / 2f;
				SetState(u, 6, (int)(4*i));
			} else {
				u.y_move = 0;
				SetState(u, 0, 0);
			}
		}

	}


	/**
	 * The drop speeds up 1.5 times per tick. On the first tick on the ground the unit shakes the
	 * screen and pushes opposing units within WIDTH with strength 20; delay then counts the
	 * landing effect's frames, and the unit stands when it ends.
	 */
	private void Action_Sky_Insert(int idx) {
		UnitData u = udat[idx];

		u.y += u.y_move;
		u.y_move *= 1.5f;

		if (u.y >= 0) {
			u.y = 0;
			u.y_move = 0;

			if (u.delay == 0) {
				Sound.PlayEffSnd(18);
				Game.VibPower = 80;

				AllEnemyKnockBack(u.isEnemy, u.x, 20, idx, 0, WIDTH, 0);
			}

			if ((u.delay += 1) >= GeneralInsertEffect.fxgcount) {

				SetState(u, 0, 0);

				Sound.PlayEffSnd(GameMain.totalGeneralCount + 67 + u.grade);
			}
		}

	}


	/**
	 * Moves a swapping-out general left and up at double animation speed; once past x -50 its
	 * record is stored back and true tells ActionUnits to remove it.
	 */
	private boolean Action_Change(int idx) {
		UnitData u = udat[idx];

		UnitAction.NextFrame(u, 2, true);

		u.x -= u.x_move;
		u.y += u.y_move;

		u.delay ++;

		if (u.x < -50) {

			UnitData.Copy(game.gMain.history.myGeneral[u.slot_idx], u);

			return true;
		}
		return false;
	}


	/**
	 * Per-tick bookkeeping for each pool unit before its state handler: lightning, timers, buffs,
	 * bubbles, growth, timed passives and the history auto swap. A living unit whose HP has
	 * reached 0 starts dying here.
	 */
	private void Action_Default(int idx) {
		UnitData u = udat[idx];

		if (u.lightningFrame >= 0) {
			u.lightningFrame--;
			// The chain jumps once, when the effect is 10 frames in.
			if (u.lightningFrame == LightningEffect.fxgcount - 10 && u.lightningCount > 0) {
				NextLightningUnit(idx);
			}

			// Every sixth frame deals damage fading with the frames left: lightningDamage 300 with
			// 60 frames at frame 54 deals 270.
			if (u.lightningFrame%6 == 0) {
				UnitHPMinus(u, (int) (u.lightningDamage * u.lightningFrame / LightningEffect.fxgcount), 3);
				u.darkframe = 90;

				UnitAction.Knockback(u, 0.5f);
			}
		}
		if (u.lightningPower > 0) {
			u.lightningPower--;
		}

		if (u.darkframe > 0) {u.darkframe--;}

		if (!(u.state == 3 || u.state == 4)) {


			//// 플레이어 지지대
			if (!u.isEnemy) {
				// Player units far forward add to game.plusDelay: 0.1 from x 600, 0.2 from 800,
				// 0.3 from 1000, four times as much for generals.
				float pl = 0;
				if (u.x >= 1000) {
					pl = 0.3f;
				} else if (u.x >= 800) {
					pl = 0.2f;
				} else if (u.x >= 600) {
					pl = 0.1f;
				}
				game.plusDelay += u.isGeneral ? pl*4 : pl;
			}


			if (u.iceFrame[0] > 0) {
				u.iceFrame[0]--;
				u.iceFrame[1]++;
				if (u.iceFrame[1] >= 47) {
					u.iceFrame[1] = 47;
				}
			}


			if (u.sturnFrame > 0) {
				u.sturnFrame--;
			}

			// The cooldown keeps running below 0 down to -200, and SetState checks for values
			// below -120 in its skill test. Player generals in history mode count down at 0.6 per
			// tick.
			if (u.isGeneral && u.skillCool[0] > -200) {
				if (Game.isHistoryMode && !u.isEnemy) {
					u.skillCool[0] -= 1*0.6f;
				} else {
					u.skillCool[0] -= 1;
				}
			}

			// Buff types 0 and 1 animate an icon that rises to 40, bobs between 40 and 44, grows
			// to full size and fades over its last 10 frames. Type 2 heals buffDat per tick up to
			// maximum HP.
			if (u.buffType != -1) {
				if (u.buffType == 0 || u.buffType == 1) {
					switch (u.buffAniState) {
						case 0:
							u.buffY += (40 - u.buffY)/10f;
							if (u.buffY >= 39) {
								u.buffAniState = 1;
							}
							break;
						case 1:
							u.buffY += 0.2f;
							if (u.buffY >= 44) {
								u.buffAniState = 2;
							}
							break;
						case 2:
							u.buffY -= 0.2f;
							if (u.buffY <= 40) {
								u.buffAniState = 1;
							}
							break;
					}
					u.buffSize += (1 - u.buffSize)/10f;
					if (u.buffSize >= 0.99f) {
						u.buffSize = 1f;
					}

					if (u.buffFrame >= u.buffEndFrame - 10) {
						u.buffAlpha -= 0.1f;
					}
				}
				
				u.buffFrame++;

				if (u.buffFrame >= u.buffEndFrame) {
					u.buffType = -1;
				} else {
					if (u.buffType == 2) {// hp 복구
						u.hp[0] += u.buffDat;
						if (u.hp[0] > u.hp[1]) {
							u.hp[0] = u.hp[1];
						}

						u.hp_displayTime = 120;
					}
				}
			}

			if (u.hp[0] <= 0) {
				SetState(u, 3, 100);
			}

		}

		// HP bars time out only when option 3 is 0.
		if (GameMain.mydata.Opt[3] == 0) {
			if (u.hp_displayTime > 0) {
				u.hp_displayTime--;
			}
		}
		if (u.fireFrame > 0) {
			u.fireFrame--;
		}

		if (u.berserkFrame > 0) {
			if (GameMain.GameState == GameMain.PLAY_GAME) {
				// Relic stat 9 slows the berserk timer in normal play: 2500 leaves 0.75 per tick.
				u.berserkFrame -= 1-(game.RelicOptStat[9]/10000f);
			} else {
				u.berserkFrame--;
			}
		}
		// The shield timer keeps running below 0 down to -600.
		if (u.shieldFrame > -600) {
			u.shieldFrame--;
		}
		if (u.slowFrame > 0) {
			u.slowFrame--;
		}

		// Speech bubble: grows once the unit is more than 100 inside the right edge, holds for
		// mentDelay or until the unit dies, then shrinks and ends below 0.3.
		switch(u.mentState) {
			case 0:
				if (u.x < WIDTH - 100 || u.mentSize > 0) {
					u.mentSize += (1 - u.mentSize)/5f;
					if (u.mentSize >= 0.99f) {
						u.mentState = 1;
					}
				}
				break;
			case 1:
				u.mentDelay--;
				if (u.mentDelay <= 0 || u.state == 3 || u.state == 4) {
					u.mentState = 2;
				}
				break;
			case 2:
				u.mentSize -= u.mentSize/3f;
				if (u.mentSize <= 0.3f) {
					u.mentState = -1;
				}
				break;
		}

		// Size grows by a thirtieth of the gap per tick and snaps to the target when closer than
		// 0.005.
		if (u.unitSize < u.unitTargetSize) {
			u.unitSize += (u.unitTargetSize - u.unitSize)/30f;
			if (u.unitTargetSize - u.unitSize < 0.005f) {
				u.unitSize = u.unitTargetSize;
			}
		}

		switch (u.PassiveType) {
			// Passives 18, 17 and 22 spawn a class 2, 1 or 0 soldier for the unit's side every
			// PassiveValue * 60 ticks, 30 fewer per g_bonus for 18 and 22; enemy spawns use the
			// wave's average level and count toward game mode 0 totals. The new unit then falls in
			// behind the front through LastUnitisBonusUnit.
			case 18:
				u.PassiveCount++;

				if (u.PassiveCount >= (u.PassiveValue * 60 - u.g_bonus*30)) {
					u.PassiveCount = 0;

					if (u.isEnemy) {
						InsertUnit(2, game.wave.EnemySoldierAverageLevel[2], true, false, -1, 0, 0);
						if (Game.GameMode == 0) {
							game.GameModeData[0]++;
							game.GameModeData[1]++;
						}
					} else {
						InsertUnit(2, GameMain.mydata.Soldier_Level[GameMain.mydata.KingType][2], false, false, -1, 0, 0);
					}

					UnitAction.PassiveUse(u);
					LastUnitisBonusUnit();
				}
				break;
			case 17:

				u.PassiveCount++;
				if (u.PassiveCount >= u.PassiveValue * 60) {
					u.PassiveCount = 0;

					if (u.isEnemy) {
						InsertUnit(1, game.wave.EnemySoldierAverageLevel[1], true, false, -1, 0, 0);
						if (Game.GameMode == 0) {
							game.GameModeData[0]++;
							game.GameModeData[1]++;
						}
					} else {
						InsertUnit(1, GameMain.mydata.Soldier_Level[GameMain.mydata.KingType][1], false, false, -1, 0, 0);
					}

					UnitAction.PassiveUse(u);
					LastUnitisBonusUnit();
				}
				break;

			case 22:

				u.PassiveCount++;
				if (u.PassiveCount >= (u.PassiveValue * 60 - u.g_bonus*30)) {
					u.PassiveCount = 0;

					if (u.isEnemy) {
						InsertUnit(0, game.wave.EnemySoldierAverageLevel[0], true, false, -1, 0, 0);
						if (Game.GameMode == 0) {
							game.GameModeData[0]++;
							game.GameModeData[1]++;
						}
					} else {
						InsertUnit(0, GameMain.mydata.Soldier_Level[GameMain.mydata.KingType][0], false, false, -1, 0, 0);
					}

					UnitAction.PassiveUse(u);
					LastUnitisBonusUnit();
				}
				break;

			// Passive 34 runs two timers: the first berserks a random same-side general not yet
			// berserk for 180 ticks; the second removes the shield of the first opposing general
			// that has one, retrying 60 ticks later when none does.
			case 34:
				u.PassiveCount++;
				if (u.PassiveCount >= (u.PassiveValue * 60 - u.g_bonus*60)) {
					u.PassiveCount = 0;

					int gc = 0;

					for(int i = 0; i < unitcount; i++) {
						if (udat[i].isGeneral && u.isEnemy == udat[i].isEnemy && udat[i].berserkFrame <= 0) {
							gc++;
						}
					}

					// pick one random allied general that is not berserk yet
					if (gc > 0) {
						// Picks the gc-th qualifying general; rand(100) % gc gives 0 to gc - 1.
						gc = Utils.rand(100) % gc;
						int tempc = 0;

						for(int i = 0; i < unitcount; i++) {
							if (udat[i].isGeneral && u.isEnemy == udat[i].isEnemy && udat[i].berserkFrame <= 0) {
								if (gc == tempc) {
									UnitAction.BerserkEffect(udat[i], 180);
									UnitAction.PassiveUseDouble(u, 0);

									i = unitcount;
								}
								tempc++;
							}
						}
					}
				}

				u.PassiveCount1++;
				if (u.PassiveCount1 >= (u.PassiveValue1 * 60 - u.g_bonus*60)) {


					boolean get = false;

					// remove the shield of the first enemy general that has one
					for(int i = 0; i < unitcount; i++) {
						if (udat[i].isGeneral && (u.isEnemy != udat[i].isEnemy) && udat[i].shieldFrame > 0) {
							udat[i].shieldFrame = 0;
							UnitAction.PassiveUseDouble(u, 1);

							get = true;
							i = unitcount;
						}
					}

					if (get) {
						u.PassiveCount1 = 0;
					} else {
						u.PassiveCount1 -= 60;
					}

				}

				break;
			// Passive 3 enlarges a soldier every 600 ticks, 60 fewer per g_bonus, retrying 60
			// ticks later when SizeUp finds none.
			case 3:

				u.PassiveCount++;
				if (u.PassiveCount >= (600 - u.g_bonus*60)) {
					if (SizeUp(u.isEnemy, u.PassiveValue)) {
						u.PassiveCount = 0;
						UnitAction.PassiveUse(u);
					} else {
						u.PassiveCount -= 60;
					}
				}

				break;
		}

		UnitAction.OptStrPlay(u);


		// Auto history swap: pair slot_idx / 2 holds two generals and slotPo names the waiting
		// one. When the fighting general is below half HP, the pair cooldown has reached 540 and
		// the waiting general is alive, the unit in the other position is sent out, the waiting
		// one is dropped in and slotPo flips. The cooldown restarts only when a unit was sent out.
		if (Game.isHistoryMode && Game_History.isAutoHistory == 1) {// 자동모드 시
			if (!u.isEnemy && UnitAction.isCanTarget(u) && u.state != 10 && u.isGeneral && u.slot_idx >= 0) {
				int i2 = u.slot_idx/2*2 + game.gMain.history.slotPo[u.slot_idx/2];

				if (Game_History.myHystoryInven[i2] != null && game.gMain.history.myGeneral[i2].hp[0] > 0) {
					int cooltime = 540;
					if (game.gMain.history.slotCool[u.slot_idx/2] >= cooltime) {
						if (u.hp[0] < u.hp[1]*0.5f) {
							if (game.uProc.ChangeInUnit_HistoryMode(u.slot_idx/2*2 + (game.gMain.history.slotPo[u.slot_idx/2]+1)%2)) {
								game.gMain.history.slotCool[u.slot_idx/2] = 0;
							}
							game.uProc.InsertUnit_In_HistoryMode(0, 0, false, true, i2, false);
							game.gMain.history.slotPo[u.slot_idx/2] = (game.gMain.history.slotPo[u.slot_idx/2]+1)%2;
						}
					}
									
								
				}
				
			}
		}
		
	}


	/**
	 * Advances each pool unit one tick: Action_Default first, then the handler for its state. When
	 * a handler's unit is removed, i steps back so the record shifted into that index is processed
	 * in the same pass. Berserk attackers run the attack handler twice per tick.
	 */
	public void ActionUnits() {

		if (Game.isHistoryMode) {
			UnitAction.getMoveMax(udat, unitcount);
		}


		for(int i = 0; i < unitcount; i++) {

			UnitData u = udat[i];

			Action_Default(i);

			switch (u.state) {
				case 0: Action_Stay(i); break;
				case 1:
					if (Action_Run(i)) {
						DeleteUnit(i, false);
						i--;
					}
					break;
				case 2:
					Action_Attack(i);

					if (u.berserkFrame > 0) {
						Action_Attack(i);
					}

					break;
				case 3:
					if (Action_Die(i)) {
						DeleteUnit(i, true);
						i--;
					}
					break;
				case 4:
					if (Action_DieByKing(i)) {
						DeleteUnit(i, true);
						i--;
					}
					break;
				case 5: Action_Skill(i); break;
				case 6: Action_AirBone(i); break;
				case 7: Action_Sky_Insert(i); break;
				case 10:
					if (Action_Change(i)) {
						DeleteUnit(i, true);
						i--;
					}
					break;
			}

		}

	}
	
}
