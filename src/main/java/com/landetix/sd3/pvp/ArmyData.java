/*
 * Stores one side of a PvP battle as three slots of two generals each, with item data per general,
 * and converts it to and from JSON for replays. SetNew resets the per-slot arrays and marks every
 * item empty with -1. MakeReplayArmyData writes name, tier, rank, soldier levels, slots and
 * non-empty items into one JSON object, and SetArmyInReplay reads that layout back.
 * MakeStartCampData and GetEnemyDefaultInfo handle only a few header values; most JSON keys come
 * from Messages.getString.
 */
package com.landetix.sd3.pvp;

import com.landetix.sd3.GameMain;
import com.landetix.sd3.GeneralInven;
import com.landetix.sd3.Utils;
import com.landetix.sd3.game.InGameItem;
import com.landetix.string.Messages;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArmyData {
	public String Name;
	public String GuildName;
	public int tier;
	public int rankPoint;
	public String PointString;
	
	/**
	 * The first index is the slot, 0 to 2; in the two-column arrays the second index picks the
	 * slot's first or second general, matching the general_0 and general_1 keys of the replay
	 * JSON.
	 */
	public int[] SlotLevel = new int[3];
	public int[][] GeneralNum = new int[3][2];
	public int[][] GeneralLevel = new int[3][2];
	public int[] GeneralCount = new int[3];
	public int[] SoldierLevel = new int[3];
	
	public int[][] SoldierInfo = new int[3][20];
	public int[] SoldierCount = new int[3];
	public int[][] OverCount = new int[3][2];
	public int[][] OverAtt = new int[3][2];
	public int[][] OverHP = new int[3][2];
	public int[][] OverSkill = new int[3][2];
	public int[][] superCount = new int[3][2];
	public int[][] AttPercent = new int[3][2];
	public int[][] HPPercent = new int[3][2];
	
	/**
	 * Creates an InGameItem for every slot and general up front, so SetNew, SetItemBy_GeneralInven
	 * and SetArmyInReplay can write into item[j][o] without null checks.
	 */
	public ArmyData() {		
		item = new InGameItem[3][2];
		for (int j=0; j<3; ++j)
			for (int o=0; o<2; ++o)
				item[j][o] = new InGameItem();
	}
	
	/**
	 * Hands each per-slot array to Utils.SetArray with its reset value: -1 for general numbers, 1
	 * for general levels, 0 for the rest; Name, GuildName, tier, rankPoint, SoldierLevel and
	 * SoldierInfo are left as they were.
	 */
	public static void SetNew(ArmyData data) {
		Utils.SetArray(data.GeneralNum, -1);
		Utils.SetArray(data.GeneralLevel, 1);
		Utils.SetArray(data.SlotLevel, 0);
		Utils.SetArray(data.SoldierCount, 0);
		Utils.SetArray(data.OverCount, 0);
		Utils.SetArray(data.OverAtt, 0);
		Utils.SetArray(data.OverHP, 0);
		Utils.SetArray(data.OverSkill, 0);
		Utils.SetArray(data.superCount, 0);
		Utils.SetArray(data.AttPercent, 0);
		Utils.SetArray(data.HPPercent, 0);

		// Item number -1 marks a position empty, which MakeReplayArmyData tests with num >= 0
		// before writing the item.
		for (int j=0; j<3; ++j)
			for (int o=0; o<2; ++o)
				data.item[j][o].num[0] = data.item[j][o].num[1] = data.item[j][o].num[2] = -1;
	}
	public InGameItem[][] item;
	
	/**
	 * SlotIdx must be 0 to 2 and GeneralSlotIdx 0 or 1; InGameItem.InsertData_By_GeneralInven does
	 * the copying.
	 */
	public static void SetItemBy_GeneralInven(ArmyData data, int SlotIdx, int GeneralSlotIdx, GeneralInven inven) {
		InGameItem.InsertData_By_GeneralInven(data.item[SlotIdx][GeneralSlotIdx], inven);
	}
	
	/**
	 * On a JSONException the trace is printed and the partly built object is still returned, so
	 * later keys may be missing. GeneralCount, SoldierCount, SoldierInfo and PointString are never
	 * written.
	 */
	public static String MakeReplayArmyData(ArmyData _myArmy) {
		JSONObject muj_armyobj = new JSONObject();
		JSONObject muj_soldier = new JSONObject();
		JSONArray muj_slots = new JSONArray();
		JSONArray muj_items = new JSONArray();
		
		try {
			muj_armyobj.put(Messages.getString("ArmyData.0"), _myArmy.Name);
			muj_armyobj.put(Messages.getString("ArmyData.1"), _myArmy.GuildName);
			muj_armyobj.put(Messages.getString("ArmyData.2"), _myArmy.tier);
			muj_armyobj.put(Messages.getString("ArmyData.3"), _myArmy.rankPoint);
			muj_soldier.put(Messages.getString("ArmyData.4"), _myArmy.SoldierLevel[0]);
			muj_soldier.put(Messages.getString("ArmyData.5"), _myArmy.SoldierLevel[1]);
			muj_soldier.put(Messages.getString("ArmyData.6"), _myArmy.SoldierLevel[2]);
			muj_armyobj.put(Messages.getString("ArmyData.7"), muj_soldier);
			 
			for (int i=0; i<3; ++i) {
				JSONObject muj_slot = new JSONObject();
				muj_slot.put(Messages.getString("ArmyData.8"), _myArmy.SlotLevel[i]);
				muj_slot.put(Messages.getString("ArmyData.9"), _myArmy.GeneralNum[i][0]);
				muj_slot.put(Messages.getString("ArmyData.10"), _myArmy.GeneralNum[i][1]);
				muj_slot.put(Messages.getString("ArmyData.11"), _myArmy.GeneralLevel[i][0]);
				muj_slot.put(Messages.getString("ArmyData.12"), _myArmy.GeneralLevel[i][1]);
				muj_slot.put(Messages.getString("ArmyData.13"), _myArmy.OverCount[i][0]);
				muj_slot.put(Messages.getString("ArmyData.14"), _myArmy.OverAtt[i][0]);
				muj_slot.put(Messages.getString("ArmyData.15"), _myArmy.OverHP[i][0]);
				muj_slot.put(Messages.getString("ArmyData.16"), _myArmy.OverSkill[i][0]);				
				muj_slot.put(Messages.getString("ArmyData.17"), _myArmy.superCount[i][0]);
				// These percent keys are literal strings, unlike the Messages keys around them,
				// and SetArmyInReplay reads the same literal names.
				muj_slot.put("general_0_AttPercent", _myArmy.AttPercent[i][0]);
				muj_slot.put("general_0_HPPercent", _myArmy.HPPercent[i][0]);				
				
				muj_slot.put(Messages.getString("ArmyData.18"), _myArmy.OverCount[i][1]);
				muj_slot.put(Messages.getString("ArmyData.19"), _myArmy.OverAtt[i][1]);
				muj_slot.put(Messages.getString("ArmyData.20"), _myArmy.OverHP[i][1]);
				muj_slot.put(Messages.getString("ArmyData.21"), _myArmy.OverSkill[i][1]);
				muj_slot.put(Messages.getString("ArmyData.22"), _myArmy.superCount[i][1]);
				muj_slot.put("general_1_AttPercent", _myArmy.AttPercent[i][1]);
				muj_slot.put("general_1_HPPercent", _myArmy.HPPercent[i][1]);
				
				muj_slots.put(muj_slot);
			}
			muj_armyobj.put(Messages.getString("ArmyData.23"), muj_slots);
			
			// Each written entry carries its slot, general and item index, so a set
			// item[1][0].num[2] of 7 becomes one entry holding 1, 0, 2 and 7 with its level, four
			// stat pairs and g_bonus.
			for (int i=0; i<3; ++i)
				for (int o=0; o<2; ++o)
					for (int y=0; y<3; ++y)
						if (_myArmy.item[i][o].num[y] >= 0) {
							JSONObject __item = new JSONObject();
							__item.put(Messages.getString("ArmyData.24"), i);
							__item.put(Messages.getString("ArmyData.25"), o);
							__item.put(Messages.getString("ArmyData.26"), y);
							__item.put(Messages.getString("ArmyData.27"), _myArmy.item[i][o].num[y]);
							__item.put(Messages.getString("ArmyData.28"), _myArmy.item[i][o].level[y]);
							__item.put(Messages.getString("ArmyData.29"), _myArmy.item[i][o].stat[y][0][0]);
							__item.put(Messages.getString("ArmyData.30"), _myArmy.item[i][o].stat[y][0][1]);
							__item.put(Messages.getString("ArmyData.31"), _myArmy.item[i][o].stat[y][1][0]);
							__item.put(Messages.getString("ArmyData.32"), _myArmy.item[i][o].stat[y][1][1]);
							__item.put(Messages.getString("ArmyData.33"), _myArmy.item[i][o].stat[y][2][0]);
							__item.put(Messages.getString("ArmyData.34"), _myArmy.item[i][o].stat[y][2][1]);
							__item.put(Messages.getString("ArmyData.35"), _myArmy.item[i][o].stat[y][3][0]);
							__item.put(Messages.getString("ArmyData.36"), _myArmy.item[i][o].stat[y][3][1]);
							__item.put(Messages.getString("ArmyData.37"), _myArmy.item[i][o].g_bonus[y]);
							muj_items.put(__item);
						}
			muj_armyobj.put(Messages.getString("ArmyData.38"), muj_items);				
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return muj_armyobj.toString();
	}	
	
	/**
	 * Only name, tier and rank point go into this object; soldiers, slots and items are left out.
	 */
	public static String MakeStartCampData(ArmyData _myArmy) {
		JSONObject armyobj = new JSONObject();
		
		try {
			armyobj.put(Messages.getString("ArmyData.39"), _myArmy.Name);
			armyobj.put(Messages.getString("ArmyData.40"), _myArmy.tier);
			armyobj.put(Messages.getString("ArmyData.41"), _myArmy.rankPoint);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return armyobj.toString();
	}	
	
	////////////////////////////////////////////////////////////////////////
	// 복기 기능 전용
	////////////////////////////////////////////////////////////////////////
	public static void GetEnemyDefaultInfo(ReplayData replayData, String muj_data, String enmy_data) {
		JSONObject data;
		try { 
			// If the replay's enemy is the local user, the enemy details come from muj_data,
			// otherwise from enmy_data.
			if (replayData.enemyIdx == GameMain.mydata.userIdx)
				data = new JSONObject(muj_data);
			else 
				data = new JSONObject(enmy_data);
			// If parsing or either lookup throws, the catch prints the trace and the rank-point
			// text is not set; a name read before the failure stays.
			replayData.__enemyName = data.getString(Messages.getString("ArmyData.42"));
			replayData.__enemyTier = data.getInt(Messages.getString("ArmyData.43"));
			// The text uses replayData.getRankPoint, not the JSON, and only positive values take
			// the first format: 15 uses ArmyData.45, while 0 and -3 use ArmyData.46.
			if ( replayData.getRankPoint > 0 ) {
				replayData.__rankPointString = String.format(Messages.getString("ArmyData.45"), replayData.getRankPoint);
			} else {
				replayData.__rankPointString = String.format(Messages.getString("ArmyData.46"), replayData.getRankPoint);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Guild name is optional and defaults to "", while a missing required key throws
	 * JSONException, which the outer catch prints, leaving army filled only up to that point.
	 * Items absent from the JSON are not touched, so earlier values, such as SetNew's -1, remain.
	 */
	public static void SetArmyInReplay(ArmyData army, String json) {		
		try { 
			JSONObject data = new JSONObject(json);
			army.Name = data.getString(Messages.getString("ArmyData.47"));
			army.GuildName = data.optString(Messages.getString("ArmyData.48"), "");
			army.tier = data.getInt(Messages.getString("ArmyData.49"));
			army.rankPoint = data.getInt(Messages.getString("ArmyData.50"));
			JSONObject soldier = data.getJSONObject(Messages.getString("ArmyData.51"));
			army.SoldierLevel[0] = soldier.getInt(Messages.getString("ArmyData.52"));
			army.SoldierLevel[1] = soldier.getInt(Messages.getString("ArmyData.53"));
			army.SoldierLevel[2] = soldier.getInt(Messages.getString("ArmyData.54"));
			JSONArray slots = data.getJSONArray(Messages.getString("ArmyData.55"));
			// The slot index goes straight into the three-element arrays, so more than three slots
			// throws ArrayIndexOutOfBoundsException, which the JSONException catch does not
			// handle.
			for (int s=0; s<slots.length(); ++s) {
				JSONObject slot = slots.getJSONObject(s);
				army.SlotLevel[s] = slot.getInt(Messages.getString("ArmyData.56"));
				army.GeneralNum[s][0] = slot.getInt(Messages.getString("ArmyData.57"));
				army.GeneralNum[s][1] = slot.getInt(Messages.getString("ArmyData.58"));
				army.GeneralLevel[s][0] = slot.getInt(Messages.getString("ArmyData.59"));
				army.GeneralLevel[s][1] = slot.getInt(Messages.getString("ArmyData.60"));
				army.OverCount[s][0] = slot.getInt(Messages.getString("ArmyData.61"));
				army.OverAtt[s][0] = slot.getInt(Messages.getString("ArmyData.62"));
				army.OverHP[s][0] = slot.getInt(Messages.getString("ArmyData.63"));
				army.OverSkill[s][0] = slot.getInt(Messages.getString("ArmyData.64"));
				// superCount and both percents share one try: a missing superCount skips the
				// percents too, which keep earlier values, while a missing percent after a found
				// superCount leaves superCount set. The error goes to standard error and reading
				// continues.
				try {
					army.superCount[s][0] = slot.getInt(Messages.getString("ArmyData.65"));
					army.AttPercent[s][0] = slot.getInt("general_0_AttPercent");
					army.HPPercent[s][0] = slot.getInt("general_0_HPPercent");
				} catch (Exception e) {
					System.err.println(Messages.getString("ArmyData.66") + e);
				}				
				army.OverCount[s][1] = slot.getInt(Messages.getString("ArmyData.67"));
				army.OverAtt[s][1] = slot.getInt(Messages.getString("ArmyData.68"));
				army.OverHP[s][1] = slot.getInt(Messages.getString("ArmyData.69"));
				army.OverSkill[s][1] = slot.getInt(Messages.getString("ArmyData.70"));
				try {
					army.superCount[s][1] = slot.getInt(Messages.getString("ArmyData.71"));
					army.AttPercent[s][1] = slot.getInt("general_1_AttPercent");
					army.HPPercent[s][1] = slot.getInt("general_1_HPPercent");
				} catch (Exception e) {
					System.err.println(Messages.getString("ArmyData.72") + e);
				}

			}
			JSONArray items = data.getJSONArray(Messages.getString("ArmyData.73"));
			for (int s=0; s<items.length(); ++s) {
				JSONObject item = items.getJSONObject(s);
				// sI, gI and iI index item and its arrays directly, so they must be 0 to 2, 0 to 1
				// and 0 to 2.
				int sI = item.getInt(Messages.getString("ArmyData.74"));
				int gI = item.getInt(Messages.getString("ArmyData.75"));
				int iI = item.getInt(Messages.getString("ArmyData.76"));
				army.item[sI][gI].num[iI] = item.getInt(Messages.getString("ArmyData.77"));
				army.item[sI][gI].level[iI] = item.getInt(Messages.getString("ArmyData.78"));
				army.item[sI][gI].stat[iI][0][0] = item.getInt(Messages.getString("ArmyData.79"));
				army.item[sI][gI].stat[iI][0][1] = item.getInt(Messages.getString("ArmyData.80"));
				army.item[sI][gI].stat[iI][1][0] = item.getInt(Messages.getString("ArmyData.81"));
				army.item[sI][gI].stat[iI][1][1] = item.getInt(Messages.getString("ArmyData.82"));
				army.item[sI][gI].stat[iI][2][0] = item.getInt(Messages.getString("ArmyData.83"));
				army.item[sI][gI].stat[iI][2][1] = item.getInt(Messages.getString("ArmyData.84"));
				army.item[sI][gI].stat[iI][3][0] = item.getInt(Messages.getString("ArmyData.85"));
				army.item[sI][gI].stat[iI][3][1] = item.getInt(Messages.getString("ArmyData.86"));
				army.item[sI][gI].g_bonus[iI] = item.getInt(Messages.getString("ArmyData.87"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
