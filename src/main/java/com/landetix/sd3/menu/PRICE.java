/*
 * Holds shared price and reward settings as static fields: string keys, alone or grouped in
 * arrays, plain int amounts, and int tables of up to three dimensions. It has no methods. A field
 * that is not final can be reassigned from anywhere, and every reader then sees the latest value.
 */
package com.landetix.sd3.menu;

import java.util.HashMap;

public class PRICE
{
	/**
	 * Not final, so this key can be replaced at run time, unlike DailyRuby_PID and
	 * DailyRandomBox_PID below.
	 */
	public static String DAILY_COUPON_SET = "PRICE.52";
	public static String DAILY_TRUMPET_SET = "PRICE.53";

	static public final String DailyRuby_PID = "PRICE.36";
	static public final String DailyRandomBox_PID = "PRICE.37";
	
	public static String Event_PID = "PRICE.0";
	public static String SonGwonBuy_PID = "PRICE.2";
	public static final String KingSet_PID = "PRICE.1";
	public static String GAME_SPEED_UP_PRICE = "PRICE.46";
	/**
	 * final fixes only the array reference; the elements of this and the other key arrays can
	 * still be overwritten in place.
	 */
	static public final String[] Shop_PID = {"PRICE.3","PRICE.4","PRICE.5","PRICE.6","PRICE.7","PRICE.8"}; 
	static public final String[] Shop_PID_Double = {"PRICE.25","PRICE.26"}; 
	static public final String[] Shop_Gold_PID = {"PRICE.9","PRICE.10","PRICE.11","PRICE.12","PRICE.13","PRICE.14"}; 
	static public final String[] Rellay_PID = {"PRICE.15","PRICE.16","PRICE.17","PRICE.18","PRICE.19","PRICE.20","PRICE.21","PRICE.22","PRICE.23","PRICE.24"}; 
	static public final String[] Shop_Gift_PID = {"PRICE.27", "PRICE.28","PRICE.29","PRICE.30","PRICE.31","PRICE.32"};
	public static final String[] King_Gift_PID = {"PRICE.33", "PRICE.34", "PRICE.35"};
	public static final String[] NewUserLevelUp_PID = {"PRICE.38", "PRICE.39", "PRICE.40"};
	public static String[] GOLD_GAMBLE = {"PRICE.48","PRICE.49","PRICE.50"};
	static public final String[] Store_1000_PID = {"PRICE.54", "PRICE.55", "PRICE.56", "PRICE.57", "PRICE.58", "PRICE.59"}; 
	
	static public int RETRY_PRICE = 5;
	static public int GENERAL_REVIVAL_PRICE = 3;

	public static int[] ITEM_GAMBLE_PRICE={300,60,1000};
	public static int MILEAGE_REWORD_GOLD=50000;
	public static int MILEAGE_REWORD_RUBY=100;
	public static int MILEAGE_REWORD_CANDY=10000;
	public static int GAMBLE_PRICE = 300;
	public static int ENCHANT_PRICE = 300;
	public static int GUILD_MAKE_PRICE=100000;
	

	public static int INVEN_UPGRADE_PRICE_DEFAULT = 10;
	public static int INVEN_UPGRADE_PRICE_PLUS = 5;
	/**
	 * Declared without an initializer, so this and the other bare table fields below stay null
	 * until assigned; indexing one earlier throws NullPointerException.
	 */
	public static int GeneralSlot_UpgradePrice[];
	/**
	 * A compile-time constant: classes that use it get 1000 inlined, so changing it means
	 * recompiling them.
	 */
	public static final int MAX_MILEAGE = 1000;
	public static int[] PVP_Slot_Upgrade_Price;
	public static int[] RAID_SLOT_UPGRADE_PRICE;
	public static int History_Slot_Upgrade_Price[];
	
	public static int[][] Upgrade_King_Stat_Price;
	/**
	 * Four rows of two columns. In each row exactly one column is nonzero: the first in rows 0 and
	 * 1, the second in rows 2 and 3.
	 */
	public static int[][] General_Shop_Price = {
		{ 3000, 0},
		{ 15000, 0},
		{ 0, 30},
		{ 0, 150},
		};
	public static int Relic_Gamble_Price[] = new int[]{150, 50, 3000};
	
	public static int[][] ITEM_PRICE;

	public static int[][][] OVER_POWER_PRICE;

	public static int[][][] SUPER_POWER_PRICE;
	
	public static int[] Item_ReSum_Price;
	
	static public int[][] Pet_Ex_Price;
	
	public static HashMap<String,Integer> PIDToPrice;
	
	public static int War_Gold_Reward[][];
	public static int War_PP_Reward[];

	public static int[] GENERAL_REMAKE_PRICE;
	public static int[][] General_Upgrade_Info;
	public static int[] King_Arrow_Upgrade_Price;
	public static int[][] Shop_Candy_Price;
	public static int[][] Shop_Gold_Price;
	public static int[] Shop_Item_Price;
	public static int[][] Shop_Ruby_Price;
	public static int[] UnitUpgradePrice;
}
