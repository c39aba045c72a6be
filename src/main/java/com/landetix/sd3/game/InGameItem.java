/*
 * Holds the three equipped item slots of one general, each with item number, level, four stat
 * pairs and a g_bonus. The slots are filled either from the player's own inventory via
 * GeneralInven equip ids or from a JSON array.
 */
package com.landetix.sd3.game;

import com.landetix.sd3.GameMain;
import com.landetix.sd3.GeneralInven;
import com.landetix.sd3.ItemInven;
import com.landetix.string.Messages;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InGameItem
{
  public int[] num = new int[3];
  public int[] level = new int[3];
  public int[][][] stat = new int[3][4][2];
  public int[] g_bonus = new int[3];

  /**
   * Each slot starts at num -1 and only a resolved item overwrites it, so an empty or unknown slot
   * keeps -1 while its level, stat and g_bonus keep their earlier values.
   */
  public static void InsertData_By_GeneralInven(InGameItem son, GeneralInven dad)
  {
    for (int i = 0; i < 3; i++) {
      son.num[i] = -1;
      // A negative equip id means nothing is equipped in this slot.
      if (dad.equipItems[i] < 0L) continue;
      int idx = ItemInven.FindIdx(GameMain.mydata, dad.equipItems[i]);

      if (idx < 0) continue;
      ItemInven data = GameMain.mydata.items.get(idx);
      son.num[i] = data.num;
      son.level[i] = data.level;
      for (int j = 0; j < 4; j++) {
        son.stat[i][j][0] = data.stat[j][0];
        son.stat[i][j][1] = data.stat[j][1];
      }

      // g_bonus comes from the item definition table indexed by the item's No, not from the owned
      // item.
      son.g_bonus[i] = GameMain.itemInfo[data.No].g_bonus;
    }
  }

  /**
   * Element i fills slot i, so more than three elements overruns the arrays; g_bonus is not set
   * here and slots without an element keep their earlier values.
   */
  public static void InsertData_By_JSONArray(InGameItem InGameItemData, JSONArray arrGeneralItem) {
    try {
      for (int i = 0; i < arrGeneralItem.length(); i++) {
        JSONObject obj = arrGeneralItem.getJSONObject(i);
        InGameItemData.num[i] = obj.getInt(Messages.getString("InGameItem.0"));
        InGameItemData.level[i] = obj.getInt(Messages.getString("InGameItem.1"));
        InGameItemData.stat[i][0][0] = obj.getInt(Messages.getString("InGameItem.2"));
        InGameItemData.stat[i][0][1] = obj.getInt(Messages.getString("InGameItem.3"));
        InGameItemData.stat[i][1][0] = obj.getInt(Messages.getString("InGameItem.4"));
        InGameItemData.stat[i][1][1] = obj.getInt(Messages.getString("InGameItem.5"));
        InGameItemData.stat[i][2][0] = obj.getInt(Messages.getString("InGameItem.6"));
        InGameItemData.stat[i][2][1] = obj.getInt(Messages.getString("InGameItem.7"));
        InGameItemData.stat[i][3][0] = obj.getInt(Messages.getString("InGameItem.8"));
        InGameItemData.stat[i][3][1] = obj.getInt(Messages.getString("InGameItem.9"));
      }
    }
    catch (JSONException e)
    {
      // Elements before the failing one stay filled, and the rest are left unchanged.
      e.printStackTrace();
    }
  }
}
