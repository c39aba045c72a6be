package com.landetix.sd3.pvp;

/**
 * One PVP tier row from the master DB.
 */
public class TIER_INFO
{
	public String Name;
	public int keepScore;
	public int upScore;
	public int winGold;
	public int winCandy;
	public int loseGold;
	public int loseCandy;
	public int weekRewardRuby;
	public String TargetPoint;
	public String RewardGold;
	public String RewardCandy;
}
