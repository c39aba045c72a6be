/*
 * Menu helpers that read the shared GameMain data tables and GameMain.mydata. General numbers
 * encode a table row as num/1000 and a column as num%1000. The frame-copy methods fill
 * caller-owned arrays for a 4x3 grid of slots. The scroll and counter methods are meant to be
 * called once per frame; each call moves a value part of the way toward its goal, and only the
 * float CheckScroll and the two counter methods snap to the goal when close. The NPC methods
 * choose NData0, NData1 or NData2 from MenuUI.NowKing, with any value other than 0 or 1 selecting
 * NData2.
 */
package com.landetix.sd3.menu;

import com.landetix.image.ImageDraw;
import com.landetix.image.ImgStack;
import com.landetix.sd3.FriendData;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.UserData;
import com.landetix.sd3.VER_CONFIG;
import com.landetix.sd3.game.GameInfo;
import com.landetix.sd3.game.UnitStat;
import com.landetix.sd3.game.gamedata.NPCData;
import com.landetix.sd3.game.gamedata.NPCInfo;

public class MenuCheck
{
	/**
	 * For example, 2005 reads GData[2][5].
	 */
	public static int GetGeneralFDANum(int num)
	{
		return GameMain.GData[num/1000][num%1000].FDANum;
	}

	/**
	 * With Control true, each general slot of Map is copied: index 0 is the FDA number, 1 to 3 are
	 * all the walk start, 4 is walk end, and 5 and 6 are attack start and end. A negative slot
	 * leaves that cell as it was. Otherwise each cell takes the soldier kind for that column and
	 * level, with 1 and 2 holding the skill range and 3 and 4 the walk range.
	 */
	static void GetMenuFriendFXGData( int FdaNum[][][], boolean Control, FriendData Map )
	{
		for( int i=0;i<4;i++) 
		{
			for( int k=0;k<3;k++) 
			{
				if( Control == true ) 
				{
					if( Map.GeneralSlot[i][k]>=0 ) 
					{
						FdaNum[i][k][0] = GameMain.GData[Map.GeneralSlot[i][k]/1000][Map.GeneralSlot[i][k]%1000].FDANum;
						FdaNum[i][k][1] = GameMain.GData[Map.GeneralSlot[i][k]/1000][Map.GeneralSlot[i][k]%1000].WalkStartFrame;
						FdaNum[i][k][2] = GameMain.GData[Map.GeneralSlot[i][k]/1000][Map.GeneralSlot[i][k]%1000].WalkStartFrame;
						FdaNum[i][k][3] = GameMain.GData[Map.GeneralSlot[i][k]/1000][Map.GeneralSlot[i][k]%1000].WalkStartFrame;
						FdaNum[i][k][4] = GameMain.GData[Map.GeneralSlot[i][k]/1000][Map.GeneralSlot[i][k]%1000].WalkEndFrame;
						FdaNum[i][k][5] = GameMain.GData[Map.GeneralSlot[i][k]/1000][Map.GeneralSlot[i][k]%1000].AttStartFrame;
						FdaNum[i][k][6] = GameMain.GData[Map.GeneralSlot[i][k]/1000][Map.GeneralSlot[i][k]%1000].AttEndFrame;
					}
				}
				else 
				{
					int Kind = UnitStat.KIND( k, Map.SoldierLevel[i][k] );

					FdaNum[i][k][0] = 	GameMain.SData[Kind].FDANum;
					FdaNum[i][k][1] = 	GameMain.SData[Kind].SkillStartFrame;
					FdaNum[i][k][2] = 	GameMain.SData[Kind].SkillEndFrame;
					FdaNum[i][k][3] = 	GameMain.SData[Kind].WalkStartFrame;
					FdaNum[i][k][4] = 	GameMain.SData[Kind].WalkEndFrame;
					FdaNum[i][k][5] = 	GameMain.SData[Kind].AttStartFrame;
					FdaNum[i][k][6] = 	GameMain.SData[Kind].AttEndFrame;
				}
			}
		}
	}

	public static int[] GetWarGradeBuff = {0,0,0,150,120,90,70,50,30,20,10};
	
	/**
	 * Same layout as the friend version, but a general slot holds an index into
	 * GameMain.mydata.gInven, not the mydata argument. For generals it also fills indices 10 to
	 * 14, so the innermost array needs at least 15 entries.
	 */
	public static void GetMenuUnitFXGData( int FdaNum[][][], boolean Control, UserData mydata )
	{
		for( int i=0;i<4;i++) 
		{
			for( int k=0;k<3;k++) 
			{
				if( Control == true ) 
				{
					if( mydata.General_Slot[i][k]>=0 )
					{
						int GeneralNum = GameMain.mydata.gInven.get(mydata.General_Slot[i][k]).Num;
						
						FdaNum[i][k][0] = 	GameMain.GData[GeneralNum/1000][GeneralNum%1000].FDANum;
						FdaNum[i][k][1] = 	GameMain.GData[GeneralNum/1000][GeneralNum%1000].WalkStartFrame;
						FdaNum[i][k][2] = 	GameMain.GData[GeneralNum/1000][GeneralNum%1000].WalkStartFrame;
						FdaNum[i][k][3] = 	GameMain.GData[GeneralNum/1000][GeneralNum%1000].WalkStartFrame;
						FdaNum[i][k][4] = 	GameMain.GData[GeneralNum/1000][GeneralNum%1000].WalkEndFrame;
						FdaNum[i][k][5] = 	GameMain.GData[GeneralNum/1000][GeneralNum%1000].AttStartFrame;
						FdaNum[i][k][6] = 	GameMain.GData[GeneralNum/1000][GeneralNum%1000].AttEndFrame;
						FdaNum[i][k][10] = 	GameMain.GData[GeneralNum/1000][GeneralNum%1000].HeadImgNum;
						FdaNum[i][k][11] = 	GameMain.GData[GeneralNum/1000][GeneralNum%1000].DieStartFrame;
						FdaNum[i][k][12] = 	GameMain.GData[GeneralNum/1000][GeneralNum%1000].DieEndFrame;
						FdaNum[i][k][13] = 	GameMain.GData[GeneralNum/1000][GeneralNum%1000].SkillStartFrame;
						FdaNum[i][k][14] = 	GameMain.GData[GeneralNum/1000][GeneralNum%1000].SkillEndFrame;
					}
				}
				else 
				{
					int Kind = UnitStat.KIND( k, mydata.Soldier_Level[i][k] );

					FdaNum[i][k][0] = 	GameMain.SData[Kind].FDANum;
					FdaNum[i][k][1] = 	GameMain.SData[Kind].SkillStartFrame;
					FdaNum[i][k][2] = 	GameMain.SData[Kind].SkillEndFrame;
					FdaNum[i][k][3] = 	GameMain.SData[Kind].WalkStartFrame;
					FdaNum[i][k][4] = 	GameMain.SData[Kind].WalkEndFrame;
					FdaNum[i][k][5] = 	GameMain.SData[Kind].AttStartFrame;
					FdaNum[i][k][6] = 	GameMain.SData[Kind].AttEndFrame;
				}
			}
		}
	}

	/**
	 * Action 0 selects the walk frames, 1 the die frames, and any other value the skill frames.
	 * Info[1] and Info[2] both get the start frame and Info[3] the end frame. Info needs at least
	 * 5 entries.
	 */
	public static void GetGeneralFrame( int Info[], int Kind, int Num, int action )
	{
		Info[0] = 	GameMain.GData[Kind][Num].FDANum;
		if( action ==0 ) 
		{
			Info[1] = 	GameMain.GData[Kind][Num].WalkStartFrame;
			Info[2] = 	GameMain.GData[Kind][Num].WalkStartFrame;
			Info[3] = 	GameMain.GData[Kind][Num].WalkEndFrame;
		}
		else if( action ==1 ) 
		{
			Info[1] = 	GameMain.GData[Kind][Num].DieStartFrame;
			Info[2] = 	GameMain.GData[Kind][Num].DieStartFrame;
			Info[3] = 	GameMain.GData[Kind][Num].DieEndFrame;
		}
		else 
		{
			Info[1] = 	GameMain.GData[Kind][Num].SkillStartFrame;
			Info[2] = 	GameMain.GData[Kind][Num].SkillStartFrame;
			Info[3] = 	GameMain.GData[Kind][Num].SkillEndFrame;
		}
		Info[4] = GameMain.GData[Kind][Num].HeadImgNum;
	}

	public static void GetMenuSoldierInfo( int  Info[][][], UserData mydata )
	{
		for( int i=0;i<4;i++) 
		{
			for( int k=0;k<3;k++) 
			{
				int Kind = UnitStat.KIND( k, mydata.Soldier_Level[i][k] );
				Info[i][k][0] = GameMain.SData[Kind].Food;
				// The attack and HP results are cast to int, which drops any fraction.
				Info[i][k][1] = (int)UnitStat.ATT( 0, Kind, mydata.Soldier_Level[i][k], false );
				Info[i][k][2] = (int)UnitStat.HP( 0, Kind, mydata.Soldier_Level[i][k], false, false );
			}
		}
	}

	/**
	 * Layout: [0] current position, [1] maximum, [2] velocity, [3] target for an eased jump, [4]
	 * rest position to settle back to. A target of exactly 0 counts as no target. From 0 toward
	 * 100 the position goes 10, 19 and so on, then snaps to 100 when within 0.1.
	 */
	public static void CheckScroll( float scroll[] )
	{
		if( scroll[1] <= 0 )
		{
			scroll[2] = 0;
			scroll[4] = scroll[0];
			return;
		}

		if( scroll[3] != 0 )
		{
			scroll[0] += (scroll[3]-scroll[0] )/10;
			if( Math.abs(scroll[0]-scroll[3]) <= 0.1f )
			{
				scroll[0] = scroll[3];
				scroll[3] = 0;
			}
			scroll[4] = scroll[0];
		}
		else if( scroll[2] != 0 )
		{
			scroll[0] += scroll[2];
			// Velocity decays each call, for example 9, 6, 4.
			scroll[2] /= 1.5f;			
			scroll[4] = scroll[0];
		}
		else if( scroll[4] != scroll[0] )
		{
			scroll[0] += (scroll[4]-scroll[0] )/10;
			if( Math.abs(scroll[0] - scroll[4]) <= 0.1f )
			{
				scroll[4] = scroll[0];
			}
		}
		// Clamping to [0, maximum] also cancels velocity and target so the position does not
		// bounce.
		if( scroll[0] < 0 )
		{
			scroll[0] = 0;
			scroll[2] = 0;
			scroll[3] = 0;
			scroll[4] = scroll[0];
		}
		else if( scroll[0] > scroll[1] )
		{
			scroll[0] = scroll[1];
			scroll[2] = 0;
			scroll[3] = 0;
			scroll[4] = scroll[0];
		}
	}

	/**
	 * scroll[1] is a page offset kept in [-visible, 0], and the pixel goal is that offset times
	 * div. scroll[1] = -2 with div 100 gives -200, and from 0 the first step is -20.
	 */
	public static void CheckScroll( int scroll[], int div, int visible )
	{
		if( scroll[1] > 0 )
		{
			scroll[1] = 0;
		}
		
		if( scroll[1] < -visible )
		{
			scroll[1] = -visible;
		}
		
		int newpos = scroll[1]*div;
		if( scroll[0] != newpos )
		{
			int temp = (newpos-scroll[0] )/10;
			// Integer division truncates the step to 0 once the gap is under 10, so it is forced
			// to ±1 to keep moving.
			if( Math.abs(temp) < 1 )
			{
				if( scroll[0] < newpos )
				{
					temp = 1;
				}
				else if( scroll[0] > newpos )
				{
					temp = -1;
				}
			}
			scroll[0] += temp;
			if( Math.abs(newpos-scroll[0]) < 1 )
			{
				scroll[0] = newpos;
			}
		}
	}
	
	// 경험치 올릴수 있는양
	static int GeneralExpUpPoint( int slot[], int count, UserData mydata, int Kingexp, boolean ReturnExpBuff )
	{
		int rt = 0;
		for( int i=0;i<count;i++ )
		{
			// Potion entries add nothing and are not looked up in the inventory.
			if( slot[i] == GameMain.POTION_NUMBER ) continue;
			// The grade is Num/1000, so Num 2010 gives (2+1) times the per-grade amount.
			rt += ((mydata.gInven.get(slot[i]).Num/1000)+1)*MenuInfo.GENERAL_EXP_BY_GRADE;
		}
		int expTime;
		if( VER_CONFIG.MAIN_MENU_VER == 1 )
		{
			expTime = 2000;
		}
		else
		{
			expTime = 4000;
		}
		// The total triples only when the flag is set and Kingexp reaches the threshold for the
		// menu version.
		if( Kingexp >= expTime && ReturnExpBuff == true )
		{
			rt = rt*3;
		}
		return rt;
	}

	static int GetGeneralGradeNum( int Num )
	{
		return 0;
	}
	
	public static void GetGeneralUpgradePrice( int price[], int num, int lv, UserData mydata )
	{

	}

	/**
	 * Moves now toward wid*num by the gap divided by count, or by 1 once the gap is count or less,
	 * and snaps when it passes the goal. With wid 100, num 2, count 10 and now 0, the first step
	 * goes to 20.
	 */
	public static float GetTargetScroll( float now, float wid, float num, int count )
	{
		float rt = wid*num;

		if( now > rt )
		{
			if( now-rt > count )
			{
				now -= (now-rt)/count;
			}
			else
			{
				now -= 1;
			}
			if( now <= rt ) return rt;
		}
		else if( now < rt )
		{
			if( rt-now > count )
			{
				now += (rt-now)/count;
			}
			else
			{
				now += 1;
			}
			if( now >= rt ) return rt;
		}
		else return now;
		return now;
	}

	public static float GetTargetScrollTarget( float now, int wid, int max, boolean msg )
	{
		if( msg )
		{
			// Rounds to the nearest integer, with exactly .5 rounding down; the cast truncates
			// toward zero, so -0.7 becomes 0.
			int now2 = (int)now;	
			if( now-now2 > 0.5f )
			{
				now = now2+1;
			}
			else
			{
				now = now2;
			}
 
			// With max 10 and wid 3 the result lies in 0..7.
			if( now < 0 ) return 0; 
			if( now >= max-wid ) return max-wid;
		}
		else
		{
			// Without rounding, the range is [-(wid-1), max-1].
			if( now < -(wid-1) ) return -(wid-1);
			if( now >= max-1 ) return max-1;
		}
		return now;
	}

	/**
	 * Same as GetTargetScrollTarget with each range widened by one: [-1, max-wid+1] when rounding,
	 * and [-(wid-2), max] otherwise.
	 */
	public static float GetTargetScrollTargetRoll( float now, int wid, int max, boolean msg )
	{
		if( msg )
		{
			int now2 = (int)now;	
			if( now-now2 > 0.5f )
			{
				now = now2+1;
			}
			else
			{
				now = now2;
			}

			if( now < -1 ) return -1; 
			if( now >= max-wid+1 ) return max-wid+1;
		}
		else
		{
			if( now < -(wid-2) ) return -(wid-2);
			if( now >= max ) return max;
		}
		return now;
	}
	
	public static void SetKingArrowPowerImgaeChange( int Kind, int lv, ImgStack stack )
	{
		// For lv 0 or below the stack is not set and no parts are changed; a Kind outside 0 to 4
		// sets the stack only.
		if( lv <= 0 ) return;
		ImageDraw.SetFXGChangeStack(stack);
		
		switch( Kind )
		{
			case 0 :
				ImageDraw.SetFXGChange( 8, (lv-1)*3+2 );
				break;
			case 1 :
				// Each level advances the index by 5 here, so lv 2 sets part 3 to 7 and part 6 to
				// 5.
				ImageDraw.SetFXGChange( 3, (lv-1)*5+2 );
				ImageDraw.SetFXGChange( 6, (lv-1)*5+0 );
				break;
			case 2 :
				ImageDraw.SetFXGChange( 8, (lv-1)*5+1 );
				ImageDraw.SetFXGChange( 9, (lv-1)*5+3 );
				break;
			case 3 :
				ImageDraw.SetFXGChange( 3, (lv-1)*5+4 );
				ImageDraw.SetFXGChange( 6, (lv-1)*5+0 );
				break;
			case 4 :
				ImageDraw.SetFXGChange( 0, (lv-1)*3+1 );
				ImageDraw.SetFXGChange( 2, (lv-1)*3+0 );
				break;
		}
	}
	
	public static int GetWarMaxFood()
	{
		// For example, level 4 gives 1100.
		return GameMain.mydata.King_Level[0]*25+1000;
	}
	
	public static int GetWarGeneralPrice( int num )
	{
		// The row is the grade num/1000.
		return GameInfo.GRADE_WAR_MY[num/1000] - 10000;
	}
	
	public static NPCInfo GetNPCInfo( int friendGift, int pageFriendGift )
	{
		if( MenuUI.NowKing == 0 ) 
		{ 
			// Reading past the last entry resets this NPC's State in mydata to 0 as a side effect
			// and returns null, so callers must handle null.
			if( pageFriendGift >= GameMain.NData0[friendGift].datcount ) { GameMain.mydata.npc[MenuUI.NowKing][friendGift].State = 0; return null; }
			return GameMain.NData0[friendGift].dat[pageFriendGift]; 
		}
		else if( MenuUI.NowKing == 1 ) 
		{ 
			if( pageFriendGift >= GameMain.NData1[friendGift].datcount ) { GameMain.mydata.npc[MenuUI.NowKing][friendGift].State = 0; return null; }
			return GameMain.NData1[friendGift].dat[pageFriendGift]; 
		}
		else
		{
			if( pageFriendGift >= GameMain.NData2[friendGift].datcount ) { GameMain.mydata.npc[MenuUI.NowKing][friendGift].State = 0; return null; }
			return GameMain.NData2[friendGift].dat[pageFriendGift]; 
		}
	}
	
	public static int GetNPCNextState( int friendGift, int pageFriendGift )
	{
		if( MenuUI.NowKing == 0 )
		{
			// Returns 0 when the page is the last one: with datcount 3, page 2 gives 0.
			if( (pageFriendGift+1) >= GameMain.NData0[friendGift].datcount ) { return 0; } 
		}
		else if( MenuUI.NowKing == 1 )
		{ 
			if( (pageFriendGift+1) >= GameMain.NData1[friendGift].datcount ) { return 0; } 
		}
		else
		{
			if( (pageFriendGift+1) >= GameMain.NData2[friendGift].datcount ) { return 0; } 
		}
		return 1;
	}
	
	public static NPCData GetNPCData(int index)
	{
		if( MenuUI.NowKing == 0 )
			return GameMain.NData0[index];
		if( MenuUI.NowKing == 1 )
			return GameMain.NData1[index];
		
		return GameMain.NData2[index];
	}
	
	static float FriendlyPointCheck( int target, float now )
	{
		// A value above target drops straight to it, so only upward movement is eased.
		if( now > target )
		{
			now = target;
		}
		
		if( target == now ) return now;
		
		float move = target-now;
		if( move < 1 )
		{
			now = target;
		}
		else
		{
			// Within 40 of the target the value climbs 1 per call; farther away it moves a
			// fortieth of the gap, so 0 toward 200 steps to 5.
			if( now+40 >= target )
			{
				now = now + 1;
			}
			else
			{
				now = now + move/40;
			}
		}
		return now;
	}
	
	static float MileageCheck( int target, float now )
	{
		if( target == now ) return now;
		
		// The counter wraps at 1000, so a lower target is treated as target+1000. From 990 toward
		// 10 the goal becomes 1010, the gap is 20, and the step of 1 gives 991.
		if( now > target )
			target += 1000;
		
		float move = target-now;

		if( move < 1 )
		{
			now = target;
		}
		else
		{
			if( now+40 >= target )
			{
				now = now + 1;
			}
			else
			{
				now = now + move/40;
			}
		}
		// Brings a value that passed 999 back into 0..999.
		if( now >= 1000 ) now -= 1000;
		return now;
	}
}
