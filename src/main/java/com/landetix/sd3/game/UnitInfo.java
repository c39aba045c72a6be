package com.landetix.sd3.game;

/**
 * Constants shared by the battle code: unit states, grades, attack types, ment triggers, passive
 * types and buff types.
 */
public class UnitInfo {

	/// AI 용 (Unit 의 state 와는 다르다)
	public static final int US_STAY  = 0;  /// 공격 대기 
	public static final int US_RUN   = 1;  /// 일반 진행
	public static final int US_ATTACK= 2;  /// 공격중	
	public static final int US_DIE   = 3;
	public static final int US_DIE_BY_KING = 4;	
	public static final int US_SKILL = 5;
	public static final int US_AIR_BONE = 6;
	public static final int US_SKY_INSERT = 7; 
	/**
	 * Values 8 and 9 are not defined here. These codes are what UnitData.state holds.
	 */
	public static final int US_CHANGE_IN_HISTORY  = 10;  ///< 전장에서 변화가 일어나는 상태 

	public static final int GRADE_SWORD = 0;
	public static final int GRADE_BOW   = 1;
	public static final int GRADE_SPEAR = 2;
	public static final int GRADE_FLAG = 3;
	public static final int GRADE_DRUM = 4;
	public static final int GRADE_HEALER = 5;
	public static final int GRADE_BETRAY = 6;
	public static final int GRADE_CHUNGCHA = 7;
	public static final int GRADE_CATAPULT = 8;
	public static final int GRADE_JUNGRAN = 9;
	public static final int GRADE_RAID_SOLDIER = 10;

	/**
	 * These match UnitData.atttype, where 0 is melee and 1 is ranged.
	 */
	public static final int UAT_MELEE   = 0;
	public static final int UAT_RANGE   = 1;
	
	public static final int  UMENT_INSERT = 0;
	public static final int  UMENT_DAMAGE_BY_SKILL  = 1;
	public static final int  UMENT_ATTACK = 2;
	public static final int  UMENT_SKILL = 3;
	
	public static final int PS_8TH_ATTACK  = 0;
	public static final int PS_NAN_MU 		   =  1;
	public static final int PS_GUNG_SUL   			=  2;
	public static final int PS_BIG_UNIT 	   =  3;	   /// 유닛 사각형이 커짐...
	public static final int PS_CHANG_SUL =  4;	   /// 장술...
	public static final int PS_ASSASSINATE   =  5;    /// 일정 확률로 암살한다
	public static final int PS_STUN   =  6;
	public static final int PS_ICE_ARMOR =  7;			 /// 얼음 갑옷 
	public static final int PS_SLOW		= 8;				 /// 일정 비율로 슬로   
	public static final int PS_MANY_MAN = 9;			 /// 유닛 늘리기
	public static final int PS_BLOOD = 10;				 /// 데미지의 일정 비율만큼 채력회복 
	public static final int PS_ICE_ATTACK=11;			 /// 일정 비율로 얼림   
	public static final int PS_ARROW_ARMOR=12;			 /// 원거리 공격 무시  
	public static final int PS_SWORD_DEFENCE=13;
	public static final int PS_PIERCE_ARROW=14;			 /// 관통 화살   
	public static final int PS_BERSERKER=15;			 /// 광전사   
	public static final int PS_1_100=16;
	public static final int PS_MAKE_ARCHER=17;
	public static final int PS_MAKE_SPEAR=18;			/// 일정 비율로 무기1개를 창으로 바꿈  
	public static final int PS_SHIELD=19;
	public static final int PS_DOUBLE_SHOT=20;			 /// 평타가 us_double 발동  
	public static final int PS_NO_DIE=21;
	public static final int PS_MAKE_SWORD=22;
	public static final int PS_BEAUTIFUL=23;			 /// 미인계 써먹기 
	public static final int PS_HAK_SAL=24;             /// 대량학살 써먹기 
	public static final int PS_CHO_TO_HWA=25;
	public static final int PS_SOLDIER_ATTACK=26;			 /// 모든 유닛 공격력 증가- 
	public static final int PS_BUNNO_FAIL=27;
	public static final int PS_PERSENT_DAMAGE=28;
	public static final int PS_HAK_SAL__NO_DIE=29;
	public static final int PS_STEAL__DODGE=30;                  
	public static final int PS_PIERCE__DOUBLE=31;
	public static final int PS_BERSERKER__ARRARMOR=32;
	public static final int PS_MANY__SKILLREG=33;
	public static final int PS_RMVSHIELD_BRESS=34;
	/**
	 * Values 35 to 38 are not defined here, so the numbering jumps from 34 to 39.
	 */
	public static final int PS_ICE_AND_SOLDIER=39;	/// 빙결계열공격+일반공격

	/**
	 * Given as a fraction of the base cooldown, so 1.f keeps 100% of it.
	 */
	public static final float ENEMY_GENERAL_SKILL_COOLTIME_PERSENT = 1.f;  /// 적 장군 스킬 사용 시간  기존 시간의 100% // 적 장군 스킬 사용 변경	
	public static final int LIGHTING_COUNT = 3;	
	
	/// 장군 능력 데이타...
	public static final int[] GeneralAttMin  = { 7000 };
	public static final int[] GeneralHPMin = { 7000 };
	
	
	/// 왕 장군 패시브 능력 
	public static final int KING_LEVEL_PASSIVE_STAT[] = { 30, 3, 3 };	
	
	/**
	 * Start offsets grow by 5, 10, 15 and so on up to 50. Grade g therefore owns 5*(g+1)
	 * consecutive slots, for example grade 2 owns slots 15 to 29.
	 */
	private static final int[] GENERAL_NET_UPGRADE_START_IDX =
		{ 0,   /// SWORD 장군
		5,
		15,
		30,
		50,
		75,
		105,
		140,
		180,
		225,
		275 };
	/**
	 * Level is 1-based, so grade 2 at level 3 gives 15 + 2 = 17. A grade outside 0 to 10 throws
	 * ArrayIndexOutOfBoundsException. Level is not checked: level 0 lands on the previous grade's
	 * last slot, or -1 for grade 0, and a level past the grade's block size spills into the next
	 * grade.
	 */
	public static final int     GENERAL_NET_UPGRADE_IDX_BY_GRADE( int grade , int level) {
		return GENERAL_NET_UPGRADE_START_IDX[grade] + (level-1);
	}
	/**
	 * -1 serves as the "no buff" marker because it lies outside the 0-based buff codes that
	 * follow.
	 */
	public static final int BUFF_NONE  = -1;
	public static final int BUFF_ATT_UP  = 0;
	public static final int BUFF_ATT_DOWN  = 1;
	public static final int BUFF_HEAL  = 2;
}// Class
