/*
 * Stores which friends, up to five, are shown at one stage. Make fills an array with new
 * instances, SetText builds the label texts from KaKaoProcess.fdat, and Delete empties every slot.
 */
package com.landetix.sd3.menu;

import com.landetix.sd3.FontManager;
import com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess;

public class FriendFlag
{
  int StageNum;
  int[] fNum = new int[5];
  String[] FriendName = new String[5];
  int fCount;
  String PlusCountText;
  boolean isOpen;
  int frame;
  float gap;
  float y;
  float x;

  public static void SetText(FriendFlag flag)
  {
    // One name is shown and the rest are counted, so fCount 3 gives "+2".
    flag.PlusCountText = ( "+" + (-1 + flag.fCount));
    FontManager.SetFontSize(16);
    // fCount must not exceed 5, the size of fNum and FriendName.
    for (int i = 0; i < flag.fCount; i++)
      flag.FriendName[i] = FontManager.GetWidInString(KaKaoProcess.fdat.get(flag.fNum[i]).NickName, 80, -2, "..");
  }

  public static void Make(FriendFlag[] flags)
  {
    for (int i = 0; i < flags.length; i++)
      flags[i] = new FriendFlag();
  }

  public static void Delete(FriendFlag[] flags)
  {
    if (flags == null)
      return;
    for (int i = 0; i < flags.length; i++)
    {
      flags[i].fNum = null;
      flags[i].PlusCountText = null;
      flags[i].FriendName = null;
      // Each slot becomes null, so Make has to run again before the array is reused.
      flags[i] = null;
    }
  }
}
