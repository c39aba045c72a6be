/*
 * Holds a per-battle copy of each general's stats and items, with three slots per side, so side W,
 * slot S sits at index W*3+S. SetNew clears an array to empty slots. InsertMyGeneral or
 * InsertGeneralJSON then fills slots from the inventory or from JSON. MakeName must run afterwards
 * to build display names, since neither fill method sets NameStr.
 */
package com.landetix.sd3.war;

import com.landetix.sd3.GameMain;
import com.landetix.sd3.GeneralData;
import com.landetix.sd3.GeneralInven;
import com.landetix.sd3.game.InGameItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeneralInWar {
	public int Num;
	public int Level;
	public int overPowerCount;
	public int overPowerAtt;
	public int overPowerHP;
	public int overPowerSkill;
	public int superPowerCount;
	public int AttPercent; // 공격력 특화
	public int HPPercent; // 생명력 특화
	InGameItem item = new InGameItem();
	public String NameStr;
	public int NameType;

	/**
	 * Marks every slot empty with Num -1, which MakeName skips, and sets each of the three item
	 * numbers to -1. NameType is left as it was, and every element must already be non-null.
	 */
	public static void SetNew(GeneralInWar data[]) {
		if (data == null) return;
		for (int i = 0; i < data.length; i++) {
			data[i].Num = -1;
			data[i].Level = 0;
			data[i].overPowerCount = 0;
			data[i].overPowerAtt = 0;
			data[i].overPowerHP = 0;
			data[i].overPowerSkill = 0;
			data[i].superPowerCount = 0;
			data[i].AttPercent = 0;
			data[i].HPPercent = 0;
			for (int k = 0; k < 3; k++)
				data[i].item.num[k] = -1;
			data[i].NameStr = "";
		}
	}

	public static void InsertMyGeneral(GeneralInWar data, GeneralInven InvenData) {
		data.Num = InvenData.Num;
		data.Level = InvenData.Level;
		data.overPowerCount = InvenData.overPowerCount;
		data.overPowerAtt = InvenData.overPowerAtt;
		data.overPowerHP = InvenData.overPowerHP;
		data.overPowerSkill = InvenData.overPowerSkill;
		data.superPowerCount = InvenData.superCount;
		data.AttPercent = InvenData.AttPercent;
		data.HPPercent = InvenData.HPPercent;
		InGameItem.InsertData_By_GeneralInven(data.item, InvenData);
	}

	public static void InsertGeneralJSON(GeneralInWar data[], int WhoseWar, JSONObject object, boolean CheckOverPower) {
		try {
			// Side 1 with slotIdx 2 selects index 5. An index outside the array throws, and the
			// JSONException handler does not catch that.
			GeneralInWar TempData = data[WhoseWar * 3 + object.getInt("slotIdx")];

			TempData.Num = object.getInt("num");
			TempData.Level = object.getInt("level");
			TempData.overPowerCount = object.getInt("overPowerCount");
			TempData.overPowerAtt = object.getInt("overPowerAtt");
			TempData.overPowerHP = object.getInt("overPowerHP");
			TempData.overPowerSkill = object.getInt("overPowerSkill");
			TempData.superPowerCount = object.getInt("superPowerCount");
			TempData.AttPercent = object.getInt("AttPercent");
			TempData.HPPercent = object.getInt("HPPercent");

			// With the check on, a general at five or more over-power steps gets one extra point
			// in each of attack, HP and skill; a count of 4 adds nothing.
			if (CheckOverPower && TempData.overPowerCount >= 5) {
				TempData.overPowerAtt++;
				TempData.overPowerHP++;
				TempData.overPowerSkill++;
			}

			JSONArray ItemInfo = object.getJSONArray("itemInfo");
			InGameItem.InsertData_By_JSONArray(TempData.item, ItemInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void MakeName(GeneralInWar data[]) {
		for (int i = 0; i < data.length; i++) {
			if (data[i].Num >= 0) {
				// Num packs the table row and column: 2015 reads GData[2][15].
				GeneralData TempGeneral = GameMain.GData[data[i].Num / 1000][data[i].Num % 1000];
				// Reaching MaxLevel plus the super-power count picks the $33 prefix instead of
				// $32; with MaxLevel 30 and 2 super steps, level 32 gets $33.
				if (data[i].Level >= (TempGeneral.MaxLevel + data[i].superPowerCount)) {
					data[i].NameStr = TempGeneral.Name + " $33Lv." + data[i].Level;
				} else {
					data[i].NameStr = TempGeneral.Name + " $32Lv." + data[i].Level;
				}
				data[i].NameType = TempGeneral.NameType;
			}
		}
	}
}
