/*
 * Builds localized display strings for the menu screens and caches them in static fields, which
 * drawing code elsewhere reads. The cached text covers currency counters, general slots, inventory
 * and collection stats, map chapters and rankings, king levels, PVP slots, opponents, season
 * timers and item stats. Each Make method reads GameMain.mydata and the MenuInfo, PRICE and
 * GameMain tables, then overwrites its arrays, so it must run before those arrays are shown and
 * again whenever the data behind them changes. SetNewStr seeds the animated money counters, and
 * repeated CheckMoneyStr calls then step them toward the real values. War_Reward_Rank resolves its
 * messages when the class is first loaded, so Messages must be usable by then.
 */
package com.landetix.sd3.menu;

import com.landetix.sd3.BaseActivity;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.GeneralData;
import com.landetix.sd3.GeneralInven;
import com.landetix.sd3.ItemInven;
import com.landetix.sd3.Menu;
import com.landetix.sd3.PVP;
import com.landetix.sd3.Utils;
import com.landetix.sd3.VER_CONFIG;
import com.landetix.sd3.game.GameInfo;
import com.landetix.sd3.game.StageData;
import com.landetix.sd3.game.UnitInfo;
import com.landetix.sd3.game.UnitStat;
import com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess;
import com.landetix.string.Messages;

public class MenuString {

    /**
     * Three defense-summary lines written by SetNewStr from mydata.backgroundFightInfo; the third
     * line's message key depends on the sign of the third value.
     */
    static String[] PVP_NO_CONNECT_DEFENSE= new String[3];
    /**
     * MakeSlotOpenTerms writes only indexes 1 and 2, the two slots that have a king-level
     * requirement in MenuInfo.GeneralSlotOpenTerms.
     */
    static String[] GENERAL_SLOT_OPEN_TERMS= new String[3];
    /**
     * Indexed [slot][line]: MakeSlotDetail fills five lines per slot (title, state, current bonus,
     * next bonus, cost or requirement).
     */
    static String[][] GENERAL_SLOT_DETAIL_EXPLAN= new String[3][5];
    public static String[] GENERAL_INVEN_CHOICE_INFO= new String[7];
    static String[] GENERAL_ITEM_INVEN= new String[4];
    static String[] DOGAM_GENERAL_STAT= new String[8];
    /**
     * Five ranking rows, each holding the rank text, the player name and the formatted score; rows
     * whose rank is negative are left untouched by MakeMapRankingText.
     */
    static String[][] MAP_RANKING_INFO= new String[5][3];
    static String[] MAP_CHOICE_STAGE_INFO= new String[2];
    /**
     * Four shop entries, each holding a title at index 0 and a price or coupon text at index 1.
     */
    static String[][] GENERAL_SHOP_TEXT= new String[4][2];
    static String DOGAM_CLEAR_TEXT;
    /**
     * Reallocated by MakeDogamStarInfoText with one row per MenuInfo.General_Dogam_Info entry.
     */
    static String[][] DOGAM_STAR_INFO_TEXT;
    /**
     * Reallocated by MakeMapChapterText with one row per complete group of seven stages.
     */
    static String[][] MAP_CHAPTER_TEXT;
    static String DOGAM_DROP_AREA;
    static String MAP_CLEAR_COUNT_TEXT;
    /**
     * Per king: level text at index 0 and experience text at index 1.
     */
    static String[][] KING_INFO = new String[3][2];
    static String[] PVP_SLOT_NAME = new String[3];
    static String[] PVP_SLOT_LEVEL= new String[3];
    /**
     * Six info lines per PVP slot, built by MakePVPSetString.
     */
    static String[][] PVP_SLOT_INFO= new String[3][6];
    /**
     * Pixel widths of the matching PVP_SLOT_INFO strings, measured at font face 2, size 16.
     */
    static float[][] PVP_SLOT_INFO_WID = new float[3][6];
    /**
     * Shared by MakePVPSearchString and MakePVPUserInfoString, so it holds whichever of the two
     * ran last.
     */
    static String[] PVP_ENEMY_GENERAL_NAME= new String[6];
    static String[] PVP_ENEMY_SOLDIER_LEVEL= new String[3];
    static String[] PVP_MYINFO= new String[2];
    static String[] PVP_SLOT_UPGRADE_PRICE= new String[3];
    static String[] PVP_SEARCH_STRING = new String[6];
    public static String[][] ITEM_INFO= new String[2][6];
    public static String[] MAP_CAPTURE_GUILD;
    static String PVP_TRUMPET_STRING;
    /**
     * Rank point last rendered by CheckMyRankPointString; MakePVP_MyInfo does not update it, so
     * the next check rebuilds the text whenever this differs from the current rank point.
     */
    private static int myRankPoint=0;
    /**
     * Displayed values of gold, ruby, candy, trumpet count and trumpet maximum, in that order;
     * CheckMoneyStr moves each one toward its mydata counterpart.
     */
    public static int[] MoneyData = new int[5];
    // message keys, resolved with Messages.getString where used
    public static String[] SlotName = {"MenuString.0", "MenuString.1", "MenuString.2"};
    /**
     * Keys 0 to 2 label a slot's stat once it has levels; keys 3 to 5 (read as 3 + slot) describe
     * a slot still at level 0.
     */
    private static String[] SlotStat  = {"MenuString.3", "MenuString.4", "MenuString.5", "MenuString.6", "MenuString.7", "MenuString.8"};
    /**
     * Resolved once, when the class is first loaded, unlike SlotName and SlotStat, which are
     * resolved at each use.
     */
    public static String[] War_Reward_Rank = {Messages.getString("MenuString.172"), Messages.getString("MenuString.173"), Messages.getString("MenuString.174"), Messages.getString("MenuString.175"), Messages.getString("MenuString.176")};
    static float myName_wid;
    static String PVP_SEASON_TIME;
    static String PVP_NEW_SEASON_TIME;
    static String FRIEND_NAME;
    static String FRIEND_LEVEL;
    static float FRIEND_NAME_WID;
    static float FRIEND_NAME_WID1;
    static float FRIEND_NAME_WID_0;
    /**
     * Snaps the displayed counters to the given values, so the animation in CheckMoneyStr starts
     * from them rather than from stale numbers. It also sets myName_wid to -1 and rebuilds the
     * defense-summary lines.
     */
    static void SetNewStr(int nGold, int nRuby, int nCandy, int nTrumpet, int nTrumpet_max)
    {
        MoneyData[0] = nGold;
        MoneyData[1] = nRuby;
        MoneyData[2] = nCandy;
        MoneyData[3] = nTrumpet;
        MoneyData[4] = nTrumpet_max;

        myName_wid=-1;

        PVP_NO_CONNECT_DEFENSE[0] = String.format(Messages.getString("MenuString.9"), GameMain.mydata.backgroundFightInfo[0]);
        PVP_NO_CONNECT_DEFENSE[1] = String.format(Messages.getString("MenuString.11"), GameMain.mydata.backgroundFightInfo[1]);
        // The third value picks one of three keys: positive, negative or zero. The value is passed
        // to String.format in all three cases, and each format decides whether to show it.
        if(GameMain.mydata.backgroundFightInfo[2] > 0)
            PVP_NO_CONNECT_DEFENSE[2] = String.format(Messages.getString("MenuString.13"), GameMain.mydata.backgroundFightInfo[2]);
        else if(GameMain.mydata.backgroundFightInfo[2] < 0)
            PVP_NO_CONNECT_DEFENSE[2] = String.format(Messages.getString("MenuString.15"), GameMain.mydata.backgroundFightInfo[2]);
        else
            PVP_NO_CONNECT_DEFENSE[2] = String.format(Messages.getString("MenuString.17"), GameMain.mydata.backgroundFightInfo[2]);
    }

    /**
     * Returns the step that moves org toward now. A gap smaller than 20 moves by exactly 1 in the
     * right direction; a larger gap moves by one twentieth, truncated toward zero. Examples: org
     * 100, now 105 gives 1; org 100, now 1100 gives 50; org 1100, now 100 gives -50. When org
     * equals now it returns -1, so callers must check for inequality first, as CheckMoneyStr does.
     */
    private static int GetGapData(int org, int now)
    {
        if(Math.abs(now-org) < 20)
        {
            if(org<now)
                return 1;
            else
                return -1;
        }
        else
            return (now-org)/20;
    }

    /**
     * Each call advances every counter by one step, so the displayed numbers roll toward the real
     * values over successive calls instead of jumping. A gap of 1000 shrinks by 50, then by 47,
     * and so on, and finishes one unit at a time once it is under 20.
     */
    public static void CheckMoneyStr()
    {
        if(GameMain.mydata.Gold != MoneyData[0])
        {
            MoneyData[0] += GetGapData(MoneyData[0], GameMain.mydata.Gold);
        }

        if(GameMain.mydata.Ruby != MoneyData[1])
        {
            MoneyData[1] += GetGapData(MoneyData[1], GameMain.mydata.Ruby);
        }

        if(GameMain.mydata.Candy != MoneyData[2])
        {
            MoneyData[2] += GetGapData(MoneyData[2], GameMain.mydata.Candy);
        }

        if(GameMain.mydata.TrumpetCount != MoneyData[3])
        {
            MoneyData[3] += GetGapData(MoneyData[3], GameMain.mydata.TrumpetCount);
            // The trumpet text is rebuilt only while the trumpet counter is moving, so it always
            // shows the animated value, not the target.
            PVP_TRUMPET_STRING = String.format(Messages.getString("MenuString.19"), MoneyData[3]);
        }

        if(GameMain.mydata.TrumpetCount_Max != MoneyData[4])
        {
            MoneyData[4] += GetGapData(MoneyData[4], GameMain.mydata.TrumpetCount_Max);
        }
    }

    /**
     * Slots 1 and 2 each have a king-level requirement in GeneralSlotOpenTerms[slot][0] and a
     * price in [slot][1]. Below the required level, the text combines the king name (or the
     * generic MenuAdd.141 label when DISABLE_KING_NAME is set), the required level and the price.
     * At or above that level, it shows only the price.
     */
    static void MakeSlotOpenTerms(int nKing)
    {
        if(GameMain.mydata.King_Level[nKing] < MenuInfo.GeneralSlotOpenTerms[1][0])
        {
            if(VER_CONFIG.DISABLE_KING_NAME)
                GENERAL_SLOT_OPEN_TERMS[1] = String.format(Messages.getString("MenuString.22"), Messages.getString("MenuAdd.141"), MenuInfo.GeneralSlotOpenTerms[1][0], Utils.GetMoneyNumber(MenuInfo.GeneralSlotOpenTerms[1][1]));
            else
                GENERAL_SLOT_OPEN_TERMS[1] = String.format(Messages.getString("MenuString.22"), Messages.getString(Popup.KingName[nKing]), MenuInfo.GeneralSlotOpenTerms[1][0], Utils.GetMoneyNumber(MenuInfo.GeneralSlotOpenTerms[1][1]));
        }
        else
            GENERAL_SLOT_OPEN_TERMS[1] = Utils.GetMoneyNumber(MenuInfo.GeneralSlotOpenTerms[1][1]);

        if(GameMain.mydata.King_Level[nKing] < MenuInfo.GeneralSlotOpenTerms[2][0])
        {
            if (VER_CONFIG.DISABLE_KING_NAME)
                GENERAL_SLOT_OPEN_TERMS[2] = String.format(Messages.getString("MenuString.25"), Messages.getString("MenuAdd.141"), MenuInfo.GeneralSlotOpenTerms[2][0], Utils.GetMoneyNumber(MenuInfo.GeneralSlotOpenTerms[2][1]));
            else
                GENERAL_SLOT_OPEN_TERMS[2] = String.format(Messages.getString("MenuString.25"), Messages.getString(Popup.KingName[nKing]), MenuInfo.GeneralSlotOpenTerms[2][0], Utils.GetMoneyNumber(MenuInfo.GeneralSlotOpenTerms[2][1]));
        }
        else
            GENERAL_SLOT_OPEN_TERMS[2] = Utils.GetMoneyNumber(MenuInfo.GeneralSlotOpenTerms[2][1]);
    }

    /**
     * Stages are grouped seven per chapter, and each chapter takes its name from its first stage.
     * With 21 stages, three chapters are named from stages 0, 7 and 14. Integer division drops a
     * trailing group of fewer than seven stages.
     */
    static void MakeMapChapterText()
    {
        int i;
        MAP_CHAPTER_TEXT = null;
        MAP_CHAPTER_TEXT = new String[GameMain.STAGE.length/7][2];

        for(i=0; i< GameMain.STAGE.length/7; i++)
        {
            MAP_CHAPTER_TEXT[i][0] = GameMain.STAGE[i * 7].name;
            MAP_CHAPTER_TEXT[i][1] = Messages.getString("MenuString.27") + (i + 1);
        }
    }

    static void MakeMapClearCount()
    {
        MAP_CLEAR_COUNT_TEXT = Messages.getString("MenuString.28") + GameMain.mydata.ClearCount;
    }

    public static void MakeSlotDetail(int nKing)
    {
        int i;

        // The switch only picks the per-slot title prefix; everything after it appends to or
        // replaces that prefix.
        for(i=0; i<3; i++)
        {
            switch (i)
            {
                case 0:
                    GENERAL_SLOT_DETAIL_EXPLAN[i][0] = Messages.getString("MenuString.29");
                    break;

                case 1:
                    GENERAL_SLOT_DETAIL_EXPLAN[i][0] = Messages.getString("MenuString.30");
                    break;

                case 2:
                    GENERAL_SLOT_DETAIL_EXPLAN[i][0] = Messages.getString("MenuString.31");
                    break;
            }

            if(GameMain.mydata.General_Slot[nKing][i] != -100)
            {
                // A maxed slot wraps its prefix and name in a format string. Otherwise the text
                // appends the slot name and the next level, so level 7 shows 8.
                if(GameMain.mydata.General_Slot_Level[nKing][i] >= 30)
                    GENERAL_SLOT_DETAIL_EXPLAN[i][0] = String.format(Messages.getString("MenuString.32"), GENERAL_SLOT_DETAIL_EXPLAN[i][0], Messages.getString(SlotName[i]));
                else
                    GENERAL_SLOT_DETAIL_EXPLAN[i][0] += Messages.getString(SlotName[i]) + Messages.getString("MenuString.33") + (GameMain.mydata.General_Slot_Level[nKing][i] + 1);
            }
            else
                GENERAL_SLOT_DETAIL_EXPLAN[i][0] += Messages.getString(SlotName[i]);

            if(GameMain.mydata.General_Slot_Level[nKing][i] >= 30)
                GENERAL_SLOT_DETAIL_EXPLAN[i][1] = Messages.getString("MenuString.34");
            else
                GENERAL_SLOT_DETAIL_EXPLAN[i][1] = Messages.getString("MenuString.35");
            // At level 0 the state line gets the slot's introductory key, SlotStat[3 + i]. From
            // level 1 on it shows the stat label plus level times GENERAL_SLOT_STAT[i]. Slot 2
            // uses its own surrounding keys.
            if(GameMain.mydata.General_Slot_Level[nKing][i] == 0)
                GENERAL_SLOT_DETAIL_EXPLAN[i][1] += Messages.getString(SlotStat[3 + i]);
            else
            {
                if(i==2)
                    GENERAL_SLOT_DETAIL_EXPLAN[i][1] += Messages.getString(SlotStat[i]) + Messages.getString("MenuString.36") + (GameMain.mydata.General_Slot_Level[nKing][i] * MenuInfo.GENERAL_SLOT_STAT[i]) + Messages.getString("MenuString.37");
                else
                    GENERAL_SLOT_DETAIL_EXPLAN[i][1] += Messages.getString(SlotStat[i]) + Messages.getString("MenuString.38") + (GameMain.mydata.General_Slot_Level[nKing][i] * MenuInfo.GENERAL_SLOT_STAT[i]) + Messages.getString("MenuString.39");

            }

            if(i == 2)
            {
                GENERAL_SLOT_DETAIL_EXPLAN[i][2] = Messages.getString(SlotStat[i]) + Messages.getString("MenuString.40") + (GameMain.mydata.General_Slot_Level[nKing][i] * MenuInfo.GENERAL_SLOT_STAT[i]) + Messages.getString("MenuString.41");
                GENERAL_SLOT_DETAIL_EXPLAN[i][3] = Messages.getString("MenuString.42") + ((GameMain.mydata.General_Slot_Level[nKing][i] + 1) * MenuInfo.GENERAL_SLOT_STAT[i]) + Messages.getString("MenuString.43");
            }
            else
            {
                GENERAL_SLOT_DETAIL_EXPLAN[i][2] = Messages.getString(SlotStat[i]) + Messages.getString("MenuString.44") + (GameMain.mydata.General_Slot_Level[nKing][i] * MenuInfo.GENERAL_SLOT_STAT[i]) + Messages.getString("MenuString.45");
                GENERAL_SLOT_DETAIL_EXPLAN[i][3] = Messages.getString("MenuString.46") + ((GameMain.mydata.General_Slot_Level[nKing][i] + 1) * MenuInfo.GENERAL_SLOT_STAT[i]) + Messages.getString("MenuString.47");
            }

            //업그레이드
            if(GameMain.mydata.General_Slot_Level[nKing][i] < 30)
            {
                if(GameMain.mydata.General_Slot[nKing][i] == -100)
                {
                    // For an unopened slot, a king below the slot's required level sees price
                    // column 2 of GeneralSlotOpenTerms; a king at or above it sees column 1.
                    if(GameMain.mydata.King_Level[nKing] < MenuInfo.GeneralSlotOpenTerms[i][0])
                        GENERAL_SLOT_DETAIL_EXPLAN[i][4] = Utils.GetMoneyNumber(MenuInfo.GeneralSlotOpenTerms[i][2]);
                    else
                        GENERAL_SLOT_DETAIL_EXPLAN[i][4] = Utils.GetMoneyNumber(MenuInfo.GeneralSlotOpenTerms[i][1]);
                }
                else
                {
                    // An upgrade is allowed only while King_Level / 3 exceeds the slot level, and
                    // its price comes from GeneralSlot_UpgradePrice indexed by the current slot
                    // level. At king level 10, 10 / 3 = 3, so a level-3 slot is blocked. The
                    // blocked text shows a required king level of (slot level + 1) * 3, where the
                    // slot level is read for MenuUI.NowKing.
                    if((GameMain.mydata.King_Level[nKing] / 3) > GameMain.mydata.General_Slot_Level[nKing][i])
                        GENERAL_SLOT_DETAIL_EXPLAN[i][4] = Utils.GetMoneyNumber(PRICE.GeneralSlot_UpgradePrice[GameMain.mydata.General_Slot_Level[nKing][i]]);
                    else
                    {
                        if(VER_CONFIG.DISABLE_KING_NAME)
                            GENERAL_SLOT_DETAIL_EXPLAN[i][4] = String.format(Messages.getString("MenuString.49"), Messages.getString("MenuAdd.141"), (GameMain.mydata.General_Slot_Level[MenuUI.NowKing][i] + 1) * 3);
                        else
                            GENERAL_SLOT_DETAIL_EXPLAN[i][4] = String.format(Messages.getString("MenuString.49"), Messages.getString(Popup.KingName[nKing]), (GameMain.mydata.General_Slot_Level[MenuUI.NowKing][i] + 1) * 3);
                    }
                }
            }
            else
                GENERAL_SLOT_DETAIL_EXPLAN[i][4] = Messages.getString("MenuString.50");
        }
    }

    //인벤토리에서 봤을 때의 스텟 :)
    public static void MakeInvenChoiceInfo(int nKing, int nInvenIdx)
    {
        // A negative index means no selection, and the previous strings are kept unchanged.
        if(nInvenIdx < 0)
            return;
        else
        {
            GeneralInven gi;
            GeneralData gd;
            int nAtt, nHP;
            float fSkillTime;

            gi = GameMain.mydata.gInven.get(nInvenIdx);
            // gi.Num packs two table indexes: Num / 1000 selects the first dimension of GData and
            // Num % 1000 the second. For example, 2015 gives GData[2][15].
            gd = GameMain.GData[gi.Num / 1000][gi.Num % 1000];

            // The level cap grows with superCount: a general is maxed once Level reaches MaxLevel
            // + superCount, and the same sum is printed as the maximum.
            if (gi.Level >= gd.MaxLevel + gi.superCount)
                GENERAL_INVEN_CHOICE_INFO[0] = Messages.getString("MenuString.51");
            else
                GENERAL_INVEN_CHOICE_INFO[0] = Messages.getString("MenuString.52");
            GENERAL_INVEN_CHOICE_INFO[0] += Messages.getString("MenuString.53") + gi.Level + Messages.getString("MenuString.54") + (gd.MaxLevel + gi.superCount);

            if(gd.AttKind == 0)
                GENERAL_INVEN_CHOICE_INFO[1] = Messages.getString("MenuString.55");
            else
                GENERAL_INVEN_CHOICE_INFO[1] = Messages.getString("MenuString.56");

            // When bGeneralInfo_inItem is 0, the stats come from the UnitStat *_JP functions,
            // which take the king and the inventory slot. Otherwise, level-1 base stats are scaled
            // by the per-general percentages in units of 1/10000. For example, 120 attack with
            // AttPercent 8500 gives 120 * 8500 / 10000 = 102. The cast applies before the
            // multiplication, so the scaling is integer arithmetic.
            if(GameMain.menu.mUI.bGeneralInfo_inItem == 0)
            {
                nAtt = UnitStat.ATT_BY_SECOND_JP(nKing, nInvenIdx);
                nHP = UnitStat.HP_JP(nKing, nInvenIdx);
                fSkillTime = UnitStat.SKILL_COOLTIME_G_JP(nKing, nInvenIdx);
            }
            else
            {
                nAtt = (int)UnitStat.ATT_BY_SECOND(gi.Num/1000, gi.Num%1000, 1) * gi.AttPercent/10000;
                nHP = (int)UnitStat.HP(gi.Num/1000, gi.Num%1000, 1, true, true) * gi.HPPercent/10000;
                // The delay is divided by 60 here, and the result is cast to int when formatted
                // below, which drops any fraction.
                fSkillTime = gd.SkillDelay/60;
            }

            GENERAL_INVEN_CHOICE_INFO[2] = String.format(Messages.getString("MenuString.57"), nAtt);
            GENERAL_INVEN_CHOICE_INFO[3] = String.format(Messages.getString("MenuString.58"), nHP);
            // A SkillLevel of 0 selects a no-skill text instead of a cooldown.
            if(gd.SkillLevel == 0)
                GENERAL_INVEN_CHOICE_INFO[4] = Messages.getString("MenuString.59");
            else
                GENERAL_INVEN_CHOICE_INFO[4] = String.format(Messages.getString("MenuString.60"), (int)fSkillTime);

            GENERAL_INVEN_CHOICE_INFO[5] = Messages.getString("MenuString.62");
            GENERAL_INVEN_CHOICE_INFO[6] = Messages.getString("MenuString.63");
        }
    }

    static void MakeItemGeneralStr(int nInvenIdx)
    {
        if(nInvenIdx<0)
            return;

        GeneralInven gi = GameMain.mydata.gInven.get(nInvenIdx);
        GeneralData gd = GameMain.GData[gi.Num / 1000][gi.Num % 1000];

        if(gi.Level >= gd.MaxLevel + gi.superCount)
            GENERAL_ITEM_INVEN[0] = Messages.getString("MenuString.64");
        else
            GENERAL_ITEM_INVEN[0] = Messages.getString("MenuString.65");

        GENERAL_ITEM_INVEN[0] += Messages.getString("MenuString.66") + gi.Level + Messages.getString("MenuString.67") + (gd.MaxLevel + gi.superCount);

        GENERAL_ITEM_INVEN[1] = Messages.getString("MenuString.68");
        GENERAL_ITEM_INVEN[2] = Messages.getString("MenuString.69");
        GENERAL_ITEM_INVEN[3] = Messages.getString("MenuString.70");

        if(gi.overPowerSkill > 0)
            GENERAL_ITEM_INVEN[3] = Messages.getString(MenuInfo.OverPowerStatSimple[2]) + Messages.getString("MenuString.71") + GameInfo.GeneralOverPowerPoint[2]*gi.overPowerSkill + Messages.getString("MenuString.72");

        if(gi.overPowerHP > 0)
            GENERAL_ITEM_INVEN[2] = Messages.getString(MenuInfo.OverPowerStatSimple[1]) + Messages.getString("MenuString.73") + GameInfo.GeneralOverPowerPoint[1]*gi.overPowerHP + Messages.getString("MenuString.74");

        if(gi.overPowerAtt > 0)
            GENERAL_ITEM_INVEN[1] = Messages.getString(MenuInfo.OverPowerStatSimple[0]) + Messages.getString("MenuString.75") + GameInfo.GeneralOverPowerPoint[0]*gi.overPowerAtt + Messages.getString("MenuString.76");
    }

    /**
     * Fills the title and price text for the four shop entries. Grade bounds are stored 0-based in
     * GeneralShop_GradeInfo and shown with 1 added.
     */
    public static void MakeGeneralShopText()
    {
        for(int i=0; i<4; i++)
        {
            if(VER_CONFIG.MAIN_MENU_VER == 1) {
                int nShow0;
                // In menu version 1, entries 0 and 2 show a count of 1 and entries 1 and 3 a count
                // of 6.
                if(i == 0 || i == 2)
                    nShow0 = 1;
                else
                    nShow0 = 6;

                // Both branches use the same key, MenuAdd.3. The JP format expects the grade range
                // before the count, and other locales expect the count first, so the argument
                // order follows the locale.
                if(BaseActivity.THIS_COUNTRY == BaseActivity.COUNTRY.JP)
                {
                    GENERAL_SHOP_TEXT[i][0] = String.format(Messages.getString("MenuAdd.3"), MenuInfo.GeneralShop_GradeInfo[i][0] + 1, MenuInfo.GeneralShop_GradeInfo[i][1] + 1, nShow0);
                }
                else
                {

                    GENERAL_SHOP_TEXT[i][0] = String.format(Messages.getString("MenuAdd.3"), nShow0, MenuInfo.GeneralShop_GradeInfo[i][0] + 1, MenuInfo.GeneralShop_GradeInfo[i][1] + 1);
                }
            }
            else {
                GENERAL_SHOP_TEXT[i][0] = String.format(Messages.getString("MenuString.78"), MenuInfo.GeneralShop_GradeInfo[i][0] + 1, MenuInfo.GeneralShop_GradeInfo[i][1] + 1);

                // Older menu: even entries append one suffix key and odd entries another, then the
                // whole text is wrapped in an outer format.
                if (i % 2 == 0)
                    GENERAL_SHOP_TEXT[i][0] += Messages.getString("MenuString.79");
                else
                    GENERAL_SHOP_TEXT[i][0] += Messages.getString("MenuString.80");
                GENERAL_SHOP_TEXT[i][0] = String.format(Messages.getString("MenuString.81"), GENERAL_SHOP_TEXT[i][0]);
            }

            // A positive first price column makes column 0 the price; otherwise column 1 is used.
            // A held coupon replaces the price with the coupon count: coupon 0 for entry 0, coupon
            // 1 for entry 2 and coupon 2 for entry 3.
            if(PRICE.General_Shop_Price[i][0] > 0)
            {
                if(i==0 && GameMain.mydata.GambleCupon[0]>0)
                    GENERAL_SHOP_TEXT[i][1] = String.format(Messages.getString("MenuString.82"), GameMain.mydata.GambleCupon[0]);
                else
                    GENERAL_SHOP_TEXT[i][1] = Utils.GetMoneyNumber(PRICE.General_Shop_Price[i][0]);
            }
            else
            {
                if(i==2 && GameMain.mydata.GambleCupon[1]>0)
                    GENERAL_SHOP_TEXT[i][1] = String.format(Messages.getString("MenuString.83"), GameMain.mydata.GambleCupon[1]);
                else if(i==3 && GameMain.mydata.GambleCupon[2]>0)
                    GENERAL_SHOP_TEXT[i][1] = String.format(Messages.getString("MenuString.84"), GameMain.mydata.GambleCupon[2]);
                else
                    GENERAL_SHOP_TEXT[i][1] = Utils.GetMoneyNumber(PRICE.General_Shop_Price[i][1]);
            }
        }
    }

    public static void MakeDogamClearText()
    {
        // The completion percentage is DogamClearCount * 100 / (totalGeneralShopCount * 4): 30
        // cleared out of 10 * 4 gives 75.0. The arithmetic is float, so a zero total gives
        // infinity or NaN instead of throwing.
        DOGAM_CLEAR_TEXT = String.format(Messages.getString("MenuString.85"), GameMain.DogamClearCount*100.0f/ (GameMain.totalGeneralShopCount *4));
    }

    /**
     * Each row shows the grade range of one General_Dogam_Info entry, with 1 added to both bounds,
     * and column 2 formatted as money.
     */
    public static void MakeDogamStarInfoText()
    {
        DOGAM_STAR_INFO_TEXT = null;
        DOGAM_STAR_INFO_TEXT = new String[MenuInfo.General_Dogam_Info.length][2];

        for(int i=0; i< MenuInfo.General_Dogam_Info.length; i++)
        {
            DOGAM_STAR_INFO_TEXT[i][0]  = String.format(Messages.getString("MenuString.87"), MenuInfo.General_Dogam_Info[i][0]+1, MenuInfo.General_Dogam_Info[i][1]+1);
            DOGAM_STAR_INFO_TEXT[i][1] = Utils.GetMoneyNumber(MenuInfo.General_Dogam_Info[i][2]);
        }
    }

    public static void MakeDogamChoiceGeneral(int nSlotIdx)
    {
        // A slot index splits into groups of four: nKing = index / 4, and nGeneral is that group's
        // starting entry in General_Dogam_Info plus index % 4. Index 9 gives nKing 2 and
        // General_Dogam_Info[2][0] + 1. Note that GData is indexed [nGeneral][nKing] here.
        int nKing = nSlotIdx/4;
        int nGeneral = (MenuInfo.General_Dogam_Info[nKing][0])+ nSlotIdx % 4;
        GeneralData gd = GameMain.GData[nGeneral][nKing];

        if(gd.AttKind == 0)
            DOGAM_GENERAL_STAT[0] = Messages.getString("MenuString.88");
        else
            DOGAM_GENERAL_STAT[0] = Messages.getString("MenuString.89");

        DOGAM_GENERAL_STAT[1] = String.format(Messages.getString("MenuString.90"), gd.MaxLevel);

        // With GENERAL_STAT_RANDOM, attack and HP are shown as ranges from GeneralAttMin[0] (or
        // GeneralHPMin[0]) / 10000 of the max-level value up to that value. For example, 2000
        // attack with a minimum of 7000 reads 1400-2000.
        if(GameMain.GENERAL_STAT_RANDOM)
        {
            float nATT;
            nATT = UnitStat.ATT_BY_SECOND(nGeneral, nKing, gd.MaxLevel);
            DOGAM_GENERAL_STAT[2] =  String.format(Messages.getString("MenuString.91"), (int)(UnitInfo.GeneralAttMin[0]*nATT/10000));
            DOGAM_GENERAL_STAT[2] += String.format("-%d", (int)nATT);

            float nHP;
            nHP = UnitStat.HP(nGeneral, nKing, gd.MaxLevel, true, true);
            DOGAM_GENERAL_STAT[3] =  String.format(Messages.getString("MenuString.92"), (int)(UnitInfo.GeneralHPMin[0]*nHP/10000));
            DOGAM_GENERAL_STAT[3] += String.format("-%d", (int)nHP);
        }
        else
        {
            DOGAM_GENERAL_STAT[2] = String.format(Messages.getString("MenuString.91"), (int)( UnitStat.ATT_BY_SECOND(nGeneral, nKing, gd.MaxLevel)));
            DOGAM_GENERAL_STAT[3] = String.format(Messages.getString("MenuString.92"), (int)(UnitStat.HP(nGeneral, nKing, gd.MaxLevel, true, true)));
        }

        DOGAM_GENERAL_STAT[4] = String.format(Messages.getString("MenuString.93"), gd.AttRange);
        DOGAM_GENERAL_STAT[5] = String.format(Messages.getString("MenuString.94"), gd.KnockBackReg);
        DOGAM_GENERAL_STAT[6] = String.format(Messages.getString("MenuString.96"), gd.MoveSpeed[0]);
        DOGAM_GENERAL_STAT[7] = String.format(Messages.getString("MenuString.97"), gd.SkillDelay/60);

        // Lists chapters that drop this general, judged by either of the two columns of
        // Stage_Drop_General matching nKing. Rows are grouped seven per chapter, and a chapter is
        // named by its last stage, chapter * 7 + 6.
        DOGAM_DROP_AREA = Messages.getString("MenuString.99");
        int nMaxChapter=-1;
        int nCount=0;
        int nChapter;
        for(int i=0; i< MenuInfo.Stage_Drop_General.length; i++)
        {
            nChapter = i/7;
            // After a match, the remaining rows of the same chapter are skipped, so each chapter
            // is counted once because its rows are consecutive.
            if(nMaxChapter == nChapter)
                continue;
            if(MenuInfo.Stage_Drop_General[i][0] == nKing || MenuInfo.Stage_Drop_General[i][1] == nKing)
            {
                // Only the first three chapters are named, with a separator before every name but
                // the first; the fourth match appends ".." once, and later matches only raise
                // nCount. Matches in chapters 0, 2, 3 and 5 produce the names of stages 6, 20 and
                // 27 followed by "..".
                if(nCount<3)
                {
                    if(nMaxChapter>=0)
                        DOGAM_DROP_AREA += Messages.getString("MenuString.100");
                    DOGAM_DROP_AREA += GameMain.STAGE[nChapter*7+6].name;
                }
                else if(nCount==3)
                {
                    DOGAM_DROP_AREA += ("..");
                }

                nCount++;
                nMaxChapter = nChapter;
            }
        }
        // When no stage drops this general, the text is wrapped in one of two formats, chosen by
        // whether General_Dogam_Info[nKing][0] + 3 is below 10.
        if(nMaxChapter<0)
        {
            if(MenuInfo.General_Dogam_Info[nKing][0] + 3 < 10)
                DOGAM_DROP_AREA = String.format(Messages.getString("MenuString.101"), DOGAM_DROP_AREA);
            else
                DOGAM_DROP_AREA = String.format(Messages.getString("MenuString.102"), DOGAM_DROP_AREA);
        }
    }

    public static void MakeMapRankingText(int nMapIdx, int nRankType)
    {
        StageData sd = GameMain.STAGE[nMapIdx];
        // The font size is set first because the width-limited name calls below measure text in
        // the current font.
        FontManager.SetFontSize(16);

        for(int i=0; i<5; i++)
        {
            // Ranker[type][row] holds the rank, the player reference and the score. A negative
            // rank skips the row, leaving its previous text. A reference of -1 means the local
            // player, shown within width 50; -100 shows a fixed key; any other value indexes
            // KaKaoProcess.fdat, shown within width 54.
            if(sd.Ranker[nRankType][i][0] >= 0)
            {
                if (sd.Ranker[nRankType][i][1] == -1)
                    MAP_RANKING_INFO[i][1] = FontManager.GetWidInStringNoneEmoji(GameMain.mydata.NickName, 50, -2, Messages.getString("MenuString.103"));
                else if (sd.Ranker[nRankType][i][1] == -100)
                    MAP_RANKING_INFO[i][1] = Messages.getString("MenuString.104");
                else
                    MAP_RANKING_INFO[i][1] = FontManager.GetWidInStringNoneEmoji(KaKaoProcess.fdat.get(sd.Ranker[nRankType][i][1]).NickName, 54, -2, Messages.getString("MenuString.105"));
                MAP_RANKING_INFO[i][2] = Utils.GetMoneyNumber(sd.Ranker[nRankType][i][2]);
                MAP_RANKING_INFO[i][0] = String.format(Messages.getString("MenuString.106"), (sd.Ranker[nRankType][i][0]));
            }
        }
    }

    static void MakeMapChoiceStageInfo(int nMapIdx)
    {
        // Shows the score from row 3 of StageClearPoint for this map, and the map number counted
        // from 1.
        MAP_CHOICE_STAGE_INFO[0] = String.format(Messages.getString("MenuString.107"), Utils.GetMoneyNumber(GameMain.mydata.StageClearPoint[3][nMapIdx]));
        MAP_CHOICE_STAGE_INFO[1] = Messages.getString("MenuString.108")+(nMapIdx+1);
    }

    public static void MakeKingInfo()
    {
        for(int i=0; i<3; i++)
        {
            // Levels up to KING_LIMIT_LEVEL print as-is; above it, a different key shows the
            // excess. With a limit of 50, level 53 shows 3. At KING_MAX_LEVEL or higher, the
            // experience line becomes a fixed key.
            if(GameMain.mydata.King_Level[i] <= GameMain.KING_LIMIT_LEVEL)
                KING_INFO[i][0] = Messages.getString("MenuString.109") + GameMain.mydata.King_Level[i];
            else
                KING_INFO[i][0] = Messages.getString("MenuString.110") + (GameMain.mydata.King_Level[i] - GameMain.KING_LIMIT_LEVEL);
            if(GameMain.mydata.King_Level[i] >= GameMain.KING_MAX_LEVEL)
                KING_INFO[i][1] = Messages.getString("MenuString.111");
            else
                KING_INFO[i][1] = Messages.getString("MenuString.112") + GameMain.mydata.King_Exp[i][0] + Messages.getString("MenuString.113") + GameMain.mydata.King_Exp[i][1];
        }
    }

    /**
     * Builds six info lines per PVP slot, measures their widths, then builds the upgrade prices.
     * Slot names are numbered from 1.
     */
    public static void MakePVPSetString()
    {
        int i,j;
        for(i=0; i< 3; i++)
        {
            PVP_SLOT_NAME[i] = String.format(Messages.getString("MenuString.114"), i+1);
            if(GameMain.mydata.pvp_slotLevel[i]>0)
                PVP_SLOT_LEVEL[i] = Messages.getString("MenuString.115")+ GameMain.mydata.pvp_slotLevel[i];
            else
                PVP_SLOT_LEVEL[i] = Messages.getString("MenuString.116");

            PVP_SLOT_INFO[i][0] = Messages.getString("MenuString.117");
            if(GameMain.mydata.pvp_slotLevel[i] >= PVP.PVP_SLOT_MAX_LEVEL)
                PVP_SLOT_INFO[i][0] += Messages.getString("MenuString.118");
            // The slot's count is level / 5 + 3: levels 0 to 4 give 3, and 5 to 9 give 4.
            PVP_SLOT_INFO[i][0] = String.format(Messages.getString("MenuString.119"), PVP_SLOT_INFO[i][0], (GameMain.mydata.pvp_slotLevel[i]/5)+3);

            // The next-count line appears only when the next level crosses a multiple of 5. Level
            // 4 compares 3 with 4 and shows 4, while level 6 compares 4 with 4 and shows the
            // default key. Level 0 and max level always show the default.
            if(GameMain.mydata.pvp_slotLevel[i] > 0 && GameMain.mydata.pvp_slotLevel[i]< PVP.PVP_SLOT_MAX_LEVEL && (GameMain.mydata.pvp_slotLevel[i]/5)+3 < ((GameMain.mydata.pvp_slotLevel[i]+1)/5)+3)
                PVP_SLOT_INFO[i][1] = String.format(Messages.getString("MenuString.120"), ((GameMain.mydata.pvp_slotLevel[i]+1)/5)+3);
            else
                PVP_SLOT_INFO[i][1] = Messages.getString("MenuString.121");

            PVP_SLOT_INFO[i][2] = Messages.getString("MenuString.122");
            if(GameMain.mydata.pvp_slotLevel[i]<=0)
                PVP_SLOT_INFO[i][2] += Messages.getString("MenuString.123") + "1" + Messages.getString("MenuString.124");
            else
            {
                if(GameMain.mydata.pvp_slotLevel[i]>= PVP.PVP_SLOT_MAX_LEVEL)
                    PVP_SLOT_INFO[i][2] += Messages.getString("MenuString.125");
                PVP_SLOT_INFO[i][2] += Messages.getString("MenuString.126") + GameMain.mydata.pvp_slotLevel[i] + Messages.getString("MenuString.127");
            }

            if(GameMain.mydata.pvp_slotLevel[i] > 0 && GameMain.mydata.pvp_slotLevel[i]< PVP.PVP_SLOT_MAX_LEVEL)
                PVP_SLOT_INFO[i][3] = (GameMain.mydata.pvp_slotLevel[i]+1) + Messages.getString("MenuString.128");
            else
                PVP_SLOT_INFO[i][3] = Messages.getString("MenuString.129");

            PVP_SLOT_INFO[i][4] = Messages.getString("MenuString.130");
            if(GameMain.mydata.pvp_slotLevel[i]<=0)
                PVP_SLOT_INFO[i][4] += Messages.getString("MenuString.131") + "1" + Messages.getString("MenuString.132");
            else
            {
                if(GameMain.mydata.pvp_slotLevel[i]>= PVP.PVP_SLOT_MAX_LEVEL)
                    PVP_SLOT_INFO[i][4] += Messages.getString("MenuString.133");
                PVP_SLOT_INFO[i][4] += Messages.getString("MenuString.134") + GameMain.mydata.pvp_slotLevel[i] + Messages.getString("MenuString.135");
            }

            if(GameMain.mydata.pvp_slotLevel[i] > 0 && GameMain.mydata.pvp_slotLevel[i]< PVP.PVP_SLOT_MAX_LEVEL)
                PVP_SLOT_INFO[i][5] = (GameMain.mydata.pvp_slotLevel[i]+1) + Messages.getString("MenuString.136");
            else
                PVP_SLOT_INFO[i][5] = Messages.getString("MenuString.137");

            // Face and size are set before measuring so the stored widths match the font these
            // lines are drawn with.
            FontManager.SetFontface(2);
            FontManager.SetFontSize(16);
            for(j=0; j<6; j++)
                PVP_SLOT_INFO_WID[i][j] = FontManager.GetStrWidth(PVP_SLOT_INFO[i][j], -2.0f);
        }

        for(i=0; i<3; i++)
        {
            // The upgrade price is indexed by the current level, so PVP_Slot_Upgrade_Price covers
            // levels 0 to PVP_SLOT_MAX_LEVEL - 1; maxed slots show a fixed key instead.
            if(GameMain.mydata.pvp_slotLevel[i] >= PVP.PVP_SLOT_MAX_LEVEL)
                PVP_SLOT_UPGRADE_PRICE[i] = Messages.getString("MenuString.138");
            else
                PVP_SLOT_UPGRADE_PRICE[i] = Utils.GetMoneyNumber(PRICE.PVP_Slot_Upgrade_Price[GameMain.mydata.pvp_slotLevel[i]]);
        }
    }

    public static void MakePVPSearchString()
    {
        int i;

        for(i=0; i<6; i++)
        {
            // The opponent's six generals come from PVP.army[1] as three rows of two, with i / 2
            // as the row and i % 2 as the column. A negative number marks an empty place.
            int num = PVP.army[1].GeneralNum[i/2][i%2];
            if(num < 0)
                PVP_ENEMY_GENERAL_NAME[i] = Messages.getString("MenuString.139");
            else {
                GeneralData gd = GameMain.GData[num / 1000][num % 1000];
                // With GENERALICON_BUTTON_NAME_MULTILINE, the "$n" marker is placed between the
                // name and the suffix.
                if (VER_CONFIG.GENERALICON_BUTTON_NAME_MULTILINE)
                    PVP_ENEMY_GENERAL_NAME[i] = gd.Name + "$n" + Messages.getString("MenuString.140");
                else
                    PVP_ENEMY_GENERAL_NAME[i] = gd.Name + Messages.getString("MenuString.140");
            }
        }

        if(!Menu.PVPFriendStart)
        {
            PVP_SEARCH_STRING[0] = Messages.getString("MenuString.141") + PVP.getRankPoint;
            PVP_SEARCH_STRING[1] = Messages.getString("MenuString.142") + GameMain.TierInfo[GameMain.mydata.pvp_tier].winGold;
            PVP_SEARCH_STRING[2] = Messages.getString("MenuString.143") + GameMain.TierInfo[GameMain.mydata.pvp_tier].winCandy;
            PVP_SEARCH_STRING[3] = Messages.getString("MenuString.144") + (40-PVP.getRankPoint);
            PVP_SEARCH_STRING[4] = Messages.getString("MenuString.145") + GameMain.TierInfo[GameMain.mydata.pvp_tier].loseGold;
            PVP_SEARCH_STRING[5] = Messages.getString("MenuString.146") + GameMain.TierInfo[GameMain.mydata.pvp_tier].loseCandy;
        }
        else
        {
            PVP_SEARCH_STRING[0] = Messages.getString("MenuString.147");
            PVP_SEARCH_STRING[1] = Messages.getString("MenuString.148");
            PVP_SEARCH_STRING[2] = Messages.getString("MenuString.149");
            PVP_SEARCH_STRING[3] = Messages.getString("MenuString.150");
            PVP_SEARCH_STRING[4] = Messages.getString("MenuString.151");
            PVP_SEARCH_STRING[5] = Messages.getString("MenuString.152");
        }
    }

    public static void MakePVPUserInfoString()
    {
        int i;

        for(i=0; i<6; i++)
        {
            // pvpShow_GeneralInfo[i] holds a packed general number (split by 1000 as in GData) and
            // a level. A general at or above MaxLevel plus its super count uses the max-level key.
            int num = MenuUI.pvpShow_GeneralInfo[i][0];
            if(num < 0)
                PVP_ENEMY_GENERAL_NAME[i] = Messages.getString("MenuString.153");
            else
            {
                GeneralData gd = GameMain.GData[num / 1000][num % 1000];

                if(MenuUI.pvpShow_GeneralInfo[i][1] >= gd.MaxLevel + MenuUI.pvpShow_GeneralSuperCount[i])
                {
                    if(VER_CONFIG.GENERALICON_BUTTON_NAME_MULTILINE)
                       PVP_ENEMY_GENERAL_NAME[i] =gd.Name+"$n"+Messages.getString("MenuString.154")+ MenuUI.pvpShow_GeneralInfo[i][1];
                    else
                       PVP_ENEMY_GENERAL_NAME[i] =gd.Name+Messages.getString("MenuString.154")+ MenuUI.pvpShow_GeneralInfo[i][1];
                }
                else
                {
                    if (VER_CONFIG.GENERALICON_BUTTON_NAME_MULTILINE)
                        PVP_ENEMY_GENERAL_NAME[i] = gd.Name + "$n" + Messages.getString("MenuString.155")+ MenuUI.pvpShow_GeneralInfo[i][1];
                    else
                        PVP_ENEMY_GENERAL_NAME[i] = gd.Name + Messages.getString("MenuString.155")+ MenuUI.pvpShow_GeneralInfo[i][1];
                }
            }
        }

        for(i=0; i<3; i++)
        {
            // Soldier names come from TalkPlay.SoldierName, and levels at or above
            // SOLDIER_MAX_LEVEL use a separate key.
            if(MenuUI.pvpShow_SoldierLevel[i] >= GameMain.SOLDIER_MAX_LEVEL)
                PVP_ENEMY_SOLDIER_LEVEL[i] = Messages.getString(TalkPlay.SoldierName[i]) + Messages.getString("MenuString.156") + MenuUI.pvpShow_SoldierLevel[i];
            else
                PVP_ENEMY_SOLDIER_LEVEL[i] = Messages.getString(TalkPlay.SoldierName[i]) + Messages.getString("MenuString.157") + MenuUI.pvpShow_SoldierLevel[i];
        }
    }

    public static void MakePVP_MyInfo()
    {
        // With FRIEND_IS_ME_NICKNAME only the game nickname is shown; otherwise the KaKao nickname
        // comes first and the game nickname follows between two keys.
        if(VER_CONFIG.FRIEND_IS_ME_NICKNAME)
            PVP_MYINFO[0] = GameMain.mydata.NickName;
        else
            PVP_MYINFO[0] = GameMain.mydata.KaKaoNickName + Messages.getString("MenuString.158") + GameMain.mydata.NickName + Messages.getString("MenuString.159");

        // A rank point of zero or below shows a placeholder instead of a formatted number.
        if(GameMain.mydata.pvp_rankpoint <= 0)
            PVP_MYINFO[1] =  Messages.getString("MenuString.160");
        else
            PVP_MYINFO[1] =  String.format(Messages.getString("MenuString.161"), Utils.GetMoneyNumber(GameMain.mydata.pvp_rankpoint));
    }

    /**
     * Rebuilds the rank line only when the rank point has changed since the last call, using its
     * own pair of keys.
     */
    static void CheckMyRankPointString()
    {
        if(myRankPoint != GameMain.mydata.pvp_rankpoint)
        {
            myRankPoint = GameMain.mydata.pvp_rankpoint;
            if(GameMain.mydata.pvp_rankpoint <= 0)
                PVP_MYINFO[1] =  Messages.getString("MenuString.162");
            else
                PVP_MYINFO[1] =  String.format(Messages.getString("MenuString.163"), Utils.GetMoneyNumber(GameMain.mydata.pvp_rankpoint));
        }
    }

    static void GetPVPSeasonString()
    {
        // Remaining time is the season end minus ServerTime, formatted by Utils.GetTime_String;
        // once the end is not in the future, an ended key is shown.
        if(GameMain.PVPSeasonTime > GameMain.ServerTime)
            PVP_SEASON_TIME = String.format(Messages.getString("MenuString.164"), Utils.GetTime_String(GameMain.PVPSeasonTime - GameMain.ServerTime));
        else
            PVP_SEASON_TIME = Messages.getString("MenuString.165");

        // Only menu version 1 builds the second timer, from the player's own mydata.PVPSeasonTime.
        if(VER_CONFIG.MAIN_MENU_VER == 1) {
            if (GameMain.mydata.PVPSeasonTime > GameMain.ServerTime)
                PVP_NEW_SEASON_TIME = String.format(Messages.getString("MenuString.164"), Utils.GetTime_String(GameMain.mydata.PVPSeasonTime - GameMain.ServerTime));
            else
                PVP_NEW_SEASON_TIME = Messages.getString("MenuString.165");
        }
    }

    /**
     * nIdx picks one of the two rows of ITEM_INFO, and nItemIdx picks the item from mydata.items.
     */
    public static void MakeItemString(int nItemIdx, int nIdx)
    {
        ItemInven inv = GameMain.mydata.items.get(nItemIdx);

        // Only the first stat scales with item level, adding 20 percent of the base per level in
        // integer math. A value of 50 at level 3 gives 50 + 50 * 60 / 100 = 80.
        ITEM_INFO[nIdx][0] = MenuInfo.getItemStat(inv.stat[0][0], inv.stat[0][1]+(inv.stat[0][1]*(inv.level*20)/100));
        ITEM_INFO[nIdx][1] = MenuInfo.getItemStat(inv.stat[1][0], inv.stat[1][1]);
        ITEM_INFO[nIdx][2] = MenuInfo.getItemStat(inv.stat[2][0], inv.stat[2][1]);
        ITEM_INFO[nIdx][3] = MenuInfo.getItemStat(inv.stat[3][0], inv.stat[3][1]);

        // A positive g_bonus links the item to a general: GData is indexed [g_bonus / 6][g_bonus],
        // and the bonus text comes from ItemGeneralBonus[g_bonus - 24]. That index requires
        // g_bonus to be at least 24; for example, 25 reads GData[4][25] and bonus entry 1.
        // NameType 1 selects a different format key for the name.
        if(GameMain.itemInfo[inv.No].g_bonus > 0)
        {
            GeneralData gd;
            int gNum = GameMain.itemInfo[inv.No].g_bonus/6;
            gd = GameMain.GData[gNum][GameMain.itemInfo[inv.No].g_bonus];
            if(gd.NameType == 1)
                ITEM_INFO[nIdx][4] = String.format(Messages.getString("MenuString.166"), gd.Name);
            else
                ITEM_INFO[nIdx][4] = String.format(Messages.getString("MenuString.169"), gd.Name);

            ITEM_INFO[nIdx][5] = MenuInfo.ItemGeneralBonus[GameMain.itemInfo[inv.No].g_bonus-24];
        }
        else {
            ITEM_INFO[nIdx][4] = Messages.getString("MenuString.170");
            ITEM_INFO[nIdx][5] = Messages.getString("MenuString.171");
        }
    }
}
