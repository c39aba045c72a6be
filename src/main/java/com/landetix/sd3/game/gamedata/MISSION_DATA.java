/*
 * Holds one daily mission's progress, its targets and rewards for up to five levels, and the texts
 * shown for it. SetTitleAndRewardText and SetCountText build TitleText, RewardText, CountText and
 * CountSize from rewardLevel, endLevel and NowCount, so they need to run again after those change.
 * A rewardLevel at or past endLevel means every level's reward has been taken. TYPE lists the
 * mission slots, each with an enable flag from VER_CONFIG, and GET_REWARD_NUM turns a position
 * among the enabled slots back into a slot position.
 */
package com.landetix.sd3.game.gamedata;

import com.landetix.sd3.Utils;
import com.landetix.sd3.VER_CONFIG;
import com.landetix.string.Messages;

public class MISSION_DATA
{
  public String Title;
  public String TitleText;
  public String CountText;
  public String RewardText;
  public String Explan;
  public int[] target_count = new int[5];
  public int[] reward_type = new int[5];
  public int[] reward_count = new int[5];
  public int type;
  public int nowLevel;
  public int endLevel;
  public int rewardLevel;
  public int NowCount;
  public int NowPlus;
  public int CountSize;

  // Maps the n-th enabled mission type to its position in TYPE.
  public static int GET_REWARD_NUM(int index)
  {
    int enabledCount = 0;
    for (int i = 0; i < MISSION_DATA.TYPE.values().length; i++)
    {
      if (MISSION_DATA.TYPE.values()[i].ENABLE())
      {
        // Example: with DAILY_TYPE_0 disabled and DAILY_TYPE_1 enabled, index 0 returns 1.
        if (enabledCount == index)
          return i;
        enabledCount++;
      }
    }
    // Reached when fewer than index + 1 types are enabled; DAILY_TYPE_MAX is never enabled, so the
    // loop never returns its position.
    return VER_CONFIG.DAILY_END_INDEX;
  }

  public static void SetTitleAndRewardText(MISSION_DATA data)
  {
    if (data.rewardLevel >= data.endLevel)
    {
      data.RewardText = "";
      data.TitleText = String.format(Messages.getString("STR_SOURCECOM012"), new Object[] { data.Title });
    }
    else
    {
      // Shows the reward of the level now being worked on, so rewardLevel must stay below the
      // arrays' length of 5 here.
      data.RewardText = Utils.GetMoneyNumber(data.reward_count[data.rewardLevel]);
      data.TitleText = data.Title;
    }
    // Multi-level missions still in progress get a 1-based level number, e.g. rewardLevel 1 gives
    // "Title 2".
    if ((data.endLevel > 1) && (data.rewardLevel < data.endLevel))
      data.TitleText = ( data.TitleText + " " + String.valueOf(1 + data.rewardLevel));
  }

  public static void SetCountText(MISSION_DATA data)
  {
    if (data.rewardLevel >= data.endLevel)
    {
      // A finished mission divides by its last target, target_count[rewardLevel - 1]; a
      // single-level one shows that target over itself, e.g. "10/10", whatever NowCount reached.
      if (data.endLevel <= 1)
        data.CountText = ( data.target_count[(-1 + data.rewardLevel)] + "/" + data.target_count[(-1 + data.rewardLevel)]);
      else
        data.CountText = ( data.NowCount + "/" + data.target_count[(-1 + data.rewardLevel)]);
    }
    else
    {
      // In progress, the count is measured against the current level's target.
      data.CountText = ( data.NowCount + "/" + data.target_count[data.rewardLevel]);
    }
    // Shrink the font as the count text gets longer.
    if (data.CountText.length() <= 13)
      data.CountSize = 17;
    else if (data.CountText.length() <= 15)
      data.CountSize = 16;
    else if (data.CountText.length() <= 17)
      data.CountSize = 15;
    else
      data.CountSize = 14;
  }

  public static enum TYPE
  {
    DAILY_TYPE_0(0, VER_CONFIG.DAILY_TYPE_0),
    DAILY_TYPE_1(1, VER_CONFIG.DAILY_TYPE_1),
    DAILY_TYPE_2(2, VER_CONFIG.DAILY_TYPE_2),
    DAILY_TYPE_3(3, VER_CONFIG.DAILY_TYPE_3),
    DAILY_TYPE_4(4, VER_CONFIG.DAILY_TYPE_4),
    DAILY_TYPE_5(5, VER_CONFIG.DAILY_TYPE_5),
    DAILY_TYPE_6(6, VER_CONFIG.DAILY_TYPE_6),
    DAILY_TYPE_7(7, VER_CONFIG.DAILY_TYPE_7),
    DAILY_TYPE_MAX(8, false);

    private int _index;
    private boolean _enable;

    private TYPE(int index, boolean enable)
    {
      this._index = index;
      this._enable = enable;
    }

    public boolean ENABLE()
    {
      return this._enable;
    }

    public int INDEX()
    {
      return this._index;
    }
  }
}
