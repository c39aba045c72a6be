/*
 * Runs the units of a war battle: it queues the effect and character images a battle needs, spawns
 * units into the shared uProc.udat slot array, advances every unit each tick through a state
 * machine, and resolves melee, projectile, gate and guild-skill damage. ActionUnits is the
 * per-tick entry point. For each unit it calls Action_Default for timers, then the handler for the
 * unit's state, and those handlers move units between states through SetState. Side-wide passive
 * bonuses are kept in two-slot arrays, index 0 for the player's side and 1 for the enemy.
 * InsertUnit adds to them at spawn, and damage and attack-speed code reads them. UnitSet must
 * reset these before a battle, Loading queues assets, and Deleteing releases them.
 */
package com.landetix.sd3.war;

import com.landetix.image.FXGStack;
import com.landetix.image.ImageLoader;
import com.landetix.image.ImageProcess;
import com.landetix.image.ImgStack;
import com.landetix.sd3.BaseActivity;
import com.landetix.sd3.Game;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Game_War;
import com.landetix.sd3.GeneralData;
import com.landetix.sd3.Utils;
import com.landetix.sd3.game.ArrowData;
import com.landetix.sd3.game.ArrowProcess;
import com.landetix.sd3.game.GameInfo;
import com.landetix.sd3.game.GameString;
import com.landetix.sd3.game.GuildSkill;
import com.landetix.sd3.game.UnitAction;
import com.landetix.sd3.game.UnitData;
import com.landetix.sd3.game.UnitProcess;
import com.landetix.sd3.game.UnitStat;
import com.landetix.sd3.menu.MenuCheck;
import com.landetix.sound.Sound;
import com.landetix.string.Messages;

public class WarUnitProcess
{
	Game_War game;
	private int WIDTH;

	ImageProcess im;
	UnitProcess	uProc;
	ArrowProcess aProc;
	
	/**
	 * Each of these two-slot arrays uses index 0 for the player's side and index 1 for the enemy,
	 * chosen by isEnemy. InsertUnit only adds to them, from general passives, so UnitSet has to
	 * zero them before each battle.
	 */
	private float		   		ArcherAttackSpeed[];
	private float		   		SpearAttackPower[];	
	private float		   		SwordDefence[];
	/**
	 * Fraction added to the damage of soldiers of grade 0 to 2 in DamageUnit. Passive types 26 and
	 * 39 add PassiveValue/100 per general, so 15 gives +0.15.
	 */
	float[]						SoldierAttack;
	/**
	 * Entry 0 is matched against the unitStar of enemy generals and entries 1 to 3 against player
	 * generals in CheckUnitBuff. The matched value also indexes MenuCheck.GetWarGradeBuff to get
	 * the percent bonus.
	 */
	public static int[]			WAR_BUFF_UNIT = new int[4];

	/**
	 * Slots 0 to 3 hold the x of each guild lightning strike, with -9999 meaning no strike. Slots
	 * 5 to 8 hold 0 or 1 to pick which half of the GuildSkill08 frames is drawn.
	 */
	public float GuildSkill_LightningData[] = new float[10];
	/**
	 * -1 while idle. InsertLightning sets it to 0, and DrawLightning advances it to 32 and then
	 * back to -1.
	 */
	public int				GuildSkill_LightningFrame;
	/**
	 * Indexed by soldier grade 0 to 2. It holds a fraction that InsertUnit adds to the attack and
	 * HP of enemy soldiers.
	 */
	public float			EnemySoldierPlus[]; // 병당 유닛 강화도
	/**
	 * Caches the screen width and the image, unit and arrow processors. uProc and aProc come from
	 * game.gMain.game, so the udat array and unitcount are shared with that object. Most arrays
	 * have two slots, one per side.
	 */
	public WarUnitProcess(Game_War game)
	{
		this.game = game;	WIDTH = this.game.WIDTH;	im = game.im;
		uProc = game.gMain.game.uProc;	aProc = game.gMain.game.aProc; 
		ArcherAttackSpeed = new float[2];
		SpearAttackPower = new float[2];
		SwordDefence = new float[2];
		SoldierAttack = new float[2];
		unitPowerCheck = new int[2];
		EnemySoldierPlus = new float[3];
	}
	
	/**
	 * Resets per-battle counters and side bonuses. It must run before the first InsertUnit of a
	 * battle, because InsertUnit only accumulates into ArcherAttackSpeed, SpearAttackPower,
	 * SwordDefence, SoldierAttack and unitPowerCheck.
	 */
	public void UnitSet()
	{
		UnitStat.EnemyMoveSpeed = 120;
		UnitStat.OurMoveSpeed = 120;	
		myCount = 0;		ArcherAttackSpeed[0] = ArcherAttackSpeed[1] = 0;
		SpearAttackPower[0] = SpearAttackPower[1] = 0;
		SwordDefence[0] = SwordDefence[1] = 0;
		SoldierAttack[0] = SoldierAttack[1] = 0;
		uProc.unitcount = 0;
		unitPowerCheck[0] = unitPowerCheck[1] = 0;
		// Each soldier level is scaled by 0.007: level 50 gives 0.35, so those enemy soldiers
		// later get +35% attack and HP. Each qualifying pass overwrites all three entries, so the
		// values that remain come from the last index that is not KingMaxSoldierIdx[0].
		for(int i = 0; i < Game_War.ENEMY_DEFENCE_USER_COUNT; i++)
			if(i != Game_War.KingMaxSoldierIdx[0])
			{
				EnemySoldierPlus[0] = Game_War.KingSoldierLevel[i][0] * 0.007f;
				EnemySoldierPlus[1] = Game_War.KingSoldierLevel[i][1] * 0.007f;
				EnemySoldierPlus[2] = Game_War.KingSoldierLevel[i][2] * 0.007f;				
			}
		// Zeroed so the guild size-up and guild berserk checks in ActionUnits can fire on the
		// first tick of the battle.
		checkBigUnitSkillDelay = 0;
		checkBerserkSkillDelay = 0;
		GuildSkill_LightningFrame = -1;
	}
	
	FXGStack   GuildSkill08;
	/**
	 * Creates the effect stacks on uProc and hands each one to GameMain's loading queue. It then
	 * works out which special-soldier images and which general character sets this battle uses,
	 * and queues only those. Slots that are not needed stay null in uProc.SP_SoldierImg and
	 * uProc.GeneralFXG.
	 */
	public void Loading()
	{
		uProc.IceEffect = new FXGStack();
		GameMain.InsertLoading(uProc.IceEffect, BaseActivity.getResourceID("raw.iceeffect"));
		uProc.SkillEffect = new FXGStack();
		GameMain.InsertLoading(uProc.SkillEffect, BaseActivity.getResourceID("raw.skilleffect"));
		uProc.GeneralInsertEffect = new FXGStack();
		GameMain.InsertLoading(uProc.GeneralInsertEffect, BaseActivity.getResourceID("raw.generalinsert"));
		uProc.SturnEffect = new ImgStack();
		GameMain.InsertLoading(uProc.SturnEffect, BaseActivity.getResourceID("raw.stunimg"));
		uProc.LightningEffect = new FXGStack();
		GameMain.InsertLoading(uProc.LightningEffect, BaseActivity.getResourceID("raw.lightningeffect"));
		uProc.BerserkEffect = new FXGStack();
		GameMain.InsertLoading(uProc.BerserkEffect, BaseActivity.getResourceID("raw.buff_berserk"));
		uProc.ShieldEffect = new FXGStack();
		GameMain.InsertLoading(uProc.ShieldEffect, BaseActivity.getResourceID("raw.buff_shield"));
		uProc.SlowEffect = new FXGStack();
		GameMain.InsertLoading(uProc.SlowEffect, BaseActivity.getResourceID("raw.buff_slow"));
		uProc.General_Effect_Die = new FXGStack();
		GameMain.InsertLoading(uProc.General_Effect_Die, BaseActivity.getResourceID("raw.general_effect_die"));
		
		// These flag arrays are reallocated on every Loading, so flags from an earlier battle
		// never carry over.
		LoadSpCheck = new boolean[GameMain.totalSoldierCount];
		LoadGeneralSnd = new boolean[GameMain.totalGeneralCount];
		LoadGeneralFXG = new boolean[GameMain.MAX_GENERAL_GRADE][GameMain.totalGeneralCount];

		// The soldier animation stacks are created and queued only once and then kept on GameMain.
		// Later battles reuse them, and Deleteing does not free them.
		if( GameMain.SoldierFXG == null )
		{
			GameMain.SoldierFXG = new FXGStack[GameMain.totalSoldierCount];
			for(int i = 0; i < GameMain.totalSoldierCount; i++) 
			{
				GameMain.SoldierFXG[i] = new FXGStack();
				GameMain.CN_InsertLoading( GameMain.SoldierFXG[i], String.format(Messages.getString("WarUnitProcess.0"), i), false  );
			}
		}
		uProc.SoldierFXG = GameMain.SoldierFXG;
		
		Utils.SetArray(LoadSpCheck, false);
		Utils.SetArray(LoadGeneralSnd, false);
		Utils.SetArray(LoadGeneralFXG, false);
		//----------------------------------------------------------------
		//선택한 특수병들 체크
		for(int i = 0; i < 2; i++)
		{
			for(int j = 0; j < 3; j++)
			{
				// For each side i and each of the three soldier types j, KIND turns type plus that
				// side's level into a soldier data index. Its FDANum marks which special-soldier
				// image is needed, so only the six fielded combinations are flagged.
				int kind = UnitStat.KIND(j, game.SoldierLevel[i][j]);
				LoadSpCheck[ GameMain.SData[kind].FDANum] = true;
			}
		}
		// Flagged entries get a new stack. Unflagged ones are set to null explicitly, because the
		// array is rebuilt on every Loading.
		uProc.SP_SoldierImg = new ImgStack[GameMain.totalSoldierCount];
		for(int i = 0; i < uProc.SP_SoldierImg.length; i++)
		{
			if(LoadSpCheck[i] == false)
			{	uProc.SP_SoldierImg[i] = null;		continue;}

			uProc.SP_SoldierImg[i] = new ImgStack();
			// Picks one of two resource-name formats by image index. Indices 25, 27, 28, 39, 40,
			// 42 and everything above 42 use the first format.
			if( i == 25 || i == 27 || i == 28 || i == 39 || i == 40 || i == 42 || i > 42 )
				GameMain.CN_InsertLoading( uProc.SP_SoldierImg[i], String.format(Messages.getString("WarUnitProcess.1"), i), false  );
			else
				GameMain.CN_InsertLoading( uProc.SP_SoldierImg[i], String.format(Messages.getString("WarUnitProcess.2"), i), false  );
		}
		//----------------------------------------------------------------
		
		//유저 장수 
		for(int i = 0; i < Game_War.myGeneral.length; i++)
		{
			// Num packs two values: the star grade in the thousands and the general index below.
			// For example, 3012 means grade 3, general 12. A negative Num marks an empty slot and
			// is skipped. Sound is flagged per general only, while images are flagged per grade
			// and general.
			int num = Game_War.myGeneral[i].Num;
			if(num >= 0)
			{
				LoadGeneralSnd[num%1000] = true;
				LoadGeneralFXG[num/1000][num%1000] = true;
			}
		}
		
		for(int i = 0; i < Game_War.enemyGeneral.length; i++)
		{
			int num = Game_War.enemyGeneral[i].Num;
			if(num >= 0)
			{
				LoadGeneralSnd[num%1000] = true;
				LoadGeneralFXG[num/1000][num%1000] = true;
			}
		}
		
		// Only grade and general pairs flagged above get a stack. The resource name is built from
		// the general index and that grade's FDANum.
		uProc.GeneralFXG = new FXGStack[GameMain.MAX_GENERAL_GRADE][GameMain.totalGeneralCount];
		
		for(int i = 0; i < GameMain.MAX_GENERAL_GRADE; i++)
		{
			for(int j = 0; j < GameMain.totalGeneralCount; j++)
			{
				
				if(LoadGeneralFXG[i][j] == false)
				{	uProc.GeneralFXG[i][j] = null;	continue;}			
					
				uProc.GeneralFXG[i][j] = new FXGStack();
					
				GameMain.CN_InsertLoading( uProc.GeneralFXG[i][j], String.format(Messages.getString("WarUnitProcess.3"), j, GameMain.GData[i][j].FDANum), false );
			}
		}
		
		// This stack is the one drawn by DrawLightning for the guild lightning strike. Unlike the
		// others, it goes through the CDN loading path.
		GuildSkill08 = new FXGStack();
		GameMain.InsertLoadingCDN( GuildSkill08, Messages.getString("WarUnitProcess.4") );
	}
	/**
	 * Releases what Loading created, except GameMain.SoldierFXG, which stays for later battles. It
	 * dereferences uProc.SP_SoldierImg and uProc.GeneralFXG, so it needs a prior Loading call.
	 */
	public void Deleteing()
	{
		ImageLoader.DeleteFXG(uProc.IceEffect);
		ImageLoader.DeleteFXG(uProc.SkillEffect);
		ImageLoader.DeleteFXG(uProc.GeneralInsertEffect);
		ImageLoader.DeleteImgStack(uProc.SturnEffect);
		ImageLoader.DeleteFXG(uProc.LightningEffect);
		ImageLoader.DeleteFXG(uProc.BerserkEffect);
		ImageLoader.DeleteFXG(uProc.ShieldEffect);
		ImageLoader.DeleteFXG(uProc.SlowEffect);
		ImageLoader.DeleteFXG(uProc.General_Effect_Die);
		
		LoadSpCheck = null;
		LoadGeneralSnd = null;
		LoadGeneralFXG = null;
		
		for(int i = 0; i < uProc.SP_SoldierImg.length; i++)
		{
			ImageLoader.DeleteImgStack(uProc.SP_SoldierImg[i]);
			uProc.SP_SoldierImg[i] = null;
		}
		uProc.SP_SoldierImg = null;
		
		for(int i = 0; i < GameMain.MAX_GENERAL_GRADE; i++)
		{
			for(int j = 0; j < GameMain.totalGeneralCount; j++)
			{
				// The null check is needed because Loading leaves unflagged general slots null.
				if(uProc.GeneralFXG[i][j] != null)
					ImageLoader.DeleteFXG(uProc.GeneralFXG[i][j]);
				uProc.GeneralFXG[i][j] = null;
			}
		}
		uProc.GeneralFXG = null;
		
		ImageLoader.DeleteFXG(GuildSkill08);
	}
	
	/**
	 * Indexed [grade][general]. These flags are only used during Loading to decide which character
	 * stacks to allocate.
	 */
	boolean[][] LoadGeneralFXG;				// 캐릭터 FXG 로드 체크
	public boolean LoadGeneralSnd[];		// 사운드 로드 체크
	boolean LoadSpCheck[];
    
	/**
	 * InsertUnit increments this for player units, and SetState decrements it when a player unit
	 * enters state 3 or 4.
	 */
	int 		myCount;			// 아군 전체 유닛 카운트
	
	/**
	 * Countdowns in ticks that throttle the guild size-up and guild berserk checks at the end of
	 * ActionUnits. UnitSet resets them.
	 */
	private int checkBigUnitSkillDelay;
	private int checkBerserkSkillDelay;

	//유닛 강화 및 이팩트
	private void CheckUnitBuff(UnitData data)
	{
		if(!data.isGeneral) return;
		
		if(data.isEnemy)
		{
			if(data.unitStar == WAR_BUFF_UNIT[0])
			{
				data.hp[1] += data.hp[1] * MenuCheck.GetWarGradeBuff[WAR_BUFF_UNIT[0]] / 100.0f;
				data.hp[0] = data.hp[1];
				data.att += data.att * MenuCheck.GetWarGradeBuff[WAR_BUFF_UNIT[0]] / 100.0f;
			}
		}
		else
		{
			for(int i = 1; i < WAR_BUFF_UNIT.length; i++)
			{
				if(data.unitStar == WAR_BUFF_UNIT[i])
				{
					data.hp[1] += data.hp[1] * MenuCheck.GetWarGradeBuff[WAR_BUFF_UNIT[i]] / 100.0f;
					data.hp[0] = data.hp[1];
					data.att += data.att * MenuCheck.GetWarGradeBuff[WAR_BUFF_UNIT[i]] / 100.0f;
					// Adding 10 pushes i past the four-entry array. This ends the loop, so at most
					// one buff is applied even if several entries equal the star.
					i += 10;
				}
			}
		}
	}
	
	/**
	 * Fills the slot at uProc.unitcount with a new unit. Base data comes from GData for generals
	 * or SData for soldiers. Modifiers are then layered in this order: general percents, overpower
	 * and superpower, soldier grade passives, war buff, items, star cooldown cut, side passive
	 * bonuses, siege overrides and enemy soldier scaling. Because this order sets how the bonuses
	 * compound, any reordering changes final stats.
	 */
	public void InsertUnit(int kind, int level, boolean isEnemy, boolean isGeneral, int slot_idx, int percentAtt, int percentHP)
	{
		// A hard cap of 120 units. Further calls return without adding anything.
		if(uProc.unitcount >= 120)		return;	
			
		int star = 0;			// 영웅의 별 등급(장수에만 사용됨)
		
		// Generals may pack the star grade into kind. For example, 2015 becomes star 2, kind 15. A
		// soldier kind below 1000 leaves star at 0.
		if( kind >= 1000)	
		{
			star = kind/1000;
			kind = kind % 1000;
		}
		
		// The object already in the slot is overwritten field by field rather than replaced. Any
		// field this method does not set keeps whatever that slot held before.
		final UnitData data = uProc.udat[uProc.unitcount];
		
		// Generals use kind directly as their data index. For soldiers, KIND maps type and level
		// to one. grade keeps the raw type either way, and the many grade checks that follow rely
		// on it.
		if(isGeneral)		data.kind = kind;	
		else				data.kind = UnitStat.KIND(kind, level);
		
		data.isEnemy = isEnemy;
		data.isGeneral = isGeneral;	
		data.grade = kind;
		data.level = level;
		data.unitStar = star;
		data.slot_idx = slot_idx;
		data.OverPower = 0;
		data.SuperPower = 0;
		// 10000 means 100%. Only generals get percentAtt and percentHP below, and the soldier stat
		// formulas never read these fields.
		data.AttPercent = 10000;
		data.HPPercent = 10000;
		
		data.move_maxspeed = UnitStat.MOVE_MAX(data.unitStar, data.kind, data.isGeneral, data.isEnemy);
		// A unit starts moving at a tenth of its maximum speed.
		data.move_speed = data.move_maxspeed / 10f;
		
		// Enemy generals appear just inside the right edge, while enemy soldiers start 150 past it
		// and player units 150 left of 0. FindEnemy ignores units left of -10 or at WIDTH+20 and
		// beyond, so off-screen arrivals cannot attack until they walk in.
		if(isEnemy)
		{
			if(isGeneral)	data.x = WIDTH-150;
			else			data.x = WIDTH+150;
		}
		else
			data.x = -150;

		data.y = 0; 

			
		GeneralData genInfo;
		

		if( data.isGeneral ) genInfo = GameMain.GData[data.unitStar][data.kind];
		else genInfo = GameMain.SData[data.kind];

		if( data.isGeneral )
		{
			// NameType 0 registers the plain name, and any other value registers it through a
			// format string. general_name_num keeps the id returned for the first call.
			if( GameMain.GData[data.unitStar][data.grade].NameType == 0 )
			{
				data.general_name_num = GameString.MakeGeneralName(GameMain.GData[data.unitStar][data.grade].Name);
				GameString.MakeGeneralName(Messages.getString("WarUnitProcess.5") + data.level);
			}
			else
			{
				data.general_name_num = GameString.MakeGeneralName(String.format(Messages.getString("WarUnitProcess.6"), GameMain.GData[data.unitStar][data.grade].Name));
				GameString.MakeGeneralName(Messages.getString("WarUnitProcess.7") + data.level);
			}
		}	
		else data.general_name_num = 0;		//장교는 이름을 0번으로 쓴다.		

		data.Gender = genInfo.Gender;		
		data.range = genInfo.AttRange;		// 공격거리
		data.range_random = genInfo.AttRangeRan;	// 공격거리 랜덤수치
		data.headimgnum = genInfo.HeadImgNum;
		data.fxgnum = genInfo.FDANum;
		// The knockback this unit deals is MoveSpeed[1] as a fraction: 50 gives 0.5.
		data.att_knockback = genInfo.MoveSpeed[1] / 100f;		// 넉백키
		data.atttype = genInfo.AttKind;	            // 공격유형 //0 있음, 1 원거리 유닛 
		data.arrow_frame[0] = genInfo.ShotFrame[0];	// 투사체 발사 프레임
		data.arrow_frame[1] = genInfo.ShotFrame[1];
		data.arrow_frame[2] = genInfo.ShotFrame[2];
		data.arrow_imgnum = genInfo.MissileNum;		// 투사체 번호
		data.knockback_frame = genInfo.DieStartFrame; 
		data.att_speed = 1.0f; 
		data.knockback_power = 0; 
		if(data.isGeneral) 
		{
			// skillCool[1] holds the full cooldown and skillCool[0] is the live countdown.
			// Action_Default lowers the countdown every tick, and entering the skill state refills
			// it from skillCool[1].
			data.skillCool[1] = UnitStat.SKILL_COOLTIME_G(data.unitStar, kind, level, genInfo.Style);
			if(isEnemy)
				data.skillCool[1] *= 1.0f;
		}
		else data.skillCool[1] = 0;
		data.skillCool[0] = data.skillCool[1];
		data.att_delay = genInfo.AttDelay;			// 공격딜레이
		data.cri = 0;
		data.knockback_reg = genInfo.KnockBackReg;
		if(isGeneral)
		{
			data.AttPercent = percentAtt;
			data.HPPercent = percentHP;
		}
		
		// Attack is computed as base ATT, then scaled for generals by AttPercent/10000 (12000
		// gives x1.2), then adjusted by ATT_BY_ATTACKCOUNT. HP follows the same percent step with
		// HPPercent.
		data.att = UnitStat.ATT(data.unitStar, data.kind, level, data.isGeneral);
		if(isGeneral)
			data.att = data.att * data.AttPercent / 10000f;
		data.att = UnitStat.ATT_BY_ATTACKCOUNT(data);
		data.hp[1] = UnitStat.HP(data.unitStar, data.kind, level, data.isGeneral, data.isEnemy);
		if(isGeneral)
			data.hp[1] = data.hp[1] * data.HPPercent / 10000f;
		data.plus_dmg = 0;
		data.isSprite = false;
		data.unitSize = 1;
		
		// Soldiers whose image number is below 30 or at least 37 are marked isSprite. Numbers 30
		// to 36 and all generals stay false.
		if(data.isGeneral == false)
		{
			if(data.fxgnum < 30)		data.isSprite = true;
			else if(data.fxgnum >= 37)	data.isSprite = true;
		}
		
		data.hp[0] = data.hp[1];
		data.hp_displayTime = 120;
		data.noneTargetArrowCount = 0;
		//효과들 초기화 -----------------------------------------------------------
		data.iceFrame[0] = 0;//얼음 이펙트 프레임
		data.iceFrame[1] = 0;//얼음 이펙트 프레임		
		data.sturnFrame = 0;
		data.fireFrame = 0;
		data.lightningFrame = -1;
		data.lightningPower = 0;
		data.mentState = -1;
		data.buffType = -1;
		data.buffCoolTime = 0;
		data.darkframe = 0;
		data.isSeize = false;
		data.dieEvent = -1;
		data.firstDamageEvent = -1;
		//-----------------------------------------------------------------------
		data.att_snd_type = genInfo.SndNum;
		data.state = 0;
		// data.state is forced to 0 first because SetState ignores calls while the slot still
		// holds a dead state 3 or 4. SetState(0, 30) gives a delay of 30, which Action_Stay drains
		// at 1.5 per tick at base speed, so the first search comes after about 20 ticks.
		SetState(data, 0, 30);
		data.frame_now = data.frame_start; 
		data.optStrCount = 0;
		
		// unitcount is raised here, in the middle of setup, so the later steps and callers can
		// reach this unit as udat[unitcount-1].
		uProc.unitcount++; 		// 유닛 카운트

		data.slowFrame = 0;
		data.berserkFrame = 0;
		data.shieldFrame = 0;
		data.Revival_HP = 0;
		
		float skillPower = 0;
		
		// Only generals placed from a roster slot (slot_idx >= 0) get overpower, superpower and
		// item stats. InsertUnitSet and passive spawns pass -1.
		if(isGeneral)
		{
			if(slot_idx >= 0)
			{
				GeneralInWar genWar;
				if(isEnemy) genWar = Game_War.enemyGeneral[slot_idx];
				else		genWar = Game_War.myGeneral[slot_idx];
				
				// Five or more superpower points unlock the general's extra SkillAttPlus in
				// skillPower.
				if(genWar.superPowerCount >= 5)
				{
					skillPower = genInfo.SkillAttPlus;
				}
				
				data.OverPower = genWar.overPowerCount;
				data.SuperPower = genWar.superPowerCount;
				
				//오버파워 효과 처리
				if(genWar.overPowerAtt > 0)
				{
					// The overpower bonus is a percent per point. For example,
					// GeneralOverPowerPoint[0] of 2 with overPowerAtt 5 gives +10% attack. The HP
					// version also refills current HP.
					data.att += data.att * (GameInfo.GeneralOverPowerPoint[0] * genWar.overPowerAtt) / 100.0f;
				}
				if(genWar.overPowerHP > 0)
				{
					data.hp[1] += data.hp[1] * (GameInfo.GeneralOverPowerPoint[1] * genWar.overPowerHP) / 100.0f;
					data.hp[0] = data.hp[1];
				}
				if(data.SuperPower > 0)
				{
					// Each superpower point adds 10% to attack and HP. This is applied after
					// overpower, so the two compound: 3 points on an attack of 110 gives 143.
					data.att += data.att * data.SuperPower * 10f / 100.0f;
					data.hp[1] += data.hp[1] * data.SuperPower * 10f / 100.0f;
					data.hp[0] = data.hp[1];
				}
				if(genWar.overPowerSkill > 0)
					data.skillCool[1] -= data.skillCool[1] * (GameInfo.GeneralOverPowerPoint[2] * genWar.overPowerSkill) / 100.0f;
				data.skillCool[0] = data.skillCool[1];
			}
		}
		
		// Skill power is the sum of the skill values as a percent, doubled: SkillAtt 150 gives
		// 3.0. When it is 0, SetState never turns an attack into a skill.
		data.skillPower = (skillPower + genInfo.SkillAtt) / 100.0f * 2.0f;

		// Only generals with a passive level above 0 carry a passive. Everyone else gets type -1,
		// which matches no case in the passive switches.
		if(data.isGeneral && genInfo.PassiveLevel > 0)
		{
			data.PassiveType = genInfo.PassiveType;
			data.PassiveValue = genInfo.PassiveValue;
			data.PassiveValue1 = genInfo.PassiveValue1;
		}
		else
		{
			data.PassiveType = -1;
			data.PassiveValue = 0;
			data.PassiveValue1 = 0;
		}
		data.PassiveCount = 0;
		data.PassiveCount1 = 0;
		
		data.absolut_armor = 0;		//절대방어
		data.sword_armor = 0;		//근접 방어구
		data.arrow_armor = 0;		//원거리 방어구
		data.skill_armor = 0;		//스킬 방어구
		data.plusSoldier = 0;		//대군 추가 데미지
		data.plusGeneral = 0;		//장수 추가 데미지
		data.plusBoss = 0;			//보스 추가 데미지
		data.def_shield = 0;		//방어막
		data.def_berserk = 0;		//광전사
		data.reg_sturn = 0;			//스턴 저항
		data.reg_ice = 0;			//아이스 저항
		data.reg_airbone = 0;		//공중부양 저항
		data.att_sturn = 0;			//스턴 공격
		data.att_ice = 0;			//얼음 공격
		data.att_double = 0;		//더블 공격
		data.att_slow = 0;			//슬로우 공격
		data.g_bonus = 0;
		data.y_move = 0;
		
		// Soldier grades reuse Passive[0] in different ways. Grade 0 gets arrow armor on a 10000
		// scale, so 20 gives 2000, which is 20% off arrows. Grade 1 extends range by that percent.
		// Grade 2 stores it as the percent bonus DamageUnit applies against generals.
		if(data.isGeneral == false)
		{
			switch(data.grade)
			{
			case 0:
				data.arrow_armor = 100 * genInfo.Passive[0];
				break;				
			case 1:
				data.range += data.range * genInfo.Passive[0] / 100f;
				break;
			case 2:
				data.PassiveValue = genInfo.Passive[0];
				break;
			case 3:
			case 4:
				break;
			}
		}
		
		// The war buff is applied after base, overpower and superpower stats, so its percent
		// multiplies the already boosted values. att_skill is snapshotted before item stats are
		// added.
		CheckUnitBuff(data);

		data.att_skill = data.att;
		if(slot_idx >= 0)
		{
			if(isEnemy)
				UnitStat.General_Stat_By_Item(data, Game_War.enemyGeneral[slot_idx].item);
			else 
				UnitStat.General_Stat_By_Item(data, Game_War.myGeneral[slot_idx].item);
		}
		
		// Each star above 1 cuts the current countdown by 10%: star 3 cuts 20%. Only skillCool[0]
		// changes, so the refill in SetState restores the full skillCool[1] after the first skill.
		if(data.isGeneral && data.unitStar > 1)
		{
			data.skillCool[0] -= data.skillCool[0] * (data.unitStar-1) * 10f / 100f;
		}
		
		// Some passive types add the general's value to its side's shared bonus arrays as a
		// fraction (PassiveValue/100). Others only adjust the unit's own PassiveValue or armor, or
		// mark the passive as used.
		switch(data.PassiveType)
		{
		case 2:  //궁병 공격속도 패시브
			if(data.isEnemy)
			{
				ArcherAttackSpeed[1] += data.PassiveValue / 100.0f;
			}
			else 
			{
				ArcherAttackSpeed[0] += data.PassiveValue / 100.0f;
			}
			UnitAction.PassiveUse(data);
			break;
		case 4:  //창병 패시브
			if(data.isEnemy)
				SpearAttackPower[1] += data.PassiveValue  / 100.0f + data.g_bonus*0.1f;
			else
				SpearAttackPower[0] += data.PassiveValue  / 100.0f + data.g_bonus*0.1f;
			UnitAction.PassiveUse(data);
			break;
		case 9:
			data.PassiveValue += data.g_bonus;
			break;			
		case 16:
			data.PassiveValue += data.g_bonus*10;
			UnitAction.PassiveUse(data);
			break;
		case 13: //검병 패시브
			if(data.isEnemy)
				SwordDefence[1] += data.PassiveValue / 100.0f;
			else 
				SwordDefence[0] += data.PassiveValue / 100.0f;
			UnitAction.PassiveUse(data);
			break;
		case 12:
			UnitAction.PassiveUse(data);
			data.arrow_armor += data.PassiveValue * 100;
			break;
		case 25:
			UnitAction.PassiveUse(data);
			break;
		case 26:
			data.PassiveValue += data.g_bonus*5;
			if(data.isEnemy) SoldierAttack[1] += data.PassiveValue / 100.0f;
			else SoldierAttack[0] += data.PassiveValue / 100.0f;
			UnitAction.PassiveUse(data);
			break;
		case 28:
			UnitAction.PassiveUse(data);
			break;
		case 32:
			UnitAction.PassiveUseDouble(data, 1);
			data.arrow_armor += (data.PassiveValue1 + data.g_bonus*2) * 100;
			break;
		case 33:
			data.skill_armor += (data.PassiveValue1 + data.g_bonus*3) * 100;
			break;
		case 10:
			data.PassiveValue += data.g_bonus*5;
			break;
		case 5:
			data.PassiveValue += data.g_bonus*5;
			UnitAction.PassiveUse(data);
			break;
		case 38:
			data.PassiveValue1 += data.g_bonus*10;
			UnitAction.PassiveUseDouble(data, 1);
			break;
		case 39:
			data.PassiveValue += data.g_bonus*5;
			if(data.isEnemy) SoldierAttack[1] += data.PassiveValue / 100.0f;
			else SoldierAttack[0] += data.PassiveValue / 100.0f;
			UnitAction.PassiveUseDouble(data, 1);
			break;
		}
		// The target size is synced with the current size so Action_Default does not start growing
		// a freshly spawned unit.
		data.unitTargetSize = data.unitSize;
		
		// Siege units take HP and attack from game.SiegeStat rows 0, 1 and 2, holding [hp,
		// attack]. Every attack and HP value computed above is discarded for them.
		if(UnitAction.isChungCha(data))
		{
			data.hp[0] = data.hp[1] = game.SiegeStat[0][0];
			data.att = game.SiegeStat[0][1];
		}
		else if(UnitAction.isCatapult(data))
		{
			data.hp[0] = data.hp[1] = game.SiegeStat[1][0];
			data.att = game.SiegeStat[1][1];
		}
		else if(UnitAction.isJungRan(data))
		{
			data.hp[0] = data.hp[1] = game.SiegeStat[2][0];
			data.att = game.SiegeStat[2][1];
		}
			
		
		// Only enemy soldiers of grade 0 or 1 get the EnemySoldierPlus scaling, and current HP is
		// refilled to the new maximum.
		if(data.isEnemy && data.isGeneral == false && data.grade < 2)
		{
			data.att += data.att * EnemySoldierPlus[data.grade];
			data.hp[1] += data.hp[1] * EnemySoldierPlus[data.grade];
			data.hp[0] = data.hp[1];
		}
		
		SetUnitPower(data, true);
		if(!data.isEnemy)
			myCount++;
	}
	
	int unitPowerCheck[];
	/**
	 * Keeps a per-side power tally. A general counts as star*40 (star 3 gives 120), a soldier of
	 * grade up to 2 counts as level*2 (level 25 gives 50), and any other grade counts as 300. It
	 * is added at spawn and subtracted when SetState enters state 3 or 4.
	 */
	private void SetUnitPower(UnitData data, boolean isAdd)
	{
		int amount;
		if(data.isGeneral)	amount = data.unitStar * 40; 
		else
		{
			if(data.grade <= 2)
				amount = data.level*2;
			else amount = 300;
		}
		if(!isAdd) amount = -amount;
		
		if(data.isEnemy)
			unitPowerCheck[1] += amount;
		else 
			unitPowerCheck[0] += amount;
	}
	
	/**
	 * Spawns count identical units with no roster slot and zero general percents. The first stays
	 * at the spawn point, and each later one is shifted by rand(40)+40 further in its side's
	 * direction of travel: leftward for enemies, rightward for the player.
	 */
	public void InsertUnitSet(int kind, int level, boolean isEnemy, boolean isGeneral, int count) //슬롯번호(-1), 장수 강화도 2개 (0, 0)로 추가
	{
		float posPlus = 0;
		for(int i = 0; i < count; i++)
		{
			InsertUnit(kind, level, isEnemy, isGeneral, -1, 0, 0);
			uProc.udat[uProc.unitcount-1].x += posPlus;
			if(isEnemy)
				posPlus -= Utils.rand(40)+40;
			else 
				posPlus += Utils.rand(40)+40;
		}
	}
	
	/**
	 * State codes: 0 stay, 1 run, 2 attack, 3 death, 4 flying death, 5 skill, 6 airborne, 7 entry.
	 * att_target is overloaded by state: a delay for 0 and 3, a target index (10000 for the gate)
	 * for 2, and a lift amount for 6.
	 */
	public void SetState(UnitData data, int state, int att_target)
	{
		// Battering rams, catapults and isJungRan units can never be made airborne.
		if((UnitAction.isChungCha(data) || UnitAction.isCatapult(data) || UnitAction.isJungRan(data)) && state == 6)
			return;
		
		// A dying unit (state 3 or 4) accepts no new state. Action_Die revives a unit by first
		// setting state 0 by hand.
		if(data.state != 3 && data.state != 4)
		{
			// Siege units never fly off; a flying death is turned into a normal death.
			if(state == 4 && (UnitAction.isChungCha(data) || UnitAction.isCatapult(data) || UnitAction.isJungRan(data)))
			{
				state = 3;
			}
			
			switch(state)
			{
			// For a stay, a general holds a single walk frame and a soldier loops its skill frame
			// range. A battering ram that has already attacked (isSeize) holds frame 251.
			case 0:
				if(data.isGeneral)
				{
					data.frame_start = GameMain.GData[data.unitStar][data.kind].WalkStartFrame;
					data.frame_end = GameMain.GData[data.unitStar][data.kind].WalkStartFrame;
				}
				else
				{
					
					if(UnitAction.isChungCha(data) && data.isSeize == true)
					{
						data.frame_start = 251;
						data.frame_end = 251;
					}
					else
					{
						data.frame_start = GameMain.SData[data.kind].SkillStartFrame;
						data.frame_end = GameMain.SData[data.kind].SkillEndFrame;
					}
				}
				data.delay = att_target;
				break;
			case 1:	// 이동
				if(data.isGeneral)
				{
					data.frame_start = GameMain.GData[data.unitStar][data.kind].WalkStartFrame;
					data.frame_end = GameMain.GData[data.unitStar][data.kind].WalkEndFrame;
				}
				else
				{
					data.frame_start = GameMain.SData[data.kind].WalkStartFrame;
					data.frame_end = GameMain.SData[data.kind].WalkEndFrame;
				}
				break;
			case 2:	// 공격
				// An attack becomes a skill only when the general has enemies counted by FindEnemy
				// (counted only when its cooldown is ready), has skill power and is on the ground.
				// It also needs more than two nearby enemies, a cooldown past -120, or HP under
				// half. Enemy generals are blocked while guild stat 47 is positive.
				if(data.isGeneral && data.skillCheckunitCount > 0 && data.skillPower > 0 && data.y_move == 0 && (data.skillCheckunitCount > 2 || data.skillCool[0] < -120 || data.hp[0] < data.hp[1]/2) && (data.isEnemy == false || GuildSkill.GetSkillStat(47) <= 0) )
				{
					state = 5;
				}
				
				if(state == 2)
				{
					if(data.isGeneral)
					{
						data.frame_start = GameMain.GData[data.unitStar][data.kind].AttStartFrame;
						data.frame_end = GameMain.GData[data.unitStar][data.kind].AttEndFrame;
					}
					else
					{
						if(UnitAction.isChungCha(data) && data.isSeize == true)
						{
							data.frame_start = 251;
							data.frame_end = GameMain.SData[data.kind].AttEndFrame;
							Sound.PlayEffSnd(43);
						}
						else
						{
							data.frame_start = GameMain.SData[data.kind].AttStartFrame;
							data.frame_end = GameMain.SData[data.kind].AttEndFrame;
						}
					}
					// isSeize is set on any attack. For a battering ram it switches later stay and
					// attack frames to start at 251.
					data.isSeize = true;
					data.att_target = att_target;
					data.att_frame_now = 0;
					// An AttackCount of 2 makes Action_Attack replay the attack animation once
					// more. Passive 20 or 31, or for the player's side guild stat 20, can grant it
					// with a 1-in-100 roll.
					data.AttackCount = 1;
					if(data.PassiveType == 20 && Utils.rand(100) < data.PassiveValue)
					{
						data.AttackCount = 2;
						UnitAction.PassiveUse(data);
					}
					else if(data.PassiveType == 31 && Utils.rand(100) < data.PassiveValue1 + data.g_bonus*2)
					{
						data.AttackCount = 2;
						UnitAction.PassiveUseDouble(data, 1);
					}
					else if(!data.isEnemy)
					{
						int skillRate = GuildSkill.GetSkillStat(20);
						if(Utils.rand(100) < skillRate)
						{
							data.AttackCount = 2;
							if(data.atttype == 0) UnitAction.UnitMent(data, Messages.getString("WarUnitProcess.8"));
							else UnitAction.UnitMent(data, Messages.getString("WarUnitProcess.9"));
						}
					}
				}				
				break;
			case 3:	// 죽음
				if(data.isGeneral)
				{
					data.frame_start = GameMain.GData[data.unitStar][data.kind].DieOneFrame;
					data.frame_end = GameMain.GData[data.unitStar][data.kind].DieOneFrame;					
				}
				else
				{
					data.frame_start = GameMain.SData[data.kind].DieOneFrame;
					data.frame_end = GameMain.SData[data.kind].DieOneFrame;
				}
				// The delay (100 when set by UnitHPMinus or Action_Default) is counted down by
				// Action_Die before removal. Ice and stun are cleared so the body does not stay
				// frozen.
				data.delay = att_target;
				data.iceFrame[0] = 0; //사망시 얼음 이펙트 삭제
				data.sturnFrame = 0; //사망시 스턴 삭제
				if(data.isGeneral)
				{
					Sound.PlayEffSnd(GameMain.totalGeneralCount*2 + 67 + data.grade);
				}
				SetUnitPower(data, false);
				if(!data.isEnemy)
					myCount--;
				data.berserkFrame = 0;
				
				// A passive 9 general, on dying, adds PassiveValue*10 to its side's
				// game.InsertUnitProcess.
				if(data.PassiveType == 9)
				{
					if(data.isEnemy)
						game.InsertUnitProcess[1] += data.PassiveValue*10;
					else
						game.InsertUnitProcess[0] += data.PassiveValue*10;
					UnitAction.PassiveUse(data);
				}
				data.unitTargetSize = data.unitSize;
				break;
			case 4:	// 날아가는 죽음
				if(data.isGeneral)
				{
					data.frame_start = GameMain.GData[data.unitStar][data.kind].DieStartFrame;
					data.frame_end = GameMain.GData[data.unitStar][data.kind].DieEndFrame;
				}
				else
				{
					data.frame_start = GameMain.SData[data.kind].DieStartFrame;
					data.frame_end = GameMain.SData[data.kind].DieEndFrame;
				}
				data.sturnFrame = 0; //사망시 스턴 삭제
				// a is an angle in degrees, rand(30)+10 minus 90, so it points steeply upward, and
				// p is the launch speed. Negative y_move means rising. Action_DieByKing subtracts
				// x_move each tick, so the body drifts toward lower x whichever side it is on.
				float a = Utils.rand(30)+10 - 90, p = Utils.rand(20)+20;
				data.x_move = (float)Math.cos(a * Math.PI / 180.0) * p;
				data.y_move = (float)Math.sin(a * Math.PI / 180.0) * p; 
				// y_move_power is a small positive pull added to y_move every tick, on top of the
				// fixed 0.4 in Action_DieByKing.
				data.y_move_power = -data.y_move * 0.005f;
				data.delay = 0;
				SetUnitPower(data, false);
				if(!data.isEnemy)
					myCount--;
				data.berserkFrame = 0;
				if(data.PassiveType == 9)
				{
					if(data.isEnemy)
						game.InsertUnitProcess[1] += data.PassiveValue*10;
					else
						game.InsertUnitProcess[0] += data.PassiveValue*10;
					UnitAction.PassiveUse(data);
				}
				data.unitTargetSize = data.unitSize;
				break;
			case 5:	//스킬
				// Soldiers cannot enter the skill state: the method returns without changing
				// anything. Generals get their skill frames after the switch.
				if(data.isGeneral == false) return;
				break;
			case 6://공중부양
				if(data.isGeneral == false)
				{
					data.frame_start = GameMain.SData[data.kind].DieStartFrame + Utils.rand(GameMain.SData[data.kind].DieEndFrame - GameMain.SData[data.kind].DieStartFrame);
					data.frame_end = GameMain.SData[data.kind].DieStartFrame+2;
				}
				else 
				{
					// The airborne pose starts at a random frame inside the die range.
					// att_target/10 is subtracted from y_move as lift. Action_AirBone passes
					// power*4 after zeroing y_move, so landing at 25 gives 100 and a -10 rebound.
					data.frame_start = GameMain.GData[data.unitStar][data.kind].DieStartFrame + Utils.rand(GameMain.GData[data.unitStar][data.kind].DieEndFrame - GameMain.GData[data.unitStar][data.kind].DieStartFrame);
					data.frame_end = GameMain.GData[data.unitStar][data.kind].DieEndFrame+2;
				}
				data.y_move -= att_target / 10f;
				break;
			case 7://등장모션
				if(data.isGeneral)
				{
					data.frame_start = GameMain.GData[data.unitStar][data.kind].WalkStartFrame;
					data.frame_end = GameMain.GData[data.unitStar][data.kind].WalkStartFrame;
				}
				else
				{
					data.frame_start = GameMain.SData[data.kind].SkillStartFrame;
					data.frame_end = GameMain.SData[data.kind].SkillEndFrame;
				}
				// The entry drop starts above the UI line, at x 1073 for the enemy and x 200 for
				// the player. The y_move of 5 grows by half each tick in Action_Sky_Insert.
				if(data.isEnemy)	
					data.x = 1073;
				else 
					data.x = 200;
				data.y = -(GameInfo.GAME_UI_LINE_Y+50);
				data.y_move = 5f;
				data.delay = 0;
				data.frame_show = data.frame_start;
				break;
			}
			
			// Also reached when an attack was promoted to a skill. It sets the general's skill
			// frames, refills the cooldown to its full value and plays that general's sound.
			if(state == 5)
			{
				data.frame_start = GameMain.GData[data.unitStar][data.kind].SkillStartFrame;
				data.frame_end = GameMain.GData[data.unitStar][data.kind].SkillEndFrame;
				data.att_frame_now = 0;
				data.skillEffectFrame = 0;
				data.skillCool[0] = data.skillCool[1];
				Sound.PlayEffSnd(data.grade + 67);
			}
			
			data.state = state;
			// While frozen or stunned the current frame is kept, so the unit holds its pose.
			// Entering a death state still resets the animation.
			if(data.iceFrame[0] > 0 || data.sturnFrame > 0)
			{
				if(data.state == 3 || data.state == 4)
					data.frame_now = data.frame_start;
			}
			else
				data.frame_now = data.frame_start;
		}
	}
	
	/**
	 * Passes a lightning chain from unit i to a unit with the same isEnemy value that is
	 * targetable, not past the right edge and within 200 px horizontally. The lowest
	 * lightningPower wins. Struck units carry +120 that decays 1 per tick, so recent victims are
	 * avoided. Within 60 of the best power, the candidate replaces the current pick when it is
	 * nearer to the source than to that pick.
	 */
	public void NextLightningUnit(int i)
	{
		UnitData data = uProc.udat[i];
		float dis;
		int power = 9999999;
		int target = -1;
		for(int j = 0; j < uProc.unitcount; j++)
		{
			if(j == i) continue;
			UnitData chdata = uProc.udat[j];
			
			if(chdata.isEnemy != data.isEnemy) continue;
			if(chdata.x > WIDTH) continue;
			if(UnitAction.isCanTarget(chdata) == false) continue;
			dis = Math.abs(data.x - chdata.x);
			
			if(dis < 200f && data.y > -200f)
			{
				if(power > chdata.lightningPower || (target >= 0 && Math.abs(power - chdata.lightningPower) <= 60 && Math.abs(uProc.udat[target].x - chdata.x) > dis ) )	
				{
					power = chdata.lightningPower;
					target = j;
				}
			}
		}
		
		if(target >= 0)
		{
			UnitData txData = uProc.udat[target];
			// The new target restarts the effect animation and inherits the chain damage with one
			// fewer jump remaining. fireFrame 80 gives it the burning look.
			txData.lightningFrame = uProc.LightningEffect.fxgcount-1;
			txData.lightningPower += 120;
			txData.lightningCount = data.lightningCount-1;
			txData.fireFrame = 80;
			txData.lightningDamage = data.lightningDamage;
		}
	}
	
	/**
	 * Returns true when some living player unit at or right of killx is far enough ahead:
	 * (x-killx)/unitSize must reach (WIDTH-125)/5 minus killx/5. With WIDTH 1280 and killx 100 the
	 * limit is 211, so a size-1 unit at 350 (gap 250) counts.
	 */
	boolean GetAutoBotThereUnit(float killx)
	{
		float chx;
		
		for(int i = 0; i < uProc.unitcount; i++)
		{
			if(uProc.udat[i].isEnemy == false && uProc.udat[i].state != 3 && uProc.udat[i].state != 4)	
			{
				chx = uProc.udat[i].x - killx;
				
				if(chx < 0)		//내부에 없는 애들임.
					continue;
				
				if( chx/uProc.udat[i].unitSize >= (WIDTH-125)/5-killx/5.0f )
					return true;
			}
		}
		return false;
	}
	
	/**
	 * Adds a hit spark at a jittered spot near the unit. Generals use 30 px of x jitter and up to
	 * 59 px of height, soldiers 15 and 39. Siege bodies get the same 200 or 90 offset that
	 * FindEnemy adds to their reach.
	 */
	private void InsertUnitRandomEffect(UnitData data)
	{
		int randomRange;
		float x, y;
		
		if(data.isGeneral)
		{
			randomRange = 30;
			if(data.isEnemy)
				x = data.x-Utils.rand(randomRange);
			else x = data.x+Utils.rand(randomRange);
			y = data.y - 10-Utils.rand(50);
		}
		else 
		{
			randomRange = 15;
			if(data.isEnemy)
				x = data.x-Utils.rand(randomRange);
			else x = data.x+Utils.rand(randomRange);
			y = data.y - 10-Utils.rand(30);
			
			if(UnitAction.isChungCha(data)) x += 200;
			else if(UnitAction.isCatapult(data) || UnitAction.isJungRan(data)) x += 90;
		}

		game.wUI.InsertEffect(0, x, GameInfo.GAME_UI_LINE_Y+y, 0, 0);
	}
	
	/**
	 * Affects units whose isEnemy differs from isUserSkip, except slot idx, untargetable units,
	 * betrayed units, rams and catapults. Any unit within size of minX is pushed with
	 * (1000-dist)*powerUp/1000: dist 100 and powerUp 22 give 19.8. Damage uses die state 3 when
	 * type is 3 and flying death otherwise. Type 1 also sets the unit on fire.
	 */
	public void AllEnemyKnockBack(boolean isUserSkip, float minX, float powerUp, int idx, float attDamage, float size, int type)
	{
		float dist;
		for(int i = 0; i < uProc.unitcount; i++)
		{
			if(i == idx) continue;
			if( isUserSkip != uProc.udat[i].isEnemy )
			{
				if(UnitAction.isCanTarget(uProc.udat[i]) && UnitAction.isBeTray(uProc.udat[i]) == false && UnitAction.isChungCha(uProc.udat[i]) == false && UnitAction.isCatapult(uProc.udat[i]) == false)
				{
					dist = Math.abs(minX-uProc.udat[i].x);
					if(dist < size)
					{
						UnitAction.Knockback(uProc.udat[i], Math.abs((1000f - dist)*powerUp / 1000f));
						
						if(attDamage > 0)
						{
							if(type == 3) UnitHPMinus(uProc.udat[i], attDamage, 3);
							else 	UnitHPMinus(uProc.udat[i], attDamage, 4);
						}
						if(type == 1)
							uProc.udat[i].fireFrame = 100;
					}
				}
			}
		}
	}
	
	private void FindEnemy(int i)
	{
		final UnitData  data = uProc.udat[i];
		int x;
        // Units outside the battlefield, or frozen or stunned, do not look for targets.
        if(data.x < -10) return;
        if(data.x >= WIDTH + 20) return;
        if(data.sturnFrame > 0 || data.iceFrame[0] > 0) return;                        //얼음 OR 스턴중이면 공격모션이 없음 
		
		// The random extra reach for this search. Soldiers of grade 3 and up use -range_random,
		// the shortest possible reach.
		x = Utils.rand(data.range_random);
		data.skillCheckunitCount = 0;
		
		if(data.isGeneral == false && data.grade >= 3)
			x = -data.range_random;
		
		int AttTarget = -1;
		float AttDist = 99999;
		float chDist;
		int chidx = -1;
		float hpPercent = 99999;
		float chHP;
		// Rams and catapults skip the unit scan entirely. Further down, only a player unit can
		// give them the gate target.
		if(UnitAction.isChungCha(data) || UnitAction.isCatapult(data))
			chidx = -1;
		else
		{
			for(int j = 0; j < uProc.unitcount; j++)
			{	
				if(i == j) continue;
				if( UnitAction.isCanTarget(uProc.udat[j]) == false )	continue;

				int r = x;
				
				// Siege units are long, so the searcher's reach against them grows by 200 for a
				// ram and 90 for a catapult or isJungRan unit.
				if(UnitAction.isChungCha(uProc.udat[j])) r += 200;
				else if(UnitAction.isCatapult(uProc.udat[j]) || UnitAction.isJungRan(uProc.udat[j])) r += 90;
				
				//종교병: 앞쪽에서 체력 비율이 가장 낮은 아군 탐색
				if(data.isGeneral == false && data.grade == 5 && uProc.udat[j].isEnemy == data.isEnemy && UnitAction.isChungCha(data) == false && UnitAction.isCatapult(data) == false && UnitAction.isJungRan(data) == false)
				{
					// A grade 5 soldier looks for a wounded ally ahead of it in its direction of
					// travel, within range, and takes the one with the lowest HP percent. For
					// example, 300 of 1000 gives 30 and beats 60.
					chDist = Math.abs(data.x - uProc.udat[j].x);
					if(((data.isEnemy && data.x > uProc.udat[j].x)
					  || (data.isEnemy == false && data.x < uProc.udat[j].x))
					  && chDist < data.range && uProc.udat[j].hp[0] < uProc.udat[j].hp[1])
					{
						chHP = (uProc.udat[j].hp[0] * 100 / uProc.udat[j].hp[1]);
						if(chHP < hpPercent)
						{
							hpPercent = chHP;
							chidx = j;
						}
					}
				}
				if( uProc.udat[j].isEnemy == data.isEnemy )     continue;

				chDist = Math.abs(data.x - uProc.udat[j].x);				//유닛의 거리를 측정함
                // Targets lifted 50 or more above the ground are skipped.
                if( uProc.udat[j].y <= -50 ) continue;
                if(data.isGeneral && data.skillCool[0] <= 0)
                {
                    // Only while its cooldown is ready, a general counts enemies within 440 px or
                    // within reach. SetState uses this count to decide on a skill.
                    if(chDist < 440 || chDist < data.range + r)     data.skillCheckunitCount++;
                }
				if( chDist < data.range + r && chDist < AttDist)		//적과의 길이가 감지거리안에 있다면
				{
					AttTarget = j;
					AttDist = chDist;			//상대유닛 인덱스 저장
				}
			}//for가 끝나면
		}
		// A grade 5 soldier with a wounded ally enters attack aimed at that ally and gives it a
		// heal over time. Its attack is split over the HealEffect frames: attack 90 with 31 frames
		// gives 3 per frame. With only an enemy in reach it just stops moving.
		if(data.isGeneral == false && data.grade == 5)
		{
			//치료할 아군이 있다면
			if(chidx >= 0)
			{
				if(data.sturnFrame > 0 || data.iceFrame[0] > 0)
					return;
				
				SetState(data, 2, chidx);

				UnitAction.Buff(uProc.udat[chidx], 2, game.gMain.game.gUI.HealEffect.fxgcount-1, data.att / (game.gMain.game.gUI.HealEffect.fxgcount-1));
				Sound.PlayEffSnd(36);
			}
			else if(AttTarget >= 0)
			{
				data.move_speed = 0;			//이동을 멈춘다
			}
		}
		else
		{
			// A player unit with no unit in reach whose reach passes the gate's left edge (WIDTH
			// minus gate width minus 116) targets 10000, the gate. Enemy units never pick the
			// gate.
			if(AttTarget < 0 && !data.isEnemy 
			   && data.x+(data.range+Utils.rand(data.range_random)) > WIDTH - game.wUI.GateImg.si[0].wid - 116)		AttTarget = 10000;			//성문수치와 비교
			
			if(AttTarget >= 0)			//감지된 적이 있다면
			{
				if(data.isGeneral)		//장수모드
				{	
					if(data.sturnFrame > 0 || data.iceFrame[0] > 0)
						return;
					SetState(data, 2, AttTarget);
				}
				else//이면 감지된 유닛으로 상태를 전환함.
				{
					switch(data.grade)
					{
					// Grades 3 and 4 stop walking instead of attacking. Grade 9 first stores a
					// fire position 70 px past the target, or a randomised spot near the gate.
					case 3:
					case 4:
						data.move_speed = 0;
						break;
					case 9:
						if(AttTarget < 10000)		data.firePosX = uProc.udat[AttTarget].x + 70;
						else						data.firePosX = WIDTH - 116 - 5 - Utils.rand(85) + 50;
						if(data.sturnFrame > 0 || data.iceFrame[0] > 0)
							return;
						SetState(data, 2, AttTarget);
						break;
					default:
						if(data.sturnFrame > 0 || data.iceFrame[0] > 0)
							return;
						SetState(data, 2, AttTarget);
						break;
					}					
				}
			}
		}
	} 
	
	/**
	 * Returns true only when this hit brings HP to 0 or below. It then pays rewards for enemies
	 * and calls SetState with die_num. An active shield absorbs the whole hit, returning false
	 * without touching HP or the display timer.
	 */
	public boolean UnitHPMinus(UnitData data, float power, int die_num)
	{
		if(data.shieldFrame > 0)		return false; 
		data.hp_displayTime = 120;
		data.hp[0] -= power;
		
		// Passives 21 and 29 fire once per unit when HP falls under 20%, healing a percent of
		// maximum over the HealEffect frames. For example, with a maximum of 1000 and a 30% heal,
		// an HP of -50 is set to 1 and the heal becomes 300-51 = 249, so the unit still ends at
		// 250.
		if(data.PassiveType == 21 && data.PassiveCount == 0 && data.hp[0] < data.hp[1] * 0.2f)
		{
			data.buffType = -1;
			float HealPower = (data.hp[1] * data.PassiveValue / 100f);
			if(data.hp[0] <= 0)
			{
				HealPower += (data.hp[0] - 1);
				data.hp[0] = 1;
			}
			data.PassiveCount = 1;
			UnitAction.Buff(data, 2, game.gMain.game.gUI.HealEffect.fxgcount-1, HealPower / (game.gMain.game.gUI.HealEffect.fxgcount-1));
			UnitAction.PassiveUse(data);
		}		
		else if(data.PassiveType == 29 && data.PassiveCount1 == 0 && data.hp[0] < data.hp[1] * 0.2f)
		{
			data.buffType = -1;
			float HealPower = (data.hp[1] * (data.PassiveValue1 + data.g_bonus*5) / 100f);
			if(data.hp[0] <= 0)
			{
				HealPower += (data.hp[0] - 1);
				data.hp[0] = 1;
			}
			data.PassiveCount1 = 1;
			UnitAction.Buff(data, 2, game.gMain.game.gUI.HealEffect.fxgcount-1, HealPower / (game.gMain.game.gUI.HealEffect.fxgcount-1));
			UnitAction.PassiveUseDouble(data, 1);
		}
		
		if(data.hp[0] <= 0)
		{
			if(data.isEnemy)
			{
				if(data.isGeneral)
				{
					// Rewards for enemy kills. A star 3 general gives 800 gold and 160 exp; a
					// level 20 soldier gives 80 gold and 20 exp.
					int item_gold = 200*data.unitStar+200;
					game.wUI.InsertItemEffect(10, data.x, data.y+GameInfo.GAME_UI_LINE_Y, item_gold, -1);
				}
				else
				{
					int item_gold = 4*data.level; 
					game.wUI.InsertItemEffect(10, data.x, data.y+GameInfo.GAME_UI_LINE_Y, item_gold, -1);
				}
				int item_exp;
				if(data.isGeneral)	item_exp = 40*data.unitStar+40;
				else 				item_exp = data.level;
				game.wUI.InsertItemEffect(0, data.x, data.y+GameInfo.GAME_UI_LINE_Y, item_exp, -1);
			}
			SetState(data, die_num, 100);
			return true;
		}
		return false;
	}
	
	
	/**
	 * Resolves a melee or gate hit by the attacker. Damage is rolled with the buff, then guild,
	 * berserk, passive and side bonuses are added. For a unit target, defense and half damage
	 * against generals come next, then flat bonuses, critical and armor, with a floor of 1. Rider
	 * effects follow. The order matters because percent steps multiply earlier results.
	 */
	private void DamageUnit(UnitData data, int event)
	{
		if(data.att_target < 0) return;
		int effectType = 0; 
		float dmg = UnitAction.GetRanDamage(data.buffType, data.buffDat, data.att);
		int sturn = 0, ice = 0, slow = 0;
		float knockbackpower = data.att_knockback; 
		
		if(!data.isEnemy)
		{
			int addAtt;
			if(!data.isGeneral)
				addAtt = GuildSkill.GetSkillStat(1);
			else addAtt = GuildSkill.GetSkillStat(3);
			dmg += dmg * addAtt / 100f;
		}
		
		// Berserk doubles damage, raises knockback by half and marks the hit for the strong
		// damage-number style.
		if(data.berserkFrame > 0)	
		{
			dmg *= 2.0f;
			knockbackpower *= 1.5f;
			effectType = 1;
		}
		
		// Attacker passives. Type 0 boosts every eighth hit. Type 1 may cancel knockback and flags
		// an instant follow-up for Action_Attack. Type 6 stuns for 180 ticks. Type 10 heals the
		// attacker by a share of damage every third hit. Types 11 and 39 freeze for 180 ticks.
		switch(data.PassiveType)
		{
		case 0:
			if( ++data.PassiveCount >= 8 )
			{
				data.PassiveCount = 0;
				dmg += dmg * data.PassiveValue / 100.0f;
				UnitAction.PassiveUse(data);
				effectType = 1;
			}
			break;
		case 1:
			if(Utils.rand(100) < data.PassiveValue + data.g_bonus*5)
			{
				data.PassiveCount = 1;
				knockbackpower = 0;
				UnitAction.PassiveUse(data);
			}
			else data.PassiveCount = 0;
			break;
		case 6:
			if(Utils.rand(100) < data.PassiveValue)
			{
				sturn = 60*3;
				UnitAction.PassiveUse(data);
			}
			break;
		case 10:
			if( ++data.PassiveCount >= 3 )
			{
				UnitAction.Buff(data, 2, game.gMain.game.gUI.HealEffect.fxgcount-1, dmg * data.PassiveValue / 100.0f / (game.gMain.game.gUI.HealEffect.fxgcount-1 ));
				data.PassiveCount = 0;
				UnitAction.PassiveUse(data);
			}
			break;
		case 11:
			if(Utils.rand(100) < data.PassiveValue)	
			{
				ice = 60*3;
				UnitAction.PassiveUse(data);
			}
			break;
		case 39:
			if(Utils.rand(100) < data.PassiveValue)	
			{
				ice = 60*3;
				UnitAction.PassiveUseDouble(data, 0);
			}
			break;
		}
		
		// The item chances are out of 10000, so 500 means 5%. At most one of stun, ice and slow
		// applies; each is rolled only if the one before failed.
		if(Utils.rand(10000) < data.att_sturn)		//스턴을 걸었으면
		{
			sturn = 120;
			UnitAction.InsertOptStr(data, 1);	//옵션글자 스턴 
		}
		else if(Utils.rand(10000) < data.att_ice)	//얼음을 걸었으면
		{
			ice = 120;
			UnitAction.InsertOptStr(data, 4);	//옵션글자 얼음
		}
		else if(Utils.rand(10000) < data.att_slow)	//슬로우를 걸었으면
		{
			slow = 120;
			UnitAction.InsertOptStr(data, 3);	//옵션글자 슬로우
		}
		// Side bonuses: spear soldiers (grade 2) get SpearAttackPower, and all soldiers of grade 0
		// to 2 get SoldierAttack, each as a fraction of current damage.
		if(data.isGeneral == false && data.grade == 2)	
		{
			dmg += (data.isEnemy?SpearAttackPower[1]:SpearAttackPower[0]) * dmg;
		}
		if(data.isGeneral == false && data.grade < 3)
		{
			dmg += (data.isEnemy?SoldierAttack[1]:SoldierAttack[0]) * dmg;
		}		
		
		int critical = data.cri;
		
		// 타겟이 성문일때
		if(data.att_target == 10000)
		{
			if(UnitAction.isChungCha(data))
			{
				dmg += GuildSkill.GetSkillStat(24) * dmg / 100.0f;
			}
			
			float px = game.WIDTH - game.wUI.GateImg.si[0].wid - 116 + Utils.rand(15);
			float py = 425 + Utils.rand(30);
			
			if(data.isEnemy == false && data.isGeneral == true)
				critical += GuildSkill.GetSkillStat(0)*100;
			
			if(Utils.rand(10000) < critical)
			{
				dmg *= 2.0f;
				UnitAction.InsertOptStr(data, 7);	//옵션글자 크리티컬
			}
			
			// 저항처리
			float gateDmg = dmg - Game_War.GateStat[2] * dmg / 10000f;//공격력에서 성문 방어를 뺀다.
			if(gateDmg < 1) gateDmg = 1;
			
			if(Game_War.GateStat[1] > 0)
			{
				float killDmg = Game_War.GateStat[1]*gateDmg/10000f;
				if(killDmg >= 1)
				{
					UnitHPMinus(data, killDmg, 3);
					game.wUI.InsertKillEffect(7, data.hp_pos[0], data.hp_pos[1]-40, (int)(killDmg));
				}
			}
			if(Utils.rand(10000) < Game_War.GateStat[3])
				UnitAction.IceEffect(data, 3*60, Utils.rand(10000));
			
			// 공성 데미지
			game.GateDamage(gateDmg);//공격력을 전송한다
			game.wUI.InsertEffect(0, px, py, 0, 0);			
			if(data.isGeneral || UnitAction.isChungCha(data))	game.wUI.InsertKillEffect(8, px, py-130, (int)(gateDmg));
			
			return;
		}
		
		// Past this point att_target is a unit index. A target that can no longer be hit ends the
		// attack with no effect.
		final UnitData	gData = uProc.udat[data.att_target];		// 상대유닛을 가져옴.
		
		if(UnitAction.isCanTarget(gData) == false)	return;
		
		// SwordDefence reduces damage taken by soldiers of grade 0 to 2 on the defending side.
		if(!gData.isGeneral && gData.grade < 3)		//상대방의 방어력을 뺀다.
		{
			dmg -= (gData.isEnemy?SwordDefence[1]:SwordDefence[0]) * dmg;
		}
		
		if(data.PassiveType == 5 && gData.isGeneral)	
		{
			dmg += data.PassiveValue * dmg / 100.0f;
			effectType = 1;
		}
		if(data.PassiveType == 38 && gData.isGeneral)	
		{
			dmg += data.PassiveValue1 * dmg / 100.0f;
			effectType = 1;
		}
		
		// Soldiers deal half damage to generals. The grade 2 bonus that follows is then applied to
		// the halved value.
		if(gData.isGeneral && !data.isGeneral)		//병사가 장수를 공격할 때
			dmg *= 0.5f;

		if(data.PassiveType == 16 && gData.isGeneral == false)
		{
			dmg += data.PassiveValue*dmg/100f;
			effectType = 1;
		}
		if(data.isGeneral == false && gData.isGeneral && data.grade == 2)
		{
			dmg += data.PassiveValue*dmg/100f;
		}
		
		// plusGeneral and plusSoldier are out of 10000, so 1500 adds 15% depending on whether the
		// target is a general.
		dmg += dmg * (gData.isGeneral?data.plusGeneral:data.plusSoldier)/10000f;							//대~장군 공격력 추가.
		
		if(data.isEnemy == false && data.isGeneral == true)
			critical += GuildSkill.GetSkillStat(0)*100;
		
		if(Utils.rand(10000) < critical)								//크리티컬 공격
		{
			dmg *= 2.0f;
			UnitAction.InsertOptStr(data, 7);	//옵션글자 크리티컬
			effectType = 1;
		}
		
		// Percent melee armor comes first and flat armor after, then guild stat 7 for player
		// targets, with a floor of 1. For example, 200 with sword_armor 2500 becomes 150, and
		// absolut_armor 20 leaves 130.
		dmg -= (dmg * gData.sword_armor / 10000.0f );							//근거리 방어력 뺀다
		dmg -= gData.absolut_armor;							//절대방어력 뺀다.
		if(gData.isEnemy == false)
	   		dmg -= GuildSkill.GetSkillStat(7);
		
		if(dmg < 1) dmg = 1;		
		
		// Passive 30 on the target evades the whole hit: no damage, knockback or effects.
		if(gData.PassiveType == 30 && Utils.rand(100) < gData.PassiveValue1 + gData.g_bonus*3)
		{
			UnitAction.PassiveUseDouble(gData, 1);
			return;
		}
		
		// Damage numbers appear only for general attackers on unshielded targets. Style 8 or 9
		// marks a boosted hit and 6 or 7 a plain one, depending on the attacker's side.
		if(data.isGeneral && gData.shieldFrame <= 0)
		{
			if(effectType != 0)
			{
				if(data.isEnemy)
					game.wUI.InsertKillEffect(9, gData.hp_pos[0], gData.hp_pos[1]-40, (int)(dmg));
				else 
					game.wUI.InsertKillEffect(8, gData.hp_pos[0], gData.hp_pos[1]-40, (int)(dmg));
			}
			else
			{
				if(data.isEnemy)
					game.wUI.InsertKillEffect(7, gData.hp_pos[0], gData.hp_pos[1]-40, (int)(dmg));
				else 
					game.wUI.InsertKillEffect(6, gData.hp_pos[0], gData.hp_pos[1]-40, (int)(dmg));
			}
		}
		
		UnitAction.Knockback(gData, knockbackpower);
		InsertUnitRandomEffect(gData);
		
		// On-hit effects apply only if the target survives. On a kill, the attacker may instead
		// trigger its passive 24 or 29 berserk.
		if( UnitHPMinus(gData, dmg, 3) == false )		
		{
			if( data.PassiveType == 8 && Utils.rand(100) < data.PassiveValue )
			{
				UnitAction.SlowEffect(gData, 60*6);
				UnitAction.PassiveUse(data);
			}
			else if( data.PassiveType == 23 && gData.isGeneral 
					&& gData.Gender == 0 && Utils.rand(100) < data.PassiveValue + data.g_bonus*3 )
			{
				UnitAction.SturnEffect(gData, 60*2, Utils.rand(10000));
				UnitAction.PassiveUse(data);
			}
			
			// Stun wins over ice, and ice over slow, from the rolls made earlier.
			if(sturn > 0)		UnitAction.SturnEffect(gData, sturn, Utils.rand(10000));
			else if(ice > 0) UnitAction.IceEffect(gData, ice, Utils.rand(10000));
			else if(slow > 0) UnitAction.SlowEffect(gData, slow);
			
			// Only the first matching reactive passive of the target fires: berserk for 15 or 32,
			// shield for 19 or 38, or for 7 freezing the attacker. The item shield or berserk
			// chance is then checked separately.
			if( gData.berserkFrame < 60.0f && gData.PassiveType == 15 && Utils.rand(100) < gData.PassiveValue )
			{
				if(UnitAction.BerserkEffect(gData, 60*2))
					UnitAction.PassiveUse(gData);
			}
			else if(gData.berserkFrame < 60.0f && gData.PassiveType == 32 && Utils.rand(100) < gData.PassiveValue )
			{
				if(UnitAction.BerserkEffect(gData, gData.g_bonus*30 + 60*2))
					UnitAction.PassiveUseDouble(gData, 0);
			}
			else if( gData.shieldFrame < 60 && gData.PassiveType == 19 && Utils.rand(100) < gData.PassiveValue + data.g_bonus*2)
			{
				if(UnitAction.ShieldEffect(gData, 60*4))
					UnitAction.PassiveUse(gData);
			}
			else if( gData.shieldFrame < 60 && gData.PassiveType == 38 && Utils.rand(100) < gData.PassiveValue + data.g_bonus*3)
			{
				if(UnitAction.ShieldEffect(gData, 60*4))
					UnitAction.PassiveUseDouble(gData, 0);
			}
			else if(gData.PassiveType == 7 && Utils.rand(100) < gData.PassiveValue + data.g_bonus*3 )
			{
				UnitAction.IceEffect(data, 60*4, Utils.rand(10000));
				UnitAction.PassiveUse(gData);
			}			
			if(gData.shieldFrame < 60 && Utils.rand(10000) < gData.def_shield)
			{
				if(UnitAction.ShieldEffect(gData, 60*4))
					UnitAction.InsertOptStr(gData, 2);	//옵션글자 방어막
			}
			else if(gData.berserkFrame < 60.0f && Utils.rand(10000) < gData.def_berserk)
			{
				UnitAction.BerserkEffect(gData, 60*2);
				UnitAction.InsertOptStr(gData, 0);	//옵션글자 버서커
			}
		}
		else 
		{
			if(data.PassiveType == 24 && Utils.rand(100) < data.PassiveValue )
			{
				if(UnitAction.BerserkEffect(data, data.g_bonus*30 + 60*2))
					UnitAction.PassiveUse(data);
			}
			else if(data.PassiveType == 29 && Utils.rand(100) < data.PassiveValue )
			{
				if(UnitAction.BerserkEffect(data, data.g_bonus*30 + 60*2))
					UnitAction.PassiveUseDouble(data, 0);
			}
		}
			
		// Passives 25 and 33 start a three-jump lightning chain on the target. Its damage is
		// dmg*PassiveValue/450 (900 with 50 gives 100), raised by g_bonus*10 percent.
		// Action_Default deals it every sixth frame.
		if(data.PassiveType == 25 || data.PassiveType == 33)
		{
			gData.lightningFrame = uProc.LightningEffect.fxgcount-1;
			gData.lightningPower += 120;
			gData.lightningCount = 3;
			gData.fireFrame = 80;
			gData.lightningDamage = dmg * data.PassiveValue / 450.0f;
			gData.lightningDamage += gData.lightningDamage * (data.g_bonus*10) / 100.0f;
		}			
	}
	
	/**
	 * Type 0 is the shot sound for ranged units and type 1 the hit sound for melee. Rams make no
	 * hit sound, and sound types not listed play nothing.
	 */
	public void AttSound(UnitData data, int type)
	{
		switch(type)
		{
		case 0:
			switch(data.att_snd_type)
			{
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
			if(UnitAction.isChungCha(data)) return;
			
			switch(data.att_snd_type)
			{
			case 0:
				Sound.PlayEffSnd((Utils.rand(2)+22));
				break;
			case 2:
				Sound.PlayEffSnd((Utils.rand(3)+28));
				break;
			case 3:
				Sound.PlayEffSnd(31);
				break;
			}
			break;
		}
	}
	
	/**
	 * Resolves a projectile hit at (x, y). The gate path uses GateStat[0] as ranged gate defense,
	 * and passive 28 adds a flat PassiveValue*100 plus g_bonus*100 before it. A positive cri means
	 * the projectile already rolled a critical, which doubles damage.
	 */
	public void DamageUnit(ArrowData data, int targetNum, float x, float y)
	{
		float dmg = UnitAction.GetRanDamage(data.buffType, data.buffDat, data.att);
		int effectType = 0; 
		
		if(targetNum == 10000)
		{
			if( data.PassiveType == 28 )
			{
				dmg += data.PassiveValue*100 + data.g_bonus*100;
			}
			if( data.cri > 0 )	dmg *= 2.0f;

			
			float gateDmg = dmg - Game_War.GateStat[0] * dmg / 10000f;
			if(gateDmg < 1) gateDmg = 1;
			
			game.GateDamage(gateDmg);
			if(data.isGeneral)	game.wUI.InsertKillEffect(8, x, GameInfo.GAME_UI_LINE_Y+y, (int)gateDmg);
			game.wUI.InsertEffect(0, x, GameInfo.GAME_UI_LINE_Y+y, 0, 0);
			return;
		}
		
		final UnitData uData = uProc.udat[targetNum];			//상대유닛을 가져옴.
		// Knockback and the slow chance are applied before the evasion check, so an evaded
		// projectile still pushes and may slow the target.
		UnitAction.Knockback(uData, data.att_knockback);//넉백을 준다
		if(Utils.rand(100) < data.SlowPersent)	//발리스타가 슬로우 넣었을때
			UnitAction.SlowEffect(uData, 120);

		if(!uData.isGeneral && uData.grade < 3)
			dmg -= (uData.isEnemy?SwordDefence[1]:SwordDefence[0]) * dmg;
		if( data.PassiveType == 5 && uData.isGeneral )
		{
			dmg += data.PassiveValue * dmg / 100.0f;
			effectType = 1;
		}
			
		if(uData.isGeneral && data.isGeneral == false)
			dmg *= 0.5f;
		
		// From here gateDmg holds the damage for the unit target, not the gate.
		float gateDmg = dmg + dmg * (uData.isGeneral?data.plusGeneral:data.plusSoldier)/10000f;							//대~장군 공격력 추가.
		
		if( data.PassiveType == 28 )
		{
			// Passive 28 adds a share of the target's maximum HP out of 10000. PassiveValue 3
			// gives 3%: 150 on 5000 HP, cut to 45 against siege units.
			float gPower = uData.hp[1] * (data.PassiveValue*100 + data.g_bonus*100) / 10000f;
			if(UnitAction.isCatapult(uData) || UnitAction.isChungCha(uData) || UnitAction.isJungRan(uData)) gPower = gPower * 0.3f;
			gateDmg += gPower;
		}
		
		if(data.cri > 0)	
		{
			effectType = 1;
			gateDmg *= 2;
		}
		
		// Ranged armor is out of 10000, followed by flat armor and guild stat 7 for player
		// targets, with a floor of 1.
		gateDmg = gateDmg - gateDmg * uData.arrow_armor / 10000f;		//원거리 방어구 빼기
		gateDmg -= uData.absolut_armor;
		if(uData.isEnemy == false)
	   		gateDmg -= GuildSkill.GetSkillStat(7);	// 방어력 수치 가져오기
			
		if(gateDmg < 1) gateDmg = 1;

		if(uData.PassiveType == 30 && Utils.rand(100) < uData.PassiveValue1 + uData.g_bonus*3)
		{
			UnitAction.PassiveUseDouble(uData, 1);
			return;
		}	
		
		if(data.isGeneral && uData.shieldFrame <= 0)
		{
			if(effectType != 0)
			{
				if(data.isEnemy)
					game.wUI.InsertKillEffect(9, uData.hp_pos[0], uData.hp_pos[1]-40, (int)(gateDmg));
				else 
					game.wUI.InsertKillEffect(8, uData.hp_pos[0], uData.hp_pos[1]-40, (int)(gateDmg));
			}
			else
			{
				if(data.isEnemy)
					game.wUI.InsertKillEffect(7, uData.hp_pos[0], uData.hp_pos[1]-40, (int)(gateDmg));
				else 
					game.wUI.InsertKillEffect(6, uData.hp_pos[0], uData.hp_pos[1]-40, (int)(gateDmg));
			}
		}

		if(!UnitHPMinus(uData, gateDmg, 3))
		{
			if(data.slowFrame > 0)
			{
				UnitAction.SlowEffect(uData, data.slowFrame);
			}
			
			if(data.sturnFrame > 0)		UnitAction.SturnEffect(uData, data.sturnFrame, Utils.rand(10000));		
			// The passive 23 stun is tried only when the projectile carries no ice. The passive is
			// credited to the shooting unit when unitNum is 0 or more.
			if(data.iceFrame > 0)		UnitAction.IceEffect(uData, data.iceFrame, Utils.rand(10000));	
			else if( data.PassiveType == 23 && uData.isGeneral 
					&& uData.Gender == 0 && Utils.rand(100) < data.PassiveValue + data.g_bonus*3)
			{
				UnitAction.SturnEffect(uData, 120, Utils.rand(10000));
				if(data.unitNum >= 0)
					UnitAction.PassiveUse(uProc.udat[data.unitNum]);
			}
			
			if(uData.PassiveType == 15 && Utils.rand(100) < uData.PassiveValue)
			{
				if(UnitAction.BerserkEffect(uData, 60*2))
					UnitAction.PassiveUse(uData);
			}
			else if(uData.berserkFrame < 60.0f && uData.PassiveType == 32 && Utils.rand(100) < uData.PassiveValue )
			{
				if(UnitAction.BerserkEffect(uData, uData.g_bonus*30 + 60*2))
					UnitAction.PassiveUseDouble(uData, 0);
			}
			else if(uData.PassiveType == 19 && Utils.rand(100) < uData.PassiveValue + data.g_bonus*2 )
			{
				if(UnitAction.ShieldEffect(uData, 60*4))
					UnitAction.PassiveUse(uData);
			}
			else if(uData.shieldFrame < 60 && uData.PassiveType == 38 && Utils.rand(100) < uData.PassiveValue + data.g_bonus*3 )
			{
				if(UnitAction.ShieldEffect(uData, 60*4))
					UnitAction.PassiveUseDouble(uData, 0);
			}
			
			if(uData.shieldFrame < 60 && Utils.rand(10000) < uData.def_shield)
			{
				if(UnitAction.ShieldEffect(uData, 60*4))
					UnitAction.InsertOptStr(uData, 2);	//옵션글자 방어막
			}
			else if(uData.berserkFrame < 60.0f && Utils.rand(10000) < uData.def_berserk)
			{
				if(UnitAction.BerserkEffect(uData, 60*2))
					UnitAction.InsertOptStr(uData, 0);	//옵션글자 버서커
			}
		}
		game.wUI.InsertEffect(0, x, GameInfo.GAME_UI_LINE_Y+y, 0, 0);
	}
	
	/**
	 * A king arrow halves damage on soldiers of grade up to 2 and always kills with the flying
	 * death. It also shows the KingMuSSang reward, doubled for generals.
	 */
	public boolean DamageUnitByKingArrow(ArrowData data, int targetNum, float x, float y)
	{
		float dmg;
		UnitData uData = uProc.udat[targetNum];
		UnitAction.Knockback(uData, data.att_knockback);//넉백을 준다
		dmg = UnitAction.GetRanDamage(data.buffType, data.buffDat, data.att);
		
		if(uData.isGeneral == false)
		{
			if(uData.grade <= 2)
				dmg /= 2.0f;
		}
		
		if(uData.shieldFrame <= 0)
			game.wUI.InsertKillEffect(9, uData.hp_pos[0], uData.hp_pos[1]-40, (int)(dmg));
		UnitHPMinus(uData, dmg, 4);
		game.wUI.InsertEffect(0, x, y, data.angle, 0);
		
		if(uData.isGeneral)
			game.wUI.InsertItemEffect(3, uData.hp_pos[0], uData.hp_pos[1]+40, (int)game.wUI.KingMuSSang * 2, -1);
		else
			game.wUI.InsertItemEffect(3, uData.hp_pos[0], uData.hp_pos[1]+40, (int)game.wUI.KingMuSSang, -1);
		return false;
	}
	/**
	 * Applies plain damage with no buff. Index 10000 hits the gate; otherwise the unit gets a
	 * fixed 0.2 knockback. A betrayed unit yields gold worth half the damage, limited by the HP it
	 * had left: 100 damage leaving -30 HP gives 35.
	 */
	public void DamageUnit(float x, float y, int targetNum, float dmg)
	{
		float plusDmg = UnitAction.GetRanDamage( -1, -1,  dmg);
        
		if(targetNum == 10000)
		{
			game.GateDamage(plusDmg);
			game.wUI.InsertEffect(0, x, y, 0, 0);
			return;
		}
		
		UnitData uData = uProc.udat[targetNum];
		UnitAction.Knockback(uData, 0.2f);

		UnitHPMinus(uData, plusDmg, 3);
		
		if(UnitAction.isBeTray(uData))
		{
			int item_gold;
			if( uData.hp[0] <= 0 )				item_gold = (int)(dmg + uData.hp[0])/2;
			else								item_gold = (int)dmg/2;			
			game.wUI.InsertItemEffect(0, x, GameInfo.GAME_UI_LINE_Y+y, item_gold, -1);
		}
		game.wUI.InsertEffect(0, x, y, 0, 0);
	}
	
	/**
	 * Plays the 33-frame guild lightning. Each active strike draws at 1.5x scale, and variant 1
	 * adds 33 to use the second half of GuildSkill08's frames.
	 */
	private void DrawLightning()
	{
		if( GuildSkill_LightningFrame < 0 )		return;
		if( GuildSkill_LightningFrame < 33 )
		{
			for(int i = 0; i < 4; i++)
			{
				if(GuildSkill_LightningData[i] > -9999 )
				{
					if(GuildSkill_LightningData[i+5] == 0)
						im.DrawFXGScale(GuildSkill08, GuildSkill_LightningData[i], GameInfo.GAME_UI_LINE_Y+330, 1.5f, GuildSkill_LightningFrame);
					else if(GuildSkill_LightningData[i+5] == 1)
						im.DrawFXGScale(GuildSkill08, GuildSkill_LightningData[i], GameInfo.GAME_UI_LINE_Y+330, 1.5f, GuildSkill_LightningFrame + 33);
				}
			}
		}
		
		GuildSkill_LightningFrame++;
		if( GuildSkill_LightningFrame >= 33 )		GuildSkill_LightningFrame = -1;
	}
	
	/**
	 * Draws in three passes for layering: flying bodies first, then ordinary units, then skill and
	 * entry units on top. Drawing is clipped to the area above the UI line.
	 */
	public void DrawUnits()
	{
        im.SetClip(0, 0, WIDTH, GameInfo.GAME_UI_LINE_Y);
		
		for(int i = 0; i < uProc.unitcount; i++)
		{
			if(uProc.udat[i].state != 4)	
				continue;
			uProc.DrawUnit(uProc.udat[i]);
			game.wUI.DrawUnitHP(uProc.udat[i]);
			uProc.DrawUnitMent(uProc.udat[i]);
		}
		
		for(int i = 0; i < uProc.unitcount; i++)
		{
			if(uProc.udat[i].state == 5 ||
				uProc.udat[i].state == 7 ||
				uProc.udat[i].state == 4)	 
				continue;
			uProc.DrawUnit(uProc.udat[i]);
			game.wUI.DrawUnitHP(uProc.udat[i]);
			uProc.DrawUnitMent(uProc.udat[i]);
		}
		
		for(int i = 0; i < uProc.unitcount; i++)
		{
			if(uProc.udat[i].state != 5 &&
				uProc.udat[i].state != 7)	
				continue;
			uProc.DrawUnit(uProc.udat[i]);
			game.wUI.DrawUnitHP(uProc.udat[i]);
			uProc.DrawUnitMent(uProc.udat[i]);
		}
		
		DrawLightning();
		
		im.FreeClip();
	}
	
	private void Action_Stay(int i)
	{
		final UnitData data = uProc.udat[i];
		float frameAdd = 1;
		
		// While the unit is falling back down, frameAdd is 0 so the wait does not shorten in the
		// air.
		if(data.y < 0)
		{
			data.y += data.y_move;
			data.y_move += 0.8f;
			if(data.y >= 0)
				data.y = 0;
			else
				frameAdd = 0;	//공중에 있는 동안은 딜레이가 줄지 않음
		}
		
		UnitAction.NextFrame(data, 1, true);						//다음 프레임으로 넘긴다
		// When UnitMove returns 0, a non-siege unit shows its knockback frame instead of the idle
		// animation.
		if(UnitAction.UnitMove(data, false) == 0 && !UnitAction.isChungCha(data) && !UnitAction.isCatapult(data) && !UnitAction.isJungRan(data))		data.frame_show = data.knockback_frame;
		else																				data.frame_show = (int)data.frame_now;
		
		// The delay drains by frameAdd*1.5 per tick. Berserk adds 4, giving 7.5. Archers (grade 1)
		// add their side's ArcherAttackSpeed, and player soldiers and siege units get guild
		// percent boosts.
		if(data.berserkFrame > 0)	frameAdd += 4;
		if(data.isGeneral == false && data.grade == 1)
		{
			frameAdd += (data.isEnemy?ArcherAttackSpeed[1]:ArcherAttackSpeed[0]);
		}
		if(data.isGeneral == false && data.isEnemy == false && data.grade <= 2)
		{
			int addAttSpeed = GuildSkill.GetSkillStat(1);
			frameAdd += addAttSpeed * frameAdd / 100.0f;
		}
		
		if(UnitAction.isChungCha(data) || UnitAction.isCatapult(data) || UnitAction.isJungRan(data))
		{
			int addAttSpeed = GuildSkill.GetSkillStat(24);
			frameAdd += addAttSpeed * frameAdd / 100.0f;
		}
			
		data.delay -= (frameAdd * 1.5f);// 공격 딜레이 틱
		
		if(data.delay <= 0)			//딜레이가 가장 아래에 있을경우
		{
			// When the wait ends the unit runs, and FindEnemy may switch it straight into an
			// attack in the same tick.
			SetState(data, 1, 0);		//상태변경을 한다 --> 뛰어
			FindEnemy(i);			//이 유닛이 공격할 적이 있는지 확인함.
		}
	}
	
	private boolean Action_Run(int i)
	{
		final UnitData data = uProc.udat[i];
		// Animation speed follows movement speed: move_speed 10 plays 3 frames' worth per tick.
		// Player units in war mode get guild stat 2 as a percent.
		float moveAdd = data.move_speed / 5f + 1;
		
		if(data.y < 0)
		{
			data.y += data.y_move;
			data.y_move += 0.8f;
			if(data.y >= 0)
				data.y = 0;
		}
		
		UnitAction.NextFrame(data, GameMain.GameState==GameMain.PLAY_WAR_MODE&&!data.isEnemy?moveAdd+GuildSkill.GetSkillStat(2)*moveAdd/100.0f:moveAdd, true);						//다음 프레임으로 넘긴다.

		if(UnitAction.UnitMove(data, true) == 1)			//유닛이 움직일 공간이 있는지.
		{
			 // While moving, rams and catapults push back enemies just ahead of them: rams over
			 // 220 px with power 5, catapults over 90 px with power 4.
			 if(UnitAction.isChungCha(data)) AllEnemyKnockBack(data.isEnemy, data.x, 5, -1, 0, 220, 0);
			 else if(UnitAction.isCatapult(data)) AllEnemyKnockBack(data.isEnemy, data.x, 4, -1, 0, 90, 0);
			
			FindEnemy(i);							//공격할 적 탐색
		}
		else if(UnitAction.isChungCha(data) == false && UnitAction.isCatapult(data) == false && UnitAction.isJungRan(data) == false)
			data.frame_now = data.knockback_frame;//다리 접는 프레임으로 지정한다.
		else																				data.frame_show = (int)data.frame_now;
		
		// An enemy that gets past x -20 breaches the line. TimerMinus is charged, and returning
		// true makes ActionUnits delete the unit.
		if(data.isEnemy && data.x < -20)						//유닛이 진문뒤에 감.
		{
			game.wUI.TimerMinus(data.isGeneral);
			return true;
		}
		return false;
	}
	
	private void Action_Attack(int i)
	{
		final UnitData data = uProc.udat[i];
		
		//얼음 OR 스턴중이면 공격모션이 없음.
		if(data.sturnFrame > 0 || data.iceFrame[0] > 0)		return;
		UnitAction.UnitMove(data, false);		
		
		float att_speed;
		// The grade 5 healer already applied its heal in FindEnemy, so here it only plays the
		// animation and then waits att_delay.
		if(data.isGeneral == false && data.grade == 5)			// 종교병의 스킬로 유닛을 힐해줌
		{
			if( UnitAction.NextFrame(data, data.att_speed, false) )//공격모션을 보여주려고함.
			{
				SetState(data, 0, data.att_delay);						//스테이트 변경 -> 대기!
			}
		}
		else
		{
			if(data.atttype == 1)
			{
				// Ranged units fire at up to three set frames. When the animation reaches the next
				// one, a projectile is launched (type 2 for catapults) and att_frame_now moves on.
				// A negative frame entry stops further shots.
				if(data.att_frame_now < 3)
				{
					if(data.arrow_frame[data.att_frame_now] >= 0 && 
					   data.frame_now >= data.arrow_frame[data.att_frame_now])
					{
						if( UnitAction.isCatapult(data) ) aProc.InsertArrow(data, data.arrow_frame[data.att_frame_now]-1, 2, i);
						else 
						{
							aProc.InsertArrow(data, data.arrow_frame[data.att_frame_now]-1, 0, i);
							AttSound(data, 0);
						}
						data.att_frame_now++;
						if(data.PassiveType == 27)
						{
							if(Utils.rand(100) < data.PassiveValue + data.g_bonus*3)
							{									
								UnitAction.BerserkEffect(data, 60*2);
								UnitAction.PassiveUse(data);
							}
						}
						else if(data.PassiveType == 30 && Utils.rand(100) < data.PassiveValue + data.g_bonus*2)
						{
							data.skillCool[0] -= 60;
							UnitAction.PassiveUseDouble(data, 0);
						}
					}
				}
				
				//원거리 공격 속도
				if(data.AttackCount > 1) att_speed = 2;
				else 										att_speed = 1;
				if(data.isEnemy == false)
				{
					int addAttSpeed;
					if(data.isGeneral == false)
					{
						if(data.grade <= 2)
						{
							addAttSpeed = GuildSkill.GetSkillStat(1);
							att_speed += addAttSpeed * att_speed / 100.0f;
						}
					}
					else
					{
						addAttSpeed = GuildSkill.GetSkillStat(3);
						att_speed += addAttSpeed * att_speed / 100.0f;
					}
					if(UnitAction.isChungCha(data) || UnitAction.isCatapult(data) || UnitAction.isJungRan(data))
						att_speed += GuildSkill.GetSkillStat(24) * att_speed / 100.0f;
				}
				if(UnitAction.NextFrame(data, att_speed, false))
				{
					if(data.att_frame_now < 3)
					{
						// At the end of the animation, a shot whose frame was skipped by fast
						// playback is fired now, so speed boosts do not drop shots.
						if(data.arrow_frame[data.att_frame_now] >= 0 && 
						   (data.frame_now >= data.arrow_frame[data.att_frame_now] || data.frame_now < 0))
						{
							if( UnitAction.isCatapult(data) ) aProc.InsertArrow(data, data.arrow_frame[data.att_frame_now]-1, 2, i);
							else 
							{
								aProc.InsertArrow(data, data.arrow_frame[data.att_frame_now]-1, 0, i);
								AttSound(data, 0);
							}
							if(data.PassiveType == 27)
							{
								if(Utils.rand(100) < data.PassiveValue + data.g_bonus*3)
								{									
									UnitAction.BerserkEffect(data, 60*2);
									UnitAction.PassiveUse(data);
								}
							}
							else if(data.PassiveType == 30 && Utils.rand(100) < data.PassiveValue + data.g_bonus*2)
							{
								data.skillCool[0] -= 60;
								UnitAction.PassiveUseDouble(data, 0);
							}
						}
					}
					// A double attack replays the animation from the start. Otherwise the next
					// wait is att_delay minus the animation length, so the whole cycle lasts about
					// att_delay. A successful att_double roll (out of 10000) skips the wait.
					if(data.AttackCount > 1)
					{							
						data.AttackCount--;
						data.frame_now = data.frame_start;
						data.att_frame_now = 0;							
					}
					else
					{
						//더블 공격시 연이어 날아옴.
						if(Utils.rand(10000) < data.att_double)
						{
							SetState(data, 0, 0);
							UnitAction.InsertOptStr(data, 5);	//옵션글자 더블
						}
						else
							SetState(data, 0, data.att_delay-(data.frame_end - data.frame_start));						
					}
				}
			}
			else
			{
				// Melee uses isAttack for the hit frame and LastAttackCheck at animation end to
				// catch a hit frame that fast playback skipped. Either way, one swing calls
				// DamageUnit once.
				int attack = UnitAction.isAttack(data);
				
				if(attack > 0)
				{
					DamageUnit(data, attack);							
					AttSound(data, 1);
					if(data.PassiveType == 27)
					{
						if(Utils.rand(100) < data.PassiveValue + data.g_bonus*3)
						{									
							UnitAction.BerserkEffect(data, 60*2);
							UnitAction.PassiveUse(data);
						}
					}
					else if(data.PassiveType == 30 && Utils.rand(100) < data.PassiveValue + data.g_bonus*2)
					{
						data.skillCool[0] -= 60;
						UnitAction.PassiveUseDouble(data, 0);
					}
				}					
				att_speed = data.att_speed; 
				if(!data.isEnemy)
				{
					int addAttSpeed;
					if(!data.isGeneral)
						addAttSpeed = GuildSkill.GetSkillStat(1);
					else addAttSpeed = GuildSkill.GetSkillStat(3);
					att_speed += addAttSpeed * att_speed / 100.0f;
					if(UnitAction.isChungCha(data) || UnitAction.isCatapult(data) || UnitAction.isJungRan(data))
						att_speed += GuildSkill.GetSkillStat(24) * att_speed / 100.0f;
				}
				if(UnitAction.NextFrame(data, att_speed, false))	//공격 모션을 보여주려고함.
				{									
					if(attack == 0)
					{
						attack = UnitAction.LastAttackCheck(data);
						if(attack > 0)
						{
							DamageUnit(data, attack);
							AttSound(data, 1);
							if(data.PassiveType == 27)
							{
								if(Utils.rand(100) < data.PassiveValue + data.g_bonus*3)
								{									
									UnitAction.BerserkEffect(data, 60*2);
									UnitAction.PassiveUse(data);
								}
							}
							else if(data.PassiveType == 30 && Utils.rand(100) < data.PassiveValue + data.g_bonus*2)
							{
								data.skillCool[0] -= 60;
								UnitAction.PassiveUseDouble(data, 0);
							}
						}
					}
					
					if(data.AttackCount > 1)
					{							
						data.AttackCount--;
						data.frame_now = data.frame_start;
						data.att_frame_now = 0;							
					}
					else
					{
						// When passive 1 cancelled knockback on the last hit, the unit attacks
						// again with no wait.
						if(data.PassiveType == 1 && data.PassiveCount == 1)
						{
							SetState(data, 0, 0);
						}							
						else if(Utils.rand(10000) < data.att_double)
						{
							SetState(data, 0, 0);
							UnitAction.InsertOptStr(data, 6);	//옵션글자 더블
						}
						else
							SetState(data, 0, data.att_delay-(data.frame_end - data.frame_start));
					}									
				}
			}
		}
	}
	
	private boolean Action_Die(int i)
	{
		final UnitData data = uProc.udat[i];
		UnitAction.UnitMove(data, false);	
		
		if(data.y < 0)
		{
			data.y += data.y_move;
			data.y_move += 0.8f;
			if(data.y >= 0)
				data.y = 0;
		}
		
					
		// The body stays for its death delay, 100 ticks from the usual callers, before ActionUnits
		// removes it. Revival_HP is a percent: 30 of 1000 revives at 300 HP with a 120-tick
		// shield. state is set to 0 first because SetState ignores dying units.
		data.delay--;
		if(data.delay <= 0)
		{
			if(data.Revival_HP > 0)//부활!!
			{
				data.state = 0;
				data.hp[0] = data.hp[1] * data.Revival_HP / 100f;
				data.Revival_HP = 0;
				SetState(data, 0, 0);
				UnitAction.ShieldEffect(data, 60*2);
				return false;
			}
			
			return true;
		}
		return false;
	}

	private boolean Action_DieByKing(int i)
	{
		final UnitData data = uProc.udat[i];
		UnitAction.NextFrame(data, 1, true);
		data.x-=data.x_move;
		data.y+=data.y_move;
		data.y_move += data.y_move_power;
		data.y_move+=0.4f;	

		// delay counts up to 100. The unit is removed once it falls 100 below the UI line.
		if(data.delay < 100)		{data.delay++;		}
		
		if(data.y >= GameInfo.GAME_UI_LINE_Y+100)
			return true;
			
		return false;
	}
	
	private void Action_Skill(int i)
	{
		final UnitData data = uProc.udat[i];
		
		if(data.sturnFrame > 0 || data.iceFrame[0] > 0)			return;
		float x1, x2;
		
		// isSkill returns a skill index on trigger frames. Row entry [3] is the area width, [2]
		// the offset from the unit and [1] the value passed on. The start is mirrored by side:
		// with x 500, offset 50 and width 200, an enemy starts at 550 and a player unit at 250.
		int skillNum = UnitAction.isSkill(data);
		if(skillNum >= 0)
		{
			x2 = GameMain.GDataSkillFrame[data.kind][skillNum][3];		//범위
			if(data.isEnemy)	x1 = data.x + GameMain.GDataSkillFrame[data.kind][skillNum][2];	//적 유닛 정면 시작 값
			else				x1 = data.x - GameMain.GDataSkillFrame[data.kind][skillNum][2] - x2; //아군 정면 시작 값
			uProc.DamageAllEnemy(i, x1, x2, GameMain.GDataSkillFrame[data.kind][skillNum][1]);
		}
		data.skillEffectFrame++;
		
		if( UnitAction.NextFrame(data, 1, true) )//공격모션을 보여주려고함.
		{
			// At animation end a skipped trigger frame is caught by LastSkillCheck, and the
			// general then waits att_delay.
			if(skillNum < 0)
			{
				skillNum = UnitAction.LastSkillCheck(data);
				if(skillNum >= 0)
				{
					x2 = GameMain.GDataSkillFrame[data.kind][skillNum][3];		//범위
					if(data.isEnemy)	x1 = data.x + GameMain.GDataSkillFrame[data.kind][skillNum][2];	//적 유닛 정면 시작 값
					else				x1 = data.x - GameMain.GDataSkillFrame[data.kind][skillNum][2] - x2; //아군 정면 시작 값
					uProc.DamageAllEnemy(i, x1, x2, GameMain.GDataSkillFrame[data.kind][skillNum][1]);
				}
			}
			SetState(data, 0, data.att_delay);			    
		}
	}

	private void Action_AirBone(int i)
	{
		final UnitData data = uProc.udat[i];
		
		data.y+=data.y_move;											
		data.y_move+=0.8f;
		
		UnitAction.UnitMove(data, false);
		if(data.y >= 0)
		{
			data.y = 0;
			
			// Falling faster than 20 at landing shakes the screen by half that speed and bounces
			// the unit with lift power*4. Slower landings simply return to stay.
			if(data.y_move > 20)
			{
				float power = data.y_move;
				data.y_move = 0;
				Game.VibPower += power / 2;
				
				SetState(data, 6, (int)(power*4));
			}
            else
			{
				data.y_move = 0;
				SetState(data, 0, 0);
			}
		}
	}

	private void Action_Sky_Insert(int i)
	{
		final UnitData data = uProc.udat[i];
	
		data.y+=data.y_move;
		// The entry fall speeds up by half each tick: 5, 7.5, 11.25 and so on.
		data.y_move*=1.5f;
		if(data.y >= 0)
		{
			data.y = 0;
			data.y_move = 0;
			
			// On the landing tick a general knocks back every opposing unit across the full width.
			// For enemies, force is star*0.8 below star 9, then x2.2: star 5 gives 8.8. Player
			// generals always use 22. The unit then waits out the GeneralInsertEffect frames
			// before standing.
			if(data.delay == 0)
			{
				Sound.PlayEffSnd(18);
				Game.VibPower = 80;
				
				float up = data.unitStar;
				
				if(up < 9)	up *= 0.8f;
				if( data.isEnemy ) up=up*22/10;				
				else up = 22;
				
				AllEnemyKnockBack(data.isEnemy, data.x, up, i, 0, WIDTH, 0);
			}
			if( (++data.delay) >= uProc.GeneralInsertEffect.fxgcount )
			{
				SetState(data, 0, 0);
				Sound.PlayEffSnd(GameMain.totalGeneralCount+67 + data.grade);
			}
		}
	}

	private void Action_Default(int i)
	{
		final UnitData data = uProc.udat[i];
		// Lightning ticks down. At fxgcount-10 it jumps on while jumps remain. Every sixth frame
		// it deals damage scaled by the frames left: 100 damage at frame 24 of 30 deals 80.
		if(data.lightningFrame >= 0)
		{
			data.lightningFrame--;
			if(data.lightningFrame == (uProc.LightningEffect.fxgcount - 10) && data.lightningCount > 0)		NextLightningUnit(i);
			if(data.lightningFrame % 6 == 0)
			{
				int lightningDmg = (int)(data.lightningDamage * data.lightningFrame / uProc.LightningEffect.fxgcount );
				if(data.state != 3)
				{
					UnitHPMinus(data, lightningDmg, 3);
					data.darkframe = 90;
					UnitAction.Knockback(data, 0.5f);
				}
			}
		}
		if(data.lightningPower > 0)			data.lightningPower--;
		if(data.darkframe > 0)				data.darkframe--;

        // Status timers and skill cooldown advance only for units that are not dying.
        if( data.state != 3 && data.state != 4)
        {
			if(data.iceFrame[0] > 0)
			{
				data.iceFrame[0]--;
				data.iceFrame[1]++;
				if(data.iceFrame[1] >= 47)		data.iceFrame[1] = 47;
			}
			if(data.sturnFrame > 0)				data.sturnFrame--;
			// The cooldown drops 0.5 per tick until it passes -200. For player units, guild stat
			// 44 adds a percent: 50 gives 0.75.
			if(data.isGeneral && data.skillCool[0] > -200)
			{
				float skillCool = 0.5f;
				if(!data.isEnemy)
				{
					int skill = GuildSkill.GetSkillStat(44);
					skillCool += 0.5f * skill / 100.0f;
				}
				data.skillCool[0] -= skillCool;				
			}
			
			// A timed buff ends at buffEndFrame. Type 2 heals buffDat per tick, capped at maximum
			// HP, and keeps the HP bar visible.
			if(data.buffType != -1)
			{
				data.buffFrame++;
				if(data.buffFrame >= data.buffEndFrame)
				{
					data.buffType = -1;
				}
				else if(data.buffType == 2)
				{
					data.hp[0] += data.buffDat;
					if(data.hp[0] > data.hp[1])
						data.hp[0] = data.hp[1];
					data.hp_displayTime = 120;
				}
			}
            
			// Catches deaths from damage over time, such as lightning, which do not go through a
			// hit.
			if(data.hp[0] <= 0)			
				SetState(data, 3, 100);						// 현재 유닛의 HP가 0 이면 상태는 죽음으로 전환				
		}

		// The HP bar timer counts down only when option 3 is 0; otherwise bars stay up.
		if( GameMain.mydata.Opt[3] == 0 && data.hp_displayTime > 0 )		data.hp_displayTime--;
		if(data.fireFrame > 0) data.fireFrame--;
		if(data.berserkFrame > 0) data.berserkFrame--;
		// Shield time keeps counting below zero down to -600. Only values above 0 block damage in
		// UnitHPMinus.
		if(data.shieldFrame > -600) data.shieldFrame--;
		if(data.slowFrame > 0) data.slowFrame--;
		
		// Speech bubble states: 0 grows, easing a fifth of the gap to full size each tick, but
		// stays hidden while the unit is at WIDTH-100 or beyond. 1 holds until mentDelay runs out
		// or the unit dies. 2 shrinks by a third each tick and ends at 0.3.
		switch(data.mentState)
		{
		case 0:
			if(data.x >= WIDTH-100 && data.mentSize <= 0) break;
			data.mentSize += (1 - data.mentSize) / 5f;
			if(data.mentSize >= 0.99f)
				data.mentState = 1;
			break;
		case 1:
			data.mentDelay--;
			if(data.mentDelay <= 0 || data.state == 3 || data.state == 4)
				data.mentState = 2;
			break;
		case 2:
			data.mentSize -= data.mentSize / 3f;
			if(data.mentSize <= 0.3f)
				data.mentState = -1;
			break;
		}
		
		
		
		// Size eases toward its target by 1/30 of the gap each tick and snaps once within 0.005.
		if(data.unitSize < data.unitTargetSize)		
		{
			data.unitSize += (data.unitTargetSize - data.unitSize) / 30f;
			if(data.unitTargetSize - data.unitSize < 0.005f)		data.unitSize = data.unitTargetSize;
		}
			
		switch(data.PassiveType)
		{
		// Passive 3 tries a size-up every 600 - g_bonus*60 ticks. If SizeUp refuses, it retries 60
		// ticks later.
		case 3:
			if( ++data.PassiveCount >= 60*10 - data.g_bonus*60)
			{
				if(uProc.SizeUp(data.isEnemy, data.PassiveValue)) 
				{
					data.PassiveCount = 0;
					UnitAction.PassiveUse(data);
				}
				else data.PassiveCount -= 60;
			}
			break;
		// Passives 17, 18 and 22 spawn a bonus soldier of type 1, 2 or 0 at the side's current
		// level every PassiveValue*60 ticks, less the g_bonus reduction for 18 and 22. The 120 cap
		// is checked first. InsertUnit appends at the end, so ActionUnits also processes the new
		// unit this tick.
		case 17:
			if( ++data.PassiveCount >= data.PassiveValue*60 && uProc.unitcount < 120)
			{
				data.PassiveCount = 0;
				if(data.isEnemy)
					InsertUnit(1, game.SoldierLevel[1][1], true, false, -1, 0, 0);
				else InsertUnit(1, game.SoldierLevel[0][1], false, false, -1, 0, 0);
				UnitAction.PassiveUse(data);
				uProc.LastUnitisBonusUnit();
			}
			break;
		case 18:
			if( ++data.PassiveCount >= data.PassiveValue*60 - data.g_bonus*30 && uProc.unitcount < 120)
			{
				data.PassiveCount = 0;
				if(data.isEnemy)
					InsertUnit(2, game.SoldierLevel[1][2], true, false, -1, 0, 0);
				else InsertUnit(2, game.SoldierLevel[0][2], false, false, -1, 0, 0);
				UnitAction.PassiveUse(data);
				uProc.LastUnitisBonusUnit();
			}
			break;
		case 22:
			if( ++data.PassiveCount >= data.PassiveValue*60 - data.g_bonus*30 && uProc.unitcount < 120)
			{
				data.PassiveCount = 0;
				if(data.isEnemy)
					InsertUnit(0, game.SoldierLevel[1][0], true, false, -1, 0, 0);
				else InsertUnit(0, game.SoldierLevel[0][0], false, false, -1, 0, 0);
				UnitAction.PassiveUse(data);
				uProc.LastUnitisBonusUnit();
			}
			break;			
		// Passive 34 has two timers. The first berserks a random general of its own side that is
		// not already berserk: rand(100) mod the count, with a second scan to find it. The second
		// removes the shield of the first shielded opposing general, or retries in 60 ticks if
		// none has one.
		case 34:
			if( ++data.PassiveCount >= data.PassiveValue*60 - data.g_bonus*60)
			{								
				data.PassiveCount = 0;					
				int berserkCount = 0;					
				for(int k = 0; k < uProc.unitcount; k++)
				{
					if( uProc.udat[k].isGeneral && data.isEnemy == uProc.udat[k].isEnemy && uProc.udat[k].berserkFrame <= 0 )
						berserkCount++;
				}
				
				if(berserkCount > 0)
				{
					int randNum = (Utils.rand(100))%berserkCount;
					berserkCount = 0;
					
					for(int k = 0; k < uProc.unitcount; k++)
					{
						if( uProc.udat[k].isGeneral && data.isEnemy == uProc.udat[k].isEnemy && uProc.udat[k].berserkFrame <= 0 )
						{
							if(randNum == berserkCount)
							{
								UnitAction.BerserkEffect(uProc.udat[k], 60*3);
								UnitAction.PassiveUseDouble(data, 0);
								k = uProc.unitcount;
							}
							berserkCount++;
						}
					}
				}
			}
			if( ++data.PassiveCount1 >= data.PassiveValue1*60 - data.g_bonus*60)
			{								
				boolean isbreak = false;
				for(int k = 0; k < uProc.unitcount; k++)
				{
					if(uProc.udat[k].isGeneral == false) continue;
					if(data.isEnemy == uProc.udat[k].isEnemy) continue;
					if(uProc.udat[k].shieldFrame > 0)
					{
						uProc.udat[k].shieldFrame = 0;
						UnitAction.PassiveUseDouble(data, 1);
						k = uProc.unitcount;
						isbreak = true;
					}
				}
				if(isbreak)
					data.PassiveCount1 = 0;
				else data.PassiveCount1 -= 60;
			} 
			break;			
		}
		
		
		UnitAction.OptStrPlay(data);
	}
	
	/**
	 * The per-tick update. After the shared timers, each unit runs its state handler. When a
	 * handler asks for removal, DeleteUnit is called and i is stepped back so the same index is
	 * examined again. Berserk units run Action_Attack twice per tick.
	 */
	public void ActionUnits()
	{
		int skillMoveSpeed = GuildSkill.GetSkillStat(4);
		int skill = GuildSkill.GetSkillStat(9);
		for(int i = 0; i < uProc.unitcount; i++)
		{
			final UnitData data = uProc.udat[i];
			
			Action_Default(i);
			
			switch(data.state)
			{
			case 0://정지유닛
				Action_Stay(i);
				break;
			case 1://전진유닛
				if(Action_Run(i))
				{
					uProc.DeleteUnit(i, true);
					i--;
				}
				break;
			case 2://공격유닛
				Action_Attack(i);
				if(data.berserkFrame > 0)	Action_Attack(i);
				break;
			case 3://죽음유닛
				if(Action_Die(i))
				{
					uProc.DeleteUnit(i, true);
					i--;
				}
				break;
			case 4://날아가는 대기유닛 -> 이유닛은 전진 공격 불가능...
				if(Action_DieByKing(i))
				{
					uProc.DeleteUnit(i, true);
					i--;
				}
				break;
			case 5://장수 스킬
				Action_Skill(i);
				break;
			case 6://공중부양 처리 유닛
				Action_AirBone(i);
				break;
			case 7://장수 등장 모션
				Action_Sky_Insert(i);
				break;
			}
		}
		
		// The guild stat 4 size-up (power stat+100) is retried every tick until it succeeds, then
		// paused 10 ticks. The guild stat 9 berserk is throttled the same way with a pause of 5
		// ticks.
		if( checkBigUnitSkillDelay > 0 )		checkBigUnitSkillDelay--;
		else if(skillMoveSpeed > 0)
		{
			if(uProc.SizeUp(false, skillMoveSpeed + 100))
				checkBigUnitSkillDelay = 60/6;
		}
		if( checkBerserkSkillDelay > 0 )		checkBerserkSkillDelay--;
		else if(skill > 0)
		{
			if(InsertBerserk())
				checkBerserkSkillDelay = 60/12;
		}
	}
	
	public int randomData[] = new int[100];
	/**
	 * Strikes up to four different random enemy units that are targetable and between x 50 and
	 * Game.WIDTH, each for dmg. Each pick is removed from randomData by shifting the entries after
	 * it down. Unused strike slots stay -9999. The animation and sound start even with no targets,
	 * and the return value says whether any unit was hit.
	 */
	public boolean InsertLightning(int dmg)
	{
		int count = 0 ;
		
		UnitData chkData;
		for(int i = 0; i < uProc.unitcount; i++)
		{
			chkData = uProc.udat[i];
			if( chkData.isEnemy == false )				continue;			//적이 아니면
			if( UnitAction.isCanTarget(chkData) == false )	continue;
			if( chkData.x < 50 )					continue;
            if( chkData.x >= Game.WIDTH)     continue;
			
			randomData[count] = i;
			count++;		//카운트를 추가한다.
		}
		boolean use = false;
		if( count > 0 )			use = true;
		if( use )
		{
			Game.VibPower += 120;
		}
		for( int i = 0; i < 4; i++ )
		{
			GuildSkill_LightningData[i] = -9999;
			
			if( count > 0 )
			{
				int idx = Utils.rand(count);
				chkData = uProc.udat[randomData[idx]];
				
				GuildSkill_LightningData[i] = chkData.hp_pos[0];
				GuildSkill_LightningData[i+5] = Utils.rand(2);
				chkData.fireFrame = 100;
				UnitHPMinus(chkData, dmg, 3);
                game.wUI.InsertKillEffect(9, chkData.hp_pos[0], chkData.hp_pos[1]-40, dmg);
				for(int j = idx; j < count-1; j++) randomData[j] = randomData[j+1];
				count--;
			}
		}
		GuildSkill_LightningFrame = 0;
		Sound.PlayEffSnd(45);
		return use;
	}
	
	/**
	 * Gives a 180-tick berserk to the first eligible player unit in slot order, skipping siege
	 * units and units already berserk. It returns false when no unit qualifies, so ActionUnits
	 * retries next tick.
	 */
	private boolean InsertBerserk()
	{
		UnitData chkData;
		for(int i = 0; i < uProc.unitcount; i++)
		{
			chkData = uProc.udat[i];
			if(chkData.isEnemy == true) continue;
			if( chkData.x < 50 )					continue;				
			if(UnitAction.isCanTarget(chkData) == false) continue;
			if(UnitAction.isChungCha(chkData)) continue;
			if(UnitAction.isCatapult(chkData)) continue;
			if(UnitAction.isJungRan(chkData)) continue;
			if(chkData.berserkFrame > 0) continue;			
			
			UnitAction.BerserkEffect(chkData, 60*3);
			return true;
		}
		return false;
	}
	
	/**
	 * Heals every targetable player unit at x 50 or more by persent of its maximum HP, spread over
	 * the HealEffect frames. Any current buff is replaced, and a unit at 0 HP or below is set to 1
	 * first, with its deficit taken out of the heal.
	 */
	public void GuildSkill_Heal(int persent)
	{
		for(int i = 0; i < uProc.unitcount; i++)
		{
			final UnitData chkData = uProc.udat[i];
			if(chkData.isEnemy == true) continue;
			if( chkData.x < 50 )					continue;				
			if(UnitAction.isCanTarget(chkData) == false) continue;
			
			chkData.buffType = -1;
			float HealPower = (chkData.hp[1] * persent / 100f);
			if(chkData.hp[0] <= 0)
			{
				HealPower += (chkData.hp[0] - 1);
				chkData.hp[0] = 1;
			}
			UnitAction.Buff(chkData, 2, game.gMain.game.gUI.HealEffect.fxgcount-1, HealPower / (game.gMain.game.gUI.HealEffect.fxgcount-1));
		}
	}
}
