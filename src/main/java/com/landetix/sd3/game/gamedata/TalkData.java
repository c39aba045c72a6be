package com.landetix.sd3.game.gamedata;

/**
 * One line of a talk script (talk_tuto/talk_secen/talk_quest.smd).
 */
public class TalkData
{
  public int ChPosLeft;
  public int ChNum;
  public String Ment;
  public int nextTalk;
  public int tutorial;
  public int popup;
}
