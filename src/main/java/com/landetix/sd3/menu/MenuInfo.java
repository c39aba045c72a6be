/*
 * Holds the menu code's shared constants and lookup tables: state and step ids, screen
 * coordinates, tuning numbers and arrays of message keys. A few tables start out null and must be
 * filled in at runtime before they are read. The methods turn stored stat values into display text
 * by passing keys from these arrays to Messages.getString. Values stored as hundredths are split
 * into a whole part and a remainder. The stage trumpet-cost table has to be created with
 * InitStage_Use_Trumpet before SetStage_Use_Trumpet or GetStage_Use_Trumpet is called, and its
 * cost is scaled by Map.HardMode when read.
 */
package com.landetix.sd3.menu;

import com.landetix.sd3.GameMain;
import com.landetix.sd3.VER_CONFIG;
import com.landetix.string.Messages;

import java.util.ArrayList;

/**
 * Only static members, so all state here is global and shared by every caller. Non-final fields
 * can be reassigned while running, unlike the final ones.
 */
public class MenuInfo {

	/**
	 * Title step ids run without gaps from -1 to 10, so each step has its own value.
	 */
	public static final int TITLE_PERMISSION = -1;
	public static final int TITLE_LOGO_PUBLISHER = 0;
	public static final int TITLE_LOGO_DEVELOPER = 1;
	public static final int TITLE_AGREE = 2;
	public static final int TITLE_PLAY_FXG = 3;
	public static final int TITLE_CHECK_CDN = 4;
	public static final int TITLE_PLATFORM_LOGIN = 5;
	public static final int TITLE_GAME_LOGIN = 6;
	public static final int TITLE_SET_NICKNAME = 7;
	public static final int TITLE_GAME_IMAGE_LOADING = 8;
	public static final int TITLE_STAY_TOUCH = 9;
	public static final int TITLE_GO_MENU_FADE_IN = 10;
	 
	public static final int PET_STAR_COUNT = 8;
	
	public static final int 	MESSAGE_MAX_COUNT = 100;
	public static final float 	UPGRADE_MOVE_X = 400.0f;

	public static final int TOAST_POPUP_DELAY = 240;
	public static final int TOAST_POPUP_IN_GAME_NOTICE_DELAY = 1200;

	/**
	 * Three distinct values, 0, 1 and 2.
	 */
	public static final int RS_STAY = 0;
	public static final int RS_RUN = 1;
	public static final int RS_END = 2;

	/**
	 * Package-private and non-final, so code in this package can change these values.
	 */
	static int GAMBLE_Y_GAP = 172;
	static int GAMBLE_FRAME_DELAY = 3;
	
	
	static int GENERAL_EXP_BY_GRADE = 100;
	static int GENERAL_EXP_BY_LEVEL_PERSENT = 25;

	// menu states
	public static final int MS_MAIN				=	0;
	public static final int MS_KING_SET			=	1;
	public static final int MS_GENERAL_SET		=	2;
	public static final int MS_GENERAL_UP		=	3;
	public static final int MS_GENERAL_PRO		=	4;
	public static final int MS_GENERAL_OVER_POWER	=	5;
	
	public static final int MS_GENERAL_DOGAM			=	6;
	public static final int MS_GENERAL_SHOP	=	7;	
	public static final int MS_ITEM_SET			=	9;
	public static final int MS_KING_SET_CHANGE =	10;
	public static final int MS_GENERAL_SELL		=	11;
	public static final int MS_GENERAL_SUPER_POWER		=	12;
	/**
	 * Value 8 fills the gap between MS_GENERAL_SHOP (7) and MS_ITEM_SET (9), even though it is
	 * declared after 12.
	 */
	public static final int MS_PET_SET			=	8; 
	
	public static final int MS_HISTORY_CHOICE   =  50; 
	public static final int MS_HISTORY_SET		= 51;

	public static final int MS_RELIC_SET		= 55;
	public static final int MS_RELIC_MATERIAL	= 56;
	public static final int MS_RELIC_GAMBLE		= 57;
	

	public static final int MS_MAP_OPEN  =100;
	public static final int MS_MAP  =101;
	public static final int MS_MAP_CLOSE  =102;

	public static final int MS_ITEM_UP				=	30; 			
	public static final int MS_ITEM_SUM				=	31; 			
	public static final int MS_ITEM_DOGAM				=	32; 			
	public static final int MS_ITEM_RESUM				=	33; 			
	/**
	 * Value 15 sits among the item ids in the 30s but is numerically separate from them.
	 */
	public static final int MS_ITEM_SHOP				=	15; 			
	
	
	public static final int MS_PVP_SET				= 20;
	public static final int MS_PVP_SEARCH				= 21;
	public static final int MS_PVP_USERINFO			= 22;

	public static final int MS_GUILD_MAIN				= 25;
	public static final int MS_GUILD_MAIN_WAR			= 26;
	
	public static final int MS_THIEF_LEAGUE				= 40;
	
	public static final int MS_MARKET_SHOP						 = 60;
	
	
	
	public static final int SINFO_USE_FOOD	= 0;
	public static final int SINFO_ATT		= 1;
	public static final int SINFO_HP		= 2;
	
	public static final int UNIT_STAY_ST = 1;
	public static final int UNIT_STAY_ED = 2;
	
	public static final int UNIT_MOVE_ST = 3;
	public static final int UNIT_MOVE_ED = 4;
	 
	public static final int UNIT_ATT_ST = 5;
	public static final int UNIT_ATT_ED = 6;
	
	/**
	 * The UNIT_ ids take the values 0 through 14, and each one is distinct.
	 */
	public static final int UNIT_FRAME_NOW = 7;
	public static final int UNIT_FRAME_START = 8;
	public static final int UNIT_FRAME_END = 9;
	
	public static final int UNIT_HEAD_NUM = 10;
	public static final int UNIT_FXGNUM = 0;

	
	public static final int UNIT_DIE_ST = 11;
	public static final int UNIT_DIE_ED = 12;
	
	public static final int HISTORY_CHAPTER_COUNT = 7;
	
	/**
	 * Not final, unlike HISTORY_CHAPTER_COUNT, so this stage limit can be reassigned at runtime.
	 */
	public static int HISTORY_MAX_STAGE = 20;
	
	public static final int UNIT_SKILL_ST = 13;
	public static final int UNIT_SKILL_ED = 14;
	
	public static  int WAR_FIND_REFLASH_DELAY = 1200;

	public static  int FRIEND_POINT_BY_ATTEND = 50;
	public static  int FRIEND_POINT_BY_SEND_TRUMPET = 10;
	public static  int FRIEND_POINT_BY_INVITE = 30;
	
	public static  int DAY_LIMIT_INVITE_COUNT = 30;
	public static  int INVITE_NEXT_DELAY = 60;
	
	public static  int GAMBLE_GENERAL_START_NUM = 21;
	
	public static  int DAY_LIMIT_FRIENDLY_POINT = 500;
	
	public static  int TAX_GET_DELAY_TIME = 80;
	public static  int TAX_GET_MINUS_TIME = 20;
	
	public static  int FRIEND_POINT_BY_TAX = 10;
	public static  int FRIEND_POINT_BY_PVP = 5;
	
	public static int TAX_COUNT_BY_KING = 2;
	
	public static float CLOSE_UNIT_DARK = 0.3f;
		
	public static final int KING_CHANGE_MOVE = 500;
	
	/**
	 * Resolved once, when the class is first initialized. Messages must therefore be ready before
	 * MenuInfo is first touched, and a later change of language does not update this value.
	 */
	static final String CAFE_WAR_DETAIL_EXPLAN_URL = Messages.getString("MenuInfo.0"); //$NON-NLS-1$
	
	/**
	 * Three entries, matching the three-entry GeneralStyle and SoldierJob key arrays.
	 */
	public static final int[]   GENERAL_SLOT_STAT= {2,2,1};
	public static final int GENERAL_SHOP_GAP = 219;
	
	public static final int GENERAL_SLOT_MAX_LEVEL = 30;
	public static final int GENERAL_UPGRADE_MOVE_X = 648;
	public static final int GENERAL_PROMITION_LEVEL = 5;
	public static final int GENERAL_PASSIVE_COUNT= 16;
	public static final int G_SORT_TIME 		= 0;
	public static final int G_SORT_CLASS 		= 1;
	public static final int G_SORT_LEVEL 		= 2;
	public static final int G_SORT_PVP 		= 3;
	/**
	 * Both values are negative and different from each other, so neither can be confused with the
	 * other or with any index of 0 or more.
	 */
	public static final int G_SLOT_NONE = -1;
	public static final int G_SLOT_LOCK = -100;
	
	
	
	
	/**
	 * Not final, so the inventory limits can be replaced at runtime.
	 */
	public static int MAX_INVEN_COUNT = 180;
	public static int INVEN_UPGRADE_COUNT = 3;
	public static int INVEN_DEFAULT_COUNT = 24;
	
	public static int RELIC_KIND_COUNT= 6;
	public static int RELIC_GRADE_COUNT= 6;
	public static int RELIC_UPGRADE_NEED_COUNT = 5;
	public static int RELIC_MAKE_NEED_COUNT = 3;
	
	/**
	 * 1*60*60*1000 evaluates to 3,600,000, which is the number of milliseconds in one hour.
	 */
	public static int HISTORY_TRUMPET_MAKE_TIME= 1*60*60*1000;
	public static int HISTORY_TRUMPET_MAX_COUNT= 8;
	public static int HISTORY_MAX_DAY_COUNT= 0;
	
	public static int SUPERSTONE_MAKE_COST = 1;
	
	/**
	 * Null until InitStage_Use_Trumpet runs. Until then, both setting and getting throw
	 * NullPointerException.
	 */
	private static int _Stage_Use_Trumpet[];
	public static  void InitStage_Use_Trumpet(int _mapCount)
	{
		// Allocates a fresh zero-filled array of _mapCount entries, which discards any costs
		// already set. Valid stage numbers are 0 to _mapCount-1.
		_Stage_Use_Trumpet=new int[_mapCount];
	}
	public static void SetStage_Use_Trumpet(int stageNum ,int Cost)
	{
		// A stageNum outside the range given to InitStage_Use_Trumpet throws
		// ArrayIndexOutOfBoundsException.
		_Stage_Use_Trumpet[stageNum] = Cost;
	}
	
	// Trumpet cost of a stage, scaled by the current hard mode
	public static int GetStage_Use_Trumpet(int stageNum)
	{
		// hardRate matters only when MAIN_MENU_VER is 1. For HardMode 1 or 2 it reads a ratio from
		// Messages, passing the matching VER_CONFIG value as the second argument. For any other
		// mode, and in other versions, it is 1.
		int hardRate= VER_CONFIG.MAIN_MENU_VER == 1 ? Map.HardMode == 1 ? Messages.getInt("STAGE_USE_TRUMPET_RATIO_1",VER_CONFIG.STAGE_USE_TRUMPET_RATIO_1) : Map.HardMode == 2 ?  Messages.getInt("STAGE_USE_TRUMPET_RATIO_2",VER_CONFIG.STAGE_USE_TRUMPET_RATIO_2) : 1 : 1;
		// In version 1 the cost is multiplied by hardRate. Otherwise it is multiplied by
		// HardMode+1. For example, a cost of 5 with HardMode 2 gives 15 outside version 1.
		return VER_CONFIG.MAIN_MENU_VER == 1 ? _Stage_Use_Trumpet[stageNum]*hardRate :_Stage_Use_Trumpet[stageNum]*(Map.HardMode+1);
	}
	
	static final int[][]	GUILD_REWARD_POS = {{245,245}, {173,349}, {313,349}, {375,467}, {245,467}, {117,467}};
	
	/**
	 * Sums such as 7+64 keep a base value and an offset separate; only the sum is stored. There
	 * are eight rows, one x,y pair each.
	 */
	static final int[][]	RAID_BOSS_CHOICE_POS = {{7+64, 24}, {7+16, 23}, {0+39, 0}, {7+64, 24}, {7+16, 23}, {0+39, -10}, {7+57, -6}, {0+49, 0}};
	static final int[][]	RAID_ATTACKER_POS = {{980, 191}, {923, 230}, {1015, 312}, {1040, 212}, {993, 265}, {923, 321}};
	
	static final float[][]	HistoryLoadingPos = {{381,241}, {371,361}, {561,241}, {551,361}, {740,241},{730,361}};
	
	static final float[][]	League_Info_Pos = {{461,324}, {287,331}, {305,437}, {447,437}, {488,523},{375,523},{262,523}};
	public static final float[][]	Invite_Reward_Ruby_Pos = {{275+47,-1},{300,-7},{259,-18},{271,-18}};
	public static final int[]	Invite_Check_Count = {5,15,30,40};
	/**
	 * Eight floats, read as two groups of four. The first three values in each group are divided
	 * by 255 so they fall between 0 and 1, and the fourth is 1.
	 */
	public static final float[]	MenuBackColor = {237f/255, 228f/255, 194f/255, 1, 182f/255, 14f/255, 0, 1};
	/**
	 * These arrays hold message keys, not display text. Code such as getItemStat passes entries
	 * like these to Messages.getString.
	 */
	public static final String[]	KingSkillExplan = {"MenuInfo.1", "MenuInfo.2", "MenuInfo.3"};
	public static final int[][]	KingSkillColor = {{255,88,18},{98,198,255},{221,59,240}};
	public static final int[][]	CountryColor = {{190,205,25},{161,73,206},{73,176,206}};
	public static final String[]	GeneralInvenSortMent = {"MenuInfo.4", "MenuInfo.5", "MenuInfo.6"};
	public static final String[]	SoldierJob = {"MenuInfo.11", "MenuInfo.12", "MenuInfo.13"};
	public static final String[]	GeneralStyle = {"MenuInfo.14", "MenuInfo.15", "MenuInfo.16"};
	public static final String[][]	GeneralUpgradeMent = {{"MenuInfo.17", "MenuInfo.18"}, {"MenuInfo.19", "MenuInfo.20"},{"MenuInfo.21", "MenuInfo.22"}};
	public static final String[][]	GeneralPromotionMent = {{"MenuInfo.23", "MenuInfo.24", "MenuInfo.25"}, {"MenuInfo.26", "MenuInfo.27", "MenuInfo.28"}};
	static final String[]	OverPowerStat = {"MenuInfo.29", "MenuInfo.30", "MenuInfo.31"};
	static final String[]	OverPowerStatSimple = {"MenuInfo.32", "MenuInfo.33", "MenuInfo.34"};
	static final String[]	OverPowerExplan = {"MenuInfo.35", "MenuInfo.36", "MenuInfo.37"};
	/**
	 * A 10 by 10 table. Row i has i+1 non-zero percentages that fall across the row, and zeros
	 * fill the rest. For example, row 3 is 90, 80, 70, 60 followed by zeros.
	 */
	public static final int[][]	GeneralPromotionPersent = {{95,0,0,0,0,0,0,0,0,0},{90,80,0,0,0,0,0,0,0,0},{90,80,70,0,0,0,0,0,0,0},{90,80,70,60,0,0,0,0,0,0},{85,75,65,55,50,0,0,0,0,0},{85,75,65,55,50,45,0,0,0,0},{85,75,65,55,50,45,40,0,0,0},{85,75,65,55,50,45,40,35,0,0},{80,70,60,55,50,45,40,35,30,0},{80,70,60,55,50,45,40,35,30,25}};
	/**
	 * Not final, so these shop grade ranges can be replaced at runtime.
	 */
	public static int[][]	GeneralShop_GradeInfo = {{0,2},{0,2},{2,4},{2,4}};
	public static int[][]	ItemShop_Grade = {{0,3},{0,3},{0,2}};
	public static String[]	ItemShop_Ment = {"MenuInfo.38", "MenuInfo.39", "MenuInfo.40"};
	public static String[]	ItemGeneralBonus;
	/**
	 * The last entry, 05, is an octal literal equal to 5. The values fall by 10 from 90 to 10,
	 * then by 5.
	 */
	public static final int[]	SoldierLevelGapPersent = {90,80,70,60,50,40,30,20,10,05};
	public static final String[]	PetStarName = {"MenuInfo.41", "MenuInfo.42"};
	public static final float[][]	PetImagePos = {{69+16,92},{64,183}};
	/**
	 * Two sets of eleven points each. Every x is a base plus 15.5, and the last point is the same
	 * in both sets.
	 */
	public static final float[][][]	PetStarPos = {{{86+15.5f,430.5f},{171+15.5f,256.5f},{333+15.5f,192.5f},{481+15.5f,302.5f}, {327+15.5f,341.5f},{631+15.5f, 438.5f},{259+15.5f,471.5f},{438+15.5f,461.5f},{616+15.5f, 245.5f},{759+15.5f, 321.5f},{879+15.5f, 172.5f}}, {{86+15.5f, 219.5f},{131+15.5f,375.5f},{285+15.5f,466.5f},{477+15.5f, 439.5f},{362+15.5f, 315.5f},{652+15.5f,416.5f},{267+15.5f, 204.5f},{499+15.5f,204.5f}, {652+15.5f,231.5f}, {794+15.5f,311.5f}, {879+15.5f, 172.5f}}};
	
	/**
	 * No initializer, so these stay null until assigned elsewhere. Reading them earlier throws
	 * NullPointerException.
	 */
	public static int[][]  GeneralSlotOpenTerms;
	public static int[][]  GeneralShop_PotionInfo;
	
	public static java.util.Map <Integer, ArrayList<Integer>> Grade_GeneralList = null;
	
	
	public static int[][]  Stage_Drop_General;
	public static int[][]   General_Dogam_Info;
	
	public static int[][]    AttendReward;

	public static int [] GENERAL_GAKSUNG_MAX_POINT= null;
	
	
	/**
	 * Gold and ruby offsets have six rows each; the candy table below has four.
	 */
	static final int[][] Shop_Gold_Pos = {{21+8, 55},{13,36},  {15 - 15, 63},{10+8,38},   {20-14,12},    {12-10, 15}};
	static final int[][] Shop_Ruby_Pos = {{21+8, 50},{13,36},{15-15,64},  {8+8,34},          {20-14, 12},  	{12-10, 26}};
	static final int[][] Shop_Candy_Pos = {{28, 55},{13,36},{0,59},  {13,31}};
	/**
	 * Four prices, listed in rising order.
	 */
	final static int[] Shop_Trumpet_Price = { 5,18,35,50};

	final static String[] Shop_Item_Explan_Title = {"MenuInfo.43", "MenuInfo.44", "MenuInfo.45", "MenuInfo.46", "MenuInfo.47", "MenuInfo.48", "MenuInfo.49", "MenuInfo.50", "MenuInfo.51", "MenuInfo.52", "MenuInfo.53", "MenuInfo.54"};

	
	final static	String[][] Shop_Item_Explan_Middle = {{"MenuInfo.55", "MenuInfo.56"}, {"MenuInfo.57", "MenuInfo.58"}, {"MenuInfo.59", "MenuInfo.60"},{"MenuInfo.61", "MenuInfo.62"},{"MenuInfo.63", "MenuInfo.64"}, {"MenuInfo.65", "MenuInfo.66"}, {"MenuInfo.67", "MenuInfo.68"},{"MenuInfo.69", "MenuInfo.70"},{"MenuInfo.71", "MenuInfo.72"},{"MenuInfo.73", "MenuInfo.74"},{"MenuInfo.75", "MenuInfo.76"},{"MenuInfo.77", "MenuInfo.78"}};
	final static String[][] Shop_Item_Explan_Bottom = { {"MenuInfo.79", "MenuInfo.80"}, {"MenuInfo.81", "MenuInfo.82"}, {"MenuInfo.83", "MenuInfo.84"},{"MenuInfo.85", "MenuInfo.86"},{"MenuInfo.87", "MenuInfo.88"}, {"MenuInfo.89", "MenuInfo.90"}, {"MenuInfo.91", "MenuInfo.92"}, {"MenuInfo.93", "MenuInfo.94"}, {"MenuInfo.95", "MenuInfo.96"},{"MenuInfo.97", "MenuInfo.98"},{"MenuInfo.99", "MenuInfo.100"},{"MenuInfo.101", "MenuInfo.102"}, {"MenuInfo.103", "MenuInfo.104"},{"MenuInfo.105", "MenuInfo.106"},{"MenuInfo.107", "MenuInfo.108"},{"MenuInfo.109", "MenuInfo.110"},{"MenuInfo.111", "MenuInfo.112"},{"MenuInfo.113", "MenuInfo.114"},{"MenuInfo.115", "MenuInfo.116"},{"MenuInfo.117", "MenuInfo.118"},{"MenuInfo.119", "MenuInfo.120"},{"MenuInfo.121", "MenuInfo.122"},{"MenuInfo.123", "MenuInfo.124"},{"MenuInfo.125", "MenuInfo.126"}};
	
	final static String[] ItemGrade = {"MenuInfo.127", "MenuInfo.128", "MenuInfo.129", "MenuInfo.130", "MenuInfo.131", "MenuInfo.132"};
	final static String[][] ItemStat_String = {{"MenuInfo.133", "MenuInfo.134"}, {"MenuInfo.135", "MenuInfo.136"}, {"MenuInfo.137", "MenuInfo.138"}, {"MenuInfo.139", "MenuInfo.140"}, {"MenuInfo.141", "MenuInfo.142"}, {"MenuInfo.143", "MenuInfo.144"}, {"MenuInfo.145", "MenuInfo.146"}, {"MenuInfo.147", "MenuInfo.148"}, {"MenuInfo.149", "MenuInfo.150"}, {"MenuInfo.151", "MenuInfo.152"}, {"MenuInfo.153", "MenuInfo.154"}, {"MenuInfo.155", "MenuInfo.156"}, {"MenuInfo.157", "MenuInfo.158"}, {"MenuInfo.159", "MenuInfo.160"}, {"MenuInfo.161", "MenuInfo.162"}, {"MenuInfo.163", "MenuInfo.164"}, {"MenuInfo.165", "MenuInfo.166"}, {"MenuInfo.167", "MenuInfo.168"}, {"MenuInfo.169", "MenuInfo.170"}, {"MenuInfo.171", "MenuInfo.172"}, {"MenuInfo.173", "MenuInfo.174"}, {"MenuInfo.175", "MenuInfo.176"}, {"MenuInfo.177", "MenuInfo.178"}};
	/**
	 * A negative type returns a fixed message. Otherwise type must be a row index of
	 * ItemStat_String, 0 to 22.
	 */
	static String getItemStat(int type, int stat)
	{
		if(type<0)
			return Messages.getString("MenuInfo.179"); //$NON-NLS-1$
		else{
			// Starts with the stat's name text, then appends the separator text.
			String t=Messages.getString(ItemStat_String[type][0]); 
			
			t+=Messages.getString("MenuInfo.180"); //$NON-NLS-1$
			String temp=Messages.getString(ItemStat_String[type][1]);
			// Non-empty suffix text means stat holds hundredths. For example, 1250 gives the whole
			// part 12, then 50 passed to the format string, then the suffix. An empty suffix
			// appends stat as a plain integer.
			if(temp.length()>0){
				t+=stat/100 +Messages.getString("MenuInfo.181"); //$NON-NLS-1$
				t+=String.format(Messages.getString("MenuInfo.182"), stat%100); //$NON-NLS-1$
				t+=Messages.getString(ItemStat_String[type][1]);
			}else{
				t+=stat;
			}
		return t;
		}
	}
	
	/**
	 * Five percentages falling by 20 each step. The table below falls by 10 across each row and by
	 * 5 down each column.
	 */
	static  int[] ItemUpgradePersent = {100,80,60,40,20};
	static int[][] ItemUpgradePersent_CN = {
			{100,90,80,70,60},
			{95,85,75,65,55},
			{90,80,70,60,50},
			{85,75,65,55,45},
			{80,70,60,50,40},
			{75,65,55,45,35}
	};
	 
	static int[][] WarFightPos = {
			{60+74,207+8},
			{60+30,207},
			{60+123,213},
			{83+28,176},
			{46+113,173}};
	
	public static String getSkillStat(int sType)
	{
		Messages.getString("MenuInfo.183"); //$NON-NLS-1$
		// Splits sType into hundreds and remainder, so 345 becomes 3 and 45. A negative value such
		// as -345 gives -3 and -45, because Java division truncates toward zero.
		String result = (sType/100) +Messages.getString("MenuInfo.184"); //$NON-NLS-1$
		result += String.format(Messages.getString("MenuInfo.185"), sType%100); //$NON-NLS-1$
		return result;
	}
	
	
	public static String[] HistorySlotName = {"MenuInfo.189", "MenuInfo.190", "MenuInfo.191"};
	static int[][] HistorySlotColor = {{124,241,248},{229,80,40},{255,171,32}};
	static String[] HistorySlotStatName = {"MenuInfo.192", "MenuInfo.193", "MenuInfo.194"};
	/**
	 * Three entries, one for each name in HistorySlotName and each colour in HistorySlotColor.
	 */
	public static final int[] HistorySlotStat = {2,2,4};
	public static String[] HistoryChapterName = {"MenuInfo.195", "MenuInfo.196", "MenuInfo.197", "MenuInfo.198", "MenuInfo.199", "MenuInfo.200", "MenuInfo.201", "MenuInfo.202", "MenuInfo.203", "MenuInfo.204", "MenuInfo.205"};

	static int[][] RelicKindColor = {{232,70,59},{32,163,87},{39,120,195}};
	static String[] RelicKindName = {"MenuInfo.206", "MenuInfo.207", "MenuInfo.208"};
	
	static String[] RelicName = {"MenuInfo.209", "MenuInfo.210", "MenuInfo.211", "MenuInfo.212", "MenuInfo.213", "MenuInfo.214"};
	static String[] RelicMaterialName = {"MenuInfo.215", "MenuInfo.216", "MenuInfo.217", "MenuInfo.218", "MenuInfo.219", "MenuInfo.220"};
	/**
	 * No initializer, so both relic tables stay null until assigned.
	 */
	public static int[][][]  RELIC_STAT_INFO;
	public static int[][]  RELIC_GRADE_INFO;
	static String[] RelicStatName = {"MenuInfo.221", "MenuInfo.222", "MenuInfo.223", "MenuInfo.224", "MenuInfo.225", "MenuInfo.226"};
	static String[] RelicOptName = {"MenuInfo.227", "MenuInfo.228", "MenuInfo.229", "MenuInfo.230", "MenuInfo.231", "MenuInfo.232", "MenuInfo.233", "MenuInfo.234", "MenuInfo.235", "MenuInfo.236", "MenuInfo.237", "MenuInfo.238", "MenuInfo.239", "MenuInfo.240", "MenuInfo.241", "MenuInfo.242"};
	
	static String[][] HistoryStory = {
			{"MenuInfo.243", "MenuInfo.244", "MenuInfo.245", "MenuInfo.246", "MenuInfo.247"}, 
			{"MenuInfo.248", "MenuInfo.249", "MenuInfo.250", "MenuInfo.251", "MenuInfo.252"}, 
			{"MenuInfo.253", "MenuInfo.254", "MenuInfo.255", "MenuInfo.256", "MenuInfo.257"}, 
			{"MenuInfo.258", "MenuInfo.259", "MenuInfo.260", "MenuInfo.261", "MenuInfo.262"}};
	
	
	// stat == 0 uses the item's main stat, otherwise option (stat - 1)
	static String getItemStat_Dogam(int reinfoce,int stat)
	{
		String result= Messages.getString("MenuInfo.186"); //$NON-NLS-1$
		int s;
		int v;
		// Each pair holds a type s, which indexes ItemStat_String, and a value v. reinfoce indexes
		// GameMain.itemInfo, and for an option stat-1 must be a valid row of opt.
		if(stat==0)
		{
			s=GameMain.itemInfo[reinfoce].stat[0];
			v=GameMain.itemInfo[reinfoce].stat[1];
		}else{
			s=GameMain.itemInfo[reinfoce].opt[stat-1][0];
			v=GameMain.itemInfo[reinfoce].opt[stat-1][1];
		}
		// When the suffix text is non-empty, both v/2 and v are shown as whole part and
		// hundredths. For example, v=1250 gives 6 and 25, then 12 and 50.
		if(Messages.getString(ItemStat_String[s][1]).length()>0){
			result=String.format(Messages.getString("MenuInfo.187"),  //$NON-NLS-1$
					(v/2)/100,(v/2)%100,
					v/100,v%100 );
		}else{
			// The plain case shows half the value beside the full value, using integer division,
			// so v=7 gives 3 and 7.
			result=v/2+Messages.getString("MenuInfo.188") +v; //$NON-NLS-1$
		}
		return result;
	}
}
