/*
 * Holds one player's saved profile, currencies, unit and pet slots, levels and mode progress as
 * public mutable fields that other code reads and writes directly. Construction sets option
 * defaults and fills a 4 by 50 grid with NPC objects, and every construction also zeroes two
 * static GuildSkill entries. SetMyData then resets the object to a new-account state and writes
 * derived values into GameMain and GuildSkill statics, so those statics follow whichever UserData
 * last ran it. SaveBuff and LoadBuff move only the 20 Opt values, four bytes each, through a
 * buffer of SaveSize bytes.
 */
package com.landetix.sd3;

import com.landetix.nativeengine.NativeUtils;
import com.landetix.sd3.game.GameInfo;
import com.landetix.sd3.game.GuildSkill;
import com.landetix.sd3.game.gamedata.NPC;
import com.landetix.sd3.menu.MenuInfo;
import com.landetix.string.Messages;

import java.util.ArrayList;

public class UserData {
    public int AppMode;
    public String ProfileURL;
    public String KaKaoNickName;
    public String KakaoID;

    public String NickName;
    public long userIdx;
    public int userGrade;
    public String LastLoginID;
    public long LastLoginTime;


    public int     NowDay;
    public int     TrumpetCount;
    public int     TrumpetCount_Max;
    public int     PVPTrumpetCount;
    public long    PVPNextTrumpetTime;
    public int     HistoryTrumpetCount;
    public long    HistoryNextTrumpetTime;
	public int    WantTrumpet;
	/**
	 * Starts at -1 rather than Java's default 0, and SetMyData does not reset it.
	 */
	public long    NextTrumpetTime    = -1;

	public int    ReViewCheck;

	public int     Gold, Ruby;
	public int		Candy;
	public int     SweepEnemy;
	public int     potion;
    public int     itemPotion;

    public int     SuperStone;
    public int     SuperStoneChip;

    public int itemPoint;

    public int     generalBonusCount;
    public int     itemBonusCount;


    public int     FriendlyPoint = 0;

    public int     KingChoice;
    public int     KingType;

    public int     rellayPurchase;

    //국왕 관련 변수---------
    public int[]   King_Level   = new int[3];
    /**
     * One row per king, sized by GameMain.KING_MAX_COUNT; SetMyData sets column 0 to 0 and column
     * 1 to GameInfo.KingExp[0] in rows 0, 1 and 2.
     */
    public int[][] King_Exp     = new int[GameMain.KING_MAX_COUNT][2];
    public int[][] King_Stat_Level = new int[4][2];
    //-------------------------

    //챕터 클리어 최고 기록
    public int[] MaxStageClear  = new int[3];

    //클리어 챕터
    public int[] ClearChapter = new int[3];

    /**
     * ChapterClearPersent and StageClearPoint are not allocated in this class and stay null until
     * some caller assigns arrays to them.
     */
    public int[] ChapterClearPersent;

    //챕터 클리어 점수
    public int[][] StageClearPoint;

    //클리어 개수
    public int ClearCount;

    //인게임 장수슬롯--------
    public int[][] General_Slot = new int[4][3];

    //장수레벨---------
    public int[][] General_Slot_Level = new int[4][3];

    //병사레벨---------
    public int[][] Soldier_Level = new int[4][3];


    //옵션값들[0] Bgm [1] Effect
    public int[] Opt = new int[20];

    /**
     * All 200 slots hold an NPC object right after construction, but SetMyData resets State,
     * NowNum and SaveCount only in rows 0 to 2.
     */
    public NPC [][] npc = new NPC[4][50];

    //펫슬롯--------
    public int[][] PetSlot = new int[4][2];

    //펫레벨---------
    public int[][][] PetLevel = new int[4][2][11];

    /**
     * SetMyData fills all 2 by 11 entries with 1000.
     */
    public int[][] PetLevelCheck = new int[2][11];

    /**
     * The inventory lists start empty and SetMyData does not clear them, so a reset keeps existing
     * entries.
     */
    public ArrayList< GeneralInven > gInven = new ArrayList<GeneralInven>();
    public ArrayList< ItemInven > items = new ArrayList<ItemInven>();

    public ArrayList< Relic > relics = new ArrayList<>();


    public int Tutorial; //튜토리얼
    public int SkillCount; //버프개수

    /**
     * SubMissionClear and SubMissionClearCount are never allocated here and are null after
     * construction.
     */
    public byte[][] SubMissionClear;
    public int[] SubMissionClearCount;

    //장수 뽑기권
    public int[] GambleCupon = new int[3];

    public int[] itemCoupon = new int[2];
    public int[] goldCoupon = new int[3];

    //왕관-----------
    public int[] KingPowerUp = new int[GameMain.KING_MAX_COUNT];

//---------

    public int todayTaxCount;

    public int king1Get;
    public int king2Get;
    public int king3Get;

    public int[] pvp_slotLevel = new int[3];
    //[0] 지상 [1]공중
    public int[][] pvp_slotNum = new int[3][2];
    public int[] pvp_record = new int[2];

    //백그라운드 플레이중일때 플레이하던 스테이지정보
    public int[] backgroundFightInfo = new int[3]; //진영 지역 레벨

//------------

    public int[] raidSlot = new int[9];

    public int[] raidSlotLevel = new int[3];
    public long raidCanTime;

    public int[] petExType = new int[2];
    public int[] petExLevel = new int[2];

    public int CandyMileage, GoldMileage, RubyMileage;
    public int billing_mileage;
    public int use_ruby_mileage;

    public int growth_package;
    /**
     * These reward arrays, like growth_bonus_reward, use_ruby_reward, billing_reward and
     * event_ruby below, are declared without allocation and stay null until assigned.
     */
    public int growth_reward[];
    public int level_package_reward[];
    public int user_package_reward[];

    public int purchaseEventCheck;

    public int growth_bonus_reward[];
    public int use_ruby_reward[];
    public int billing_reward[];

    public int event_ruby[];

    public int pvp_tier;
    public int pvp_rank;
    public int pvp_rankpoint;
    public int pvp_weekPlayCount;
    public int LastPurchaseMonth;
    public int NowMonth;
    public long PVPSeasonTime;

    //귀중품 도둑 기록 용
    public int todayThiefPlayCount;
    public int thiefMyRank;
    public int thiefBestPoint;
    public int thiefRewardCheck;


    public int monthTrumpetTodayGet;
    public long monthTrumpetTime;

    public int monthCashTodayGet;
    public long monthCashTime;
    public int monthCashBig;


    public int eventNowCount;
    public int eventTotalCount;


    public int[] warSlot = new int[12];

    public long WarAttackDelayTime;


    public int FriendlyPoint_Today;

    public int TodayInviteCount;
    public int TotalInviteCount;

    public boolean KakaoMessageBlock;
    /**
     * Package-private, unlike the other fields, so only classes in com.landetix.sd3 can reach it.
     */
    byte KakaoMessage;

    public int AttendCount;
    public int AttendEventCount;

    public int MyPowerNow;
    public int MyPowerLast;

    public int MaxInvenCount;
    public int MaxItemInvenCount;

    //pvp 이벤트 참여 횟수
    public int[] pvpEventCount = new int[2];
    public int[] pvpEventReward = new int[2];

    // 길드 스킬 레벨 초기화
    {
        // Runs before the constructor body on every new UserData and writes static GuildSkill
        // entries that all instances share, so creating any UserData clears them for the whole
        // program.
        GuildSkill.myDepSkillLevel[0] = GuildSkill.myDepSkillLevel[1] = 0;
    }

    //랜덤박스
    public int randomBox;

    public int MaxRelicInvenCount;



    public int[] historyGeneralSlot = new int[12];

    //히스토리 던전 스테이지 클리어 정보
    public boolean[] historyStageClear = new boolean[MenuInfo.HISTORY_MAX_STAGE * 7];
    /**
     * historyStageClear holds seven times MenuInfo.HISTORY_MAX_STAGE flags, and this array holds
     * seven; SetMyData clears both to false.
     */
    public boolean[] historyReward = new boolean[7];

    public int[] relicSlot = new int[3];

    public int[][] relicMaterial = new int[10][10];

    public int relicCoupon;
    public int relicCoupon2;

    public int historySlotLevel[] = new int[3];

    /**
     * One row per history stage with two columns; SetMyData does not reset it.
     */
    public int[][] HistoryClearInfo = new int[MenuInfo.HISTORY_MAX_STAGE][2];

    public int HistoryLastClearStage;

    public int cbt_reward;
    public int accumAttend;

    public int MyPowerBest;


    public int Coin;

    /**
     * Only Opt[0] and Opt[1] (100) and Opt[3] (1) differ from Java's zero default; the other
     * explicit zero writes change nothing, so the remaining options stay 0 until LoadBuff or other
     * code sets them.
     */
    public UserData() {
        Opt[0] = 100;//		Bgm
        Opt[1] = 100;//		Effect
        Opt[2] = 0;
        Opt[3] = 1;
        Opt[4] = 0;
        Opt[6] = 0;
        Opt[7] = 0;
        Opt[10] = 0;
        Opt[11] = 0;

        for(int i = 0; i < 4; i++) {
            for(int j = 0; j < 50; j++) {
                npc[i][j] = new NPC();
            }
        }

    }

    /**
     * LoadBuff reads 20 ints at four-byte steps, offsets 0 to 76, so 80 bytes cover the whole Opt
     * array.
     */
    public static int SaveSize() {
        return 80;
    }

    /**
     * Writes Opt[0] to Opt[19] in order from offset 0; Utils.Int_Byte returns the offset for the
     * next value, which is fed back in as count.
     */
    public static void SaveBuff(byte[] in, UserData _UserData) {
        int count = 0;
        for(int i = 0; i < 20; i++) {
            count = Utils.Int_Byte(in, _UserData.Opt[i], count);
        }
    }
    /**
     * Reads the layout SaveBuff writes: Opt[i] comes from offset 4*i, so Opt[2] is read from bytes
     * 8 to 11.
     */
    public static void LoadBuff(byte[] out, UserData _UserData) {
        int count3 = 0;

        for(int i = 0; i < 20; i++) {
            _UserData.Opt[i] = Utils.getInt(out, count3);
            count3 += 4;
        }
    }

    /**
     * Fields this method does not touch, such as the inventories, Coin, Ruby-related mileage
     * counters and history clear info, keep their current values.
     */
    public void SetMyData(){
        userIdx = 0;
        NickName = "";
        TrumpetCount = 10;
        TrumpetCount_Max = 10;
        PVPTrumpetCount = 5;
        HistoryTrumpetCount = 0;

        todayTaxCount = 0;

        Gold = 100;
        Ruby = 0;

        Candy = 0;
        SweepEnemy = 0;
        potion = 0;
        itemPotion = 0;

        generalBonusCount = 0;
        itemBonusCount = 0;

        FriendlyPoint = 0;
        FriendlyPoint_Today = 0;

        KingChoice = 0;
        king1Get = 0;
        king2Get = 0;
        king3Get = 0;
        KingType = 0;
        //국왕 초기설정***************************
        King_Level[0] = 1;
        King_Level[1] = 0;
        King_Level[2] = 0;
        King_Exp[0][0] = 0;
        King_Exp[0][1] = GameInfo.KingExp[0];
        King_Exp[1][0] = 0;
        King_Exp[1][1] = GameInfo.KingExp[0];
        King_Exp[2][0] = 0;
        King_Exp[2][1] = GameInfo.KingExp[0];

        //장수슬롯--------
        General_Slot[0][0] = -1;
        General_Slot[0][1] = -100;
        General_Slot[0][2] = -100;

        General_Slot[1][0] = -1;
        General_Slot[1][1] = -100;
        General_Slot[1][2] = -100;

        General_Slot[2][0] = -1;
        General_Slot[2][1] = -100;
        General_Slot[2][2] = -100;

        General_Slot[3][0] = -1;
        General_Slot[3][1] = -100;
        General_Slot[3][2] = -100;

        //병사레벨---------
        for(int i = 0; i < 3; i++)
        {
            // The loop covers rows 0 to 2, so row 3 of Soldier_Level keeps its current values; the
            // pet slot and pet level loops below use the same range.
            Soldier_Level[i][0] = 1;
            Soldier_Level[i][1] = 1;
            Soldier_Level[i][2] = 1;
        }

        for(int i = 0; i < 2; i++)
        {
            //스탯
            King_Stat_Level[0][i] = 0;
            King_Stat_Level[1][i] = 0;
            King_Stat_Level[2][i] = 0;
        }
        SkillCount = 0;//버프개수
        Tutorial = 0;//튜토리얼

        for(int i = 0; i < 3; i++)
        {
            for(int j = 0; j < npc[i].length; j++)
            {
                npc[i][j].State = 1;
                npc[i][j].NowNum = 0;
                npc[i][j].SaveCount = 0;
            }
        }

        //펫슬롯--------
        for(int i = 0; i < 3; i++)
        {
            PetSlot[i][0] = PetSlot[i][1] = -1;
        }

        //펫레벨---------
        for(int i = 0; i < 3; i++)
        {
            for(int j = 0; j < 2; j++)
            {
                for(int k = 0; k < 11; k++)
                {
                    PetLevel[i][j][k] = 0;
                }
            }
        }

        for(int i = 0; i < 2; i++)
        {
            for(int j = 0; j < PetLevelCheck[i].length; j++)
            {
                PetLevelCheck[i][j] = 1000;
            }
        }

        GambleCupon[0] = 1;
        GambleCupon[1] = 0;
        GambleCupon[2] = 0;

        itemCoupon[0] = 0;
        itemCoupon[1] = 0;

        goldCoupon[0] = 0;
        goldCoupon[1] = 0;
        goldCoupon[2] = 0;

        itemPoint = 0;


        // All three caps read the same INIT_MAX_INVEN_COUNT key with
        // VER_CONFIG.INIT_MAX_INVEN_COUNT (24) as the second argument, so they start equal.
        MaxInvenCount = Messages.getInt("INIT_MAX_INVEN_COUNT", VER_CONFIG.INIT_MAX_INVEN_COUNT);
        MaxItemInvenCount = Messages.getInt("INIT_MAX_INVEN_COUNT", VER_CONFIG.INIT_MAX_INVEN_COUNT);
        MaxRelicInvenCount = Messages.getInt("INIT_MAX_INVEN_COUNT", VER_CONFIG.INIT_MAX_INVEN_COUNT);
        LastPurchaseMonth = -1;
        NowMonth = 0;

        pvp_rankpoint = 1000;
        pvp_tier = 15;


        pvp_slotLevel[0] = 1;
        pvp_slotLevel[2] = 1;
        pvp_slotLevel[1] = 1;

        pvp_slotNum[0][0] = pvp_slotNum[0][1] = -1;
        pvp_slotNum[1][0] = pvp_slotNum[1][1] = -1;
        pvp_slotNum[2][0] = pvp_slotNum[2][1] = -1;

        //플레이기록
        pvp_record[0] = pvp_record[1] = 0;
        //플레이중
        backgroundFightInfo[0] = backgroundFightInfo[1] = backgroundFightInfo[2] = 0;//진영 지역 레벨

        //장수슬롯 강화수치----------
        General_Slot_Level[0][0] = 1;
        General_Slot_Level[0][1] = 0;
        General_Slot_Level[0][2] = 0;

        //왕관--------------
        KingPowerUp[0] = KingPowerUp[1] = KingPowerUp[2] = 0;

//----------
        GameMain.SoldierEncodeData = NativeUtils.SetEncode3(Soldier_Level[0][0], Soldier_Level[0][1], Soldier_Level[0][2]);
        // Like the soldier encoding on the line above, these encodings read levels assigned
        // earlier in this method, so they must stay after those assignments: General_Slot_Level[0]
        // gives 1, 0, 0, pvp_slotLevel gives 1, 1, 1, and King_Level[0], KingPowerUp[0],
        // SkillCount give 1, 0, 0.
        GameMain.GeneralSlotEncodeData = NativeUtils.SetEncode3(General_Slot_Level[0][0], General_Slot_Level[0][1], General_Slot_Level[0][2]);
        GameMain.PVPSlotEncodeData = NativeUtils.SetEncode3(pvp_slotLevel[0], pvp_slotLevel[1], pvp_slotLevel[2]);
        GameMain.KingEncodeData = NativeUtils.SetEncode3(King_Level[0], KingPowerUp[0], SkillCount);

        // Sets the static GameMain.PVPSeasonTime; this object's own PVPSeasonTime field is left
        // unchanged.
        GameMain.PVPSeasonTime = 1;

        todayThiefPlayCount = 0;

        purchaseEventCheck = 0;

        monthTrumpetTime = 0;
        monthTrumpetTodayGet = 0;

        monthCashTime = 0;
        monthCashTodayGet = 0;
        monthCashBig = 0;

        for(int i = 0; i < 9; i++) {
            raidSlot[i] = -1;
        }

        for(int i = 0; i < 3; i++) {
            raidSlotLevel[i] = 0;
        }

        raidCanTime = 0;

        petExType[0] = petExType[1] = 0;


        thiefMyRank = 0;
        thiefBestPoint = 0;

        thiefRewardCheck = 0;



        eventNowCount = 0;
        eventTotalCount = 0;

        for(int i = 0; i < 12; i++) {
            warSlot[i] = -1;
        }

        WarAttackDelayTime = 0;

        rellayPurchase = 0;

        // GuildSkill state is static, so this resets it for the whole program; CheckMySkillLevel
        // runs after column 0 of all five skill slots is set to -1, so it sees the cleared slots.
        GuildSkill.countryNum = -1;
        for(int i = 0; i < 5; i++) {
            GuildSkill.mySkillSlot[i][0] = -1;
        }
        GuildSkill.CheckMySkillLevel();
        //end guild

        pvpEventCount[0] = pvpEventCount[1] = 0;
        pvpEventReward[0] = pvpEventReward[1] = 0;

        for(int i = 0; i < 12; i++) {
            historyGeneralSlot[i] = -1;
        }

        // Utils.SetArray clears both history flag arrays here and every cell of the 10 by 10
        // relicMaterial grid below.
        Utils.SetArray(historyStageClear, false);
        Utils.SetArray(historyReward, false);

        Utils.SetArray(relicMaterial, 0);
        relicCoupon = relicCoupon2 = 0;

        relicSlot[0] = relicSlot[1] = relicSlot[2] = -1;

        historySlotLevel[0] = historySlotLevel[1] = historySlotLevel[2] = 0;

    }

}
