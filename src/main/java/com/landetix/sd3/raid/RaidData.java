/*
 * Fixed per-boss tables for raid battles, indexed by a boss row from 0 to 7, plus boss state codes
 * and a helper that turns attack states into effect numbers. BOSS_SIZE feeds BOSS_ATT_RANGE, and
 * BOSS_ATT_RANGE feeds the third column of BOSS_SKILL_TERMS, so the initializers rely on Java
 * running static initializers top to bottom. Several public fields are not final, and the arrays
 * among them start as null, so their values come from whatever code assigns them.
 */
package com.landetix.sd3.raid;

public class RaidData
{
    public static final int BOSS_RAGE = 20;//분노 게이지 20% 기준
    /**
     * Not final, so it can be reassigned; the initialized boss tables below each hold eight rows,
     * indices 0 to 7.
     */
    public static int BOSS_COUNT = 7;
    public static int RAID_SLOT_MAX_LEVEL =20;
    public static int BOSS_MAX_LEVEL = 5;
    public static final int NEXT_GENERAL_INSERT_DELAY = 900; //대전 끝나고 다음 장군 등장 딜레이
    public static final int ENEMY_SOLDIER_COUNT = 6;
    public static final int ENEMY_SOLDIER_DELAY = 300;
    /**
     * These arrays and BOSS_REWARD have no initializer, so they are null until some code assigns
     * them, and indexing them earlier throws NullPointerException.
     */
    public static int[][] BOSS_TOTAL_HP;
    public static int[][] BOSS_ITEM_POINT;
    public static int[][] BOSS_ATT_LEVEL;
    public static int[][] BOSS_USE_TRUMPET;
    public static long[][][] BOSS_REWARD;
    /**
     * Each of the eight boss rows holds eight {start, end} pairs; the first three pairs follow one
     * another (row 0: 0-124, 125-241, 242-371) while the other five each begin at 0.
     */
    static final int[][][] RAID_FRAME ={
            //랑야각의 짝꿍 범기
            { { 0,124},{ 125,241},{ 242,371},{ 0,122},{ 0,269}, {0,124},{ 0,285},{ 0,205}}
            ,//가문검 매력소녀 왕비
            { { 0,29},{ 30,58},{ 59,173},{ 0,29},{ 0,44}, {0,59},{ 0,164},{ 0,164}}
            ,//아이돌 7인 리더
            { { 0,65},{ 66,137},{ 138,332},{ 0,46},{ 0,84}, {0,88},{ 0,250},{ 0,171}}
            ,//랑야각의 짝꿍 범기
            { { 0,124},{ 125,241},{ 242,371},{ 0,122},{ 0,269}, {0,124},{ 0,285},{ 0,205}}
            ,//가문검 매력소녀 왕비
            { { 0,29},{ 30,58},{ 59,173},{ 0,29},{ 0,44}, {0,59},{ 0,164},{ 0,164}}
            ,//아이돌 7인 리더
            { { 0,65},{ 66,137},{ 138,332},{ 0,46},{ 0,84}, {0,88},{ 0,250},{ 0,171}}
            ,//대학생 아이돌 연합 리더 홍길동
            { { 0,59},{ 60,131},{ 132,308},{ 0,59},{ 0,84}, {0,124},{ 0,259},{ 0,259}}
            ,//레전드 일인
            { { 0,59},{ 60,131},{ 132,291},{ 0,59},{ 0,79}, {0,119},{ 0,199},{ 0,169}}
            ,

    };

    /**
     * The attack codes run from 3 to 7 so GetFXGNum can map them in order; BS_DIE sits at 2,
     * between the move and attack codes.
     */
    public static final int BS_DIE    = 2;	//장군 죽음 표시
    public static final int BS_NONE = 10;

    static final int BS_STAY  = 0;//가만히 있기
    static final int BS_MOVE  = 1;

    static final int BS_ATT_0 = 3;
    static final int BS_ATT_1 = 4;
    static final int BS_ATT_2 = 5;
    static final int BS_ATT_3 = 6;
    static final int BS_ATT_4 = 7;

    /**
     * BOSS_ATT_RANGE multiplies each base distance in a row by that row's factor, so changing one
     * entry here rescales that whole row of ranges.
     */
    static final float BOSS_SIZE[] = {1.5f,1.3f,1.1f,1.5f,1.3f,1.1f, 1.1f, 1.0f};

    //각 장군별 충돌범위.
    static final int RAID_BOSS_WID[] = {80,160,70,80,160,70,80,90};

    /**
     * Rows differ in length (five, six or seven entries), so an index valid for one boss can be
     * out of bounds for another. BOSS_SKILL_TERMS copies entry 1 of rows 0, 1, 2, 6 and 7, with
     * rows 3 to 5 reusing rows 0 to 2, so this array must be declared above it. Example: row 0
     * entry 1 is 240 × 1.5 = 360.
     */
    static final float BOSS_ATT_RANGE[][] =
            {
                    //1번 기사단 장군(범기)
                    {196*BOSS_SIZE[0],240*BOSS_SIZE[0],470*BOSS_SIZE[0],0,0,0}
                    ,//2번 시려용족 장군(왕비)
                    {320*BOSS_SIZE[1],340*BOSS_SIZE[1],350*BOSS_SIZE[1],350*BOSS_SIZE[1],550*BOSS_SIZE[1]}
                    ,//3번 아이돌 7인 (진구)
                    {270*BOSS_SIZE[2],320*BOSS_SIZE[2],475*BOSS_SIZE[2],390*BOSS_SIZE[2],495*BOSS_SIZE[2],370*BOSS_SIZE[2],350*BOSS_SIZE[2]}
                    ,//1번 기사단 장군(범기)변신
                    {196*BOSS_SIZE[3],240*BOSS_SIZE[3],470*BOSS_SIZE[3],0,0,0}
                    ,//2번 시려용족 장군 변신
                    {320*BOSS_SIZE[4],340*BOSS_SIZE[4],350*BOSS_SIZE[4],350*BOSS_SIZE[4],550*BOSS_SIZE[4]}
                    ,//3번 아이돌 7인 (진구)변신
                    {270*BOSS_SIZE[5],320*BOSS_SIZE[5],475*BOSS_SIZE[5],390*BOSS_SIZE[5],495*BOSS_SIZE[5],370*BOSS_SIZE[5],350*BOSS_SIZE[5]}
                    ,//4번 대학생 아이돌 연합 홍길동(길동)
                    {270*BOSS_SIZE[6],390*BOSS_SIZE[6],700*BOSS_SIZE[6],0,0,0}
                    ,//5번 전설의 아이돌 일인 리더
                    {220*BOSS_SIZE[7],240*BOSS_SIZE[7],550*BOSS_SIZE[7],400*BOSS_SIZE[7],240*BOSS_SIZE[7],240*BOSS_SIZE[7],50*BOSS_SIZE[7]}
                    ,
            };

    //가만히 서있을 시간
    final static int BOSS_STAY_COUNT[] = {1,5,2,1,5,2,2,2};

    //몬스터 이동속도
    final static float BOSS_MOVE_SPEED[] = {0.5f,2f,1f,0.5f,2f,1f,0.4f,0.5f};
    /**
     * One factor per boss row, kept in the same row order as every other per-boss table.
     */
    public final static float BOSS_ATT_SOLDIER_PERSENT[] = {1.5f,2.2f,1.6f,1.7f, 2f, 1.5f, 1f, 1f};

    /**
     * The damage table after this one has five rising values per row, the same count as
     * BOSS_MAX_LEVEL's initial value; row 0 climbs from 700 to 1020 in steps of 80.
     */
    public final static float BOSS_DAMAGE_BY_SOLDIER_PERSENT[] = {0.3f, 0.2f, 0.3f, 0.5f, 0.2f, 0.25f, 0.5f, 0.4f};
    //////스킬///////////////////
    public final static int[][] BOSS_ATT_DAMAGE =
            {//공격력
                    {700,780,860,940,1020}
                    ,//2번 시려용족 장군
                    {900,980,1060,1140,1220}
                    ,//3번 아이돌 7인
                    {1000,1080,1160,1240,1320}
                    ,//1번 기사단 장군 변신
                    {1300,1400,1500,1600,1700}
                    ,//2번 시려용족 장군 변신
                    {1000,1080,1160,1240,1320}
                    ,//3번 아이돌 7인 변신
                    {1400,1450,1500,1600,1700}
                    ,//4번 대학생 아이돌 연합 홍길동
                    {1900,1950,2000,2050,2100}
                    ,//5번 전설의 아이돌 일인
                    {2900,3200,3500,3800,4100}
                    ,
            };
    public final static String[] BOSS_NAME =
            { "RaidData.0", "RaidData.1", "RaidData.2", "RaidData.3", "RaidData.4",
                    "RaidData.5", "RaidData.6", "RaidData.7",
            };

    /**
     * Five strings per boss row, numbered on from BOSS_NAME, so row r starts at RaidData.(8 + 5r);
     * row 2 begins with RaidData.18.
     */
    public final static String[][] BOSS_STAT_EXPLAN =
            {
                    {"RaidData.8", "RaidData.9", "RaidData.10", "RaidData.11", "RaidData.12"}
                    ,
                    {"RaidData.13", "RaidData.14", "RaidData.15", "RaidData.16", "RaidData.17"}
                    ,
                    {"RaidData.18", "RaidData.19", "RaidData.20", "RaidData.21", "RaidData.22"}
                    ,
                    {"RaidData.23", "RaidData.24", "RaidData.25", "RaidData.26", "RaidData.27"}
                    ,
                    {"RaidData.28", "RaidData.29", "RaidData.30", "RaidData.31", "RaidData.32"}
                    ,
                    {"RaidData.33", "RaidData.34", "RaidData.35", "RaidData.36", "RaidData.37"}
                    ,
                    {"RaidData.38", "RaidData.39", "RaidData.40", "RaidData.41", "RaidData.42"}
                    ,
                    {"RaidData.43", "RaidData.44", "RaidData.45", "RaidData.46", "RaidData.47"}
                    ,
            };

    ///[BOSS_COUNT][][0] - HP	//[BOSS_COUNT][][1] - 시간		//[BOSS_COUNT][][2] - 어디까지?
    public final static float[][][] BOSS_SKILL_TERMS =
            {
                    {
                            {20000,600,BOSS_ATT_RANGE[0][1]},{80000,900,BOSS_ATT_RANGE[0][1]},{160000,1200,BOSS_ATT_RANGE[0][1]},{250000,1500,BOSS_ATT_RANGE[0][1]}//랑야각의 짝꿍 범기
                    },
                    {
                            {5000,120,BOSS_ATT_RANGE[1][1]},{50000,720,BOSS_ATT_RANGE[1][1]},{150000,1080,BOSS_ATT_RANGE[1][1]},{200000,1380,BOSS_ATT_RANGE[1][1]}//가문검 매력소녀 왕비
                    },
                    {
                            {15000,600,BOSS_ATT_RANGE[2][1]},{50000,720,BOSS_ATT_RANGE[2][1]},{110000,1080,BOSS_ATT_RANGE[2][1]},{170000,1380,BOSS_ATT_RANGE[2][1]}//아이돌 7인 리더
                    },
                    {
                            {20000,600,BOSS_ATT_RANGE[0][1]},{80000,900,BOSS_ATT_RANGE[0][1]},{160000,1200,BOSS_ATT_RANGE[0][1]},{250000,1500,BOSS_ATT_RANGE[0][1]}//랑야각의 짝꿍 범기 볼륨업
                    },
                    {
                            {5000,120,BOSS_ATT_RANGE[1][1]},{50000,720,BOSS_ATT_RANGE[1][1]},{150000,1080,BOSS_ATT_RANGE[1][1]},{200000,1380,BOSS_ATT_RANGE[1][1]}//가문검 매력소녀 왕비 볼륨업
                    },
                    {
                            {15000,600,BOSS_ATT_RANGE[2][1]},{50000,720,BOSS_ATT_RANGE[2][1]},{110000,1080,BOSS_ATT_RANGE[2][1]},{170000,1380,BOSS_ATT_RANGE[2][1]}//아이돌 7인 리더 볼륨업
                    },
                    {
                            {25000,660,BOSS_ATT_RANGE[6][1]},{60000,780,BOSS_ATT_RANGE[6][1]},{120000,1260,BOSS_ATT_RANGE[6][1]},{180000,1500,BOSS_ATT_RANGE[6][1]}//대학생 아이돌 연합 리더 홍길동
                    },
                    {
                            {25000,540,BOSS_ATT_RANGE[7][1]},{80000,900,BOSS_ATT_RANGE[7][1]},{180000,1320,BOSS_ATT_RANGE[7][1]},{250000,1560,BOSS_ATT_RANGE[7][1]}//레전드 일인
                    }

            };
    /**
     * Attack states map to their code minus 2, so BS_ATT_2 (5) gives 3; any other state, such as
     * BS_DIE (2), gives 0.
     */
    static int GetFXGNum(int nUnitNum){
        switch(nUnitNum){
            case BS_ATT_0:	return 1;
            case BS_ATT_1:	return 2;
            case BS_ATT_2:	return 3;
            case BS_ATT_3:	return 4;
            case BS_ATT_4:	return 5;
        }
        return 0;
    }

}
