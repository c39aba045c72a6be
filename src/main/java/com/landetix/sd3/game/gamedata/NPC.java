package com.landetix.sd3.game.gamedata;

/**
 * The user's progress with one NPC: its state (NDATA.NPC_*), current entry and quest count.
 */
public class NPC
{
  public int State;
  public int NowNum;
  public int SaveCount;
}
