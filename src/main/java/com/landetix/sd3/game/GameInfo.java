/*
 * Shared table of game-wide constants: capacity limits, gate and king-arrow coordinates, king
 * animation frame ranges and states, game-mode and stage-result codes, UI button layout values and
 * localisation keys. Most string arrays keep raw message keys for later lookup, while the three
 * GameTip arrays are resolved through Messages.getString once, when the class is first
 * initialised. The fields without final (HISTORY_SLOT_MAX_LEVEL, GAME_UI_LINE_Y, HistoryBonus,
 * KingExp and the event settings) are public mutable state that any code can read and overwrite at
 * run time.
 */
package com.landetix.sd3.game;

import com.landetix.string.Messages;

public class GameInfo {
    /**
     * BUFF_TIME and BUFF_COOL_TIME are independent counts; the cool time (70) is shorter than the
     * buff time (240).
     */
    public static final int BUFF_TIME = 240, BUFF_COOL_TIME = 70;
    public static final int MAX_UNIT_COUNT = 120;
    public static final int MAX_GENERAL_STACK_COUNT = 5;
    public static final int MAX_ARROW_COUNT = 100;
    public static final int MAX_EFFECT_COUNT = 50;
    public static final int MAX_KILL_EFFECT_COUNT = 50;
    public static final int MAX_SPECIAL_EFFECT_COUNT = 50;
    public static final int MAX_ITEM_EFFECT_COUNT = 100;
    public static final float UNIT_RIGHT_MAX_MOVE_X = 1150.0F;

    public static final float UNIT_ARROW_SPEED = 5.0F;

    public static final int UNIT_MENT_DELAY = 150;

    public static final int GATE_X = 116;
    public static final int GATE_Y = 345;
    public static final int GATE_W = 95;

    public static final float GENERAL_ATTACKING_FROM_SOLDIER = 0.5F;

    public static final int M_NONE = -1;

    public static final int KING_ARROW_X = 125;
    public static final int KING_ARROW_Y = 183;

    public static final float KING_ARROW_SPEED = 30.0F;

    public static final float KING_ARROW_SPEED_MAX = 30.0F;

    /**
     * Has no initializer, so it reads 0 until some code assigns it.
     */
    public static int HISTORY_SLOT_MAX_LEVEL;
    public static final int HP_DISPLAY_TIME = 120;
    /**
     * The KF_ ranges are inclusive and contiguous: ready covers frames 0 to 12 (13 frames), fire
     * covers 13 to 29 (17 frames), and stay (KF_STAY_ST/ED below) covers 30 to 61 (32 frames).
     */
    public static final int KF_READY_ST = 0;

    public static final int KF_READY_ED = 12;

    public static final int KF_FIRE_ST = 13;

    public static final int KF_FIRE_ED = 29;

    /**
     * Game mode codes run from 0 to 4 with no gaps.
     */
    public static final int GAME_MODE_NORMAL = 0;

    public static final int GAME_MODE_FOOD = 1;

    public static final int GAME_MODE_SLAVE = 2;

    public static final int GAME_MODE_TIME = 3;

    public static final int GAME_MODE_THIEF = 4;

    public static final int KF_STAY_ST = 30;

    public static final int KF_STAY_ED = 61;

    /**
     * KS_ codes 0, 1 and 2 pair with the ready, fire and stay frame ranges named by the KF_
     * constants.
     */
    public static final int KS_READY = 0;

    public static final int KS_FIRE = 1;

    public static final int KS_STAY = 2;

    public static final int KING_ARROW_POWER_UP_DAMAGE = 5;

    /**
     * Holds exactly three multipliers, so valid indexes are 0 to 2.
     */
    public static final float[] KingSkillPower = {1.6F, 2.0F, 1.2F};

    public static final int KING_SKILL_DELAY = 900;

    public static final int KING_PLUS_Y = 200;

    public static final float KING_PLUS_DAMAGE_HP = 0.3F;

    public static final int GAME_END_DELAY = 120;

    /**
     * SM_ codes: 0 still playing (stay), 1 cleared, 2 failed.
     */
    public static final int SM_STAY = 0;

    public static final int SM_CLEAR = 1;

    public static final int SM_FAIL = 2;

    public static final float DARK_LIGHT = 0.4F;

    /**
     * Not final, unlike the other layout values here, so it can be moved at run time; 484 is only
     * its starting value.
     */
    public static int GAME_UI_LINE_Y = 484;

    /**
     * Thirteen rows of four floats each; every row keeps the same four-value layout.
     */
    public static final float[][] D_UI_BUTTON_POS = {{47.0F, 532.0F, 185.0F, 185.0F}, {233.0F, 580.0F, 138.0F, 137.0F}, {376.0F, 580.0F, 138.0F, 137.0F}, {519.0F, 580.0F, 138.0F, 137.0F}, {662.0F, 564.0F, 151.0F, 150.0F}, {806.0F, 564.0F, 151.0F, 150.0F}, {950.0F, 564.0F, 151.0F, 150.0F}, {1105.0F, 625.0F, 85.0F, 83.0F}, {15.0F, 459.0F, 81.0F, 86.0F}, {12.0F, 242.0F, 98.0F, 98.0F}, {835.0F, 506.0F, 163.0F, 48.0F}, {1008.0F, 506.0F, 163.0F, 48.0F}, {12.0F, 339.0F, 98.0F, 98.0F}};

    public static final int DARK_LIGHT_COUNT = 200;

    public static final int MUSSANG_X = 25;

    public static final int MUSSANG_Y = 21;

    public static final int DARK_FRAME = 90;

    public static final int MAKE_SOLDIER_DELAY = 10;

    public static final int SKILL_GENERAL_RANGE = 440;

    /**
     * Seven pairs of message keys kept unresolved; the INSERT_TOAST_ codes below name values 0 to
     * 4 only, so rows 5 and 6 have no named constant here.
     */
    public static final String[][] INSERT_TOAST_MENT = {{"GameInfo.0", "GameInfo.1"}, {"GameInfo.2", "GameInfo.3"}, {"GameInfo.4", "GameInfo.5"}, {"GameInfo.6", "GameInfo.7"}, {"GameInfo.8", "GameInfo.9"}, {"GameInfo.10", "GameInfo.11"}, {"GameInfo.12", "GameInfo.13"}};

    public static final int INSERT_TOAST_FLAG = 0;

    public static final int INSERT_TOAST_DRUM = 1;

    public static final int INSERT_TOAST_HEALER = 2;

    public static final int INSERT_TOAST_BETRAY = 3;

    public static final int INSERT_TOAST_CHUNGCHA = 4;

    /**
     * Three coordinate pairs, one for each of three marks.
     */
    public static final float[][] Clear_Mark_Pos = {{241.0F, 52.0F}, {356.0F, 33.0F}, {467.0F, 48.0F}};

    public static final String[] Clear_Best_Kill_Ment = {"GameInfo.14", "GameInfo.15", "GameInfo.16", "GameInfo.17", "GameInfo.18", "GameInfo.19"};

    /**
     * Resolved at class initialisation, so these strings reflect whatever Messages returns at that
     * moment and are not refreshed later; the same holds for GameTip_Go_Game and GameTip_Go_PVP.
     */
    public static final String[] GameTip_Go_Menu = {Messages.getString("GameInfo.20"), Messages.getString("GameInfo.21"), Messages.getString("GameInfo.22"), Messages.getString("GameInfo.23"), Messages.getString("GameInfo.24"), Messages.getString("GameInfo.25"), Messages.getString("GameInfo.26"), Messages.getString("GameInfo.27"), Messages.getString("GameInfo.28"), Messages.getString("GameInfo.29"), Messages.getString("GameInfo.30"), Messages.getString("GameInfo.31"), Messages.getString("GameInfo.32"), Messages.getString("GameInfo.33"), Messages.getString("GameInfo.34"), Messages.getString("GameInfo.35"), Messages.getString("GameInfo.36"), Messages.getString("GameInfo.37"), Messages.getString("GameInfo.38"), Messages.getString("GameInfo.39"), Messages.getString("GameInfo.40"), Messages.getString("GameInfo.41")};

    public static final String[] GameTip_Go_Game = {Messages.getString("GameInfo.42"), Messages.getString("GameInfo.43"), Messages.getString("GameInfo.44"), Messages.getString("GameInfo.45"), Messages.getString("GameInfo.46"), Messages.getString("GameInfo.47"), Messages.getString("GameInfo.48"), Messages.getString("GameInfo.49"), Messages.getString("GameInfo.50"), Messages.getString("GameInfo.51")};

    public static final String[] GameTip_Go_PVP = {Messages.getString("GameInfo.52"), Messages.getString("GameInfo.53"), Messages.getString("GameInfo.54"), Messages.getString("GameInfo.55"), Messages.getString("GameInfo.56"), Messages.getString("GameInfo.57"), Messages.getString("GameInfo.58"), Messages.getString("GameInfo.59"), Messages.getString("GameInfo.60")};

    /**
     * Six entries, all 1.
     */
    public static final int[] KingStatPersent = {1, 1, 1, 1, 1, 1};

    /**
     * HistoryBonus and KingExp have no initializer and stay null until assigned; reading them
     * earlier throws NullPointerException.
     */
    public static byte[][] HistoryBonus;

    public static int[] KingExp;

    public static final int[] GeneralOverPowerPoint = {30, 40, 10};

    /**
     * Guild war, indexed by general grade (Num/1000): the enemy general gauge target
     * (WarUI.SetNextEnemyGeneral), and 10000 plus the food price of one of my generals
     * (MenuCheck.GetWarGeneralPrice). An empty slot uses 200 to 399 for both.
     */
    public static final int[] GRADE_WAR = {200, 250, 300, 350, 400, 450, 500, 550, 600, 650, 700};

    /**
     * Each entry is the GRADE_WAR value at the same index plus 10000, e.g. index 3: 350 becomes
     * 10350; both arrays must keep eleven entries in step.
     */
    public static final int[] GRADE_WAR_MY = {10200, 10250, 10300, 10350, 10400, 10450, 10500, 10550, 10600, 10650, 10700};

    /**
     * Forty keys; the last one jumps to GameInfo.120 because keys 100 to 119 are used by
     * PassiveDoubleMent below.
     */
    public static final String[] GeneralPassiveSkillName = {"GameInfo.61", "GameInfo.62", "GameInfo.63", "GameInfo.64", "GameInfo.65", "GameInfo.66", "GameInfo.67", "GameInfo.68", "GameInfo.69", "GameInfo.70", "GameInfo.71", "GameInfo.72", "GameInfo.73", "GameInfo.74", "GameInfo.75", "GameInfo.76", "GameInfo.77", "GameInfo.78", "GameInfo.79", "GameInfo.80", "GameInfo.81", "GameInfo.82", "GameInfo.83", "GameInfo.84", "GameInfo.85", "GameInfo.86", "GameInfo.87", "GameInfo.88", "GameInfo.89", "GameInfo.90", "GameInfo.91", "GameInfo.92", "GameInfo.93", "GameInfo.94", "GameInfo.95", "GameInfo.96", "GameInfo.97", "GameInfo.98", "GameInfo.99", "GameInfo.120"};

    /**
     * Eleven pairs of keys; the final pair uses 121 and 122, skipping 120, which is taken by
     * GeneralPassiveSkillName.
     */
    public static final String[][] PassiveDoubleMent = {{"GameInfo.100", "GameInfo.101"}, {"GameInfo.102", "GameInfo.103"}, {"GameInfo.104", "GameInfo.105"}, {"GameInfo.106", "GameInfo.107"}, {"GameInfo.108", "GameInfo.109"}, {"GameInfo.110", "GameInfo.111"}, {"GameInfo.112", "GameInfo.113"}, {"GameInfo.114", "GameInfo.115"}, {"GameInfo.116", "GameInfo.117"}, {"GameInfo.118", "GameInfo.119"}, {"GameInfo.121", "GameInfo.122"}};

    /**
     * Event settings are plain mutable statics with these values as defaults until overwritten.
     */
    public static int Config_event_season = 1;

    public static int Config_event_bingo = 0;

    public static int event_coin_gamble = 0;

    public static int event_munsang_count = 500;

    public static int event_myMunsang_count = 0;

    public static int event_myMunsang_state = 0;

    public static int Config_event_pvp = 0;

    public static final int GAME_EFFECT_SOUND_COUNT = 67;
}
