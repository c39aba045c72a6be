package com.landetix.sd3.game.gamedata;

/**
 * A stage talk (talk_0/talk_1) with the script it runs.
 */
public class SD_Talk
{
  public int num;
  public int param0;
  public int param1;
  public String talk;
  public int script_count;
  public SD_Script[] script;
  public int pos_now;
  public float pos_delay;
}
