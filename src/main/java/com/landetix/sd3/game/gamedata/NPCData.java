package com.landetix.sd3.game.gamedata;

/**
 * One NPC of npc0/1/2.smd: its entries in order.
 */
public class NPCData
{
  public int datcount;
  public NPCInfo[] dat;
}
