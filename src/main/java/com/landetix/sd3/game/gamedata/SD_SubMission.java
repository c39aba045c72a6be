package com.landetix.sd3.game.gamedata;

/**
 * One sub-mission of a stage: its kind, target count and reward.
 */
public class SD_SubMission
{
  public int num;
  public int count;
  public int reword_type;
  public int reword_data;
}
