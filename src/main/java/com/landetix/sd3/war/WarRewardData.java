package com.landetix.sd3.war;

/**
 * One guild war group point reward row from the master DB.
 */
public class WarRewardData
{
	public int warGroupPointRewardIndex;
	public int warGroupPointRewardType;
	public int warGroupPointRewardAmount;
}
