package com.landetix.sd3.game.gamedata;

/**
 * One entry of an NPC: where it walks, its talks, its quest condition and reward.
 */
public class NPCInfo
{
  public int FDANum;
  public int path;
  public int questStage;
  public String Name;
  public int thumbnail;
  public int talk0;
  public int talk1;
  public int talk2;
  public int term_type;
  public int term_kind;
  public int term_count;
  public int reword_type;
  public int reword_count;
  public String t_box0;
  public String t_box1;
}
