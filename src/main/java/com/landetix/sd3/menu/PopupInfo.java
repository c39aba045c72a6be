/*
 * Defines int codes in two families, PS_ and SUB_, tables of string keys and of numbers, and one
 * lookup, checkPVPEvent. It keeps no state of its own beyond the WarCastleName reference and array
 * elements, which final does not protect. The values within SUB_ are all distinct, while three
 * pairs in PS_ share a value; these are marked where they occur.
 */
package com.landetix.sd3.menu;

public class PopupInfo 
{
	/**
	 * PS_NONE and SUB_NONE both use -1, which no other code in either family uses.
	 */
	final static public int PS_NONE = -1;
	public static final int SUB_NONE = -1;
	final static public int PS_GOLD_CHECK = 1;
	final public static int PS_OPTION = 6;
	final public static int PS_GAME_OPTION = 7;
	final public static int PS_GAME_GENERAL_REVIVAL = 8;
	
	final public static int PS_GAME_SPEEDUP_SHOP = 5;
	final public static int PS_GENERAL_REMAKE_END = 2;

	final public static int PS_GENERAL_PROMITION_SUCCESS = 0;
	final public static int PS_UNIT_UPGRADE = 3;
	/**
	 * Shares 1 with PS_GOLD_CHECK, so a comparison against one also accepts the other, and a
	 * switch cannot hold both as case labels.
	 */
	final public static int PS_GENERAL_OVERPOWER = 1;
	
	final public static int PS_CHAPTER_CLEAR = 9;
	final public static int PS_CHAPTER_CLEAR_REWORD = 10;
	public static final int PS_KING_LEVEL_UP_REWORD = 11;
	public static final int PS_QUEST_REWORD = 12;
	public static final int PS_NEW_OPEN_GENERAL = 13;
	
	/**
	 * Shares 13 with PS_NEW_OPEN_GENERAL; the same comparison and switch limits apply.
	 */
	public static final int PS_ITEM_GAMBLE_CHECK = 13;	
	public static final int PS_GENERAL_GAMBLE_CHECK = 14;	
	/**
	 * Shares 14 with PS_GENERAL_GAMBLE_CHECK.
	 */
	public static final int PS_PET_BUY = 14;
	public static final int PS_PET_UPGRADE = 15;
	public static final int PS_PET_EX = 16;
	public static final int PS_PET_EX_SUCCESS = 17;
	public static final int PS_GET_TAX = 20;
	public static final int PS_INVITE_SEND = 21;
	public static final int PS_MISSION_INFO = 18;
	public static final int PS_MORE_POWER = 19;
	public static final int PS_GENERAL_REMAKE = 22;
	public static final int PS_GENERAL_REMAKE_NEW = 210;
	public static final int PS_GENERAL_SUPERPOWER = 23;
	public static final int PS_GENERAL_SELL = 26;
	
	public static final int PS_CANT_REWARD_BY_INVEN = 27;
	public static final int PS_INVEN_UPGRADE = 28;
	public static final int PS_GENERAL_SLOT_UPGRADE = 29;
	public static final int PS_KING_ARROW_UPGRADE = 30;
	public static final int PS_SEND_TRUMPET = 31;
	public static final int PS_CAN_OPEN_GENERAL_SLOT = 32;
	public static final int PS_SEND_MESSAGE_ERROR = 33;
	public static final int PS_GIFT_FRIEND_CHOICE = 34;
	public static final int PS_GIFT_KING_CHOICE = 35;
	
	/**
	 * More SUB_ codes are declared further down the class, up to 311; check the whole list before
	 * adding a value.
	 */
	public static final int SUB_GENERAL_BUYED = 0;
	public static final int SUB_NOT_ENOUGH_GOLD = 1;
	public static final int SUB_NOT_ENOUGH_RUBY = 2;
	public static final int SUB_NOT_ENOUGH_CANDY = 3;
	public static final int SUB_NOT_ENOUGH_TRUMPET = 4;
	public static final int SUB_NOT_ENOUGH_PVP_TRUMPET = 5;

	final public static int PS_GUILD_INVITE = 57;
	public static final int PS_GUILD_GRADE = 59;
	public static final int PS_GUILD_PASS_MASTER = 60;
	public static final int PS_GUILD_RAID_MASTER = 61;
	
	public static final int PS_GETTAX = 75;
	public static final int PS_BUY_GOLD = 76;
	public static final int PS_BUY_DAILY_COUPON = 77;
	public static final int PS_NOW_MAKE_GUILD = 70;	

	public static final int PS_RAID_START = 80;
	public static final int PS_RAID_ATTACK_DROP = 81;
	public static final int PS_RAID_REWARD = 82;
	public static final int PS_RAID_END = 83;
	public static final int PS_PRE_RAID = 84;
	public static final int PS_BUY_SON_GWON = 85;
	public static final int PS_GUILD_SEASON_REWARD = 86;

	public static final int SUB_HELP = 240;
	
	public static final int PS_PVP_HELP = 105;
	
	public static final int PS_THIEF_LEAGUE_GUILD_MEMBER = 93;
	public static final int PS_THIEF_LEAGUE_REWARD_INFO = 94;
	
	/**
	 * Package-private, like the other tables declared without public, so only classes in
	 * com.landetix.sd3.menu can read it; it holds three rows of two keys each.
	 */
	static final String[][] UpgradeUnitMent = {
			{"PopupInfo.0", "PopupInfo.1"} ,
			{"PopupInfo.2", "PopupInfo.3"} ,
			{"PopupInfo.4", "PopupInfo.5"} ,
	};
	/**
	 * final stops the reference from being reassigned but does not stop writes to its elements, so
	 * any class can change these five keys in place.
	 */
	public static final String[] OptionMent = {
		"PopupInfo.6", "PopupInfo.7", 
		"PopupInfo.8", "PopupInfo.9",
		"PopupInfo.10"		};
	
	/**
	 * Three keys; public and final with writable elements, as with OptionMent.
	 */
	public static final String[] GameOptionMent = new String[] {
		"PopupInfo.11",
		"PopupInfo.12",
		"PopupInfo.13",
	};
	
	/**
	 * Three keys, matching the three rows of UpgradeUnitMent.
	 */
	final static String[] UpgradeUnitTalk = {
			"PopupInfo.14",
			"PopupInfo.15",
			"PopupInfo.16"
	};

	/**
	 * KingStatName, KingStatSubName, KingStatExplan and GuildSeasonRankStr each hold six keys, so
	 * an index that is valid for one is valid for all four.
	 */
	final static String[] KingStatName = {
			"PopupInfo.17", "PopupInfo.18", "PopupInfo.19",
			"PopupInfo.20", "PopupInfo.21", "PopupInfo.22"
	};

	final static String[] GuildSeasonRankStr = {
			"PopupInfo.23", "PopupInfo.24", "PopupInfo.25",
			"PopupInfo.26", "PopupInfo.27", "PopupInfo.28"
	};

	final static String[] KingStatSubName = {
			"PopupInfo.29", "PopupInfo.30", "PopupInfo.31",
			"PopupInfo.32", "PopupInfo.33", "PopupInfo.34"
	};

	final static String[] KingStatExplan = {
			"PopupInfo.35", "PopupInfo.36", "PopupInfo.37",
			"PopupInfo.38", "PopupInfo.39", "PopupInfo.40"
	};

	/**
	 * Each star level from 0 to 4 has its own threshold of 25, 50, 100, 150 or 200 cards. Reaching
	 * it returns 100 plus the star, and falling short returns the star itself. For example, star 2
	 * with 120 cards gives 102 and with 80 cards gives 2, while star 5 gives -1. A negative card
	 * count simply stays below the threshold.
	 */
	static int checkPVPEvent(int useDieCardAmount,int pvp_star){
		
		switch(pvp_star)
		{
			case 0:
			{
				if(useDieCardAmount >= 25)
					return 100;
				else
					return 0;
			}
			case 1:
			{
				if(useDieCardAmount >= 50)
					return 101;
				else
					return 1;
			}
			case 2:
			{
				if(useDieCardAmount >= 100)
					return 102;
				else
					return 2;
			}
			case 3:
			{
				if(useDieCardAmount >= 150)
					return 103;
				else
					return 3;
			}
			case 4:
			{
				if(useDieCardAmount >= 200)
					return 104;
				else
					return 4;
			}
		}		
		// Reached only for star values outside 0 to 4, since every case returns.
		return -1;
	}
	
	
	/**
	 * This block mixes SUB_ values from 10 to 30 in no particular order.
	 */
	public static final int	SUB_GETED_MILEAGE	=11;
	public static final int	SUB_PET_EX_EX	=16;
	public static final int	SUB_PET_EX_RESET	=17;
	public static final int	SUB_GETED_ATTEND	=15;
	public static final int	SUB_LOGOUT			=21;
	public static final int	SUB_ROULETTE_REWARD	=10;
	public static final int SUB_UNREGISTER = 22;
	public static final int SUB_NOT_ENOUGH_SUPERSTONE = 12;
	public static final int SUB_COIN_EVENT = 30;
	public static final int	SUB_BUY_RUBY_0	=20;
	
	public static final int	SUB_GENERAL_DECIDE	=41;
	public static final int	SUB_ITEM_DECIDE	=42;
	
	public static final int	SUB_LEVELUP_TAX = 310;
	public static final int SUB_BUY_GOLD = 311;

	
	public static final int SUB_USE_RUBY = 40; 
	/**
	 * Four rows of three ints. The third column is 0 in the first row only, and every column rises
	 * from row to row.
	 */
	static final int[][]	RaidReward = {
			{2500, 10, 0},
			{5000, 30,10},
			{7500, 50,30},
			{10000, 100,50},
		}; 
	public static final int SUB_SEASON_GAMBLE = 18;

	public static final int SUB_BUYED_RUBY = 7;
	public static final int SUB_BUYED_CANDY = 8;
	public static final int	SUB_BUYED_ITEM	=9;
	public static final int	SUB_BUYED_GOLD	=6;
	public static final int	SUB_BUYED_TRUMPET	=300;
	public static final int	SUB_BUYED_PVP_TRUMPET	=301;
	public static final int	SUB_SOLDIER_LEVEL_UP_FAIL	=100;

	public static final int SUB_BT_UP_BUY_GOLD = 50;
	public static final int SUB_BT_UP_BUY_CANDY = 51;
	public static final int SUB_BT_UP_BUY_TRUMPET = 52;
	public static final int SUB_BT_UP_BUY_PVP_TRUMPET = 53;
		
	public final static int PS_PVP_SEASON_REWARD = 52;
	public static final int PS_SHOP_NOTICE = 51;
	public static final int PS_NOTICE = 50;
	public static final int PS_NOTICE_BANNER = 49;
	
	public static final int PS_IN_GAME_NOTICE = 53;
	public static final int	PS_DAILY_RUBY	=54;

	public static final int	PS_RELLAY_EVENT		=110;
	public static final int	PS_NEW_USER_BUY_KINGLEVEL	=111;
	public static final int	PS_RELIC_DESTROY		=131;
	public static final int	PS_SEND_TRUMPET_ALL		=130;
	
	public static final int	PS_PVP_EVENT		=120;

	public static final int PS_RAID_TIME_RESET = 90;

	public static final int PS_SEASON_EVENT = 95;
	public static final int PS_DAILY_RANDOM_BOX = 96;

	public static final int PS_BINGO_EVENT = 140;
	public static final int PS_COUPON_EVENT_SUCCESS = 155;
	public static final int PS_COUPON_EVENT_FAIL = 156;



	public static final int PS_GUILD_OUT = 55;
	public static final int PS_GUILD_KICK = 56;
	public final static int PS_GUILD_BUFF = 58;

	public static final int PS_ITEM_SELL = 91;
	public static final int PS_ITEM_SUM = 92;
	
	public static final int PS_SWEEP_ENEMY_INFO = 125;
	public static final int PS_WAR_HELP = 104;
	public static final int PS_WAR_RESULT = 103;
	public static final int PS_WAR_ATTACK_DROP = 102;
	public static final int PS_WAR_LINE_INFO = 101;
	public static final int PS_WAR_FIND_GROUP = 100;
	
	
	public static final int PS_PVP_GUILD_RANK_REWARD = 206;
	public static final int PS_PVP_GUILD_LEAGUE_HELP = 205;
	public static final int PS_PVP_GUILD_LEAGUE_REWARD = 204;
	public static final int PS_PVP_GUILD_LEAGUE_RECENT = 203;
	public static final int PS_PVP_RANKER_GUILD_MEMBER = 201;

	public static final int PS_MANAGEMENT_FRIENDS = 200;
	
	public static final int PS_RAID_SLOT_UPGRADE = 121;

	public static final int PS_1000_STORE = 97;

	public static final int PS_DAILY_TRUMPET = 227;
	

	public static final int PS_EVENT_SHOP = 221;
	public static final int PS_BREAK_LIMIT_KING_LEVEL = 137;
	
	
	public static final int SUB_GET_ILLUSTRATION = 230;

	/**
	 * Six int pairs, while PetEx_Explan below has twelve rows, so the two tables cannot share one
	 * index range.
	 */
	static final int[][] PetEx_ButPos = 
		{
			{88,87},
			{33,226},
			{139,226},
			{298,87},
			{243,226},
			{349,226}
		};
		
		
	/**
	 * Twelve rows of two keys each.
	 */
	static final String[][] PetEx_Explan =
	{
		{"PopupInfo.41", 	"PopupInfo.42"},
		{"PopupInfo.43",	"PopupInfo.44"},
		{"PopupInfo.45", "PopupInfo.46"},
		{"PopupInfo.47", "PopupInfo.48"},
		{"PopupInfo.49", 	"PopupInfo.50"},
		{"PopupInfo.51",	"PopupInfo.52"},
		{"PopupInfo.53", "PopupInfo.54"},
		{"PopupInfo.55", "PopupInfo.56"},
		{"PopupInfo.57", 	"PopupInfo.58"},
		{"PopupInfo.59",	"PopupInfo.60"},
		{"PopupInfo.61", "PopupInfo.62"},
		{"PopupInfo.63", "PopupInfo.64"},
	};
	
	
	public static final int PS_GUILD_SKILL_ALL_INFO = 115;
	public static final int PS_GUILD_SKILL_CHANGE = 116;
	public static final int PS_GUILD_SKILL_CHANGE_COUNTRY = 118;
	public static final int PS_GUILD_SKILL_MAKE = 117;
	
	
	public static final int PS_HISTORY_PAUSE = 135;
	public static final int PS_HISTORY_SLOT_UPGRADE = 136;
	public static final int PS_RESULT_ITEM_UPGRADE_X10 = 138;
	public static final int PS_HELP_DOGAM = 139;
	
	
	
	public static final int PS_BONUS_MESSAGE_CN = 190;
	
	public static final int PS_BONUS_MESSAGE_CN_1 = 191;
	
	public static final int PS_ATTEND_EVENT = 150;
	public static final int PS_CAPTURE_GUILD = 162;
	public static final int PS_CLEAR_ALL_SLOT = 161;
	public static final int PS_COIN_EVENT = 160;
	public static final int PS_COMEBACK_EVENT = 151;
	
	
	/**
	 * Eight pairs. Rows 3 to 5 repeat rows 0 to 2 exactly, so editing one copy leaves the other
	 * unchanged.
	 */
	static final int[][] Boss_Pos = {
			{56, 75},
			{0, 54},
			{19,41},
			{56, 75},
			{0, 54},
			{19,41},
			{44,45},
			{29,41},
	};
	
	/**
	 * Six float pairs, written as int literals that widen to float.
	 */
	static final float[][] TaxKingMarkPos= {
		{58,302},
		{152,304},
		{241,299},
		{107,361},
		{199,361},
		{289,361},
	};

	
	/**
	 * Neither final nor public, so classes in this package can replace the whole array and not
	 * only its seven keys.
	 */
	static String[]  WarCastleName = new String[]{
			"PopupInfo.65",	
			"PopupInfo.66",	
			"PopupInfo.67",	
			"PopupInfo.68",	
			"PopupInfo.69",	
			"PopupInfo.70",	
			"PopupInfo.71",	
	};

	public static final int PS_SERVER_CHECK = 223;
	public static final int PS_JUST_ONE = 222;
	public static final int PS_QG_SHOP = 224;
	public static final int PS_QG_SHARE = 225;
	public static final int PS_WEBVIEW = 226;
	public static final int PS_PAY_POPUP = 220;
	/**
	 * Shares 220 with PS_PAY_POPUP across the two families.
	 */
	public static final int SUB_PAY_POPUP = 220;
	
	public static final int PS_SEVENDAY_EVENT = 228;

}
