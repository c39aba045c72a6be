package com.landetix.sd3.game;

public class ArrowData 	{
    public  boolean isEnemy;
    public  boolean isGeneral;		//일반 부대가 발사했나
    public  int unitNum;		//어떤 부대가 발사했나
    public  float att;	//데미지
    public  int attType;			//0이면 아군전용
    public  int PassiveType;		//특기 idx
    public  int PassiveValue;		//특기 value
    public  int g_bonus;			//장비 g-bonus
    /**
     * Example: cri 15 is a 15 percent chance.
     */
    public  int cri;				//부대 치명타 (퍼센트 계수로 넣어줌) 1~99
    public  int criPlusPower;		//장비 부대 치명타 (퍼센트 계수로 넣어줌) 2~10
    boolean HitSlave;		//황건군무시
    int type;				//0 문상 화살
    int fxgnum;
    public  int buffType;
    public  float att_knockback;	//넉백

    float x;				//위치
    float y;
    public  float angle;			//지금각도
    float angle_power;

    float x_move;
    float y_move;

    float move_speed;
    float areaDamage;			// 범위 데미지 추가

    int imgnum;
    int colwid;
    int colhei;
    int PierceCount;
    int unitStar;

    /**
     * Set once a hit has been applied, and carried over by Copy along with the rest.
     */
    boolean isDamaged;		//데미지를 한번 가했나

    int checkWid;			//픽쳐의폭
    int killCount;
    float firstKillX;

    float size;
    public  int iceFrame;			//특기 적 활성화 시간
    public int sturnFrame;			//특기 적 스턴 시간
    public int plusSoldier;	//특기 일반병 추가 데미지
    public int plusGeneral;	//특기 장군 추가 데미지
    public int plusBoss;		//특기 대장군 추가 데미지
    public float buffDat;
    public boolean isSound;
    float bonusPoint;
    boolean GateHit;
    public  int SlowPersent;
    public int slowFrame;

    /**
     * Copies every field one by one, so a field added to this class must also be added here or
     * copies keep the old value.
     */
    public static void Copy(ArrowData des, ArrowData src) {
        des.type = src.type;
        des.isEnemy = src.isEnemy;
        des.isGeneral = src.isGeneral;
        des.unitNum = src.unitNum;
        des.att = src.att;
        des.x = src.x;
        des.y = src.y;
        des.fxgnum = src.fxgnum;
        des.imgnum = src.imgnum;
        des.colwid = src.colwid;
        des.colhei = src.colhei;
        des.angle = src.angle;
        des.angle_power = src.angle_power;
        des.x_move = src.x_move;
        des.y_move = src.y_move;
        des.move_speed = src.move_speed;
        des.killCount = src.killCount;
        des.firstKillX = src.firstKillX;
        des.att_knockback = src.att_knockback;
        des.buffType = src.buffType;
        des.buffDat = src.buffDat;
        des.bonusPoint = src.bonusPoint;
        des.size = src.size;
        des.attType = src.attType;
        des.GateHit = src.GateHit;
        des.isDamaged = src.isDamaged;
        des.checkWid = src.checkWid;
        des.HitSlave = src.HitSlave;
        des.SlowPersent = src.SlowPersent;
        des.areaDamage = src.areaDamage;
        des.isSound = src.isSound;
        des.PassiveType = src.PassiveType;
        des.PassiveValue = src.PassiveValue;
        des.PierceCount = src.PierceCount;
        des.unitStar = src.unitStar;
        des.slowFrame = src.slowFrame;
        des.iceFrame = src.iceFrame;
        des.sturnFrame = src.sturnFrame;
        des.plusSoldier = src.plusSoldier;
        des.plusGeneral = src.plusGeneral;
        des.plusBoss = src.plusBoss;
        des.cri = src.cri;
        des.criPlusPower = src.criPlusPower;
        des.g_bonus = src.g_bonus;
    }

}
