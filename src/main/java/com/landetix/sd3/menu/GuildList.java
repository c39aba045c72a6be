/*
 * Summary values for one guild in a list, with no member details.
 */
package com.landetix.sd3.menu;

public class GuildList 
{
	public String guildName;
	public long guildMaster;
	public long guildRaidMaster;
	public int memberCount;
	public int memberMaxCount;
	
	public long guildIdx = 0;
	
	public int guildExp=0;
	public int guildLevel=0;
	public int markNum;
	public int guildJoinTier;
	public int joinTerm;
}
