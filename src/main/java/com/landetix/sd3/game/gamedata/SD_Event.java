package com.landetix.sd3.game.gamedata;

/**
 * A stage event with the script it runs.
 */
public class SD_Event
{
  public int num;
  public int script_count;
  public SD_Script[] script;
  public int pos_now;
  public float pos_delay;
}
