/*
 * Runs the units and boss of a raid battle. Loading queues the sprites and effects the raid needs
 * into the shared UnitProcess slots, and DeleteImg frees them again. NewSet resets the per-raid
 * counters, and InsertUnit fills a fixed pool of 120 unit records. ActionUnits is the per-tick
 * entry point: it advances the boss state machine first, then runs Action_Default and the state
 * handler for every unit, resolving melee, ranged, skill and boss damage and removing dead units
 * by shifting the pool. Side-wide passive bonuses live in two-slot arrays (slot 0 for the own
 * side, slot 1 for the enemy side), and the boss damage total is kept beside an encoded copy that
 * BossDamage compares on every hit.
 */
package com.landetix.sd3.raid;

import com.landetix.image.FXGStack;
import com.landetix.image.ImageDraw;
import com.landetix.image.ImageLoader;
import com.landetix.image.ImageProcess;
import com.landetix.image.ImgStack;
import com.landetix.nativeengine.NativeUtils;
import com.landetix.sd3.BaseActivity;
import com.landetix.sd3.Game;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Game_Raid;
import com.landetix.sd3.GeneralData;
import com.landetix.sd3.GeneralInven;
import com.landetix.sd3.PVP;
import com.landetix.sd3.Utils;
import com.landetix.sd3.game.ArrowData;
import com.landetix.sd3.game.ArrowProcess;
import com.landetix.sd3.game.GameInfo;
import com.landetix.sd3.game.GameString;
import com.landetix.sd3.game.GuildSkill;
import com.landetix.sd3.game.InGameItem;
import com.landetix.sd3.game.UnitAction;
import com.landetix.sd3.game.UnitData;
import com.landetix.sd3.game.UnitProcess;
import com.landetix.sd3.game.UnitStat;
import com.landetix.sd3.menu.GuildData;
import com.landetix.sound.Sound;
import com.landetix.string.Messages;

/**
 * Holds one raid's unit pool and boss state. An instance is bound to one Game_Raid and borrows the
 * main game's UnitProcess and ArrowProcess, so drawing and arrow handling work on their shared
 * image slots and arrow list.
 */
public class RaidUnitProcess {
	Game_Raid		game;
	ImageProcess	im;
	/**
	 * Both processors belong to the main game object: Loading writes this raid's images into
	 * uProc's slots, and DeleteUnit re-indexes the arrows held in aProc.
	 */
	UnitProcess		uProc;
	ArrowProcess	aProc;
	
	/**
	 * Count of live records at the front of udat; records at or past this index are stale and are
	 * reused by the next InsertUnit.
	 */
	public int		unitcount;
	
	/**
	 * Per-sprite flags computed by Loading; only flagged indices get an image stack, and the rest
	 * stay null.
	 */
	boolean[]		LoadSpCheck;
	/**
	 * Set in Loading for each raid general's index, taken as Num % 1000.
	 */
	public boolean[] LoadGeneralSnd;
	/**
	 * Indexed [grade][general]; true only for the pairs found in raidGeneral, so only those pairs
	 * get an FXG stack.
	 */
	boolean[][]		LoadGeneralFXG;
	
	/**
	 * Fixed pool allocated once in the constructor. InsertUnit fills udat[unitcount] in place and
	 * DeleteUnit shifts later records down one slot, so any index stored elsewhere (arrow owners,
	 * att_target) must be adjusted whenever a unit is removed.
	 */
	public UnitData[]			udat;
	/**
	 * Per-side live counts kept by InsertUnit and DeleteUnit; ActionBoss uses myUnitCount to
	 * shorten the last boss skill's cooldown faster.
	 */
	public int				myUnitCount, enemyUnitCount;
	/**
	 * Side-wide passive bonuses stored as fractions, slot 0 for the own side and slot 1 for the
	 * enemy side. InsertUnit adds a unit's share and DeleteUnit removes exactly the same amount,
	 * so both must use identical formulas.
	 */
	private float			ArcherAttackSpeed[], SpearAttackPower[], SwordDefence[];
	/**
	 * Same two-slot layout: a fraction that DamageUnit multiplies into the damage of soldiers
	 * below grade 3.
	 */
	public float			SoldierAttack[];
	
	/**
	 * Six animation stacks for the current BossKind; RaidData.GetFXGNum picks the stack that
	 * matches bossState.
	 */
	FXGStack[]		Boss;
	/**
	 * Boss state: 0 idle, 1 moving, 2 dying, 3 normal attack, 4 to 7 skills 0 to 3, and 10 once
	 * the death animation has ended, after which nothing is drawn or damaged.
	 */
	public int		bossState;
	/**
	 * Current and last frame of the running boss animation, both read from RaidData.RAID_FRAME by
	 * SetBossState.
	 */
	int				bossFrame, bossFrameEnd;
	/**
	 * Boss anchor on screen; it starts at bossMaxX and decreases while the boss moves.
	 */
	public float	bossX;
	/**
	 * Starting and rightmost boss position, set in NewSet; BossDamage snaps bossX back to it
	 * whenever bossX is at or beyond it.
	 */
	float			bossMaxX;
	/**
	 * Point saved by DrawBoss from ImageDraw after each draw, with Y made relative to the UI line;
	 * RangeAttackBoss uses it as the corner of its hit box.
	 */
	float			bossCheckX, bossCheckY;
	/**
	 * Idle animation loops left before the boss starts moving while RaidState is 1.
	 */
	int				bossStayCount;
	/**
	 * Base damage of boss attacks; each hit pattern multiplies it, and nothing in this class
	 * assigns it.
	 */
	public float	bossAttDamage;
	/**
	 * Cooldown ticks of the four boss skills; BossAttack sets them from RaidData and ActionBoss
	 * counts them down.
	 */
	public int[]	bossSkillDelay;
	/**
	 * Rises by 20 every ActionBoss tick and by every point of damage the boss takes; BossAttack
	 * unlocks skill i once this reaches that skill's threshold.
	 */
	float			RageGage;
	
	/** 보스공격 정보 **/
	BossAttackData	bossAttack;
	
	/**
	 * Nine item records indexed by raid slot; InsertUnit applies igItem[slot_idx] to any unit
	 * inserted with a slot index of 0 or more.
	 */
	public InGameItem igItem[];
	
	/**
	 * First sound id for this boss, set in NewSet; SetBossState and ActionBoss add fixed offsets
	 * to it.
	 */
	private int		sndSt;
	private boolean	playedStartSnd;
	
	/**
	 * Ticks left before the guild berserk skill may try again, counted down in ActionUnits.
	 */
	private int		checkBerserkSkillDelay;
	
	/**
	 * Allocates every array once so that later raids reuse the same objects; the array sizes come
	 * from GameMain totals, so GameMain must be set up before construction.
	 */
	public RaidUnitProcess(Game_Raid game) {
		this.game = game;
		
		im = this.game.im;

		uProc = this.game.gMain.game.uProc;
		aProc = this.game.gMain.game.aProc;
		
		// 로딩관련
		LoadSpCheck = new boolean[GameMain.totalSoldierCount];
		LoadGeneralSnd = new boolean[GameMain.totalGeneralCount];
		LoadGeneralFXG = new boolean[GameMain.MAX_GENERAL_GRADE][GameMain.totalGeneralCount];
		
		udat = new UnitData[120];
		for (int i = 0; i < 120; i++) {
			udat[i] = new UnitData();
		}
		
		ArcherAttackSpeed = new float[2];
		SpearAttackPower = new float[2];
		SwordDefence = new float[2];
		SoldierAttack = new float[2];
		//================================
		// 보스공격 정보 생성
		//================================
		bossAttack = new BossAttackData();
		
		bossSkillDelay = new int[4];
		
		// 인게임 아이템
		igItem = new InGameItem[9];
		// Nine item slots, matching the nine raidGeneral entries that Loading scans.
		for (int i = 0; i < igItem.length; i++) {
			igItem[i] = new InGameItem();
		}		
	}
	
	/**
	 * Queues every image this raid needs; the draw and action methods index the arrays set up
	 * here, so this must run first, and DeleteImg releases what it creates. Soldier FXGs go into
	 * GameMain and survive across raids, while general FXGs, soldier images, effects and boss
	 * stacks are rebuilt each raid from the flags computed here.
	 */
	public void Loading() {
		// 병사 FXG
		if (GameMain.SoldierFXG == null) {
			// Created only while still null, so this set is loaded once and shared by every later
			// raid; DeleteImg does not free it.
			GameMain.SoldierFXG = new FXGStack[GameMain.totalSoldierCount];
			for (int i = 0; i < GameMain.SoldierFXG.length; i++) {
				GameMain.SoldierFXG[i] = new FXGStack();
				GameMain.CN_InsertLoading(GameMain.SoldierFXG[i], String.format(Messages.getString("RaidUnitProcess.0"), i), false); //$NON-NLS-1$
			}
		}
		
		uProc.SoldierFXG = GameMain.SoldierFXG;
		
		// Clears the flags left by a previous raid before marking the current ones.
		Utils.SetArray(LoadSpCheck, false);
		Utils.SetArray(LoadGeneralSnd, false);
		Utils.SetArray(LoadGeneralFXG, false);
		
		// 게임에서 사용할 장군들 로딩 체크
		for (int i = 0; i < 9; i++) {
			// A negative Num marks an empty slot. Num packs the grade in its thousands and the
			// general index below them: 2017 gives grade 2 and general 17.
			if(game.raidGeneral[i].Num >= 0) {
				LoadGeneralSnd[game.raidGeneral[i].Num % 1000] = true;
				LoadGeneralFXG[game.raidGeneral[i].Num / 1000][game.raidGeneral[i].Num % 1000] = true;
			}
		}
		
		// 사용장군 FXG 로딩 데이터 할당
		uProc.GeneralFXG = new FXGStack[GameMain.MAX_GENERAL_GRADE][GameMain.totalGeneralCount];
		// Only flagged pairs get a stack and all others are set null; DeleteImg relies on that
		// null check.
		for (int g = 0; g < GameMain.MAX_GENERAL_GRADE; g++) {
			for (int j = 0; j < GameMain.totalGeneralCount; j++) {
				if(LoadGeneralFXG[g][j]) {
					uProc.GeneralFXG[g][j] = new FXGStack();
					GameMain.CN_InsertLoading(uProc.GeneralFXG[g][j], String.format(Messages.getString("RaidUnitProcess.1"), j, GameMain.GData[g][j].FDANum), false); //$NON-NLS-1$
				} else {
					uProc.GeneralFXG[g][j] = null;
				}
			}
		}
		
		// Marks the sprites of the three soldier kinds the player summons, at the levels stored
		// for the current KingType.
		for (int i = 0; i < 3; i++) {
			int kind = UnitStat.KIND(i, GameMain.mydata.Soldier_Level[GameMain.mydata.KingType][i]);
			LoadSpCheck[GameMain.SData[kind].FDANum] = true;
		}
		
		// 보스 종류에 따른 병사 이미지
		if (Game_Raid.BossKind < 3) {
			// Marks the sprite that InsertUnit substitutes for soldier kind 46 under this boss;
			// the two mappings must stay identical or a summoned unit would draw from a null
			// image. Example: BossKind 1 gives 47, BossKind 6 gives 64, BossKind 4 gives 55 + 4 -
			// 3 = 56.
			LoadSpCheck[46 + Game_Raid.BossKind] = true;
		} else {
			if (Game_Raid.BossKind == 6) {
				LoadSpCheck[46 + 18] = true;
			} else {
				if (Game_Raid.BossKind == 7) {
					LoadSpCheck[46 + 28] = true;
				} else {
					LoadSpCheck[55 + Game_Raid.BossKind - 3] = true;
				}
			}
		}
		
		uProc.SP_SoldierImg = new ImgStack[GameMain.totalSoldierCount];
		for (int i = 0; i < uProc.SP_SoldierImg.length; i++) {
			if (LoadSpCheck[i]) {
				uProc.SP_SoldierImg[i] = new ImgStack();
				
				// These sprite indices load through a different resource name pattern than the
				// others.
				if (i == 25 || i == 27 || i == 28 || i == 39 || i == 40 || i == 42 || i > 42) {
					GameMain.CN_InsertLoading(uProc.SP_SoldierImg[i], String.format(Messages.getString("RaidUnitProcess.2"), i), false); //$NON-NLS-1$
				} else {
					GameMain.CN_InsertLoading(uProc.SP_SoldierImg[i], String.format(Messages.getString("RaidUnitProcess.3"), i), false); //$NON-NLS-1$
				}
			} else {
				uProc.SP_SoldierImg[i] = null;
			}
		}
		
		// Shared effect animations used by unit drawing; each one is freed again in DeleteImg.
		uProc.General_Effect_Die = new FXGStack();
		GameMain.InsertLoading(uProc.General_Effect_Die, BaseActivity.getResourceID("raw.general_effect_die"));
		uProc.IceEffect = new FXGStack();
		GameMain.InsertLoading(uProc.IceEffect, BaseActivity.getResourceID("raw.iceeffect"));
		uProc.SkillEffect = new FXGStack();
		GameMain.InsertLoading(uProc.SkillEffect, BaseActivity.getResourceID("raw.skilleffect"));
		uProc.SturnEffect = new ImgStack();
		GameMain.InsertLoading(uProc.SturnEffect, BaseActivity.getResourceID("raw.stunimg"));
		uProc.BerserkEffect = new FXGStack();
		GameMain.InsertLoading(uProc.BerserkEffect, BaseActivity.getResourceID("raw.buff_berserk"));
		uProc.ShieldEffect = new FXGStack();
		GameMain.InsertLoading(uProc.ShieldEffect, BaseActivity.getResourceID("raw.buff_shield"));
		uProc.SlowEffect = new FXGStack();
		GameMain.InsertLoading(uProc.SlowEffect, BaseActivity.getResourceID("raw.buff_slow"));
		uProc.LightningEffect = new FXGStack();
		GameMain.InsertLoading(uProc.LightningEffect, BaseActivity.getResourceID("raw.lightningeffect"));
		uProc.GeneralInsertEffect = new FXGStack();
		GameMain.InsertLoading(uProc.GeneralInsertEffect, BaseActivity.getResourceID("raw.generalinsert"));
		
		// Six stacks for the current boss kind, matching the range of values RaidData.GetFXGNum
		// returns.
		Boss = new FXGStack[6];
		for (int i = 0; i < Boss.length; i++) {
			Boss[i] = new FXGStack();
			GameMain.CN_InsertLoading(Boss[i], String.format(Messages.getString("RaidUnitProcess.4"), Game_Raid.BossKind, i), false); //$NON-NLS-1$
		}
	}
	
	/**
	 * Frees everything Loading created for this raid and nulls the arrays, so no draw or action
	 * method may run afterwards until Loading runs again. GameMain.SoldierFXG stays loaded.
	 */
	public void DeleteImg() {
		for (int g = 0; g < GameMain.MAX_GENERAL_GRADE; g++) {
			for (int j = 0; j < GameMain.totalGeneralCount; j++) {
				if (uProc.GeneralFXG[g][j] != null) {
					ImageLoader.DeleteFXG(uProc.GeneralFXG[g][j]);
				}
				uProc.GeneralFXG[g][j] = null;
			}
		}
		uProc.GeneralFXG = null;
		
		// Every index is handed to DeleteImgStack, including those Loading left null.
		for (int i = 0; i < uProc.SP_SoldierImg.length; i++) {
			ImageLoader.DeleteImgStack(uProc.SP_SoldierImg[i]);
			uProc.SP_SoldierImg[i] = null;
		}
		uProc.SP_SoldierImg = null;
		
		ImageLoader.DeleteFXG(uProc.General_Effect_Die);
		ImageLoader.DeleteFXG(uProc.IceEffect);
		ImageLoader.DeleteFXG(uProc.SkillEffect);
		ImageLoader.DeleteImgStack(uProc.SturnEffect);
		ImageLoader.DeleteFXG(uProc.BerserkEffect);
		ImageLoader.DeleteFXG(uProc.ShieldEffect);
		ImageLoader.DeleteFXG(uProc.SlowEffect);
		ImageLoader.DeleteFXG(uProc.LightningEffect);
		ImageLoader.DeleteFXG(uProc.GeneralInsertEffect);
		
		for (int i = 0; i < Boss.length; i++) {
			ImageLoader.DeleteFXG(Boss[i]);
		}
		Boss = null;
	}
	
	/**
	 * Resets per-raid counters and boss state. udat records are not cleared; setting unitcount to
	 * 0 is enough to mark every record free, since InsertUnit rewrites each field it uses.
	 */
	public void NewSet() {
		unitcount = 0;
		/**적 아군이 공통으로사용하는 속도*/
		UnitStat.EnemyMoveSpeed = 100;
		UnitStat.OurMoveSpeed = 100;
		
		// The boss starts idle and is placed so its scaled width ends at the right screen edge:
		// with Game.WIDTH 1280, width 300 and size 1.2, bossX = 1280 - 360 = 920, and bossMaxX
		// takes the same value.
		SetBossState(0);
		
		/**보스 X 위치 지정*/
		bossMaxX = bossX = Game.WIDTH - RaidData.RAID_BOSS_WID[Game_Raid.BossKind] * RaidData.BOSS_SIZE[Game_Raid.BossKind];
		bossStayCount = RaidData.BOSS_STAY_COUNT[Game_Raid.BossKind];
		
		Utils.SetArray(bossSkillDelay, 0);
		
		ArcherAttackSpeed[0] = ArcherAttackSpeed[1] = 0;
		SpearAttackPower[0] = SpearAttackPower[1] = 0;
		SwordDefence[0] = SwordDefence[1] = 0;
		SoldierAttack[0] = SoldierAttack[1] = 0;
		
		RageGage = 0.0f;
		
		myUnitCount = 0;
		enemyUnitCount = 0;
		// playedStartSnd lets ActionBoss play the opening sound once; sndSt below is the base that
		// every boss sound offset is added to.
		playedStartSnd = false;
		
		// 보스 효과음 시작 번호
		sndSt = GameMain.totalGeneralCount * 3 + 67;
		
		checkBerserkSkillDelay = 0;
	}
	
	/**
	 * Fills the next free record with a fresh soldier or general and applies stat modifiers in a
	 * fixed order: base attack and HP, the other-user percentages for generals, the attack-count
	 * adjustment, inheritance upgrades, promotion, raid slot bonus, item stats, then passives.
	 * grade may carry a star count in its thousands; slot_idx indexes raidGeneral and igItem and
	 * is -1 for summoned soldiers. A full pool drops the request without counting it.
	 */
	public void InsertUnit(int grade, int level, boolean isEnemy, boolean isGeneral, int slot_idx, int OtherAtt, int OtherHP) {
		if (unitcount >= udat.length) {
			return;
		}
		
		if (!isEnemy) {
			myUnitCount++;
		} else {
			enemyUnitCount++;
		}
		
		// Example: grade 3012 gives unitStar 3 and grade 12; grades below 1000 keep star 0.
		int unitStar = 0;
		
		if (grade >= 1000) {
			unitStar = grade / 1000;
			grade = grade % 1000;
		}
		
		UnitData unit = udat[unitcount];
		
		if (isGeneral) {
			unit.kind = grade;
		} else {
			unit.kind = UnitStat.KIND(grade, level);

			// Soldier kind 46 is replaced by a kind chosen from BossKind, using the same mapping
			// Loading uses to flag its sprite: BossKind 1 gives 47, BossKind 7 gives 74, BossKind
			// 5 gives 57.
			if (unit.kind == 46) {
				// 소환한 병사가 보스 마수일 경우
				if (Game_Raid.BossKind < 3) {
					unit.kind += Game_Raid.BossKind;
				} else {
					if (Game_Raid.BossKind == 6) {
						unit.kind = 46 + 18;
					} else {
						if (Game_Raid.BossKind == 7) {
							unit.kind = 46 + 28;
						} else {
							unit.kind = 55 + Game_Raid.BossKind - 3;
						}
					}
				}
			}
		}
		
		unit.isEnemy = isEnemy;
		unit.isGeneral = isGeneral;
		
		unit.grade = grade;
		unit.level = level;
		unit.unitStar = unitStar;
		unit.slot_idx = slot_idx;
		
		// 계승강화 초기화
		unit.OverPower = 0;
		unit.SuperPower = 0;
		
		// 타유저 공격, 체력 퍼센트값
		unit.AttPercent = 10000;
		// AttPercent and HPPercent are in units of 1/10000, so 10000 means 100 percent; generals
		// overwrite both with OtherAtt and OtherHP below.
		unit.HPPercent = 10000;
		
		// 이동속도
		unit.move_maxspeed = UnitStat.MOVE_MAX(unit.unitStar, unit.kind, unit.isGeneral, unit.isEnemy);
		// 장군일 경우 좀 더 빠르게
		if (unit.isGeneral) {
			// Example: a general with MOVE_MAX 4.0 gets 6.0; every unit starts at a tenth of its
			// maximum speed.
			unit.move_maxspeed *= 1.5f;
		}
		unit.move_speed = unit.move_maxspeed / 10f;
		
		// Enemies spawn past the right edge and own units near the left, so the two sides meet in
		// between.
		if (isEnemy) {
			unit.x = Game.WIDTH + 150;
		} else {
			unit.x = 0 + 200;
		}
		
		unit.y = 0.0f;
		
		GeneralData gd;
		if (unit.isGeneral) {
			gd = GameMain.GData[unit.unitStar][unit.kind];
		} else {
			gd = GameMain.SData[unit.kind];
		}
		
		// 장수이름의 Str Index 구하기
		if (unit.isGeneral) {
			// The name index comes from MakeGeneralName; NameType 0 uses the raw name, any other
			// type passes the name through a format string first.
			if (GameMain.GData[unit.unitStar][unit.grade].NameType == 0) {
				unit.general_name_num = GameString.MakeGeneralName(GameMain.GData[unit.unitStar][unit.grade].Name);
				GameString.MakeGeneralName(Messages.getString("RaidUnitProcess.5") + unit.level); //$NON-NLS-1$
			} else {
				unit.general_name_num = GameString.MakeGeneralName(String.format(Messages.getString("RaidUnitProcess.6"), GameMain.GData[unit.unitStar][unit.grade].Name)); //$NON-NLS-1$
				GameString.MakeGeneralName(Messages.getString("RaidUnitProcess.7") + unit.level); //$NON-NLS-1$
			}
		} else {
			unit.general_name_num = 0;
		}
		
		// 성별 및 범위 및 머리 FXG num
		unit.Gender = gd.Gender;
		unit.range = gd.AttRange;
		unit.range_random = gd.AttRangeRan;
		unit.headimgnum = gd.HeadImgNum;
		unit.fxgnum = gd.FDANum;
		
		// 공격시 밀리는 비율
		unit.att_knockback = gd.MoveSpeed[1] / 100.0f;
		
		// Example: MoveSpeed[1] 40 gives a knockback ratio of 0.4 for enemies and 0.52 for own
		// units.
		if (!unit.isEnemy) {
			unit.att_knockback *= 1.3f;
		}
		
		// 공격타입, 화살발사 프레임, 화살이미지넘버
		unit.atttype = gd.AttKind;
		// Up to three arrow release frames; Action_Attack treats a negative entry as no shot.
		unit.arrow_frame[0] = gd.ShotFrame[0];
		unit.arrow_frame[1] = gd.ShotFrame[1];
		unit.arrow_frame[2] = gd.ShotFrame[2];
		unit.arrow_imgnum = gd.MissileNum;
		
		// 죽었을때 정지상태전까지의 프레임
		unit.knockback_frame = gd.DieStartFrame;
		
		// 공격속도, 넉백 증가 파워
		unit.att_speed = 1.0f;
		unit.knockback_power = 0.0f;
		
		// 스킬 쿨타임 구하기
		if (unit.isGeneral) {
			// The cooldown is held as [0] current and [1] full value; Action_Default counts [0]
			// down by one each tick.
			unit.skillCool[1] = UnitStat.SKILL_COOLTIME_G(unit.unitStar, grade, level, gd.Style);
		} else {
			unit.skillCool[1] = 0f;
		}
		unit.skillCool[0] = unit.skillCool[1];
		
		// 공격 딜레이, 크리티컬 데미지
		unit.att_delay = gd.AttDelay;
		unit.cri = 0;
		
		unit.knockback_reg = gd.KnockBackReg;
		
		// OtherAtt and OtherHP use the same 1/10000 scale: 12000 multiplies attack by 1.2.
		if (isGeneral) {
			// 장군일 경우 공격력 및 체력 퍼센트값을 수정
			unit.AttPercent = OtherAtt;
			unit.HPPercent = OtherHP;
		}
		
		// 공격력 구하기
		unit.att = UnitStat.ATT(unit.unitStar, unit.kind, level, unit.isGeneral);
		if (isGeneral) {
			unit.att = (unit.att * unit.AttPercent) / 10000f;
		}
		unit.att = UnitStat.ATT_BY_ATTACKCOUNT(unit);
		
		// HP 구하기
		unit.hp[1] = UnitStat.HP(unit.unitStar, unit.kind, level, unit.isGeneral, unit.isEnemy);
		if (isGeneral) {
			unit.hp[1] = (unit.hp[1] * unit.HPPercent) / 10000f;
		}
		
		unit.isSprite = false;
		
		// 유닛 사이즈
		unit.unitSize = 1.0f;
		// Soldiers with an FXG number below 30 or from 37 up are flagged as sprites; generals and
		// numbers 30 to 36 are not.
		if (!unit.isGeneral) {
			if (unit.fxgnum < 30) {
				unit.isSprite = true;
			} else {
				if (unit.fxgnum >= 37) {
					unit.isSprite = true;
				}
			}
		}
		
		// Units start at full HP with their HP bar shown for 120 ticks.
		unit.hp[0] = unit.hp[1];
		unit.hp_displayTime = 120;
		
		unit.noneTargetArrowCount = 0;
		unit.iceFrame[0] = 0;
		unit.iceFrame[1] = 0;
		unit.sturnFrame = 0;
		unit.fireFrame = 0;
		unit.lightningFrame = -1;
		unit.lightningPower = 0;
		
		// -1 means no speech bubble and no buff; dieEvent and firstDamageEvent also start at -1.
		unit.mentState = -1;		
		unit.buffType = -1;
		unit.buffCoolTime = 0;
		unit.darkframe = 0;
		
		unit.dieEvent = -1;
		unit.firstDamageEvent = -1;
		unit.att_snd_type = gd.SndNum;
		
		// State 0 is set directly and again through SetState with 30 as its delay, so a new unit
		// waits before its first target search.
		unit.state = 0;

		// 대기 상태로 시작
		uProc.SetState(unit, 0, 30);
		
		unit.frame_now = unit.frame_start;
		
		// 옵션 스트링 사용 프레임
		unit.optStrCount = 0;
		
		// unitcount advances here, before the passive handling below, which reads side arrays but
		// inserts nothing.
		unitcount++;
		
		// 슬로우 프레임
		unit.slowFrame = 0;
		
		// 버서크 프레임
		unit.berserkFrame = 0.0f;
		
		// 쉴드 프레임
		unit.shieldFrame = 0;
		
		// The promotion skill bonus applies only from five promotions up and is added to SkillAtt
		// below.
		float skillpow = 0.0f;
		if(isGeneral) {
			if(slot_idx >= 0) {
				GeneralInven gi = game.raidGeneral[slot_idx];
				
				if(gi.superCount >= 5) {
					skillpow = gd.SkillAttPlus;
				}
				
				unit.OverPower = gi.overPowerCount;
				unit.SuperPower = gi.superCount;
				
				// 계승강화 - 힘
				if(gi.overPowerAtt > 0) {
					// Inheritance upgrades add a percentage per point: with a point value of P and
					// c upgrades, attack rises by P times c percent.
					unit.att += (unit.att * (GameInfo.GeneralOverPowerPoint[0] * gi.overPowerAtt)) / 100f;
				}
				
				// 계승강화 - 체
				if(gi.overPowerHP > 0) {
					unit.hp[1] += (unit.hp[1] * (GameInfo.GeneralOverPowerPoint[1] * gi.overPowerHP)) / 100f;
					// Every change to maximum HP resets current HP to match, so the unit still
					// starts at full health.
					unit.hp[0] = unit.hp[1]; 
				}
				
				// 승격
				if(gi.superCount > 0) {
					// Promotion adds 10 percent per level on top of the values so far: 3
					// promotions turn 1000 attack into 1300.
					unit.att += (unit.att * (gi.superCount * 10f)) / 100f;
					unit.hp[1] += (unit.hp[1] * (gi.superCount * 10f)) / 100f;
					unit.hp[0] = unit.hp[1];
				}
				
				// 계승강화 - 마법
				if(gi.overPowerSkill > 0) {
					// The magic upgrade cuts both cooldown values by its percentage, so current
					// and full cooldown stay equal here.
					unit.skillCool[1] -= (unit.skillCool[1] * (GameInfo.GeneralOverPowerPoint[2] * gi.overPowerSkill)) / 100f;
					unit.skillCool[0] = unit.skillCool[1];
				}
				
				// 레이드 슬롯 레벨 보너스
				float su = (1 + (GameMain.mydata.raidSlotLevel[slot_idx / 3] + 1) * 0.01f);
				// Slots come in groups of three, so slot_idx / 3 picks the group's level: a level
				// of 4 gives a factor of 1 + 5 * 0.01 = 1.05 on attack and HP.
				unit.att *= su;
				unit.hp[1] *= su;
				unit.hp[0] = unit.hp[1];
			}
		}
		// Example: SkillAtt 60 without the promotion bonus gives 60 / 100 * 2 = 1.2, which
		// DamageAllEnemy multiplies with att_skill.
		unit.skillPower = (gd.SkillAtt + skillpow) / 100f * 2f;
		
		// 장수 패시브 구하기
		if (unit.isGeneral && gd.PassiveLevel > 0) {
			// Only generals whose passive level is above 0 get a passive; every other unit gets
			// type -1.
			unit.PassiveType = gd.PassiveType;
			unit.PassiveValue = gd.PassiveValue;
			unit.PassiveValue1 = gd.PassiveValue1;
		} else {
			unit.PassiveType = -1;
			unit.PassiveValue = 0;
			unit.PassiveValue1 = 0;
		}
		
		// Resets all option stats to 0 so nothing carries over from the record's previous
		// occupant. The item step below may set them, and the passive switch reads g_bonus only
		// after that, so the order matters.
		unit.PassiveCount = 0;
		unit.PassiveCount1 = 0;
		unit.absolut_armor = 0;
		unit.sword_armor = 0;
		unit.skill_armor = 0;
		unit.arrow_armor = 0;
		unit.plusSoldier = 0;
		unit.plusGeneral = 0;
		unit.plusBoss = 0;
		unit.def_shield = 0;
		unit.def_berserk = 0;
		unit.reg_sturn = 0;
		unit.reg_ice = 0;
		unit.reg_airbone = 0;
		unit.att_sturn = 0;
		unit.att_ice = 0;
		unit.att_double = 0;
		unit.att_slow = 0;
		unit.g_bonus = 0;
		unit.y_move = 0.0f;
		
		// 병사용 스킬 데미지
		unit.att_skill = unit.att;
		
		// 아이템 스탯 적용
		if(slot_idx >= 0) {
			// att_skill was copied just above, so any change the item step makes to att is not
			// carried into it.
			UnitStat.General_Stat_By_Item(unit, igItem[slot_idx]);
		}
		
		// 초기 쿨타임 수정
		if (unit.isGeneral && unit.unitStar > 1) {
			// Only the starting cooldown [0] is cut, by 10 percent per star above 1: star 3 cuts
			// 20 percent while [1] keeps the full value.
			unit.skillCool[0] -= (unit.skillCool[0] * ((unit.unitStar - 1) * 10f)) / 100f;
		}

		// 병사 패시브 구하기
		if (!unit.isGeneral) {
			// Soldier passives depend on grade: grade 0 raises arrow armor, grade 1 widens range
			// by a percent, and grade 2 stores the bonus that DamageUnit applies when a spear
			// soldier hits a general.
			if (unit.grade == 0) {
				// 화살 방어 업
				unit.arrow_armor = gd.Passive[0];
			} else {
				if (unit.grade == 1) {
					// 사거리 업
					unit.range += (unit.range * gd.Passive[0]) / 100f;
				} else {
					if (unit.grade == 2) {
						// 장수 대상 공격력 업 데이터 구하기					
						unit.PassiveValue = gd.Passive[0]; 
					}
				}
			}
		}
		
		// Passive types that feed a side-wide array add to slot 0 for the own side and slot 1 for
		// the enemy. DeleteUnit removes the same amounts for types 2, 4, 13, 26 and 39; types 26
		// and 39 fold g_bonus into PassiveValue first, and DeleteUnit then subtracts that adjusted
		// PassiveValue, so the totals match.
		switch(unit.PassiveType) {
		case 16:
			// 병사 대상 공격력 업
			unit.PassiveValue += unit.g_bonus * 10;
			UnitAction.PassiveUse(unit);
			break;
		case 12:
			// 화살 방어력 업
			UnitAction.PassiveUse(unit);
			unit.arrow_armor += unit.PassiveValue;
			break;
		case 5:
			// 장수 대상 공격력 업
			unit.PassiveValue += unit.g_bonus * 5;
			UnitAction.PassiveUse(unit);
			break;
		case 9:
			unit.PassiveValue += unit.g_bonus * 1;
			break;
		case 10:
			// 때릴 때 회복
			unit.PassiveValue += unit.g_bonus * 5;
			break;
		case 39:
			// 병사 공격력 업
			unit.PassiveValue += unit.g_bonus * 5;
			if (unit.isEnemy) {
				SoldierAttack[1] += unit.PassiveValue / 100f;
			} else {
				SoldierAttack[0] += unit.PassiveValue / 100f;
			}
			UnitAction.PassiveUseDouble(unit, 1);
			break;
		case 26:
			// 병사 공격력 업
			unit.PassiveValue += unit.g_bonus * 5;
			if (unit.isEnemy) {
				SoldierAttack[1] += unit.PassiveValue / 100f;
			} else {
				SoldierAttack[0] += unit.PassiveValue / 100f;
			}
			UnitAction.PassiveUse(unit);
			break;
		// Example: PassiveValue 20 with g_bonus 1 adds 0.2 + 0.1 = 0.3, so spear damage on that
		// side grows by 30 percent.
		case 4:
			// 창병 공격력 업
			if (unit.isEnemy) {
				SpearAttackPower[1] += unit.PassiveValue / 100f + unit.g_bonus * 0.1f;
			} else {
				SpearAttackPower[0] += unit.PassiveValue / 100f + unit.g_bonus * 0.1f;
			}
			UnitAction.PassiveUse(unit);
			break;
		case 2:
			// 자기 유닛의 활 공격속도 업
			if (unit.isEnemy) {
				ArcherAttackSpeed[1] += unit.PassiveValue / 100f;
			} else {
				ArcherAttackSpeed[0] += unit.PassiveValue / 100f;
			}
			UnitAction.PassiveUse(unit);
			break;
		case 13:
			// 자기 유닛의 검 방어력
			if (unit.isEnemy) {
				SwordDefence[1] += unit.PassiveValue / 100f;
			} else {
				SwordDefence[0] += unit.PassiveValue / 100f;
			}
			UnitAction.PassiveUse(unit);
			break;
		case 38:
			// 장수 대상 데미지 증가
			unit.PassiveValue1 += unit.g_bonus * 10;
			UnitAction.PassiveUseDouble(unit, 1);
			break;
		case 25:
			// 번개 이펙트
			UnitAction.PassiveUse(unit);
			break;
		// skill_armor is in 1/10000 units: PassiveValue1 10 with g_bonus 0 adds 1000, a 10 percent
		// cut in DamageBySkill.
		case 33:
			// 스킬 방어력 업
			unit.skill_armor += (unit.PassiveValue1 + unit.g_bonus * 3) * 100;
			break;
		case 32:
			// 화살 방어력 업
			UnitAction.PassiveUseDouble(unit, 1);
			unit.arrow_armor += unit.PassiveValue1 + unit.g_bonus * 2;
			break;
		case 28:
			UnitAction.PassiveUse(unit);
			break;
		}
		// Drawn size starts at 1.0; Action_Default eases unitSize toward this target, and SizeUp
		// raises the target later.
		unit.unitTargetSize = unit.unitSize;
		
		// Caps each armor at 8000. Sword and skill armor are divided by 10000 in the damage
		// formulas, so for them the cap is an 80 percent cut.
		if (unit.arrow_armor > 8000) {
			unit.arrow_armor = 8000;
		}
		
		if (unit.sword_armor > 8000) {
			unit.sword_armor = 8000;
		}

		if (unit.skill_armor > 8000) {
			unit.skill_armor = 8000;
		}
	}
	
	/**
	 * Acts on the most recently inserted record; it assumes the preceding InsertUnit actually
	 * added a unit.
	 */
	public void LastUnitStateChange(int state) {
		uProc.SetState(udat[unitcount - 1], state, 0);
	}
	
	/**
	 * Turns the most recent unit into one that drops in from above: x is a random value bounded by
	 * half of bossX - 50, plus 30, and y starts at -600 with y_move 10. FindBossTarget ignores
	 * units above -500, so the boss cannot hit it early in the fall.
	 */
	public void LastUnitisBonusUnit() {
		float bossDist = (bossX - 50f) / 2f;
		
		udat[unitcount - 1].x = (float) Utils.rand((int)bossDist) + 30;
		udat[unitcount - 1].y = -600;
		
		uProc.SetState(udat[unitcount - 1], 6, 1);
		udat[unitcount - 1].state = 0;
		udat[unitcount - 1].y_move = 10;
	}
	
	/**
	 * Removes the record at deleteCount and keeps every stored index consistent: it undoes the
	 * unit's side-wide passive bonus, detaches arrows it fired, clears or shifts other units'
	 * att_target, then copies later records down one slot. Example: removing 4 of 10 moves records
	 * 5 to 9 into 4 to 8; a target of 7 becomes 6, a target of 4 becomes -1, and the boss target
	 * 10000 is untouched.
	 */
	private void DeleteUnit(int deleteCount) {
		if (!udat[deleteCount].isEnemy) {
			myUnitCount--;
		} else {
			enemyUnitCount--;
		}
		
		switch(udat[deleteCount].PassiveType) {
		case 4:
			if (udat[deleteCount].isEnemy) {
				SpearAttackPower[1] -= udat[deleteCount].PassiveValue / 100f + udat[deleteCount].g_bonus * 0.1f;
			} else {
				SpearAttackPower[0] -= udat[deleteCount].PassiveValue / 100f + udat[deleteCount].g_bonus * 0.1f;
			}
			break;
		case 2:
			// 자기 유닛의 활 공격속도업
			if (udat[deleteCount].isEnemy) {
				ArcherAttackSpeed[1] -= udat[deleteCount].PassiveValue / 100f;
			} else {
				ArcherAttackSpeed[0] -= udat[deleteCount].PassiveValue / 100f;
			}
			break;
		case 13:
			// 자기 유닛의 검 방어력
			if (udat[deleteCount].isEnemy) {
				SwordDefence[1] -= udat[deleteCount].PassiveValue / 100f;
			} else {
				SwordDefence[0] -= udat[deleteCount].PassiveValue / 100f;
			}
			break;
		case 26:
		case 39:
			// 자기 유닛의 병사 공격력
			if (udat[deleteCount].isEnemy) {
				SoldierAttack[1] -= udat[deleteCount].PassiveValue / 100f;
			} else {
				SoldierAttack[0] -= udat[deleteCount].PassiveValue / 100f;
			}
			break;
		}
		
		// 화살 데이터 유닛 카운트 정리 (죽은 유닛이 쏜 화살은 데이터를 끊어줌)
		for (int k = 0; k < aProc.arrowcount; k++) {
			// An owner of -1 marks the shooter as gone; the ranged DamageUnit checks for it before
			// touching the owner.
			if (aProc.adat[k].unitNum == deleteCount) {
				aProc.adat[k].unitNum = -1;
			} else {
				if (aProc.adat[k].unitNum > deleteCount) {
					aProc.adat[k].unitNum = aProc.adat[k].unitNum - 1;
				}
			}
		}

		// 죽은 유닛을 공격목표로 하고 있는 다른 유닛의 데이터 정리
		for (int l = 0; l < unitcount; l++) {
			if (l != deleteCount) {
				if (udat[l].att_target != 10000) {
					if (udat[l].att_target == deleteCount) {
						udat[l].att_target = -1;
					} else {
						if (udat[l].att_target > deleteCount) {
							udat[l].att_target--;
						}
					}
				}
			}
		}

		// 삭제한 유닛의 위치부터 뒤에 있는 유닛들을 한줄씩 앞으로 당김
		while (deleteCount < unitcount - 1) {
			// After unitcount drops below, the old last slot falls outside the live range and is
			// reused by the next InsertUnit.
			UnitData.Copy(udat[deleteCount], udat[deleteCount + 1]);
			deleteCount++;
		}
		unitcount--;
		
		for (int i = 0; i < unitcount; i++) {
			if (!udat[i].isEnemy) {
				return;
			}
		}
	}
	
	/**
	 * Switches the boss animation to the frame range RaidData holds for this kind and state and
	 * plays its sound: state 2 uses sndSt + 7, and states 3 to 7 use sndSt + 2 to sndSt + 6.
	 */
	private void SetBossState(int state) {
		bossState = state;
		
		bossFrame = RaidData.RAID_FRAME[Game_Raid.BossKind][bossState][0];
		bossFrameEnd = RaidData.RAID_FRAME[Game_Raid.BossKind][bossState][1];
		
		switch (state) {
		case 0:// 대기
			break;
		case 1:// 이동
			break;
		case 2:// 사망
			Sound.PlayEffSnd(sndSt + 1 + 6);
			break;		
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
			Sound.PlayEffSnd(sndSt + 2 + (state - 3));
			break;
		}
	}
	
	public void DrawBoss() {
		// State 10 is set after the death animation ends; the boss is no longer drawn.
		if (bossState == 10) {
			return;
		}
		
		int fxg = RaidData.GetFXGNum(bossState);
		
		// For state 7 of kinds 0 and 3 or 1 and 4, ImageDraw.CheckImgNum is set before the draw;
		// CheckX and CheckY, read back right after drawing, come from ImageDraw.
		if (Game_Raid.BossKind == 0 || Game_Raid.BossKind == 3) {
			if (bossState == 7) {
				ImageDraw.CheckImgNum = 1;
			}
		} else {
			if (Game_Raid.BossKind == 1 || Game_Raid.BossKind == 4) {
				if (bossState == 7) {
					ImageDraw.CheckImgNum = 0;
				}
			}
		}
		
		im.DrawFXGScale(Boss[fxg], bossX, GameInfo.GAME_UI_LINE_Y, RaidData.BOSS_SIZE[Game_Raid.BossKind], bossFrame);
		// These saved values feed RangeAttackBoss, and BossAttack_1_4 shifts bossCheckX for its
		// box; the next DrawBoss overwrites both.
		bossCheckX = ImageDraw.CheckX;
		bossCheckY = ImageDraw.CheckY - GameInfo.GAME_UI_LINE_Y;
	}
	
	/**
	 * Draws own units only, clipped above the UI line: generals not in state 5 first, then own
	 * soldiers from the last index down, so lower-indexed soldiers are painted last and sit on
	 * top. Skill-state generals and enemies have their own draw methods so the caller can layer
	 * them separately.
	 */
	public void DrawUnits() {
		im.SetClip(0, 0, PVP.WIDTH, GameInfo.GAME_UI_LINE_Y);
		
		for (int i = 0; i < unitcount; i++) {
			if (!udat[i].isEnemy && udat[i].isGeneral && udat[i].state != 5) {
				// 유닛 그리기
				uProc.DrawUnit(udat[i]);
				game.rUI.DrawUnitHP(udat[i]);
				uProc.DrawUnitMent(udat[i]);
			}
		}
		
		for (int i = unitcount - 1; i >= 0; i--) {
			if (!udat[i].isEnemy && !udat[i].isGeneral) {
				uProc.DrawUnit(udat[i]);
				game.rUI.DrawUnitHP(udat[i]);
				uProc.DrawUnitMent(udat[i]);
			}
		}
		
		im.FreeClip();
	}
	
	public void DrawUnitsStateSkill() {
		im.SetClip(0, 0, PVP.WIDTH, GameInfo.GAME_UI_LINE_Y);
		
		for (int i = unitcount - 1; i >= 0; i--) {
			if (!udat[i].isEnemy && udat[i].isGeneral && udat[i].state == 5) {
				// 유닛 그리기
				uProc.DrawUnit(udat[i]);
				game.rUI.DrawUnitHP(udat[i]);
				uProc.DrawUnitMent(udat[i]);
			}
		}
		
		im.FreeClip();
	}
	
	public void DrawEnemyUnits() {
		im.SetClip(0, 0, PVP.WIDTH, GameInfo.GAME_UI_LINE_Y);
		
		for (int i = unitcount - 1; i >= 0; i--) {
			if (udat[i].isEnemy) {
				uProc.DrawUnit(udat[i]);
				game.rUI.DrawUnitHP(udat[i]);
			}			
		}
		
		im.FreeClip();
	}
	
	/**
	 * True when x lies at least 100 past bossX.
	 */
	public boolean KingArrowTargetBoss(float x) {
		return x >= bossX + 100.0f ? true : false;
	}
	
	/**
	 * Picks the nearest opposite-side target within range plus a random extra (rand of
	 * range_random) and switches the unit to state 2 aimed at it, where 10000 stands for the boss.
	 * For a general whose cooldown has run out it also counts, in skillCheckunitCount, how many
	 * enemies are within 440 or within reach. Stunned or frozen units search for nothing.
	 */
	private void FindEnemy(int selectedUnit) {
		UnitData aU = udat[selectedUnit];
		
		float enemyCheckDist;
		int enemyCheckUnit;
		int minDist = Utils.rand(aU.range_random);
		int j;

		aU.skillCheckunitCount = 0;
		
		if (aU.sturnFrame > 0 || aU.iceFrame[0] > 0) {
			return;
		}
		
		enemyCheckDist = 99999.0f;
		enemyCheckUnit = -1;
		
		if (!aU.isEnemy) {
			// 아군일때만 적 보스를 체크
			float dist = Math.abs(aU.x - (bossX - RaidData.RAID_BOSS_WID[Game_Raid.BossKind]));

			// Own units measure to the boss front at bossX - RAID_BOSS_WID, and enemies never
			// target the boss. If the boss is in reach, its distance becomes the bar that a closer
			// unit must beat.
			if (dist < aU.range + minDist) {
				// 적 보스를 공격
				enemyCheckDist = dist;
				enemyCheckUnit = 10000;
				
				if (aU.isGeneral && aU.skillCool[0] <= 0.0f) {
					aU.skillCheckunitCount++;
				}
			}
		}
		
		for (j = 0; j < unitcount; j++) {
			if (j != selectedUnit) {
				UnitData uD = udat[j];
				// 타겟이 될 수 있는 유닛인지 체크
				if(UnitAction.isCanTarget(uD)) {
					
					if (uD.isEnemy != aU.isEnemy) {
						float dist = Math.abs(aU.x - uD.x);
						
						// Units at y -50 or higher up, such as those still falling in, are ignored
						// for both targeting and skill counting.
						if (uD.y > -50f) {
							if (dist < aU.range + minDist) {
								if (dist < enemyCheckDist) {
									enemyCheckDist = dist;
									enemyCheckUnit = j;
								}
							}
							
							if (aU.isGeneral && aU.skillCool[0] <= 0.0f) {
								if (dist < 440f || dist < aU.range + minDist) {
									aU.skillCheckunitCount++;
								}
							}
						}
					}
				}
			}
		}

		// With no target found the state is left as it was, so the calling handler decides what
		// happens next.
		if (enemyCheckUnit >= 0) {
			// 타겟을 검색하였을 경우 공격 상태로 전환
			uProc.SetState(aU, 2, enemyCheckUnit);
		}
	}
	
	/**
	 * Applies one boss hit to a unit in this order: knockback, stun, freeze, percent-of-max-HP
	 * damage, flat damage, airborne launch. Units in state 3 or 7 are skipped.
	 */
	private void DmgUnitByBoss(BossAttackData ad, UnitData uD) {
		if ( uD.state == 3 || uD.state == 7) {
			return;
		}
		
		// 넉백
		if (ad.isMustKnockBack) {
			// A forced knockback accumulates on knockback_power and is capped at 30; otherwise
			// Knockback gets the power plus a random extra, so power 20 with a rand result of 150
			// gives 20 + 3 = 23.
			uD.knockback_power += ad.knockbackPower;
			if (uD.knockback_power > 30) {
				uD.knockback_power = 30;
			}
		} else {
			UnitAction.Knockback(uD, ad.knockbackPower + ad.knockbackPower * Utils.rand(200) / 1000f);
		}
		
		if (ad.sturnFrame > 0) {
			// 스턴 체크
			UnitAction.SturnEffect(uD, ad.sturnFrame, Utils.rand(10000));
		}
		
		if (ad.iceFrame > 0) {
			// 얼음
			UnitAction.IceEffect(uD, ad.iceFrame, Utils.rand(10000));
		}
		
		if (ad.persentDmg > 0) {
			// persentDmg adds that percent of the unit's maximum HP: 40 on a unit with 2000
			// maximum HP adds 800.
			ad.att += (uD.hp[1] * ad.persentDmg) / 100f;
		}
		
		if (ad.att > 0.0f) {
			float damage = UnitAction.GetRanDamage(-1, 0.0f, ad.att);
			
			// 병사의 경우 보스별 데미지 비율 적용
			if (!uD.isGeneral) {
				// Soldiers take only the boss-specific share of the damage.
				damage = (damage * RaidData.BOSS_ATT_SOLDIER_PERSENT[Game_Raid.BossKind]);
			}
			
			// The number is shown only for unshielded units; UnitHPMinus also ignores shielded
			// units.
			if (uD.shieldFrame <= 0) {
				game.gMain.game.gUI.InsertKillEffect(9, uD.hp_pos[0], uD.hp_pos[1] - 40, (int)damage);
			}
			
			UnitHPMinus(uD, damage, 3);
		}
		
		if (ad.airbonePower > 0.0f) {
			// reg_airbone is a resistance chance out of 10000; a resisted launch shows option text
			// 10 instead.
			if (Utils.rand(10000) >= uD.reg_airbone) {
				// A unit that is not already rising is launched through SetState with 6 and then
				// put back to state 0; a unit already rising gets more upward speed instead, e.g.
				// power 100 with a rand result of 10 lowers y_move by 110 / 10 = 11.
				if (uD.y_move >= 0.0f) {
					uD.y_move = 0.0f;
					uProc.SetState(uD, 6, (int) (ad.airbonePower + ad.airbonePower * Utils.rand(20) / 100f));
					uD.state = 0;
				} else {
					uD.state = 0;
					uD.y_move = uD.y_move - (ad.airbonePower + ad.airbonePower * Utils.rand(20) / 100f) / 10f;
				}
				
			} else {
				// 에어본 방어 옵션 문자열 출력
				UnitAction.InsertOptStr(uD, 10);
			}
		}
	}
	
	/**
	 * Pushes own units within 600 of bossX, with strength falling linearly with distance, and
	 * clears their targets so they search again: at 200 away with power 20 the push is 400 * 20 /
	 * 600 = 13.3.
	 */
	private void KnockBackByBoss(float power) {
		for (int i = 0; i < unitcount; i++) {
			if (!udat[i].isEnemy) {
				float d = 600f - Math.abs(bossX - udat[i].x);
				if (d > 0.0f) {
					UnitAction.Knockback(udat[i], (d * power) / 600f);
					udat[i].att_target = -1;
				}
			}
		}
	}
	
	/** 보스의 공격 대상 검색 및 데미지 */
	private boolean FindBossTarget(BossAttackData ad, boolean isDamage) {
		// With isDamage false this is a probe that returns true at the first live own unit within
		// ad.range of bossX. With isDamage true it hits every unit in range when isAllAtack is
		// set, otherwise only the nearest one, and returns false.
		float minCheckDist = 9999.0f;
		float dist;
		int checkUnit = -1;
		
		for (int j = 0; j < unitcount; j++) {
			// 대상이 아군 유닛
			if (!udat[j].isEnemy) {
				// 죽음 상태가 아닐때
				if (udat[j].state == 3 || udat[j].y < -500) {
					// Skips dead units and units still above y -500, such as bonus soldiers
					// dropping in from -600.
					continue;
				}
				
				dist = Math.abs(bossX - udat[j].x);
				if (dist < ad.range) {
					if (!isDamage) {
						return true;
					}
					if (ad.isAllAtack) {
						DmgUnitByBoss(ad, udat[j]);
					} else {
						if (dist < minCheckDist) {
							minCheckDist = dist;
							checkUnit = j;
						}
					}
				}
			}
		}
		
		if (isDamage && checkUnit >= 0) {
			// 데미지
			DmgUnitByBoss(ad, udat[checkUnit]);
		}
		
		return false;
	}
		
	/**
	 * Hits own units whose position lies in a box starting at the saved bossCheckX and bossCheckY,
	 * widRange wide and heiRange tall; dead units are skipped.
	 */
	private void RangeAttackBoss(BossAttackData ad, float widRange, float heiRange) {
		for (int i = 0; i < unitcount; i++) {
			if (!udat[i].isEnemy) {
				if (udat[i].state == 3) {
					continue;
				}
				
				float x = bossCheckX;
				float y = bossCheckY;
				
				if (udat[i].x >= x && udat[i].x <= x + widRange && udat[i].y >= y && udat[i].y <= y + heiRange) {
					// 데미지
					DmgUnitByBoss(ad, udat[i]);
				}
			}
		}
	}
	
	/**
	 * Passes a lightning chain from unitNum to another unit on the same side within 200 in x,
	 * preferring the lowest lightningPower. A candidate whose power is within 60 of the best
	 * replaces it when the current pick is farther from the candidate than the source is. The
	 * chosen unit's power rises by 120, which steers later jumps away from it, and it inherits the
	 * damage with one jump fewer.
	 */
	private void NextLightningUnit(int unitNum) {
		UnitData fU = udat[unitNum];
		
		int minPow = 9999999;
		float ld;
		int checkNum = -1;
		
		for (int i = 0; i < unitcount; i++) {
			if (i != unitNum) {
				if (udat[i].isEnemy == fU.isEnemy) {
					UnitData uD = udat[i];
					// Units past the right screen edge cannot receive the chain.
					if (uD.x > PVP.WIDTH) {
						continue;
					}
					
					if(UnitAction.isCanTarget(uD)) {	
						ld = Math.abs(fU.x - uD.x);
						
						// 범위 안에 있음
						if (ld < 200 && fU.y > -200) {
							if (minPow > uD.lightningPower) {
								minPow = uD.lightningPower;								
								checkNum = i;
							} else {
								if (checkNum >= 0) {
									if (Math.abs(minPow - uD.lightningPower) <= 60) {
										if (Math.abs(udat[checkNum].x - uD.x) > ld) {
											minPow = uD.lightningPower;										
											checkNum = i;
										}
									}
								}
							}
						}
					}
				}
			}
		}
		
		if (checkNum >= 0) {
			UnitData g2U = udat[checkNum];
			
			// Restarting lightningFrame at the last effect frame makes Action_Default run the full
			// strike sequence on this unit.
			g2U.lightningFrame = uProc.LightningEffect.fxgcount - 1;
			g2U.lightningPower = g2U.lightningPower + 120;
			g2U.lightningCount = fU.lightningCount - 1;
			g2U.fireFrame = 80;
			g2U.lightningDamage = fU.lightningDamage;
		}
	}
	
	/**
	 * Hit timing for boss kinds 0 and 3. shootingFrame is the attack slot passed from ActionBoss
	 * (0 for the normal attack, 1 to 4 for skills 0 to 3), and each hit fires on set animation
	 * frames after Clear resets the shared attack data.
	 */
	private void BossAttack_0_3(int shootingFrame) {
		switch (shootingFrame) {
		case 0:
			if (bossFrame == 78) {
				bossAttack.Clear();
				bossAttack.att = bossAttDamage * 1.0f;
				bossAttack.range = RaidData.BOSS_ATT_RANGE[Game_Raid.BossKind][0];
				bossAttack.knockbackPower = 20;
				FindBossTarget(bossAttack, true);
				game.VibPower = 30f;
			}
			break;
		case 1:
			if (bossFrame == 131) {
				bossAttack.Clear();
				bossAttack.att = bossAttDamage * 1.2f;
				bossAttack.range = RaidData.BOSS_ATT_RANGE[Game_Raid.BossKind][1];
				bossAttack.knockbackPower = 12;
				bossAttack.isAllAtack = true;
				bossAttack.sturnFrame = 240;
				FindBossTarget(bossAttack, true);
				
				game.VibPower = 80f;
			}
			break;
		case 2:
			if (bossFrame == 35) {
				bossAttack.Clear();
				bossAttack.att = bossAttDamage * 1.8f;
				bossAttack.range = RaidData.BOSS_ATT_RANGE[Game_Raid.BossKind][2];
				bossAttack.knockbackPower = 15;
				bossAttack.isAllAtack = true;
				FindBossTarget(bossAttack, true);
				game.VibPower = 40f;
			}
			break;
		case 3:
			if (bossFrame == 68) {
				bossAttack.Clear();
				bossAttack.att = bossAttDamage * 1.5f;
				// Three widening rings at frames 68, 75 and 83, with ranges of 260, 426 and 614
				// times BOSS_SIZE[0] and falling damage.
				bossAttack.range = RaidData.BOSS_SIZE[0] * 260f;
				bossAttack.knockbackPower = 25f;
				bossAttack.airbonePower = 100f;
				bossAttack.isAllAtack = true;
				
				FindBossTarget(bossAttack, true);
				
				game.VibPower = 150f;
			} else {
				if (bossFrame == 75) {
					bossAttack.Clear();
					bossAttack.att = bossAttDamage * 0.8f;
					bossAttack.range = RaidData.BOSS_SIZE[0] * 426f;
					bossAttack.knockbackPower = 15f;
					bossAttack.isAllAtack = true;
					
					FindBossTarget(bossAttack, true);
				} else {
					if (bossFrame == 83) {
						bossAttack.Clear();
						bossAttack.att = bossAttDamage * 0.6f;
						bossAttack.range = RaidData.BOSS_SIZE[0] * 614f;
						bossAttack.knockbackPower = 10f;
						bossAttack.isAllAtack = true;
						
						FindBossTarget(bossAttack, true);
					}
				}
			}
			
			break;
		case 4:
			if (bossFrame == 62) {
				bossAttack.Clear();
				bossAttack.att = bossAttDamage * 0.8f;
				bossAttack.range = RaidData.BOSS_SIZE[0] * 300f;
				bossAttack.isAllAtack = true;
				bossAttack.knockbackPower = 10f;
				bossAttack.airbonePower = 50f;
				bossAttack.isMustKnockBack = true;
				
				FindBossTarget(bossAttack, true);
				
				game.VibPower = 50f;
			} else {
				// Frames 65 to 94, every fourth frame, give 8 hits (65, 69, ..., 93) in the box at
				// the saved check point.
				if (bossFrame >= 65 && bossFrame <= 94) {
					if ((bossFrame - 65) % 4 == 0) {
						bossAttack.Clear();
						bossAttack.att = bossAttDamage * 0.2f;
						bossAttack.airbonePower = 50f;
						bossAttack.knockbackPower = 7;
						bossAttack.isAllAtack = true;
						
						RangeAttackBoss(bossAttack, 360f, 360f);
						
						game.VibPower = 20f;
					}
				} else {
					// Frames 125 to 154 also give 8 hits, with more lift and no knockback.
					if (bossFrame >= 125 && bossFrame <= 154) {
						if ((bossFrame - 125) % 4 == 0) {
							bossAttack.Clear();
							bossAttack.att = bossAttDamage * 0.2f;
							bossAttack.airbonePower = 70f;
							bossAttack.isAllAtack = true;
							
							RangeAttackBoss(bossAttack, 360f, 360f);
							
							game.VibPower = 20f;
						}
					}
				}
			}
			
			break;
		}
	}
	
	/**
	 * Hit timing for boss kinds 1 and 4, in the same slot layout as BossAttack_0_3.
	 */
	private void BossAttack_1_4(int shootingFrame) {
		switch (shootingFrame) {
		case 0:
			if (bossFrame == 16) {
				bossAttack.Clear();
				bossAttack.att = bossAttDamage * 0.9f;
				bossAttack.range = RaidData.BOSS_ATT_RANGE[Game_Raid.BossKind][0];
				bossAttack.knockbackPower = 8;
				FindBossTarget(bossAttack, true);
			}
			break;
		case 1:
			if (bossFrame == 20) {
				bossAttack.Clear();
				bossAttack.att = bossAttDamage * 0.7f;
				bossAttack.range = RaidData.BOSS_ATT_RANGE[Game_Raid.BossKind][0];
				bossAttack.knockbackPower = 4;
				FindBossTarget(bossAttack, true);
			} else {
				if (bossFrame == 30) {
					bossAttack.Clear();
					bossAttack.att = bossAttDamage * 0.7f;
					bossAttack.range = RaidData.BOSS_ATT_RANGE[Game_Raid.BossKind][1];
					bossAttack.knockbackPower = 10;
					bossAttack.sturnFrame = 90;
					FindBossTarget(bossAttack, true);
				}
			}
			break;
		case 2:
			if (bossFrame == 40) {
				bossAttack.Clear();
				bossAttack.att = bossAttDamage * 0.4f;
				bossAttack.range = RaidData.BOSS_ATT_RANGE[Game_Raid.BossKind][2];
				bossAttack.knockbackPower = 10;
				bossAttack.persentDmg = 40;
				bossAttack.iceFrame = 120;
				FindBossTarget(bossAttack, true);
				
				game.VibPower = 30f;
			}
			break;
		case 3:
			// Frames 50 to 84 every sixth frame give 6 hits: 50, 56, 62, 68, 74, 80.
			if (bossFrame >= 50 && bossFrame <= 84) {
				if ((bossFrame - 50) % 6 == 0) {
					bossAttack.Clear();
					bossAttack.att = bossAttDamage * 0.3f;
					bossAttack.range = RaidData.BOSS_ATT_RANGE[Game_Raid.BossKind][3];
					bossAttack.isAllAtack = true;
					bossAttack.knockbackPower = 5;
					FindBossTarget(bossAttack, true);
					game.VibPower = 20f;
				}
			} else {
				// Frames 94 to 124 every sixth frame give 6 hits including both ends.
				if (bossFrame >= 94 && bossFrame <= 124) {
					if (bossFrame == 94) {
						game.VibPower = 80f;
					}
					
					if ((bossFrame - 94) % 6 == 0) {
						bossAttack.Clear();
						bossAttack.att = bossAttDamage * 0.5f;
						bossAttack.range = RaidData.BOSS_ATT_RANGE[Game_Raid.BossKind][4];
						bossAttack.isAllAtack = true;
						bossAttack.airbonePower = 80f;
						FindBossTarget(bossAttack, true);
					}
				} else {
					if (bossFrame == 139) {
						game.VibPower = 60f;
					}
				}
			}
			
			break;
		case 4:
			if (bossFrame == 76) {
				bossAttack.Clear();
				bossAttack.range = 400f;
				bossAttack.isAllAtack = true;
				bossAttack.iceFrame = 120;
				FindBossTarget(bossAttack, true);
				
				game.VibPower = 50f;
			} else {
				// Frames 115 to 164 every third frame give 17 hits, from 115 to 163.
				if (bossFrame >= 115 && bossFrame <= 164) {
					if ((bossFrame - 115) % 3 == 0) {
						bossAttack.Clear();
						bossAttack.att = bossAttDamage * 0.6f;
						bossAttack.isAllAtack = true;
						bossAttack.knockbackPower = 8f;
						// Moves the saved corner left by the box width so the box ends at the old
						// point; DrawBoss resets bossCheckX on its next draw.
						bossCheckX -= RaidData.BOSS_SIZE[1] * 388f;
						
						RangeAttackBoss(bossAttack, RaidData.BOSS_SIZE[1] * 388f, RaidData.BOSS_SIZE[1] * 482f);
					}
				}
			}
			
			break;
		}
	}
	
	/**
	 * Hit timing for boss kinds 2 and 5, in the same slot layout.
	 */
	private void BossAttack_2_5(int shootingFrame) {
		switch (shootingFrame) {
		case 0:
			if (bossFrame == 23) {
				bossAttack.Clear();
				bossAttack.att = bossAttDamage;
				bossAttack.range = RaidData.BOSS_ATT_RANGE[Game_Raid.BossKind][0];
				bossAttack.knockbackPower = 14;
				
				FindBossTarget(bossAttack, true);
			}
			break;
		case 1:
			if (bossFrame == 44) {
				bossAttack.Clear();
				bossAttack.att = bossAttDamage * 0.5f;
				bossAttack.range = RaidData.BOSS_ATT_RANGE[Game_Raid.BossKind][1];
				bossAttack.knockbackPower = 10;
				bossAttack.persentDmg = 40;
				bossAttack.sturnFrame = 120;
				FindBossTarget(bossAttack, true);
				
				game.VibPower = 80f;
			}
			break;
		case 2:
			if (bossFrame == 29) {
				bossAttack.Clear();
				bossAttack.att = bossAttDamage * 0.5f;
				bossAttack.range = RaidData.BOSS_ATT_RANGE[Game_Raid.BossKind][2];
				bossAttack.knockbackPower = 2;
				bossAttack.airbonePower = 40f;
				bossAttack.isAllAtack = true;
				FindBossTarget(bossAttack, true);
				game.VibPower = 20f;
			} else if (bossFrame == 39) {
				bossAttack.Clear();
				bossAttack.att = bossAttDamage * 0.3f;
				bossAttack.range = RaidData.BOSS_ATT_RANGE[Game_Raid.BossKind][3];
				bossAttack.knockbackPower = 2;
				bossAttack.isAllAtack = true;
				bossAttack.airbonePower = 70f;
				bossAttack.sturnFrame = 120;
				FindBossTarget(bossAttack, true);
				game.VibPower = 20f;
			} else if (bossFrame == 49) {
				bossAttack.Clear();
				bossAttack.att = bossAttDamage * 0.5f;
				bossAttack.range = RaidData.BOSS_ATT_RANGE[Game_Raid.BossKind][4];
				bossAttack.knockbackPower = 2;
				bossAttack.isAllAtack = true;
				bossAttack.airbonePower = 70f;
				FindBossTarget(bossAttack, true);
				game.VibPower = 20f;
			} else if (bossFrame == 58) {
				bossAttack.Clear();
				bossAttack.att = bossAttDamage * 0.3f;
				bossAttack.range = RaidData.BOSS_ATT_RANGE[Game_Raid.BossKind][5];
				bossAttack.knockbackPower = 3;
				bossAttack.isAllAtack = true;
				bossAttack.airbonePower = 120f;
				FindBossTarget(bossAttack, true);
				game.VibPower = 20f;
			} else if (bossFrame == 67) {
				bossAttack.Clear();
				bossAttack.att = bossAttDamage * 0.5f;
				bossAttack.range = RaidData.BOSS_ATT_RANGE[Game_Raid.BossKind][6];
				bossAttack.knockbackPower = 10;
				bossAttack.isAllAtack = true;
				bossAttack.airbonePower = 100f;
				FindBossTarget(bossAttack, true);
				game.VibPower = 20f;
			}
			break;
		case 3:
			if (bossFrame == 27) {
				bossAttack.Clear();
				// No att is set, so this hit only stuns, and the push comes from KnockBackByBoss.
				bossAttack.range = 600f;
				bossAttack.isAllAtack = true;
				bossAttack.sturnFrame = 90;
				
				FindBossTarget(bossAttack, true);
				
				KnockBackByBoss(20f);
				
				game.VibPower = 20f;
			} else if (bossFrame == 49) {
				KnockBackByBoss(20f);
				
				game.VibPower = 20f;
			} else if (bossFrame == 72) {
				KnockBackByBoss(20f);
				
				game.VibPower = 20f;
			} else if (bossFrame == 120) {
				bossAttack.Clear();
				bossAttack.att = bossAttDamage * 0.15f;
				bossAttack.range = RaidData.BOSS_SIZE[2] * 440f;
				bossAttack.isAllAtack = true;
				bossAttack.airbonePower = 30f;
				
				FindBossTarget(bossAttack, true);
				
				game.VibPower = 5f;
			} else if (bossFrame == 125) {
				bossAttack.Clear();
				bossAttack.att = bossAttDamage * 0.15f;
				bossAttack.range = RaidData.BOSS_SIZE[2] * 615f;
				bossAttack.isAllAtack = true;
				bossAttack.knockbackPower = 3f;
				
				FindBossTarget(bossAttack, true);
				
				game.VibPower = 5f;
			} else if (bossFrame == 130) {
				bossAttack.Clear();
				bossAttack.att = bossAttDamage * 0.15f;
				bossAttack.range = RaidData.BOSS_SIZE[2] * 675f;
				bossAttack.isAllAtack = true;
				bossAttack.airbonePower = 30f;
				
				FindBossTarget(bossAttack, true);
				
				game.VibPower = 5f;
			} else if (bossFrame == 135) {
				bossAttack.Clear();
				bossAttack.att = bossAttDamage * 0.15f;
				bossAttack.range = RaidData.BOSS_SIZE[2] * 715f;
				bossAttack.isAllAtack = true;
				bossAttack.knockbackPower = 3f;
				
				FindBossTarget(bossAttack, true);
				
				game.VibPower = 5f;
			} else if (bossFrame == 140) {
				bossAttack.Clear();
				bossAttack.att = bossAttDamage * 0.15f;
				bossAttack.range = RaidData.BOSS_SIZE[2] * 760f;
				bossAttack.isAllAtack = true;
				bossAttack.airbonePower = 30f;
				
				FindBossTarget(bossAttack, true);
				
				game.VibPower = 5f;
			} else if (bossFrame == 145) {
				bossAttack.Clear();
				bossAttack.att = bossAttDamage * 0.15f;
				bossAttack.range = RaidData.BOSS_SIZE[2] * 810f;
				bossAttack.isAllAtack = true;
				bossAttack.knockbackPower = 3f;
				
				FindBossTarget(bossAttack, true);
				
				game.VibPower = 5f;
			} else if (bossFrame == 150) {
				bossAttack.Clear();
				bossAttack.att = bossAttDamage * 0.15f;
				bossAttack.range = RaidData.BOSS_SIZE[2] * 880f;
				bossAttack.isAllAtack = true;
				bossAttack.airbonePower = 30f;
				
				FindBossTarget(bossAttack, true);
				
				game.VibPower = 5f;
			} else if (bossFrame == 155) {
				bossAttack.Clear();
				bossAttack.att = bossAttDamage * 0.15f;
				bossAttack.range = RaidData.BOSS_SIZE[2] * 925f;
				bossAttack.isAllAtack = true;
				bossAttack.knockbackPower = 3f;
				
				FindBossTarget(bossAttack, true);
				
				game.VibPower = 5f;
			} else if (bossFrame >= 160 && bossFrame <= 195) {
				if ((bossFrame - 160) % 5 == 0) {
					bossAttack.Clear();
					bossAttack.att = bossAttDamage * 0.15f;
					bossAttack.range = RaidData.BOSS_SIZE[2] * 960f;
					bossAttack.isAllAtack = true;
					if ((bossFrame - 160) / 5 % 2 == 0) {
						bossAttack.airbonePower = 30f;
					} else {
						bossAttack.knockbackPower = 3f;
					}
					
					FindBossTarget(bossAttack, true);
					
					game.VibPower = 5f;					
				}
			} else if (bossFrame == 229) {
				game.VibPower = 50f;
			}
			
			break;
		case 4:
			if (bossFrame == 71) {
				bossAttack.Clear();
				bossAttack.att = bossAttDamage * 1.5f;
				bossAttack.range = RaidData.BOSS_SIZE[2] * 470f;
				bossAttack.knockbackPower = 10f;
				bossAttack.airbonePower = 90f;
				bossAttack.isAllAtack = true;
				bossAttack.isMustKnockBack = true;
				
				FindBossTarget(bossAttack, true);
				
				game.VibPower = 150f;
			} else {
				// Frames 73 to 162 every fourth frame give 23 hits (73 to 161) across the whole
				// screen width, each with a small forced knockback and a 30-tick stun.
				if (bossFrame >= 73 && bossFrame <= 162) {
					if ((bossFrame - 73) % 4 == 0) {
						bossAttack.Clear();
						bossAttack.att = bossAttDamage * 0.12f;
						bossAttack.range = Game.WIDTH;
						bossAttack.isAllAtack = true;
						bossAttack.knockbackPower = 0.7f;
						bossAttack.isMustKnockBack = true;
						bossAttack.sturnFrame = 30;
						FindBossTarget(bossAttack, true);
					}
				}
			}
			
			break;
		}
	}
	
	/**
	 * Hit timing for boss kind 6.
	 */
	private void BossAttack_6(int shootingFrame) {
		switch (shootingFrame) {
		case 0: 
			if (bossFrame == 34) {
				bossAttack.Clear();
				bossAttack.att = bossAttDamage * 1.0f;
				bossAttack.range = RaidData.BOSS_ATT_RANGE[Game_Raid.BossKind][0] + 20f;
				bossAttack.knockbackPower = 10;
				bossAttack.airbonePower = 170f;
				
				FindBossTarget(bossAttack, true);
			}
			break;
		case 1: 
			if (bossFrame == 41) {
				bossAttack.Clear();
				bossAttack.att = bossAttDamage * 1.5f;
				bossAttack.range = RaidData.BOSS_ATT_RANGE[Game_Raid.BossKind][1] + 20.0f;
				bossAttack.knockbackPower = 20;
				bossAttack.isAllAtack = true;
				bossAttack.sturnFrame = 120;
				FindBossTarget(bossAttack, true);
				
				game.VibPower = 80f;
			}
			break;
		case 2: 
			if (bossFrame == 71) {
				bossAttack.Clear();
				bossAttack.att = bossAttDamage * 2.0f;
				bossAttack.range = RaidData.BOSS_ATT_RANGE[Game_Raid.BossKind][2];
				bossAttack.knockbackPower = 22;
				bossAttack.isAllAtack = true;
				bossAttack.sturnFrame = 180;
				bossAttack.airbonePower = 260f;
				FindBossTarget(bossAttack, true);
				
				game.VibPower = 80f;
			}
			break;
		case 3:
			// Frames 90 to 220 every twentieth frame give 7 hits, from 90 to 210.
			if (bossFrame >= 90 && bossFrame <= 220) {
				if ((bossFrame - 90) % 20 == 0) {
					bossAttack.Clear();
					bossAttack.att = bossAttDamage * 0.4f;
					bossAttack.range = Game.WIDTH;
					bossAttack.isAllAtack = true;
					bossAttack.knockbackPower = 3f;
					bossAttack.isMustKnockBack = true;
					FindBossTarget(bossAttack, true);
				}
			}
			break;
		case 4:
			if (bossFrame == 29) {
				bossAttack.Clear();
				bossAttack.range = 600f;
				bossAttack.isAllAtack = true;
				bossAttack.sturnFrame = 90;
				
				FindBossTarget(bossAttack, true);
				
				KnockBackByBoss(20f);
				game.VibPower = 20f;
			} else if (bossFrame == 51 || bossFrame == 78) {
				KnockBackByBoss(20f);
				game.VibPower = 20f;
			} else if (bossFrame == 140 || bossFrame == 199 ) {
				bossAttack.Clear();
				bossAttack.att = bossAttDamage * 3.0f;
				bossAttack.range = Game.WIDTH;
				bossAttack.knockbackPower = 0f;
				bossAttack.isAllAtack = true;
				bossAttack.airbonePower = 220f;
				FindBossTarget(bossAttack, true);
				
				game.VibPower = 80f;
			}
			break;
		}
	}
	
	/**
	 * Hit timing for boss kind 7.
	 */
	private void BossAttack_7(int shootingFrame) {
		switch (shootingFrame) {
		case 0: 
			if (bossFrame == 39) {
				bossAttack.Clear();
				bossAttack.att = bossAttDamage * 1.0f;
				bossAttack.range = RaidData.BOSS_ATT_RANGE[Game_Raid.BossKind][0] + 20f;
				bossAttack.knockbackPower = 12;
				FindBossTarget(bossAttack, true);
			}
			break;
		case 1: 
			if (bossFrame == 44) {
				bossAttack.Clear();
				bossAttack.att = bossAttDamage * 1.2f;
				bossAttack.range = RaidData.BOSS_ATT_RANGE[Game_Raid.BossKind][1] + 20.0f;
				bossAttack.persentDmg = 50;
				bossAttack.knockbackPower = 15;
				bossAttack.sturnFrame = 120;
				FindBossTarget(bossAttack, true);
			}
			break;
		case 2: 
			if (bossFrame == 41) {
				bossAttack.Clear();
				bossAttack.att = bossAttDamage * 0.9f;
				bossAttack.range = RaidData.BOSS_ATT_RANGE[Game_Raid.BossKind][2] + 50.0f;
				bossAttack.knockbackPower = 3;
				bossAttack.airbonePower = 220f;
				bossAttack.isAllAtack = true;
				FindBossTarget(bossAttack, true);
			} else if (bossFrame == 81) {
				bossAttack.Clear();
				bossAttack.att = bossAttDamage * 2.0f;
				bossAttack.range = RaidData.BOSS_ATT_RANGE[Game_Raid.BossKind][2] + 50.0f;
				bossAttack.knockbackPower = 30;
				bossAttack.isAllAtack = true;
				bossAttack.isMustKnockBack = true;
				FindBossTarget(bossAttack, true);
			}
			break;
		case 3:
			if (bossFrame == 62) {
				bossAttack.Clear();
				bossAttack.range = 600f;
				bossAttack.isAllAtack = true;
				bossAttack.knockbackPower = 15f;
				bossAttack.airbonePower = 120f;
				bossAttack.isMustKnockBack = true;				
				FindBossTarget(bossAttack, true);
			}
			
			// Frames 64 to 154 every fourth frame give 23 hits (64 to 152) after the damage-free
			// opener at frame 62.
			if (bossFrame >= 64 && bossFrame <= 154) {
				if ((bossFrame - 64) % 4 == 0) {
					bossAttack.Clear();
					bossAttack.att = bossAttDamage * 0.15f;
					bossAttack.range = Game.WIDTH;
					bossAttack.isAllAtack = true;
					bossAttack.knockbackPower = 0.7f;
					
					FindBossTarget(bossAttack, true);
				}
			}
			
			break;
		case 4:
			// Frames 32 to 114 every fourth frame give 21 hits (32 to 112), followed at frame 116
			// by a finishing hit at five times base damage.
			if (bossFrame >= 32 && bossFrame <= 114) {
				if ((bossFrame - 32) % 4 == 0) {
					bossAttack.Clear();
					bossAttack.att = bossAttDamage * 0.12f;
					bossAttack.range = Game.WIDTH;
					bossAttack.isAllAtack = true;
					bossAttack.knockbackPower = 0.7f;
					
					FindBossTarget(bossAttack, true);
				}
			} else if (bossFrame == 116) {
				bossAttack.Clear();
				bossAttack.att = bossAttDamage * 5f;
				bossAttack.range = Game.WIDTH;
				bossAttack.knockbackPower = 20;
				bossAttack.airbonePower = 140f;
				bossAttack.isAllAtack = true;
				bossAttack.isMustKnockBack = true;
				FindBossTarget(bossAttack, true);
			}
			break;
		}
	}
	
	/**
	 * Routes to the hit table of the current BossKind; kinds 0 and 3, 1 and 4, 2 and 5 share
	 * tables, and any other kind does nothing.
	 */
	private void CheckBossAtt(int bossDatNum) {
		switch (Game_Raid.BossKind) {
		case 0: BossAttack_0_3(bossDatNum); break;
		case 1: BossAttack_1_4(bossDatNum); break;
		case 2: BossAttack_2_5(bossDatNum); break;
		case 3: BossAttack_0_3(bossDatNum); break;
		case 4: BossAttack_1_4(bossDatNum); break;
		case 5: BossAttack_2_5(bossDatNum); break;
		case 6: BossAttack_6(bossDatNum); break;
		case 7: BossAttack_7(bossDatNum); break;
		}
	}
	
	/**
	 * Chooses the boss's next action, trying the highest skill first: skill i is used if RageGage
	 * has reached its threshold, its cooldown is at most 0 and an own unit is within its reach,
	 * which gives state 4 + i and restarts the cooldown. Otherwise the normal attack is used when
	 * a unit is in its range; if not, the state is unchanged.
	 */
	private void BossAttack() {
		for (int i = 3; i >= 0 ; i--) {
			// BOSS_SKILL_TERMS[kind][i] holds the rage threshold at [0], the cooldown at [1] and
			// the reach at [2].
			if (RageGage >= RaidData.BOSS_SKILL_TERMS[Game_Raid.BossKind][i][0]) {
				if (bossSkillDelay[i] <= 0) {
					bossAttack.Clear();
					bossAttack.range = RaidData.BOSS_SKILL_TERMS[Game_Raid.BossKind][i][2];
					
					if(FindBossTarget(bossAttack, false)) {
						SetBossState(4 + i);
						bossSkillDelay[i] = (int) RaidData.BOSS_SKILL_TERMS[Game_Raid.BossKind][i][1];
						return;
					}
				}
			}
		}
		
		// 일반 공격
		bossAttack.Clear();
		bossAttack.range = RaidData.BOSS_ATT_RANGE[Game_Raid.BossKind][0];
		
		if(FindBossTarget(bossAttack, false)) {
			SetBossState(3);
		}
	}
	
	/** 보스 상태 동작  */
	private void ActionBoss() {
		// Advances the boss one tick: it runs the current state's work, steps the frame, handles
		// the end of the animation, adds 20 to RageGage and counts the skill cooldowns down. New
		// attacks are chosen only while moving or right after an attack ends.
		boolean isCheckTarget = false;
		
		switch (bossState) {
		case 0:
			if (!playedStartSnd) {
				Sound.PlayEffSnd(sndSt);
				playedStartSnd = true;
			}
			
			break;
		case 1:
			// Moving shifts bossX left by the boss's speed and looks for targets on every tick.
			bossX = bossX - RaidData.BOSS_MOVE_SPEED[Game_Raid.BossKind];
			isCheckTarget = true;
			break;
		case 3:
			CheckBossAtt(0);
			break;
		case 4:
			CheckBossAtt(1);
			break;
		case 5:
			CheckBossAtt(2);
			break;
		case 6:
			CheckBossAtt(3);
			break;
		case 7:
			CheckBossAtt(4);
			break;
		}
		
		bossFrame++;
		
		if (bossFrame > bossFrameEnd) {
			switch (bossState) {
			case 0:
				// 끝나면 정지 상태
				if(Game_Raid.RaidState != 1) {
					// Outside RaidState 1 the boss keeps idling; within it, each idle loop spends
					// one bossStayCount until the boss starts to move.
					SetBossState(0);
				} else {
					--bossStayCount;
					if(bossStayCount <= 0) {
						SetBossState(1);
					} else {
						SetBossState(0);						
					}
				}
				break;
			case 1:
				// Moving stops once RaidState is 2; otherwise the move animation restarts.
				if(Game_Raid.RaidState == 2) {
					SetBossState(0);
				} else {
					SetBossState(1);
				}
				
				break;
			case 2:
				// 사망 연출 종료
				this.bossState = 10;
				// State 10 stops drawing and damage, and RaidState 2 makes units slow down and
				// stop in Action_Run.
				Game_Raid.RaidState = 2;
				break;
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
				// 확률
				int per = Utils.rand(100);

				// After any attack the boss idles again for a full stay count 20 percent of the
				// time and moves otherwise; both paths check for a new attack at once.
				if (per < 20) {
					bossStayCount = RaidData.BOSS_STAY_COUNT[Game_Raid.BossKind];
					SetBossState(0);
				} else {
					SetBossState(1);
				}
				isCheckTarget = true;
				break;
			}
		}
		
		RageGage += 20;
		
		if (isCheckTarget) {
			BossAttack();
		}
		
		// Example: 45 own units give deCount 2, so skill 3's cooldown drops by 3 per tick instead
		// of 1.
		int deCount = myUnitCount / 20;
		
		for (int i = 0; i < 4; i++) {
			if (bossSkillDelay[i] > 0) {
				bossSkillDelay[i]--;
			}
		}
		
		if (bossSkillDelay[3] > 0) {
			bossSkillDelay[3] -= deCount;
		}
	}
	
	// 맞는 이펙트
	private void InsertUnitRandomEffect(UnitData uD) {
		// Places a hit spark near the unit, offset randomly forward and upward; generals get a
		// wider spread, and units for which isChungCha or isCatapult or isJungRan holds have the
		// spark moved 200 or 90 to the left.
		float x;
		float y;
		
		if (uD.isGeneral) {
			if(uD.isEnemy) {
				x = uD.x - Utils.rand(30);
			} else {
				x = uD.x + Utils.rand(30);
			}
			y = uD.y - 10f - Utils.rand(50);
		} else {
			if(uD.isEnemy) {
				x = uD.x - Utils.rand(15);
			} else {
				x = uD.x + Utils.rand(15);
			}
			y = uD.y - 10f - Utils.rand(30);
			
			if (UnitAction.isChungCha(uD)) {
				x -= 200f;				
			} else {
				if (UnitAction.isCatapult(uD) || UnitAction.isJungRan(uD)) {
					x -= 90f;
				}
			}
		}
		
		game.rUI.InsertEffect(0, x, GameInfo.GAME_UI_LINE_Y + y, 0, 0);
	}
	
	/**
	 * Collision test between the current boss frame drawn at bossX, scaled by BOSS_SIZE, and the
	 * point mx + sizeX, my + sizeY.
	 */
	public boolean BossDamageCheck(float mx, float my, int sizeX, int sizeY) {
		int fxg = RaidData.GetFXGNum(bossState);
		
		if (im.CheckCollision(Boss[fxg], (int)bossX, 0, (int) mx + sizeX, (int) my + sizeY, bossFrame, false, RaidData.BOSS_SIZE[Game_Raid.BossKind])) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Applies damage to the boss: it clamps to the remaining HP, adds to the stage total and
	 * RageGage, and switches to the dying state at 0 HP. thisStageDamage is stored beside
	 * damageEncode, its encoded copy; each update here re-encodes it, and a mismatch found on
	 * entry raises error 700 and sets GoMenu. An x below 0 means no hit point was given, so the
	 * effect goes to the boss front at a random height.
	 */
	public void BossDamage(float damage, float cFrame, float x, float y, boolean isEffect) {
		if (bossState == 2 || bossState == 10) {
			return;
		}
		
		/** 보스 맞는 이펙트 */
		if (bossX >=  bossMaxX) {
			bossX = bossMaxX;
		}
		
		float xx;
		float yy;
		
		if (x < 0) {
			xx = bossX - RaidData.RAID_BOSS_WID[Game_Raid.BossKind] * RaidData.BOSS_SIZE[Game_Raid.BossKind];
			yy = GameInfo.GAME_UI_LINE_Y - 10 - Utils.rand(100);
		} else {
			xx = x;
			yy = y + GameInfo.GAME_UI_LINE_Y;
		}
			
		game.rUI.InsertEffect(0, xx, yy, 0.0f, 0);
		
		// 데미지 체크 코드
		UnitAction.GetRanDamage(-1, 0.0f, damage);

		// The comparison has to run before thisStageDamage changes below; the re-encode after each
		// change keeps the pair matched for the next call.
		if (game.damageEncode != NativeUtils.Net_Encode((int)game.thisStageDamage)) {
			GameMain.SetError(700);
			Game_Raid.GoMenu = true;
		}
		
		// Example: with 300 HP left, 500 damage counts as 300, so the stage total never exceeds
		// the boss HP.
		if (damage > Game_Raid.bossNowHP) {
			damage = Game_Raid.bossNowHP;
		}
		
		if (damage > 0) {
			game.thisStageDamage += damage;
			RageGage += damage;
			
			Game_Raid.bossNowHP -= damage;
			game.damageEncode = NativeUtils.Net_Encode((int)game.thisStageDamage);
		}
		
		if (Game_Raid.bossNowHP <= 0) {
			// 보스 죽는 프레임으로 돌입
			Game_Raid.bossNowHP = 0;
			SetBossState(2);
			// On death the stage total is set to the guild's raid boss HP and re-encoded, so the
			// recorded damage equals that HP.
			game.thisStageDamage = GameMain.myGuild.raid_bossHP;
			game.damageEncode = NativeUtils.Net_Encode((int)game.thisStageDamage);
		}
		
		// The member ranking is refreshed on every call, including calls that dealt no damage.
		GuildData.SortGuildMemberByRaidDamage_CheckMy(GameMain.myGuild, (int)(game.thisStageDamage));

		if (isEffect) {
			game.gMain.game.gUI.InsertKillEffect(6, xx, yy - 40f, (int) damage);
		}
	}
	
	/**
	 * Subtracts damage unless the unit is shielded and returns true when HP falls to 0 or below,
	 * putting the unit into the given state (3 or 4 from callers here) with delay 100. Passive
	 * types 21 and 29 trigger a one-time rescue heal once HP drops below 20 percent.
	 */
	private boolean UnitHPMinus(UnitData uD, float damage, int state) {
		if (uD.shieldFrame > 0) {
			return false;
		}
		uD.hp_displayTime = 120;
		uD.hp[0] = uD.hp[0] - damage;
		
		// buffType is reset so the heal replaces any running buff, and PassiveCount marks the
		// rescue as used.
		if (uD.PassiveType == 21 && uD.PassiveCount == 0 && uD.hp[0] < (uD.hp[1] * 0.2f)) {
			uD.buffType = -1;
			
			// Example: max HP 1000, PassiveValue 30, HP falls to -50: the heal of 300 becomes 300
			// + (-51) = 249, HP is set to 1, and the 249 is spread over HealEffect.fxgcount - 1
			// ticks as buff type 2, which Action_Default adds each tick.
			float per = uD.hp[1] * uD.PassiveValue / 100f;
			if (uD.hp[0] <= 0.0f) {
				per = per + (uD.hp[0] - 1f);
				uD.hp[0] = 1.0f;
			}
			uD.PassiveCount = 1;
			UnitAction.Buff(uD, 2, game.rUI.HealEffect.fxgcount - 1, per / ((float)game.rUI.HealEffect.fxgcount - 1f));
			
			UnitAction.PassiveUse(uD);
		} else if (uD.PassiveType == 29 && uD.PassiveCount1 == 0 && uD.hp[0] < (uD.hp[1] * 0.2f)) {
			uD.buffType = -1;
			
			float per = uD.hp[1] * (uD.PassiveValue1 + uD.g_bonus * 5) / 100f;
			if (uD.hp[0] <= 0.0f) {
				per = per + (uD.hp[0] - 1f);
				uD.hp[0] = 1.0f;
			}
			uD.PassiveCount1 = 1;
			UnitAction.Buff(uD, 2, game.rUI.HealEffect.fxgcount - 1, per / ((float)game.rUI.HealEffect.fxgcount - 1f));
			
			UnitAction.PassiveUseDouble(uD, 1);
		}
		
		if (uD.hp[0] <= 0) {
			uProc.SetState(uD, state, 100);			
			return true;
		}
		
		return false;
	}
	
	/**
	 * Resolves one melee hit from aU on its att_target. Damage passes through the random spread,
	 * guild skill, berserk, attacker passives, option procs and side bonuses, then either the boss
	 * path (target 10000) or the unit path with target modifiers, crit, armor, a minimum of 1,
	 * dodge and follow-up effects.
	 */
	private void DamageUnit(UnitData aU, int damagetargetarea) {
		if (aU.att_target < 0) {
			return;
		}
		
		float damage;
		float att_by_knockback = aU.att_knockback;
		int att_by_sturn_frame = 0;
		int iceframe = 0;
		int slowframe = 0;
		boolean isNomalCri = false;
		
		// 데미지
		damage = UnitAction.GetRanDamage(aU.buffType, aU.buffDat, aU.att);
		
		if (!aU.isEnemy) {
			// Own units gain a guild skill percentage: stat 3 for generals, stat 1 for soldiers.
			damage += ((aU.isGeneral ? (GuildSkill.GetSkillStat(3)) : (GuildSkill.GetSkillStat(1))) * damage) / 100f;
		}
		// 버서크 상태
		if (aU.berserkFrame > 0.0f) {
			// Berserk doubles damage, raises knockback 1.5 times and marks the hit as critical for
			// display.
			damage = damage * 2.0f;
			// 버서크 상태일경우 넉백 1.5배
			att_by_knockback = (float) ((double) att_by_knockback * 1.5);
			// 크리티컬이므로 맞은 유닛의 체력바 빨간색으로 출력
			isNomalCri = true;
		}
		
		switch(aU.PassiveType) {
		case 39:
			// 일정 확률로 얼음
			if (Utils.rand(100) < aU.PassiveValue) {
				UnitAction.PassiveUseDouble(aU, 0);
				iceframe = 180;
			}
			break;
		// PassiveCount 1 tells Action_Attack to skip the post-attack delay.
		case 1:
			// 일정 확률로 넉백 없음 및 즉시 재공격
			if(Utils.rand(100) < (aU.PassiveValue + (aU.g_bonus * 5))) {
				att_by_knockback = 0.0f;
				aU.PassiveCount = 1;
				UnitAction.PassiveUse(aU);
			} else {
				aU.PassiveCount = 0;
			}
			break;
		case 0:
			// 8번 때릴 때마다 강베기
			aU.PassiveCount++;
			// Every eighth hit adds PassiveValue percent: 25 turns 400 damage into 500.
			if (aU.PassiveCount >= 8) {
				aU.PassiveCount = 0;
				isNomalCri = true;
				float iron_per;
				iron_per = aU.PassiveValue;
				damage = damage + (damage * iron_per / 100.0f);
				UnitAction.PassiveUse(aU);
			}
			break;
		case 10:
			// 때릴 때 회복, 3번 마다 한번
			aU.PassiveCount++;
			if (aU.PassiveCount >= 3) {
				// Heals PassiveValue percent of the damage computed so far, spread over the heal
				// animation.
				UnitAction.Buff(aU, 2, game.rUI.HealEffect.fxgcount - 1, (aU.PassiveValue * damage / 100f) / ((float)game.rUI.HealEffect.fxgcount - 1f));
				aU.PassiveCount = 0;
				UnitAction.PassiveUse(aU);
			}
			
			break;
		case 11:
			// 일정 확률로 얼음
			if (Utils.rand(100) < aU.PassiveValue) {
				iceframe = 180;
				
				UnitAction.PassiveUse(aU);
			}
			
			break;
		case 6:
			// 때릴 때 스턴
			if (Utils.rand(100) < aU.PassiveValue) {
				att_by_sturn_frame = 180;
				UnitAction.PassiveUse(aU);
			}
		}
		
		// Option procs are rolled out of 10000 and at most one applies, tried in the order stun,
		// ice, slow.
		if (Utils.rand(10000) < aU.att_sturn) {
			att_by_sturn_frame = 120;
			UnitAction.InsertOptStr(aU, 1);
		} else {
			if (Utils.rand(10000) < aU.att_ice) {
				iceframe = 120;
				UnitAction.InsertOptStr(aU, 4);
			} else {
				if (Utils.rand(10000) < aU.att_slow) {
					slowframe = 120;
					UnitAction.InsertOptStr(aU, 3);
				}
			}
		}
		
		// Side-wide bonuses are fractions of the current damage: SpearAttackPower 0.3 adds 30
		// percent for grade 2 soldiers.
		if (!aU.isGeneral && aU.grade == 2) {
			damage += (aU.isEnemy ? SpearAttackPower[1] : SpearAttackPower[0]) * damage;
		}
		
		if (!aU.isGeneral && aU.grade < 3) {
			damage += (aU.isEnemy ? SoldierAttack[1] : SoldierAttack[0]) * damage;
		}
		
		// 보스 공격
		if (aU.att_target == 10000) {
			// Reflected damage to the attacker is 20 percent for kind 1, 25 for kind 4 and 30 for
			// kind 7, taken before the boss multipliers: 500 damage on kind 4 costs the attacker
			// 125.
			float barkDmg = 0.0f;
			
			// 보스에 따라 공격한 유닛도 데미지를 받음
			if (Game_Raid.BossKind == 1) {
				barkDmg = 0.2f;
			} else {
				if (Game_Raid.BossKind == 4) {
					barkDmg = 0.25f;
				} else {
					if (Game_Raid.BossKind == 7 || Game_Raid.BossKind == 9) {
						barkDmg = 0.3f;
					}
				}
			}
			
			if (barkDmg > 0.0f) {
				barkDmg *= damage;
				UnitHPMinus(aU, barkDmg, 3);
				game.gMain.game.gUI.InsertKillEffect(7, aU.hp_pos[0], aU.hp_pos[1] - 40, (int)barkDmg);
			}
			
			if (Game_Raid.BossKind == 2 && aU.isGeneral) {
				damage *= 1.3f;
			}
			
			// 병사의 보스 데미지 비율
			if (!aU.isGeneral) {
				damage *= RaidData.BOSS_DAMAGE_BY_SOLDIER_PERSENT[Game_Raid.BossKind];
			}
			
			// plusBoss is in 1/10000 units, and crit chance uses the same scale, with guild stat 0
			// adding 100 per point for own generals.
			damage += (damage * (float) (aU.plusBoss)) / 10000f;
			
			int ct = aU.cri;
			
			if (!aU.isEnemy && aU.isGeneral) {
				ct += GuildSkill.GetSkillStat(0) * 100;
			}
			
			if (Utils.rand(10000) < ct) {
				damage *= 2.0f;
				UnitAction.InsertOptStr(aU, 7);
			}
			
			// isEffect is true only for generals, so only their hits show a number on the boss.
			BossDamage(damage, 0.1f, -1.0f, -1.0f, aU.isGeneral);
		} else {
			UnitData tD = udat[aU.att_target];
			
			// 유닛체크가 가능할 경우만
			if(!UnitAction.isCanTarget(tD)) {
				// The target may have become untargetable since it was picked, in which case the
				// hit is dropped.
				return;
			}
			
			// The defending side's SwordDefence cuts damage to soldiers below grade 3.
			if (!tD.isGeneral && tD.grade < 3) {
				damage -= (tD.isEnemy ? SwordDefence[1] : SwordDefence[0]) * damage;
			}
			
			if (aU.PassiveType == 5 && tD.isGeneral) {
				damage += (damage * aU.PassiveValue) / 100f;
				isNomalCri = true;
			}
			
			// 장수 대상 데미지 증가
			if (aU.PassiveType == 38 && tD.isGeneral) {
				damage += (damage * aU.PassiveValue1) / 100f;
				isNomalCri = true;
			}
			
			// 병사가 장수 유닛에게 주는 데미지 50%
			if (tD.isGeneral && !aU.isGeneral) {
				// Soldier hits on generals are halved after the general-target passives have been
				// applied.
				damage *= 0.5f;
			}
			
			// 병사 대상 패시브 데미지
			if (aU.PassiveType == 16 && !tD.isGeneral) {
				damage += (damage * aU.PassiveValue) / 100f;
				isNomalCri = true;
			}
			
			// 창병의 장수 대상 패시브 데미지
			if (!aU.isGeneral && tD.isGeneral && aU.grade == 2) {
				damage += (damage * aU.PassiveValue) / 100f;
			}
			
			// plusGeneral and plusSoldier are in 1/10000 units, chosen by whether the target is a
			// general.
			damage = damage + ((tD.isGeneral ? (float) (aU.plusGeneral) : (float) (aU.plusSoldier)) * damage) / 10000f;
			
			int cri = aU.cri;
			
			if (!aU.isEnemy && aU.isGeneral) {
				cri += GuildSkill.GetSkillStat(0) * 100;
			}
			
			if (Utils.rand(10000) < cri) {
				damage *= 2.0f;
				isNomalCri = true;
				// 크리티컬 메시지 삽입
				UnitAction.InsertOptStr(aU, 7);
			}
			
			// Example: 1000 damage with sword_armor 2500 and absolut_armor 30 gives 1000 - 250 -
			// 30 = 720; anything below 1 becomes 1.
			damage = damage - (tD.sword_armor * damage) / 10000f - (float) (tD.absolut_armor);
			
			if (damage < 1.0f) {
				damage = 1.0f;
			}
			
			// 방어
			if (tD.PassiveType == 30) {
				// A target with passive type 30 dodges the whole hit with a chance of
				// PassiveValue1 + 3 * g_bonus percent, after all damage math.
				if (Utils.rand(100) < tD.PassiveValue1 + tD.g_bonus * 3) {
					UnitAction.PassiveUseDouble(tD, 1);
					return;
				}
			}
			
			// 명중 메세지 출력
			if (aU.isGeneral ) {
				// Only generals' hits on unshielded targets show numbers; effects 8 and 9 mark
				// critical or bonus hits and 6 and 7 normal ones, split by the attacker's side.
				if (tD.shieldFrame <= 0) {
					if (isNomalCri) {
						if (aU.isEnemy) {
							game.gMain.game.gUI.InsertKillEffect(9, tD.hp_pos[0], tD.hp_pos[1] - 40, (int) damage);
						} else {
							game.gMain.game.gUI.InsertKillEffect(8, tD.hp_pos[0], tD.hp_pos[1] - 40, (int) damage);
						}
					} else {
						if (aU.isEnemy) {
							game.gMain.game.gUI.InsertKillEffect(7, tD.hp_pos[0], tD.hp_pos[1] - 40, (int) damage);
						} else {
							game.gMain.game.gUI.InsertKillEffect(6, tD.hp_pos[0], tD.hp_pos[1] - 40, (int) damage);
						}
					}
				}
			}
			
			UnitAction.Knockback(tD, att_by_knockback);
			
			// 공격 받은 유닛의 맞은 이펙트 삽입
			InsertUnitRandomEffect(tD);
			
			// Follow-up effects run only when the target survives; if the hit kills it, attacker
			// types 24 and 29 may berserk instead.
			if (!UnitHPMinus(tD, damage, 3)) {
				
				if (aU.PassiveType == 8 && Utils.rand(100) < aU.PassiveValue) {
					// 슬로우
					UnitAction.SlowEffect(tD, 360);
					UnitAction.PassiveUse(aU);
				} else if (aU.PassiveType == 23 && tD.isGeneral && tD.Gender == 0 && Utils.rand(100) < aU.PassiveValue + aU.g_bonus * 3) {
					UnitAction.SturnEffect(tD, 120, Utils.rand(10000));
					UnitAction.PassiveUse(aU);
				}
				
				if (att_by_sturn_frame > 0) {
					UnitAction.SturnEffect(tD, att_by_sturn_frame, Utils.rand(10000));
				} else {
					if (iceframe > 0) {
						UnitAction.IceEffect(tD, iceframe, Utils.rand(10000));
					} else {
						if (slowframe > 0) {
							UnitAction.SlowEffect(tD, slowframe);
						}
					}
				}
				
	
				// At most one defender passive fires per hit, checked in this order; the berserk
				// and shield types need under 60 ticks of that effect left.
				if (tD.berserkFrame < 60 && tD.PassiveType == 15 && Utils.rand(100) < tD.PassiveValue) {
					if (UnitAction.BerserkEffect(tD, 120)) {
						UnitAction.PassiveUse(tD);
					}
				} else if (tD.berserkFrame < 60 && tD.PassiveType == 32 && Utils.rand(100) < tD.PassiveValue) {
					if (UnitAction.BerserkEffect(tD, tD.g_bonus * 30 + 120)) {
						UnitAction.PassiveUseDouble(tD, 0);
					}
				} else if (tD.shieldFrame < 60 && tD.PassiveType == 19 && Utils.rand(100) < tD.PassiveValue + aU.g_bonus * 2) {
					if (UnitAction.ShieldEffect(tD, 240)) {
						UnitAction.PassiveUse(tD);
					}
				} else if (tD.shieldFrame < 60 && tD.PassiveType == 38 && Utils.rand(100) < tD.PassiveValue + aU.g_bonus * 3) {
					if (UnitAction.ShieldEffect(tD, 240)) {
						UnitAction.PassiveUseDouble(tD, 0);
					}
				} else if (tD.PassiveType == 7 && Utils.rand(100) < tD.PassiveValue + aU.g_bonus * 3) {
					// 공격한 유닛을 얼림
					UnitAction.IceEffect(aU, 240, Utils.rand(10000));
					UnitAction.PassiveUse(tD);
				}
				
				// 쉴드, 버서크 발동
				if (tD.shieldFrame < 60 && Utils.rand(10000) < tD.def_shield) {
					// def_shield and def_berserk are chances out of 10000; at most one of them
					// applies per hit.
					if (UnitAction.ShieldEffect(tD, 240)) {
						UnitAction.InsertOptStr(tD, 2);
					}
				} else if (tD.berserkFrame < 60 && Utils.rand(10000) < tD.def_berserk) {
					if (UnitAction.BerserkEffect(tD, 120)) {
						UnitAction.InsertOptStr(tD, 0);
					}
				}
			} else {
				if (aU.PassiveType == 24 && Utils.rand(100) < aU.PassiveValue) {
					if (UnitAction.BerserkEffect(aU, aU.g_bonus * 30 + 120)) {
						UnitAction.PassiveUse(aU);
					}
				} else if (aU.PassiveType == 29 && Utils.rand(100) < aU.PassiveValue) {
					if (UnitAction.BerserkEffect(aU, aU.g_bonus * 30 + 120)) {
						UnitAction.PassiveUseDouble(aU, 0);
					}
				}
			}
			
			// Types 25 and 33 start a lightning chain on the target with 3 jumps left.
			if (aU.PassiveType == 25 || aU.PassiveType == 33) {
				tD.lightningFrame = uProc.LightningEffect.fxgcount - 1;
				tD.lightningPower = tD.lightningPower + 120;
				tD.lightningCount = 3;
				tD.fireFrame = 80;
				
				// Example: 900 damage with PassiveValue 50 gives a strike base of 100.
				tD.lightningDamage = (damage * aU.PassiveValue / 450.0f);
				// g_bonus 2 then raises it by 20 percent, to 120.
				tD.lightningDamage += (tD.lightningDamage * (aU.g_bonus * 10)) / 100f;
			}
		}
	}
	
	// 원거리 데미지
	public void DamageUnit(ArrowData ad, int aUnit, float x, float y) {
		// Resolves an arrow hit on udat[aUnit] using the stats copied into the arrow, so it works
		// after the shooter is gone. Knockback and the slow chance apply before any damage, even
		// when the hit is later dodged.
		float damage = UnitAction.GetRanDamage(ad.buffType, ad.buffDat, ad.att);
		UnitData tD = udat[aUnit];
		
		UnitAction.Knockback(tD, ad.att_knockback);
		
		if(Utils.rand(100) < ad.SlowPersent) {
			UnitAction.SlowEffect(tD, 120);
		}
			
		if (!tD.isGeneral && tD.grade < 3) {
			damage -= (tD.isEnemy ? SwordDefence[1] : SwordDefence[0]) * damage;
		}
		
		// 크리티컬 딜 판단을 위함
		boolean check1 = false;
		
		if (ad.PassiveType == 5 && tD.isGeneral) {
			// 장수 대상 데미지 업
			damage += (ad.PassiveValue * damage) / 100f; 
			check1 = true;
		}
		
		if (tD.isGeneral && !ad.isGeneral) {
			damage *= 0.5f;
		}
		
		damage  = damage + (((tD.isGeneral ? (float)(ad.plusGeneral) : (float)(ad.plusSoldier)) * damage) / 10000f);
		
		// 최대 체력 비례 추가 데미지
		if (ad.PassiveType == 28) {
			// Adds (PassiveValue + g_bonus) percent of the target's maximum HP: 5 and 1 on 3000 HP
			// add 180, and targets for which isCatapult, isChungCha or isJungRan holds get 30
			// percent of that.
			float per = tD.hp[1] * (float)(ad.PassiveValue * 100 + ad.g_bonus * 100) / 10000f;
			if (UnitAction.isCatapult(tD) || UnitAction.isChungCha(tD) || UnitAction.isJungRan(tD)) {
				per = per * 0.3f;
			}
			damage += per;
		}
		
		// A positive ad.cri means the crit was already rolled when the arrow was fired.
		if (ad.cri > 0) {
			damage *= 2.0f;
			check1 = true;
		}
		
		// Arrow armor is a plain percent here, divided by 100 rather than 10000: arrow_armor 30
		// cuts 30 percent.
		damage = damage - (tD.arrow_armor * damage) / 100f - (float) (tD.absolut_armor);
		if (damage < 1.0f) {
			damage = 1.0f;
		}
		
		// 방어
		if (tD.PassiveType == 30) {
			if (Utils.rand(100) < tD.PassiveValue1 + tD.g_bonus * 3) {
				UnitAction.PassiveUseDouble(tD, 1);
				return;
			}
		}
		
		// 명중 메세지 출력
		if (ad.isGeneral) {
			if (tD.shieldFrame <= 0) {
				if (check1) {
					if (ad.isEnemy) {
						game.gMain.game.gUI.InsertKillEffect(9, tD.hp_pos[0], tD.hp_pos[1] - 40, (int) damage);
					} else {
						game.gMain.game.gUI.InsertKillEffect(8, tD.hp_pos[0], tD.hp_pos[1] - 40, (int) damage);
					}
				} else {
					if (ad.isEnemy) {
						game.gMain.game.gUI.InsertKillEffect(7, tD.hp_pos[0], tD.hp_pos[1] - 40, (int) damage);
					} else {
						game.gMain.game.gUI.InsertKillEffect(6, tD.hp_pos[0], tD.hp_pos[1] - 40, (int) damage);
					}
				}
			}
		}
		
		if (!UnitHPMinus(tD, damage, 3)) {
			if (ad.slowFrame > 0) {
				UnitAction.SlowEffect(tD, ad.slowFrame);
			}
			
			if (ad.sturnFrame > 0) {
				UnitAction.SturnEffect(tD, ad.sturnFrame, Utils.rand(10000));
			}
			
			if (ad.iceFrame > 0) {
				UnitAction.IceEffect(tD, ad.iceFrame, Utils.rand(10000));
			} else {
				if (ad.PassiveType == 23 && tD.isGeneral && tD.Gender == 0
						&& Utils.rand(100) < ad.PassiveValue + (ad.g_bonus * 3)) {
					UnitAction.SturnEffect(tD, 120, Utils.rand(10000));
					// unitNum is -1 once DeleteUnit has detached the shooter, so its passive
					// display runs only for a shooter still in the pool.
					if (ad.unitNum >= 0) {
						UnitAction.PassiveUse(udat[ad.unitNum]);
					}
				}
			}
			
			
			if (tD.PassiveType == 15 && Utils.rand(100) < tD.PassiveValue) {
				if (UnitAction.BerserkEffect(tD, 120)) {
					UnitAction.PassiveUse(tD);
				}
			} else if (tD.berserkFrame < 60 && tD.PassiveType == 32 && Utils.rand(100) < tD.PassiveValue) {
				if (UnitAction.BerserkEffect(tD, 120 + tD.g_bonus * 30)) {
					UnitAction.PassiveUseDouble(tD, 0);
				}
			} else if (tD.PassiveType == 19 && Utils.rand(100) < tD.PassiveValue + ad.g_bonus * 2) {
				if (UnitAction.ShieldEffect(tD, 240)) {
					UnitAction.PassiveUse(tD);
				}
			} else if (tD.shieldFrame < 60 && tD.PassiveType == 38 && Utils.rand(100) < tD.PassiveValue + ad.g_bonus * 3) {
				if (UnitAction.ShieldEffect(tD, 240)) {
					UnitAction.PassiveUseDouble(tD, 0);
				}
			}
			
			// 쉴드, 버서크 발동
			if (tD.shieldFrame < 60 && Utils.rand(10000) < tD.def_shield) {
				if (UnitAction.ShieldEffect(tD, 240)) {
					UnitAction.InsertOptStr(tD, 2);
				}
			} else if (tD.berserkFrame < 60 && Utils.rand(10000) < tD.def_berserk) {
				UnitAction.BerserkEffect(tD, 120);
				UnitAction.InsertOptStr(tD, 0);
			}
		}
		
		game.rUI.InsertEffect(0, x, GameInfo.GAME_UI_LINE_Y + y, 0.0f, 0);
	}
	
	/**
	 * Resolves a king arrow hit and returns true when it kills; target armor is not applied to
	 * this damage.
	 */
	public boolean DamageUnitByKingArrow(ArrowData ad, int aUnit, float x, float y) {
		UnitData tD = udat[aUnit];
		
		UnitAction.Knockback(tD, ad.att_knockback);
		
		float damage = UnitAction.GetRanDamage(ad.buffType, ad.buffDat, ad.att);
		
		// attType 4 adds 8 percent of the target's maximum HP.
		if (ad.attType == 4) {
			damage += tD.hp[1] * 0.08f; 
		}
		
		// Crit chance is out of 10000; KingChoice 3 adds 1000, ten percentage points.
		int ct = UnitStat.KingCri;
		if (GameMain.mydata.KingChoice == 3) {
			ct += 1000;
		}
		
		if (Utils.rand(10000) < ct) {
			damage *= 2.0f;
		}
		
		if (ad.attType == 2) {
			UnitAction.IceEffect(tD, 90, Utils.rand(10000));
		}
		
		if (tD.shieldFrame <= 0) {
			game.gMain.game.gUI.InsertKillEffect(5, tD.hp_pos[0], tD.hp_pos[1] - 40, (int) damage);
		}
		
		boolean isReturn = UnitHPMinus(tD, damage, 3);
		
		game.gMain.game.gUI.InsertEffect(3, x, y, ad.angle, 0);
		game.rUI.InsertItemEffect(3, tD.hp_pos[0], tD.hp_pos[1] + 40f, game.KingMuSSang, -1);
		
		if (isReturn) {
			if (tD.isGeneral) {
				Sound.PlayEffSnd(10);
			} else {
				switch (tD.grade) {
				case 6:
				case 7:
				case 8:
				case 9:
					Sound.PlayEffSnd(39);
					break;
				default:
					Sound.PlayEffSnd(10);
					break;
				}
			}
		} else if (ad.attType > 0 && ad.attType < 3) {
			// 화염, 얼음 소리
			if (ad.isSound) {
				// isSound is cleared after the first hit, so an arrow that hits several units
				// plays its element sound once.
				Sound.PlayEffSnd(40 + GameMain.mydata.KingChoice);
			}
			ad.isSound = false;
		} else {
			Sound.PlayEffSnd(8 + Utils.rand(2));
		}
		
		return isReturn;
	}
	
	/**
	 * Applies a general's skill damage to one unit: random spread, soldier-target passive, then
	 * the effect chosen by effN, a hit spark, skill armor and a minimum of 1.
	 */
	public void DamageBySkill(UnitData aU, UnitData tD, float damage, int effN) {
		damage = UnitAction.GetRanDamage(aU.buffType, aU.buffDat, damage);
		
		// 병사 대상 데미지 증가
		if (aU.PassiveType == 16 && !tD.isGeneral) {
			damage += (damage * aU.PassiveValue) / 100f;
		}
		
		// 이펙트에 따른 유닛 넉백 ,스턴 등의 이펙트 처리
		switch(effN) {
		case 3: 
			// 스턴
			UnitAction.SturnEffect(tD, 120, Utils.rand(10000));
			break;
		case 4:
			// 얼음
			UnitAction.IceEffect(tD, 120, Utils.rand(10000));
			break;
		case 6:
			// 2.0 ~ 2.4 넉백
			UnitAction.Knockback(tD, 2.0f + (Utils.rand(5) * 0.1f));
			break;
		case 7:
			// 4.0 ~ 4.4 넉백
			UnitAction.Knockback(tD, 4.0f + (Utils.rand(5) * 0.1f));
			break;
		case 8:
			// 6.0 ~ 6.4 넉백
			UnitAction.Knockback(tD, 6.0f + (Utils.rand(5) * 0.1f));
			break;
		case 9:
			// 20 넉백 및 에어본
			UnitAction.Knockback(tD, 20.0f + (Utils.rand(5) * 0.1f));
			if (Utils.rand(10000) >= tD.reg_airbone) {
				uProc.SetState(tD, 6, 150 + Utils.rand(50));
			} else {
				UnitAction.InsertOptStr(tD, 10);
			}
			break;
		case 10:
			if (Utils.rand(10000) >= tD.reg_airbone) {
				uProc.SetState(tD, 6, 90 + Utils.rand(20));
			} else {
				UnitAction.InsertOptStr(tD, 10);
			}
			break;
		case 11:
			if (Utils.rand(10000) >= tD.reg_airbone) {
				uProc.SetState(tD, 6, 120 + Utils.rand(40));
			} else {
				UnitAction.InsertOptStr(tD, 10);
			}
			break;
		case 12:
			if (Utils.rand(10000) >= tD.reg_airbone) {
				uProc.SetState(tD, 6, 150 + Utils.rand(50));
			} else {
				UnitAction.InsertOptStr(tD, 10);
			}
			break;
		case 13: break;
		default:
			// 기타 0.8 ~ 1.0 넉백
			UnitAction.Knockback(tD, 0.8f + (Utils.rand(3) * 0.1f));
			break;
		}
		
		InsertUnitRandomEffect(tD);
		
		// Example: 1000 damage with skill_armor 2000 and absolut_armor 50 gives 1000 - 200 - 50 =
		// 750.
		float dmg = damage  - (tD.skill_armor * damage) / 10000f - (float) (tD.absolut_armor);
		if (dmg < 1.0f) {
			dmg = 1.0f;
		}
		
		// The airborne cases call SetState with 6, and this puts the state back to 0 as the other
		// launch sites do; ActionUnits has no case for 6.
		if (tD.state == 6) {
			tD.state = 0;
		}
		
		UnitHPMinus(tD, dmg, 3);
	}
	
	/**
	 * Damages every unit on the other side in the strip from xx to xx + widRange with att_skill *
	 * skillPower. The boss takes it too if its span bossX plus or minus RAID_BOSS_WID overlaps the
	 * strip, 1.5 times for kinds 6 and 8, with no number shown.
	 */
	private void DamageAllEnemy(int checkUnit, float xx, float widRange, int effN) {
		UnitData uD = udat[checkUnit];
		int j;
		float damage = uD.att_skill * uD.skillPower;
		
		// 보스공격
		if ( bossX - RaidData.RAID_BOSS_WID[Game_Raid.BossKind] < xx + widRange && bossX + RaidData.RAID_BOSS_WID[Game_Raid.BossKind] > xx) {
			if (Game_Raid.BossKind == 6) {
				BossDamage(damage * 1.5f, 0.1f, -1.0f, -1.0f, false);
			} else {
				if (Game_Raid.BossKind == 8) {
					BossDamage(damage * 1.5f, 0.1f, -1.0f, -1.0f, false);
				} else {
					BossDamage(damage, 0.1f, -1.0f, -1.0f, false);
				}
			}
		}
		
		for (j = 0; j < unitcount; j++) {
			if (j != checkUnit) {
				UnitData tD = udat[j];
				
				if (tD.isEnemy != uD.isEnemy) {
					// Units above y -300 lie outside the skill's reach.
					if (tD.y > -300f && tD.x >= xx && tD.x <= xx + widRange) {
						DamageBySkill(uD, tD,  damage, effN);
					}
				}
			}
		}		
	}
	
	/**
	 * Pushes every unit on the other side within heightRange of px with strength (1000 - distance)
	 * * knockback / 1000, after optional damage that puts a killed unit into state 4. Example:
	 * distance 300 with knockback 20 gives 14.
	 */
	public void AllEnemyKnockBack(boolean enemy, float px, float knockback, int thisunit, float damage, float heightRange, int effN) {
		int j;
		float ld;
		for (j = 0; j < unitcount; j++) {
			if (j != thisunit) {
				UnitData ad = udat[j];
				
				if (ad.isEnemy != enemy) {
					ld = Math.abs(px - ad.x);
					
					if (ld < heightRange) {
						if (damage > 0) {
							UnitHPMinus(ad, damage, 4);
						}
						UnitAction.Knockback(ad, (1000.0f - ld) * knockback / 1000.0f);
					}
				}
			}
		}
	}
	
	// 병사 크기 증가
	private boolean SizeUp(boolean isEnemy, int value) {
		// Enlarges the healthiest soldier on one side, measured by HP ratio, among non-generals
		// below grade 3 that are not already enlarged, and returns whether one was found.
		float maxp = 0.0f, cp;
		int sizeUpUnit = -1;
		int j;
		
		for (j = 0; j < unitcount; j++) {
			UnitData aU = udat[j];
			
			if (aU.isEnemy == isEnemy) {
				if (aU.isGeneral) {
					continue;
				}
				
				if (aU.unitSize > 1.0f) {
					continue;
				}
				
				if (aU.grade >= 3) {
					continue;
				}
				
				if(UnitAction.isCanTarget(aU)) {
					cp = aU.hp[0] * 100.0f / aU.hp[1];
					
					// Equal HP ratios are settled by a coin flip.
					if (cp > maxp || (cp == maxp && Utils.rand(100) < 50)) {
						maxp = cp;
						sizeUpUnit = j;
					}
				}
			}
		}
		
		if (sizeUpUnit >= 0) {
			UnitData aU = udat[sizeUpUnit];
			
			// Example: value 130 raises HP and attack by 30 percent and sets a target size of 1.4;
			// values from 140 up are capped at 1.5.
			aU.hp[0] = aU.hp[0] * (float) (value) / 100f;
			aU.hp[1] = aU.hp[1] * (float) (value) / 100f;
			aU.att = aU.att * (float) (value) / 100f;
			
			aU.unitTargetSize = (float) (value) / 100f + 0.1f;
			if(aU.unitTargetSize >=  1.5f) {
				aU.unitTargetSize = 1.5f;
			}
			
			return true;
		}
		
		return false;
	}
	
	/** STAY 상태 */
	private void Action_Stay(int aU) {
		// Handles a waiting unit: it animates, lets airborne units drift, runs the wait delay down
		// and starts a target search once the delay ends.
		float dm = 1.0f;
		UnitData uD = udat[aU];
		
		// 공중에 떠 있는 유닛
		if (uD.y != 0.0f) {
			UnitAction.UnitMove(uD, false);
			uD.frame_show = (int) uD.frame_now;
		} else {
			// 지상에 있는 유닛
			UnitAction.NextFrame(uD, 1.0f, true);
			
			if (UnitAction.UnitMove(uD, false) == 0) {
				uD.frame_show = uD.knockback_frame;
			} else {
				uD.frame_show = (int) uD.frame_now;
			}
		}
		
		// Berserk sets the step to 5 instead of 1, so the wait ends five times faster.
		if (uD.berserkFrame > 0.0f) {
			dm = 5.0f;
		}
		
		// Grade 1 soldiers add their side's archer bonus: ArcherAttackSpeed 0.5 gives 1.5 per
		// tick, or 5.5 while berserk.
		if (!uD.isGeneral && uD.grade == 1) {
			dm += uD.isEnemy ? ArcherAttackSpeed[1] : ArcherAttackSpeed[0];
		}
		
		// The delay runs down only while RaidState is 1; otherwise units keep waiting.
		if (Game_Raid.RaidState == 1) {
			uD.delay = uD.delay - dm;
		}
		
		// Airborne units never start a search; they resume once back on the ground.
		if (uD.y == 0.0f) {
			if (uD.delay <= 0.0f) {
				uProc.SetState(uD, 1, 0);
				FindEnemy(aU);
			}
		}
	}
	
	/** MOVE 상태 */
	private void Action_Run(int runUnit) {
		// Handles a moving unit: it animates faster with higher speed, moves, and searches for
		// targets while UnitMove reports 1.
		UnitData rU = udat[runUnit];
		
		if (rU.y != 0) {
			UnitAction.UnitMove(rU, false);
			return;
		}
		
		// 다음 프레임으로 넘어감
		UnitAction.NextFrame(rU, 1.0f + rU.move_speed / 5.0f, true);
		
		if (Game_Raid.RaidState == 2) {
			// In RaidState 2 speed falls by a fifteenth each tick: from 6 it takes about 26 ticks
			// to fall below 1, after which the unit waits.
			rU.move_speed = rU.move_speed - rU.move_speed / 15f;
			
			if (rU.move_speed < 1.0f) {
				// 감속이 끝나면 대기 상태
				uProc.SetState(rU, 0, 1);
				return;
			}
		}
		
		// 이동 결과에 따라서 적 발견 여부 체크
		if (UnitAction.UnitMove(rU, true) == 1) {
			// When UnitMove reports 1 the unit looks for a target; any other result shows
			// knockback_frame instead.
			FindEnemy(runUnit);
		} else {
			rU.frame_now = rU.knockback_frame;
		}
		rU.frame_show = (int) rU.frame_now;
	}
	
	/** ATTACK 상태 */
	private void Action_Attack(int aU) {
		// Handles an attacking unit. Archers (atttype 1) release arrows on their release frames
		// and melee units deal damage on the frame isAttack reports; at the end of the animation
		// the unit repeats for multi-attacks or returns to state 0 with a delay. Stunned or frozen
		// units are paused.
		UnitData uD = udat[aU];
		int r;
		
		if (uD.sturnFrame > 0 || uD.iceFrame[0] > 0) {
			return;
		}
		
		// 방향 체크
		UnitAction.UnitMove(uD, false);
		
		if (uD.atttype == 1) {
			// 화살 쏨
			if (uD.att_frame_now < 3) {
				// Up to three release frames, with att_frame_now moving to the next one after each
				// shot.
				if (uD.arrow_frame[uD.att_frame_now] >= 0) {
					if (uD.frame_now >= uD.arrow_frame[uD.att_frame_now]) {
						aProc.InsertArrow(uD, uD.arrow_frame[uD.att_frame_now] - 1, 8, aU);
						uProc.AttSound(uD, 0);
						
						uD.att_frame_now++;
						
						// 패시브 계산
						if (uD.PassiveType == 27) {
							if (Utils.rand(100) < uD.PassiveValue + uD.g_bonus * 3) {
								UnitAction.BerserkEffect(uD, 120);
								UnitAction.PassiveUse(uD);
							}
						} else if (uD.PassiveType == 30) {
							if (Utils.rand(100) < uD.PassiveValue + uD.g_bonus * 2) {
								uD.skillCool[0] -= 60f;
								UnitAction.PassiveUseDouble(uD, 0);
							}
						}
					}
				}
			}
			
			float dm;
			// Units with more than one attack per cycle animate twice as fast.
			if (uD.AttackCount > 1) {
				dm = 2.0f;
			} else {
				dm = 1.0f;
			}
			
			if (!uD.isEnemy) {
				if (!uD.isGeneral) {
					if (uD.grade <= 2) {
						// Own soldiers up to grade 2 and own generals animate faster by a guild
						// stat percentage: a stat of 10 turns 1.0 into 1.1.
						dm += (GuildSkill.GetSkillStat(1) * dm) / 100f;
					}
				} else {
					dm += (GuildSkill.GetSkillStat(3) * dm) / 100f;
				}
			}
			
			// 프레임사용 체크해서 한프레임 넘어감.
			if (UnitAction.NextFrame(uD, dm, false)) {
				// 마지막 프레임 도달
				if (uD.att_frame_now < 3) {
					// A release frame reached only on the last step still fires here;
					// att_frame_now is reset when the animation repeats.
					if (uD.arrow_frame[uD.att_frame_now] >= 0) {
						if (uD.frame_now >= uD.arrow_frame[uD.att_frame_now]) {
							aProc.InsertArrow(uD, uD.arrow_frame[uD.att_frame_now] - 1, 8, aU);
							uProc.AttSound(uD, 0);
							
							// 패시브 계산
							if (uD.PassiveType == 27) {
								if (Utils.rand(100) < uD.PassiveValue + uD.g_bonus * 3) {
									UnitAction.BerserkEffect(uD, 120);
									UnitAction.PassiveUse(uD);
								}
							} else if (uD.PassiveType == 30) {
								if (Utils.rand(100) < uD.PassiveValue + uD.g_bonus * 2) {
									uD.skillCool[0] -= 60f;
									UnitAction.PassiveUseDouble(uD, 0);
								}
							}
						}
					}
				}
				
				// Remaining extra attacks restart the animation from the first frame.
				if (uD.AttackCount > 1) {
					uD.AttackCount--;
					uD.frame_now = uD.frame_start;
					uD.att_frame_now = 0;
				} else {
					// att_double, out of 10000, skips the wait; otherwise the wait is att_delay
					// minus the animation length, so 90 with frames 20 to 40 leaves 70.
					if (Utils.rand(10000) < uD.att_double) {
						uProc.SetState(uD, 0, 0);
						UnitAction.InsertOptStr(uD, 5);
					} else {
						// 공격 애니메이션 길이만큼 딜레이에서 빼줌
						uProc.SetState(uD, 0, uD.att_delay - (uD.frame_end - uD.frame_start));
					}
				}
			}
		} else {
			// 기타 지상,직접 타격
			r = UnitAction.isAttack(uD);
			
			// A positive result means this frame is a hit frame.
			if (r > 0) {
				DamageUnit(uD, r);
				uProc.AttSound(uD, 1);
				
				// 패시브 계산
				if (uD.PassiveType == 27) {
					if (Utils.rand(100) < uD.PassiveValue + uD.g_bonus * 3) {
						UnitAction.BerserkEffect(uD, 120);
						UnitAction.PassiveUse(uD);
					}
				} else if (uD.PassiveType == 30) {
					if (Utils.rand(100) < uD.PassiveValue + uD.g_bonus * 2) {
						uD.skillCool[0] -= 60f;
						UnitAction.PassiveUseDouble(uD, 0);
					}
				}
			}
			
			float dm = uD.att_speed;
			
			if (!uD.isEnemy) {
				dm += (!uD.isGeneral ? (dm * (GuildSkill.GetSkillStat(1))) : (dm * (GuildSkill.GetSkillStat(3)))) / 100f;
			}
			
			// 프레임사용 체크해서 한프레임 넘어감.
			if (UnitAction.NextFrame(uD, dm, false)) {
				// 마지막 프레임 도달
				if (r == 0) {
					// If no hit landed during the animation, the last frame checks once more so an
					// attack is never lost.
					r = UnitAction.LastAttackCheck(uD);
					if (r > 0) {
						DamageUnit(uD, r);
						uProc.AttSound(uD, 1);
						
						// 패시브 계산
						if (uD.PassiveType == 27) {
							if (Utils.rand(100) < uD.PassiveValue + uD.g_bonus * 3) {
								UnitAction.BerserkEffect(uD, 120);
								UnitAction.PassiveUse(uD);
							}
						} else if (uD.PassiveType == 30) {
							if (Utils.rand(100) < uD.PassiveValue + uD.g_bonus * 2) {
								uD.skillCool[0] -= 60f;
								UnitAction.PassiveUseDouble(uD, 0);
							}
						}
					}
				}
				
				if (uD.AttackCount > 1) {
					uD.AttackCount--;
					uD.frame_now = uD.frame_start;
					uD.att_frame_now = 0;
				} else {
					// A type 1 proc from DamageUnit skips the wait so the unit attacks again at
					// once.
					if (uD.PassiveType == 1 && uD.PassiveCount == 1) {
						uProc.SetState(uD, 0, 0);
					} else {
						if (Utils.rand(10000) < uD.att_double) {
							uProc.SetState(uD, 0, 0);
							UnitAction.InsertOptStr(uD, 6);
						} else {
							// 공격 애니메이션 길이만큼 딜레이에서 빼줌
							uProc.SetState(uD, 0, uD.att_delay - (uD.frame_end - uD.frame_start));
						}
					}
				}
			}
		}
	}
	
	/** DIE 상태 */
	private boolean Action_Die(int aU) {
		// Counts the death delay down (100 from UnitHPMinus); at 0 the unit either revives with
		// Revival_HP percent of its maximum HP and a 120-tick shield, or the method returns true
		// so ActionUnits deletes it. Example: Revival_HP 30 on 2000 maximum HP revives at 600.
		UnitData uD = udat[aU];
		UnitAction.UnitMove(uD, false);
		
		uD.delay = uD.delay - 1.0f;
		
		if (uD.delay <= 0.0f) {
			if (uD.Revival_HP > 0) {
				uD.state = 0;
				uD.hp[0] = uD.hp[1] * (float) (uD.Revival_HP) / 100f;
				uD.Revival_HP = 0;
				uProc.SetState(uD, 0, 0);
				UnitAction.ShieldEffect(uD, 120);
			} else {
				return true;
			}
		}
		
		return false;
	}
	
	/** SKILL 상태 */
	private void Action_Skill(int aU) {
		// Handles a general using its skill: on each skill hit frame it damages a strip taken from
		// GDataSkillFrame, and at the end of the animation it returns to state 0 with att_delay.
		UnitData skU = udat[aU];
		
		if (skU.sturnFrame > 0 || skU.iceFrame[0] > 0) {
			return;
		}
		
		int skill = UnitAction.isSkill(skU);
		
		float notSkillRang;
		float notSkillPos;
		
		if (skill >= 0) {
			// GDataSkillFrame[kind][skill] holds the effect at [1], the offset at [2] and the
			// width at [3]. Example: x 500, offset 50, width 300 gives a strip from 150 to 450 for
			// an own general and from 550 to 850 for an enemy.
			notSkillRang = GameMain.GDataSkillFrame[skU.kind][skill][3];
			if (skU.isEnemy) {
				notSkillPos = skU.x + GameMain.GDataSkillFrame[skU.kind][skill][2];
			} else {
				notSkillPos =  skU.x - GameMain.GDataSkillFrame[skU.kind][skill][2] - notSkillRang;
			}
			DamageAllEnemy(aU, notSkillPos, notSkillRang, GameMain.GDataSkillFrame[skU.kind][skill][1]);
		}
		
		skU.skillEffectFrame++;
		
		if (UnitAction.NextFrame(skU, 1.0f, true)) {
			// 마지막 프레임 도달
			if (skill < 0) {
				// 마지막 프레임일 경우 확인
				skill = UnitAction.LastSkillCheck(skU); 
				
				if (skill >= 0) {
					notSkillRang = GameMain.GDataSkillFrame[skU.kind][skill][3];
					
					if (skU.isEnemy) {
						notSkillPos = skU.x + GameMain.GDataSkillFrame[skU.kind][skill][2];
					} else {
						notSkillPos =  skU.x - GameMain.GDataSkillFrame[skU.kind][skill][2] - notSkillRang;
					}
					
					DamageAllEnemy(aU, notSkillPos, notSkillRang, GameMain.GDataSkillFrame[skU.kind][skill][1]);
				}
			}
			
			// Runs whether or not a hit happened on the last frame, so the skill always ends in
			// state 0.
			uProc.SetState(skU, 0, skU.att_delay);
		}
	}
	
	/** SKY 상태 */
	private void Action_Sky_Insert(int aU) {
		// Drops a unit onto the field with accelerating speed, since y_move grows 1.5 times each
		// tick. Example: from y -600 with y_move 10, the steps 10, 15, 22.5 and so on reach the
		// ground on the ninth tick.
		UnitData skyU = udat[aU];
		
		skyU.y = skyU.y + skyU.y_move;
		skyU.y_move = skyU.y_move * 1.5f;
		
		if (skyU.y >= 0.0f) {
			skyU.y = 0.0f;
			skyU.y_move = 0.0f;
			
			// A delay of 0 marks the landing tick, when the sound, shake and screen-wide push
			// happen once; afterwards delay counts the ticks of the insert effect.
			if (skyU.delay == 0.0f) {
				Sound.PlayEffSnd(18);
				game.VibPower = 80f;
				AllEnemyKnockBack(skyU.isEnemy, skyU.x, 20, aU, 0.0f, Game.WIDTH, 0);
			}
			
			skyU.delay++;
			
			// Once the insert effect has played through, the unit waits and a sound chosen by its
			// grade plays.
			if (skyU.delay >= uProc.GeneralInsertEffect.fxgcount) {
				uProc.SetState(skyU, 0, 1);
				Sound.PlayEffSnd(67 + GameMain.totalGeneralCount + skyU.grade);
			}
		}
	}
	
	/** 유닛 디폴트 상태 */
	private void Action_Default(int aU) {
		// Per-tick upkeep run for every unit before its state handler: gravity, lightning, status
		// timers, cooldown, heal buffs, death check, speech bubble, size easing and timed
		// passives.
		UnitData uD = udat[aU];
		
		if (uD.state != 7) {
			if (uD.y_move != 0 || uD.y != 0) {
				uD.y = uD.y + uD.y_move;
				// Gravity adds 0.8 per tick; landing faster than 20 bounces the unit back up
				// through SetState with 6 at four times that speed, and a slower landing returns
				// it to waiting with its remaining delay.
				uD.y_move = uD.y_move + 0.8f;
				if (uD.y >= 0) {
					uD.y = 0;
					if (uD.y_move > 20.0f) {
						float mm = uD.y_move;
						uD.y_move = 0;
						
						// 위로 다시 올라감
						uProc.SetState(uD, 6, (int) (mm * 4f));
						if (uD.state != 3) {
							uD.state = 0;	
						}
					} else {
						uD.y_move = 0;
						
						// 남아있는 딜레이로 대기 처리.
						uProc.SetState(uD, 0, (int) uD.delay);
					}
				}
			}
		}
		
		// 번개 이펙트 동작
		if (uD.lightningFrame >= 0) {
			uD.lightningFrame--;
			// The chain jumps when the strike reaches fxgcount - 10, as long as jumps remain.
			if (uD.lightningFrame == uProc.LightningEffect.fxgcount - 10 && uD.lightningCount > 0) {
				// 다음 유닛을 찾아서 진행
				NextLightningUnit(aU);
			}
			// Example with fxgcount 60: the strike starts at 59, jumps at 50, and deals damage at
			// 54, 48, ..., 0 with factors 54/60 down to 0, each truncated to a whole number.
			if (uD.lightningFrame % 6 == 0) {
				UnitHPMinus(uD, (int) (uD.lightningDamage * (float) (uD.lightningFrame) / (uProc.LightningEffect.fxgcount)), 3);
				uD.darkframe = 90;
				UnitAction.Knockback(uD, 0.5f);
			}
		}
		
		if (uD.lightningPower > 0) {
			uD.lightningPower--;
		}
		
		if (uD.darkframe > 0) {
			uD.darkframe--;
		}
		
		if (uD.state != 3 && uD.state != 4) {
			// 냉동상태의 체크.
			if (uD.iceFrame[0] > 0) {
				uD.iceFrame[0]--;
				uD.iceFrame[1]++;
				
				// iceFrame[1] counts the frozen ticks and stops at 47.
				if (uD.iceFrame[1] >= 47) {
					uD.iceFrame[1] = 47;
				}
			}
			
			if (uD.sturnFrame > 0) {
				uD.sturnFrame--;
			}
			
			if (uD.isGeneral) {
				// The cooldown keeps falling below 0 but stops at -200.
				if (uD.skillCool[0] > -200.0f) {
					uD.skillCool[0] = uD.skillCool[0] - 1f;
				}
			}
			
			if (uD.buffType != -1) {
				uD.buffFrame++;
				
				if (uD.buffFrame >= uD.buffEndFrame) {
					uD.buffType = -1;
				} else {
					if (uD.buffType == 2) {
						uD.hp[0] += uD.buffDat;
						if (uD.hp[0] > uD.hp[1]) {
							uD.hp[0] = uD.hp[1];
						}
						uD.hp_displayTime = 120;
					}
				}
			}
			
			if (uD.hp[0] <= 0) {
				uProc.SetState(uD, 3, 100);
			}
		}
		
		// When Opt[3] is 0 the HP bar fades after its display time; otherwise it stays shown.
		if (GameMain.mydata.Opt[3] == 0 && uD.hp_displayTime > 0) {
			uD.hp_displayTime--;
		}
		
		if (uD.fireFrame > 0) {
			uD.fireFrame--;
		}
		
		if (uD.berserkFrame > 0.0f) {
			uD.berserkFrame = uD.berserkFrame - 1f;
		}
		
		// shieldFrame keeps falling after the shield ends, down to -600.
		if (uD.shieldFrame > -600) {
			uD.shieldFrame--;
		}
		
		if (uD.slowFrame > 0) {
			uD.slowFrame--;
		}
		
		switch (uD.mentState) {
		case 0:
			// The bubble starts growing once the unit is left of Game.WIDTH - 100, closing a fifth
			// of the gap each tick: 0, 0.2, 0.36, 0.488 and so on until it reaches 0.99.
			if (uD.x < Game.WIDTH - 100 || uD.mentSize > 0) {
				uD.mentSize += (1f - uD.mentSize) / 5f;
				if (uD.mentSize >= 0.99f) {
					uD.mentState = 1;
				}
			}
			
			break;
		case 1:
			uD.mentDelay--;
			if (uD.mentDelay <= 0 || uD.state == 3 || uD.state == 4) {
				uD.mentState = 2;
			}
			break;
		case 2:
			// Shrinking by a third each tick takes 0.99 to 0.66, 0.44 and 0.293, which ends the
			// bubble.
			uD.mentSize = uD.mentSize - uD.mentSize / 3f;
			if (uD.mentSize <= 0.3f) {
				uD.mentState = -1;
			}
			break;
		}
		
		// Size closes a thirtieth of the gap each tick and snaps to the target once within 0.005.
		if (uD.unitSize < uD.unitTargetSize) {
			uD.unitSize += (uD.unitTargetSize - uD.unitSize) / 30f;
			if ( (uD.unitTargetSize - uD.unitSize) < 0.005f) {
				uD.unitSize = uD.unitTargetSize;	
			}
		}
		
		// Timed passives count ticks only while RaidState is 1.
		if (Game_Raid.RaidState == 1) {
			// 시간형 패시브 처리
			switch (uD.PassiveType) {
			case 22:
				// 일정 시간마다 0번 병사 소환
				uD.PassiveCount++;
				// Example: PassiveValue 10 with g_bonus 2 summons every 600 - 60 = 540 ticks;
				// while the pool is full the counter keeps rising and the summon happens at the
				// first free slot.
				if (uD.PassiveCount >= uD.PassiveValue * 60 - 30 * uD.g_bonus && unitcount < udat.length) {
					uD.PassiveCount = 0;
				
					InsertUnit(0, GameMain.mydata.Soldier_Level[GameMain.mydata.KingType][0], false, false, -1, 0, 0);
					UnitAction.PassiveUse(uD);
					LastUnitisBonusUnit();					
				}

				break;
			case 3:
				// 10초마다 병사 크기 증가
				uD.PassiveCount++;
				// With no eligible soldier the counter steps back 60, so the next try comes 60
				// ticks later.
				if (uD.PassiveCount >= 600 - 60 * uD.g_bonus) {
					if (SizeUp(uD.isEnemy, uD.PassiveValue)) {
						uD.PassiveCount = 0;
						UnitAction.PassiveUse(uD);
					} else {
						uD.PassiveCount -= 60;
					}
				}
				
				break;
			case 17:
				// 일정 시간마다 1번 병사 소환
				uD.PassiveCount++;
				if (uD.PassiveCount >= uD.PassiveValue * 60 && unitcount < udat.length) {
					uD.PassiveCount = 0;		
					int soldierlv = GameMain.mydata.Soldier_Level[GameMain.mydata.KingType][1];
					InsertUnit(1, soldierlv, false, false, -1, 0, 0);
					UnitAction.PassiveUse(uD);
					LastUnitisBonusUnit();
				}
				break;
			case 34:
				uD.PassiveCount++;
				// 일정 시간마다 같은 편 장수 중 하나에게 광폭화 부여
				if (uD.PassiveCount >= uD.PassiveValue * 60  - 60 * uD.g_bonus) {
					// Counts the same-side generals not in berserk, draws a random index among
					// them, and walks the pool to that one; setting j to unitcount ends the walk.
					uD.PassiveCount = 0;
					
					// 광폭화 상태가 아닌 장수 수
					int count = 0;
					
					int j;
					for (j = 0; j < unitcount; j++) {
						if (udat[j].isGeneral && uD.isEnemy == udat[j].isEnemy && udat[j].berserkFrame <= 0) {
							count++;
						}
					}
					
					if (count > 0) {
						j = 0;
						int targetNum = Utils.rand(100) % count;
						count = 0;
						do {
							if (udat[j].isGeneral && uD.isEnemy == udat[j].isEnemy && udat[j].berserkFrame <= 0) {
								if (targetNum == count) {
									// 광폭화 시킨다.
									UnitAction.BerserkEffect(udat[j], 180);
									UnitAction.PassiveUseDouble(uD, 0);
									j = unitcount;
								}
								
								count++;
							}
							
							j++;
						} while (j < unitcount);						
					}
				}

				break;
			case 18:
				// 일정 시간마다 2번 병사 소환
				uD.PassiveCount++;
				if (uD.PassiveCount >= uD.PassiveValue * 60 - 30 * uD.g_bonus && unitcount < udat.length) {
					uD.PassiveCount = 0;
					
					int soldierlv = GameMain.mydata.Soldier_Level[GameMain.mydata.KingType][2];
					InsertUnit(2, soldierlv, false, false, -1, 0, 0);
					UnitAction.PassiveUse(uD);
					LastUnitisBonusUnit();
				}
				
				break;
			}
		}
		
		// 옵션 문자열 플레이
		UnitAction.OptStrPlay(uD);
	}
	
	// 광폭화 : 아군 유닛 하나에 부여
	private boolean InsertBerserk() {
		// Gives a 180-tick berserk to the first own unit at x 50 or more that can be targeted and
		// is not already berserk; returns whether one was found.
		int i;
		boolean is = false;
		
		for (i = 0; i < unitcount; i++) {
			UnitData ud = udat[i];
			
			if (ud.isEnemy || ud.x < 50f) {
				continue;
			}
			
			// 타겟이 될 수 있는 유닛인지 체크
			if(!UnitAction.isCanTarget(ud)) {
				continue;
			}
			
			if (ud.berserkFrame > 0.0f) {
				continue;
			}
			
			UnitAction.BerserkEffect(ud, 180);
			is = true;
			break;
		}
		
		return is;
	}
	
	/**
	 * Heals every own unit at x 50 or more that can be targeted by rate percent of its maximum HP
	 * over the heal animation, replacing any running buff; a unit at or below 0 HP is set to 1 and
	 * the heal is reduced by the shortfall.
	 */
	public void GuildSkill_Heal(int rate) {
		int i;
		
		for (i = 0; i < unitcount; i++) {
			UnitData ud = udat[i];
			
			if (ud.isEnemy || ud.x < 50f) {
				continue;
			}
			
			// 타겟이 될 수 있는 유닛인지 체크
			if(!UnitAction.isCanTarget(ud)) {
				continue;
			}
			
			ud.buffType = -1;
			
			float per = ud.hp[1] * (float)rate / 100f;
			if (ud.hp[0] <= 0.0f) {
				per = per + (ud.hp[0] - 1f);
				ud.hp[0] = 1.0f;
			}
			
			UnitAction.Buff(ud, 2, game.rUI.HealEffect.fxgcount - 1, per / ((float)game.rUI.HealEffect.fxgcount - 1f));
		}
	}
	
	/**
	 * Per-tick entry point: the boss acts first, then each unit runs Action_Default followed by
	 * the handler of its state, and finally the guild berserk skill may fire.
	 */
	public void ActionUnits() {
		int i;
		
		ActionBoss();
		
		// Read once per tick, before any unit acts.
		int skillbers = GuildSkill.GetSkillStat(9);
		
		/** 유닛들 동작 */
		for (i = 0; i < unitcount; i++) {
			Action_Default(i);
			
			switch (udat[i].state) {
			case 0:
				Action_Stay(i);
				break;
			case 1:
				Action_Run(i);
				break;
			case 2:
				Action_Attack(i);
				// A berserk unit runs the attack handler twice per tick.
				if (udat[i].berserkFrame > 0.0f) {
					Action_Attack(i);
				}
				break;
			case 3:
				// DeleteUnit shifts later records down, so i is stepped back to process the unit
				// that moved into this slot during the same tick.
				if (Action_Die(i)) {
					DeleteUnit(i);
					i--; // 삭제되어 당겨진 유닛을 다시 처리
				}
				break;
			case 7:
				Action_Sky_Insert(i);
				break;
			case 5:
				Action_Skill(i);
				break;
			}
		}
		
		// After a successful berserk the counter is set to 5, so the skill fires at most once
		// every 6 ticks.
		if(checkBerserkSkillDelay > 0) {
			--checkBerserkSkillDelay;
		} else {
			if(skillbers > 0) {
				if (InsertBerserk()) {
					checkBerserkSkillDelay = 5;
				}
			}
		}
	}
	
	/**
	 * One shared instance describes the boss hit being delivered; every pattern calls Clear first
	 * so that fields set by an earlier attack do not carry over.
	 */
	public class BossAttackData {
		/**
		 * Horizontal reach measured from bossX; RangeAttackBoss ignores it and uses its own box.
		 */
		float range;
		float att;
		boolean isAllAtack; // 범위 안의 모든 유닛 공격 여부
		float knockbackPower;
		float airbonePower;
		int sturnFrame;
		int iceFrame;
		/**
		 * Percent of each target's maximum HP that DmgUnitByBoss adds to att.
		 */
		int persentDmg;
		/**
		 * When set, knockback accumulates on knockback_power up to 30 instead of going through
		 * Knockback with a random extra.
		 */
		boolean isMustKnockBack;
		
		/**
		 * Returns every field to 0 or false, the state each hit pattern starts from.
		 */
		public void Clear() {
			range = 0;
			att = 0;
			isAllAtack = false;
			knockbackPower = 0;
			airbonePower = 0;
			sturnFrame = 0;
			iceFrame = 0;
			persentDmg = 0;
			isMustKnockBack = false;
		}
	}
}
