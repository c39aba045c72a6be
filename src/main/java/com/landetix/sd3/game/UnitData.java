/*
 * Holds the mutable per-unit battle state (side, stats, animation frames, position, health,
 * status-effect timers, buffs and speech) as plain fields that other game code reads and writes
 * directly. The static Copy overwrites every field of its first argument with the values of its
 * second, so one record can be cloned into another already allocated one. Arrays are filled
 * element by element, so after a copy the two records still own separate arrays, while the ment
 * String reference becomes shared.
 */
package com.landetix.sd3.game;

public class UnitData {

	public boolean isEnemy;
	public boolean isGeneral;
	public int unitStar;

	public int PassiveType;
	public int PassiveValue;
	public int PassiveValue1;
	public int PassiveCount;
	public int PassiveCount1;

	public int OverPower;
	public int SuperPower;
	public int AttPercent;
	public int HPPercent;
	public int AttackCount;

	public int Gender; //게임엔 관계 없는 자료
	public int state;  // UnitInfo.US_
	public int kind;
	public int grade;  
	public int level;
	public int atttype; // 0:근접, 1:원거리
	public float delay;

	public int frame_show;  //Used in Sprite Unit only. frame_now or att_frame_now
	public float frame_now;
	public int frame_start;
	public int frame_end;
	public int frame_super;
	
	public float move_speed;
	public float move_maxspeed;
	public float knockback_power;
	public float knockback_maxpower;
	public float knockback_reg;
	public int knockback_frame;

	public float att_knockback;					//공격 노크백 크게
	public float att;
	public float att_skill;
	public int att_frame_now;
	public int att_delay;	
	public float att_speed;
	public int att_target; // :targetNum, -1:만나는 sight에 따라서.
	/**
	 * Three slots. Copy uses a hard-coded bound of 3, so changing this size also means changing
	 * that loop.
	 */
	public int[] arrow_frame = new int[3];
	public int arrow_imgnum;
	public float range;
	public int range_random;
	public float skillPower;

	public float x, y;
	public float x_move, y_move, y_move_power;

	public int fxgnum;
	public float hp[] = new float[2];      //0=현재체력, 1=최대체력
	public int hp_displayTime;
	public float hp_pos[] = new float[2];  //0=x위치, 1=y위치
	public int headimgnum;

	public int noneTargetArrowCount;         //무작위 발화를 쏘기 위한 것임.
	/**
	 * Fixed at 80 slots. noneTargetArrowCount is kept separately, and Copy transfers all 80
	 * entries regardless of that count.
	 */
	public int[] noneTargetArrow = new int[80];

	/**
	 * Both two-element arrays here are copied index by index in Copy, so the target keeps its own
	 * array objects.
	 */
	public int[] iceFrame = new int 		[2];
	public float[] skillCool = new float  	[2];
	public int sturnFrame;
	public int fireFrame;
	public int lightningFrame;
	public int lightningPower;
	public int lightningCount;
	public float lightningDamage;
	
	public int skillCheckunitCount;
	public int skillEffectFrame;
	
	public String ment;					//장군 멘트, 가변적임.
	public int mentState;	
	public float mentSize;
	public int mentBox;
	public int mentDelay; 

	public int buffType;				// 자신에게 가해진 버프와 디버프 종류	
	public int buffFrame;
	public int buffEndFrame;
	public float buffDat;	
	/**
	 * These buff animation fields and the beTray fields below have package access only, yet Copy
	 * still transfers them because it is declared in this class.
	 */
	float buffSize;
	float buffY;
	int buffAniState;
	float buffAlpha;
	public int buffCoolTime;			//버프를 가함에 있어 연달아 버프가 불리면 효과가 적용되지 않는 시간

	int beTrayState;
	int beTrayCurrent;
	float beTrayMoveLen;			//이동한 길이
	public int darkframe;
	public boolean isSeize;

	public float firePosX;	
	public float plus_dmg;
	public int dieEvent;
	public int firstDamageEvent;
	public boolean isSprite;
	public float  unitSize;
	public float  unitTargetSize;
	public float berserkFrame;
	public int shieldFrame;
	public int slowFrame;
	
	public int Revival_HP;	
	public int absolut_armor;
	public int sword_armor;
	public int arrow_armor;
	public int skill_armor;
	
	public int slot_idx;     		/// 시야 슬롯 인덱스 
	public int general_name_num;	/// 아군 : 자신의 장군   적군: 적군 장군 이름 (효과음 등에 사용)
	public int att_snd_type;		/// 공격시 효과음 종류	Game_Preset.SND_ATTACK__		
	public int cri;
	public int criPlusPower;
	public int att_sturn;     	/// 스턴공격	
	public int att_ice;       	/// 빙결공격	
	public int att_double;    	/// 2회공격	
	public int att_slow;      	/// 감속
	public int plusSoldier;
	public int plusGeneral;
	public int plusBoss;
	public int def_shield;		/// 방벽	
	public int def_berserk;
	public int reg_sturn;            /// 스턴저항력	//% 단위
	public int reg_ice;       	/// 빙결    저항	   // % 단위
	public int reg_airbone;   	/// 에어본 저항력	   //  % 단위
	public int g_bonus;
	public int optStrCount;
	/**
	 * Five pairs of ints. Copy moves all five rows with a fixed bound, independent of optStrCount.
	 */
	public int optStr[][] = new int[5][2];
	/**
	 * Leaves every scalar at Java's default (0, 0.0f, false) and ment at null. The arrays are
	 * already allocated by their field initializers, so a fresh object can serve as a Copy target
	 * immediately.
	 */
	public UnitData(){
	}	
	
	/**
	 * Despite its name, src is the destination: each field of TData is written into src, and TData
	 * itself is never changed. Both arguments must be non-null, since fields are read and written
	 * on each without checks. Every field declared above has a line here, so a new field must be
	 * added here too, or copies will keep the destination's old value. Example: if TData.hp is
	 * {40, 100}, src.hp becomes {40, 100} in src's own array, and later damage to TData leaves src
	 * at 40.
	 */
	public static void Copy(UnitData src,UnitData TData){

		src.isEnemy =TData.isEnemy  ;
		src.isGeneral =TData.isGeneral  ;
		src.unitStar =TData.unitStar  ;

		src.PassiveType				= TData.PassiveType				;
		src.PassiveValue			= TData.PassiveValue			;
		src.PassiveValue1			= TData.PassiveValue1			;
		src.PassiveCount			= TData.PassiveCount			;
		src.PassiveCount1			= TData.PassiveCount1			;

		src.OverPower               = TData.OverPower        ;
		src.SuperPower              = TData.SuperPower       ;
		src.AttPercent              = TData.AttPercent       ;
		src.HPPercent               = TData.HPPercent        ;
		src.AttackCount             = TData.AttackCount      ;

		src.Gender = TData.Gender ;
		src.state = TData.state ;
		src.kind =TData.kind ;
		src.grade = TData.grade ;
		src.level =TData.level ;
		src.atttype   = TData.atttype   ;
		src.delay = TData.delay ;

		src.frame_show   = TData.frame_show   ;
		src.frame_now    = TData.frame_now    ;
		src.frame_start  = TData.frame_start  ;
		src.frame_end   = TData.frame_end   ;
		src.frame_super  = TData.frame_super  ;
		
		src.move_speed  = TData.move_speed  ;
		src.move_maxspeed  = TData.move_maxspeed  ;
		src.knockback_power  = TData.knockback_power  ;
		src.knockback_maxpower  = TData.knockback_maxpower  ;
		src.knockback_reg  = TData.knockback_reg  ;
		src.knockback_frame = TData.knockback_frame ;
		
		src.att_knockback  = TData.att_knockback  ;
		src.att = TData.att   ;
	    src.att_skill  = TData.att_skill  ;
		src.att_frame_now   = TData.att_frame_now   ;
		src.att_delay   = TData.att_delay   ;
		src.att_speed   = TData.att_speed   ;
		src.att_target   = TData.att_target   ;
		// The bound of 3 matches the allocated length of arrow_frame.
		for(int i=0; i<3; i++)
			src.arrow_frame[i] = TData.arrow_frame[i];
		src.arrow_imgnum   = TData.arrow_imgnum   ;
		src.range   = TData.range   ;
		src.range_random = TData.range_random;
		src.skillPower  = TData.skillPower  ;

		src.x      = TData.x      ;
		src.y      = TData.y      ;
		src.x_move   = TData.x_move   ;
		src.y_move   = TData.y_move   ;
		src.y_move_power   = TData.y_move_power   ;
		
		src.fxgnum   = TData.fxgnum   ;
		src.hp[0]   = TData.hp[0]   ;
		src.hp[1]   = TData.hp[1]   ;
		src.hp_displayTime = TData.hp_displayTime;
		src.hp_pos[0] = TData.hp_pos[0];
		src.hp_pos[1] = TData.hp_pos[1];
		src.headimgnum = TData.headimgnum;	
		
		src.noneTargetArrowCount = TData.noneTargetArrowCount;
		// Uses the destination's length, 80, which equals the source's because both arrays come
		// from the same field initializer.
		for(int i=0; i<src.noneTargetArrow.length; i++)
			src.noneTargetArrow[i]   = TData.noneTargetArrow[i]   ;
		
		src.iceFrame[0]    = TData.iceFrame[0]    ;
		src.iceFrame[1]    = TData.iceFrame[1]    ;
		src.sturnFrame   = TData.sturnFrame   ;
		src.fireFrame   = TData.fireFrame;	
		src.lightningFrame = TData.lightningFrame;
		src.lightningPower = TData.lightningPower;
		src.lightningCount = TData.lightningCount;
		src.lightningDamage = TData.lightningDamage;
		
		src.skillCheckunitCount   = TData.skillCheckunitCount;
		src.skillEffectFrame = TData.skillEffectFrame;
		src.skillCool[0]   = TData.skillCool[0]   ;
		src.skillCool[1]   = TData.skillCool[1]   ;

		// Copies the reference only, so both records now point at the same String. Since Strings
		// are immutable, changing one unit's ment later means assigning a new String, which leaves
		// the other record untouched.
		src.ment   = TData.ment   ;
		src.mentState   = TData.mentState   ;
		src.mentSize   = TData.mentSize   ;
		src.mentBox = TData.mentBox;
		src.mentDelay = TData.mentDelay   ;
		
		src.buffType = TData.buffType;
		src.buffFrame = TData.buffFrame;
		src.buffEndFrame = TData.buffEndFrame;
		src.buffDat = TData.buffDat;
		src.buffSize = TData.buffSize;
		src.buffY = TData.buffY;
		src.buffAniState = TData.buffAniState;
		src.buffAlpha = TData.buffAlpha;
		src.buffCoolTime = TData.buffCoolTime;
		
		src.beTrayState = TData.beTrayState;
		src.beTrayCurrent = TData.beTrayCurrent;
		src.beTrayMoveLen = TData.beTrayMoveLen;
		
		src.darkframe = TData.darkframe;
		src.isSeize = TData.isSeize;
		src.firePosX = TData.firePosX;
		src.plus_dmg = TData.plus_dmg;	
		src.dieEvent = TData.dieEvent;	
		src.firstDamageEvent = TData.firstDamageEvent;
		src.isSprite = TData.isSprite;
		src.unitSize = TData.unitSize;
		src.unitTargetSize = TData.unitTargetSize;
		src.berserkFrame = TData.berserkFrame;
		src.shieldFrame = TData.shieldFrame;
		src.slowFrame = TData.slowFrame;
		
		src.Revival_HP = TData.Revival_HP;	
		src.absolut_armor = TData.absolut_armor;
		src.sword_armor = TData.sword_armor;
		src.arrow_armor = TData.arrow_armor;
		src.skill_armor = TData.skill_armor;
		
		src.slot_idx 	= TData.slot_idx;
		src.general_name_num = TData.general_name_num;
		src.att_snd_type = TData.att_snd_type;
		src.cri = TData.cri;
		src.criPlusPower  = TData.criPlusPower;
		src.att_sturn 	= TData.att_sturn;
		src.att_ice 	= TData.att_ice;
		src.att_double 	= TData.att_double;
		src.att_slow = TData.att_slow;
		src.plusSoldier = TData.plusSoldier;
		src.plusGeneral  = TData.plusGeneral ;
		src.plusBoss = TData.plusBoss;
		src.def_shield = TData.def_shield;
		src.def_berserk = TData.def_berserk;
		src.reg_sturn = TData.reg_sturn;
		src.reg_ice 	= TData.reg_ice;
		src.reg_airbone = TData.reg_airbone;
		src.g_bonus = TData.g_bonus;
		src.optStrCount = TData.optStrCount;
		// Five rows of two, matching the allocation of optStr. Only values are copied, so each
		// inner array of src keeps its own identity.
		for(int i=0; i<5; i++){
			src.optStr[i][0] = TData.optStr[i][0];
			src.optStr[i][1] = TData.optStr[i][1];
		}
	}
	
	
	
}// Class
