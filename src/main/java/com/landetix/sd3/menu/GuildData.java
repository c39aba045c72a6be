/*
 * Keeps the client-side state of the player's guild: a fixed pool of 30 member slots, guild level
 * and experience, boss-raid figures and guild-war counters. Static helpers take the GuildData and
 * look members up by userIdx. An insert fills the first free slot, and later calls for the same
 * user update that slot. Display order is kept apart from storage: the sort helpers fill showNum
 * or showRaidNum with slot indices, so member itself is only reordered when DeleteMember shifts
 * entries down.
 */
package com.landetix.sd3.menu;

import com.landetix.sd3.GameMain;
import com.landetix.sd3.GuildAction;
import com.landetix.sd3.Menu;
import com.landetix.sd3.VER_CONFIG;

public class GuildData 
{
	public long guildIdx = 0;
	public String guildName;
	public long guildMaster;
	public long guildRaidMaster;
	public int guildExp=0;
	public int guildLevel=0;
	public int memberCount;
	public int memberMaxCount;
	/**
	 * The constructor creates every slot, so no entry is null. A slot with userIdx zero or below
	 * counts as free, and memberCount tracks the occupied slots.
	 */
	public GuildMember[] member = new GuildMember[30];
	
	public int markNum;
	public int guildJoinTier;
	public int joinTerm; // 0:바로가입 , 1:권한자 승낙
	public String guildMessage;
	
	public long myBossAttackTime;	// 해당시간 이상일때 공격가능.
	public int myPvpGuildPoint;
	public int myExp, myLevel;
	public int todayGetExp;

	/**
	 * Holds slot indices of member in descending experience order, filled by SortGuildMemberByExp;
	 * showRaidNum does the same for raid damage.
	 */
	public int[] showNum = new int[30];
	public int[] showOptionNum = new int[30];
	public int[] showRaidNum = new int[30];
	public int showRaidCount;
	
	public int raid_state;
	public long raid_time;	// 서버시간으로 체크한다.
	public int raid_bossType, raid_NO, raid_bossLevel;	// 보스넘버, 레벨
	public int raid_bossHP;
	
	public int[] bossClearCount = new int[50];
	
	//길드전 관련
	public int attackerCount;	// 공격중인 회원 수
	public int warGroup;
	public int warWinCount;
	public int warJoin;
	public static int guildCount;
	public long warAttackDelay;
	
	public GuildData()
	{
		for (int i = 0; i < member.length; i++) 
		{
			member[i] = new GuildMember();
		}
		guildName = "";
		guildRaidMaster = 0;
		
		raid_state = 0;
		
		for (int i = 0; i < bossClearCount.length; i++) {
			bossClearCount[i] = 0;
		}
		
		attackerCount = 0;
		warGroup = -1;
		warWinCount = 0;
	}
	private static GuildMember getEmptyMember(GuildData gd)
	{
		for (int i = 0; i < gd.member.length; i++) 
		{
			// Zero or negative userIdx means the slot is free; the method returns null when all 30
			// slots are taken.
			if( gd.member[i].userIdx <= 0 )
				return gd.member[i];
		}
		return null;
	}
	public static GuildMember isSameMember(GuildData gd, long useridx)
	{
		for (int i = 0; i < gd.member.length; i++) 
		{
			// A useridx of 0 matches the first cleared slot, because cleared slots hold 0.
			if( gd.member[i].userIdx == useridx )
				return gd.member[i];
		}
		return null;
	}
	private static int getMemberNum(GuildData gd, long useridx)
	{
		for (int i = 0; i < gd.member.length; i++) 
		{
			if( gd.member[i].userIdx == useridx )
				return i;
		}
		return -1;
	}
	
	public static void SetCountry(GuildData gd, long useridx, int country)
	{
		GuildMember gm = isSameMember(gd, useridx);
		if( gm == null )
			return;
		
		gm.countryNum = country;
	}
	
	public static void InsertGuildMember(GuildData gd, long useridx, int exp, int level, String nickname, int tier, String pushID, int market, int country)
	{
		int raidIninal = 0;
		// An existing member is updated in place. Only a new member takes a free slot, raises
		// memberCount and has its raid figures reset. When every slot is full, the call returns
		// without any change.
		GuildMember gm = isSameMember(gd, useridx);
		if( gm == null )
		{
			gm = getEmptyMember(gd);
			if( gm == null )
				return;
			gd.memberCount++;
			raidIninal = 1;
		}
			
		gm.userIdx = useridx;
		gm.myExp = exp;
		gm.myLevel = level;
		gm.nickName = nickname;
		gm.pvpTier = tier;
		// With GOOGLE the given pushID is stored. With XG it is either the pushID or the userIdx
		// as text, depending on PUSH_SEND_PUSUID. Other push types leave pushID as it was.
		if(VER_CONFIG.IsPushType == VER_CONFIG.PUSH_ENUM.GOOGLE )
			gm.pushID = pushID;
		else if(VER_CONFIG.IsPushType == VER_CONFIG.PUSH_ENUM.XG )
		{
			if (VER_CONFIG.PUSH_SEND_PUSUID) {
				gm.pushID = pushID;	
			} else {
				gm.pushID = Long.toString(useridx);
			}
		}
			
		gm.marketType = market;
		gm.countryNum = country;
		// Returning members keep their raid attack count, state and damage.
		if( raidIninal == 0 )
			return;
		
		// 보스레이드 초기화
		gm.raid_attackCount = 0;	
		gm.raid_attackState = 0;
		gm.raid_totalDamage = 0;
	}
	public static void UpdateGuildExp(GuildData gd, long useridx, int exp, int level, int guild_exp, int guild_level)
	{
		GuildMember gm = isSameMember(gd, useridx);
		if( gm != null )
		{	
			gm.myExp = exp;
			gm.myLevel = level;
		}
		
		//길드레벨업 처리
		if (GuildAction.LastMyGuild_Best_Level >= 0) {			
			if (GuildAction.LastMyGuild_Best_Level < guild_level) {
				GuildAction.LastMyGuild_Best_Level = guild_level;
				GameMain.SaveUserAutoOption();
				Menu.GUILD_LEVELUP_SHOW = true;
			}
		}
		
		// Guild exp and level only ever rise, so a lower value passed in later never overwrites a
		// higher stored one.
		if( gd.guildExp < guild_exp )
		{
			gd.guildExp = guild_exp;
		}
		if( gd.guildLevel < guild_level )
		{
			gd.guildLevel = guild_level;
			// Column 5 of the level table row gives the member cap for the new level.
			gd.memberMaxCount = GuildAction.guildLevelInfo[gd.guildLevel][5];			// 길드맴버맥스값 변경 처리
		}
	}
	
	
	public static void SortGuildMemberByExp(GuildData gd)
	{
		for (int i = 0; i < 30; i++) {
			gd.showNum[i] = i;
		}
		
		// Exchange sort over indices: for each position i, any later entry j that holds a real
		// member with more experience is swapped in, giving descending order. The arithmetic
		// triple swaps the two indices without a temporary, and ties are never swapped.
		for (int i = 0; i < gd.member.length; i++) 
		{
			for (int j = i; j < gd.member.length; j++) 
			{
				if( gd.member[gd.showNum[j]].userIdx  > 0 
						&& gd.member[gd.showNum[i]].myExp < gd.member[gd.showNum[j]].myExp )
				{
					gd.showNum[i] = gd.showNum[i] + gd.showNum[j];
					gd.showNum[j] = gd.showNum[i] - gd.showNum[j];
					gd.showNum[i] = gd.showNum[i] - gd.showNum[j];
				}
			}			
		}
	}
	
	public static void AllUserAttackStateChange(GuildData gd, int state)
	{
		for (int i = 0; i < gd.member.length; i++) {
			if( gd.member[i].userIdx > 0 ) {
				gd.member[i].raid_attackState = state;
			}
		}
	}
	
	public static void AllUserDamageReset(GuildData gd)
	{
		gd.showRaidCount = 0;
		for (int i = 0; i < gd.member.length; i++) {
			if( gd.member[i].userIdx > 0 ) {
				gd.member[i].raid_attackCount = 0;
				gd.member[i].raid_totalDamage = 0;
			}
		}
	}
	
	public static void UpdateGuildAttackState(GuildData gd, long useridx, int state)
	{
		GuildMember gm = isSameMember(gd, useridx);
		if( gm != null )
		{
			gm.raid_attackState = state;
		}		
	}
	public static void UpdateGuildAttackEnd(GuildData gd, long useridx, int damage, int attCount, int hp)
	{		// (내가 공격하고 있었던) + (나의 총데미지) + (HP정보) 가능한 함수
		GuildMember gm = isSameMember(gd, useridx);
		if( gm != null )
		{
			gm.raid_attackState = 0;
			gm.raid_totalDamage = damage;
			gm.checkRaidDamage = damage;
			gm.raid_attackCount = attCount;
		}
		// Boss HP only goes down: with raid_bossHP 500, an hp of 450 is stored while 520 is
		// ignored.
		if( hp < gd.raid_bossHP )
			gd.raid_bossHP = hp;
	}
	
	// 공격중인 유저들 체크
	public static void CheckAttackerCount(GuildData gd)
	{
		// The count is rebuilt from zero after Attacker.noAttackerCheck. Each occupied slot with
		// raid_attackState 1 is then added to MenuUI.attacker and counted.
		gd.attackerCount = 0;
		Attacker.noAttackerCheck(MenuUI.attacker,gd);
		for(int i=0; i<gd.member.length; i++) {
			if(gd.member[i].userIdx > 0)  {
				if(gd.member[i].raid_attackState == 1) {	// 공격중인 유저
					Attacker.insertAttacker(MenuUI.attacker, gd.member[i].userIdx, gd.member[i].nickName);
					gd.attackerCount++;
				}
			}
		}
	}
	public static void SortGuildMemberByRaidDamage(GuildData gd)
	{
		// showRaidCount counts slots with positive damage, independent of order. The loop below
		// orders by raid_totalDamage, descending, in the same way as the experience sort.
		gd.showRaidCount = 0;
		for (int i = 0; i < 30; i++) {
			gd.showRaidNum[i] = i;
			if( gd.member[i].raid_totalDamage > 0 )
				gd.showRaidCount++;
		}
		
		for (int i = 0; i < gd.member.length; i++) 
		{
			for (int j = i; j < gd.member.length; j++) 
			{
				if( gd.member[gd.showRaidNum[j]].userIdx > 0 
						&& gd.member[gd.showRaidNum[i]].raid_totalDamage < gd.member[gd.showRaidNum[j]].raid_totalDamage )
				{
					gd.showRaidNum[i] = gd.showRaidNum[i] + gd.showRaidNum[j];
					gd.showRaidNum[j] = gd.showRaidNum[i] - gd.showRaidNum[j];
					gd.showRaidNum[i] = gd.showRaidNum[i] - gd.showRaidNum[j];
				}
			}			
		}
	}
	public static void SortGuildMemberByRaidDamage_CheckMy(GuildData gd, int myDamage)
	{
		gd.showRaidCount = 0;
		for (int i = 0; i < 30; i++) {
			gd.showRaidNum[i] = i;
			// The local player's slot gets myDamage added into checkRaidDamage, while
			// raid_totalDamage stays unchanged. The ranking below sorts on checkRaidDamage, but
			// the count still uses raid_totalDamage.
			if( gd.member[i].userIdx == GameMain.mydata.userIdx )
				gd.member[i].checkRaidDamage = gd.member[i].raid_totalDamage + myDamage;
			else
				gd.member[i].checkRaidDamage = gd.member[i].raid_totalDamage;
			if( gd.member[i].raid_totalDamage > 0 )
				gd.showRaidCount++;
		}
		
		for (int i = 0; i < gd.member.length; i++) 
		{
			for (int j = i; j < gd.member.length; j++) 
			{
				if( gd.member[gd.showRaidNum[j]].userIdx > 0 
						&& gd.member[gd.showRaidNum[i]].checkRaidDamage < gd.member[gd.showRaidNum[j]].checkRaidDamage )
				{
					gd.showRaidNum[i] = gd.showRaidNum[i] + gd.showRaidNum[j];
					gd.showRaidNum[j] = gd.showRaidNum[i] - gd.showRaidNum[j];
					gd.showRaidNum[i] = gd.showRaidNum[i] - gd.showRaidNum[j];
				}
			}			
		}
	}
	
	public static void DeleteMember(GuildData gd, long useridx)
	{
		// Users who are not in the guild are ignored.
		int num = getMemberNum(gd, useridx );
		if( num < 0 )
			return;
		
		// The shift assumes members occupy slots 0 to memberCount-1. Example: with memberCount 5,
		// deleting slot 1 copies slots 2, 3 and 4 down one place, then memberCount becomes 4 and
		// slot 4 is freed.
		for (int i = num; i < gd.memberCount-1; i++) {
			GuildMember.Copy(gd.member[i], gd.member[i+1]);
		}
		
		gd.memberCount--;
		gd.member[gd.memberCount].userIdx = 0;
		gd.member[gd.memberCount].raid_totalDamage = 0;
		
		// Display order is rebuilt because slot positions changed.
		GuildData.SortGuildMemberByExp(gd);		
	}

	public static void GuildClear(GuildData gd)
	{
		gd.guildIdx = 0;
		gd.memberCount = 0;
		gd.guildName = "";
		// Slots are cleared through GuildMember.Clear, which resets only userIdx and myExp.
		GuildClearMember(gd);
	}

	public static void GuildClearMember(GuildData gd)
	{
		for (int i = 0; i < 30; i++) {
			GuildMember.Clear(gd.member[i]);
		}
	}
}
