/*
 * Holds NPC state codes and a cap of 20 on NPC count that is not final, so other code can change
 * it at runtime.
 */
package com.landetix.sd3.game.gamedata;

public class NDATA
{
  public static final int NPC_NONE = 0;
  public static final int NPC_STAY = 1;
  public static final int NPC_QUEST = 3;
  public static final int NPC_NEXT = 4;
  public static final int NPC_STAY_BY_NETWORK = 5;
  public static int MAX_NPC_COUNT = 20;
}
