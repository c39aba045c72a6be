package com.landetix.sd3.pvp;

/**
 * One league row from the master DB.
 */
public class LEAGE_INFO
{
	public String name;
	public int point;
	public String pointString;
	public int reward;
	public String rewardString;
}
