/*
 * Holds one guild member's profile and boss-raid figures in public fields. GuildData treats a slot
 * with userIdx zero or below as empty and uses Clear and Copy to reset or move slots in place.
 */
package com.landetix.sd3.menu;

public class GuildMember 
{
	public long userIdx;
	public int myExp;
	public int myLevel;
	public String nickName;
	public int pvpTier;
	public String pushID;
	public int marketType;
	public int countryNum;

	public int raid_attackState, raid_attackCount, raid_totalDamage, checkRaidDamage;
	
	public GuildMember()
	{
		Clear(this);
	}
	/**
	 * Resets only userIdx and myExp, which frees the slot; the other fields keep their values
	 * until overwritten.
	 */
	public static void Clear(GuildMember gd)
	{
		gd.userIdx = 0;
		gd.myExp = 0;
	}

	public static void Copy(GuildMember d, GuildMember s)
	{
		d.userIdx = s.userIdx;
		d.myExp = s.myExp;
		d.myLevel = s.myLevel;
		d.nickName = s.nickName;
		d.pvpTier = s.pvpTier;
		d.pushID = s.pushID;
		d.raid_attackState = s.raid_attackState;
		d.raid_attackCount = s.raid_attackCount;
		d.raid_totalDamage = s.raid_totalDamage;
		d.checkRaidDamage = s.checkRaidDamage;
	}
}
