/*
 * Plain holder for a pet's name, attack stats, skill and frame tables, price and grade.
 */
package com.landetix.sd3.game.gamedata;

public class PETData
{
  public String Name;
  public int AttInfo[] = new int[3];
  public int Skill[][] = new int[2][3];
  public int Frame[][] = new int[4][2];
  public int AttKnockBack;
  public int AttCount;
  public int AttSpeed;
  public int AttRange;
  public int Price;
  public int Grade;
}
