/*
 * Holds one 32-slot guild war bracket and static helpers that read it. winCount[i] is how many
 * rounds the guild in slot i has won. GetWinLineCheck turns those counts into winLineCheck, a
 * 31-entry tree of bracket lines (0 is the final, then 1-2, 3-6, 7-14 and 15-30 for the first
 * round) recording which side won each. SetNew clears the bracket for reuse, GetMyGuildPos
 * computes a scroll offset for the player's guild, and GetWinGuildIdx finds the winner within one
 * line's slot range.
 */
package com.landetix.sd3.menu;

import com.landetix.sd3.GameMain;
import com.landetix.sd3.Utils;

public class WarGroup {
	static final int MAX_MEMBER = 32;
	
	public int State;
	public int group_idx;
	
	public long[] guildIdx = new long[MAX_MEMBER];
	public int[] guildRank = new int[MAX_MEMBER];
	public String[] guildName = new String[MAX_MEMBER];
	public int[] lineMemberCount = new int[MAX_MEMBER];
	public int[] winCount = new int[MAX_MEMBER];
	
	/**
	 * Resets ids, wins, line results and names, and gives each of the 31 line buttons a random
	 * starting frame; guildRank and lineMemberCount are left as they are.
	 */
	public static void SetNew(WarGroup war_group)
	{
		Utils.SetArray(war_group.guildIdx, 0);
		Utils.SetArray(war_group.winCount, 0);
		Utils.SetArray(war_group.winLineCheck, 0);
		Utils.SetArray(war_group.guildName, "");
		war_group.myGuildPosY = 0;
		for(int Xi=0;Xi<31;Xi++)
		{
			war_group.butFrame[Xi] = Utils.rand(180);
		}
	}
	
	/**
	 * Rows are counted within each 16-slot half, and the offset is (row-4)*54 clamped at 0; for
	 * example, slot 21 gives row 5 and an offset of 54. A guild that is not found gives -5 and so
	 * 0.
	 */
	public static void GetMyGuildPos(WarGroup war_group)
	{
		int myPos=-1;
		
		for(int Xi=0;Xi<MAX_MEMBER;Xi++)
		{
			if(war_group.guildIdx[Xi]==GameMain.myGuild.guildIdx)
			{
				myPos=Xi%16;
				// Forces the loop to end at the first match.
				Xi=MAX_MEMBER;
			}
		}
		
		
		myPos = myPos - 4;
		war_group.myGuildPosY = myPos * 54;

		if(war_group.myGuildPosY < 0) war_group.myGuildPosY = 0; 
	}
	
	public static long GetWinGuildIdx(WarGroup war_group, int curWinTeamCount, int _WinGuildIdx1)
	{
		int findFrom=0;
		int findTo=MAX_MEMBER;
		int findWC=0;
		if(curWinTeamCount>=MAX_MEMBER)
		{
			findFrom=(_WinGuildIdx1)*2;
			findTo=findFrom+2;
			findWC=0;
		}else if(curWinTeamCount>=16)
		{
			findFrom=(_WinGuildIdx1-16)*4;
			findTo=findFrom+4;
			findWC=1;
		}else if(curWinTeamCount>=8)
		{
			findFrom=(_WinGuildIdx1-(MAX_MEMBER-8))*8;
			findTo=findFrom+8;
			findWC=2;
		}else if(curWinTeamCount>=4)
		{
			findFrom=(_WinGuildIdx1-(MAX_MEMBER-4))*16;
			findTo=findFrom+16;
			findWC=3;
		}else
		{
			findWC=4;
		}
		for(int Xi=findFrom;Xi<findTo;Xi++)
		{
			if(war_group.winCount[Xi] >= findWC)
			{
				return war_group.guildIdx[Xi];
			}
		}
		
		return -1;
	}
	
	public static void GetWinLineCheck(WarGroup war_group)
	{
		//라인별로 승리한 쪽(1 또는 2)을 기록
		Utils.SetArray(war_group.winLineCheck, 0);
		for(int Xi=0;Xi<MAX_MEMBER;Xi++)
		{
			if(war_group.winCount[Xi]>=5)
			{
				war_group.winLineCheck[0] = Xi/16+1;
			}
			if(war_group.winCount[Xi]>=4)
			{
				int line=Xi/16+1;
				war_group.winLineCheck[line] = (Xi%16)/8+1;
			}
			if(war_group.winCount[Xi]>=3)
			{
				int line=Xi/8+3;
				war_group.winLineCheck[line] = (Xi%8)/4+1;
			}
			if(war_group.winCount[Xi]>=2)
			{
				int line=Xi/4+7;
				war_group.winLineCheck[line] = (Xi%4)/2+1;
			}
			if(war_group.winCount[Xi]>=1)
			{
				int line=Xi/2+15;
				war_group.winLineCheck[line] = (Xi%2)+1;
			}
		}
	}
	
	int winLineCheck[] = new int[31];
	float myGuildPosY;	//현재 길드위치.
	int butFrame[]=new int[31];			//라인별 개별 버튼 Frame
}
