/*
 * Manages a fixed array of raid attacker slots in which userIdx 0 marks an empty slot.
 * SetNewAttackers empties every slot, insertAttacker places a new user in a free slot found from a
 * random start, and noAttackerCheck frees the slots of guild members whose raid_attackState is 0.
 */
package com.landetix.sd3.menu;

import com.landetix.sd3.FontManager;
import com.landetix.sd3.Utils;

public class Attacker
{
  public long userIdx;
  public String nickName;
  public int frame;

  public static void SetNewAttackers(Attacker[] attackers)
  {
    for (int i = 0; i < attackers.length; i++)
      attackers[i].userIdx = 0L;
  }

  /**
   * Returns the first slot holding userIdx, or -1 if none does.
   */
  private static int isSameNum(Attacker[] attackers, long userIdx)
  {
    int i;
    for (i = 0; i < attackers.length; i++)
      if (attackers[i].userIdx == userIdx)
        return i;
    return -1;
  }

  public static void noAttackerCheck(Attacker[] attackers, GuildData guild)
  {
    for (int i = 0; i < guild.member.length; i++)
      if ((guild.member[i].userIdx > 0L) && (guild.member[i].raid_attackState == 0))
      {
        int slot = isSameNum(attackers, guild.member[i].userIdx);
        if (slot >= 0)
          attackers[slot].userIdx = 0L;
      }
  }

  public static void insertAttacker(Attacker[] attackers, long userIdx, String nick)
  {
    // A user already present is not added twice.
    if (isSameNum(attackers, userIdx) >= 0)
      return;
    // Start at a random slot and take the first free one.
    int slot = Utils.rand(attackers.length);
    // Steps through at most every slot, wrapping around; when all slots are taken, the user is not
    // added.
    for (int i = 0; i < attackers.length; i++)
    {
      if (attackers[slot].userIdx == 0L)
      {
        attackers[slot].userIdx = userIdx;
        attackers[slot].frame = Utils.rand(100);
        attackers[slot].nickName = FontManager.GetLenInString(nick, 5, "..");
        return;
      }
      slot = (slot + 1) % attackers.length;
    }
  }
}
