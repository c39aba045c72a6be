/*
 * Keeps a list of indices into the player's item, hero or relic collections and reorders that list
 * for display, along with values for sizing a scrolling grid. Callers fill Show, set Count, and
 * choose SortType with its direction in SortType_Detail. They then call SortingItem for items,
 * Sorting for heroes or SortRelic for relics; the collections themselves are never reordered. Init
 * must run before SetScroll, which divides by the column count that Init stores.
 */
package com.landetix.sd3.menu;

import com.landetix.sd3.GeneralInven;
import com.landetix.sd3.ItemInven;
import com.landetix.sd3.UserData;

public class InvenSortData 
{
	/**
	 * Indices into user.items, user.gInven or user.relics; only the first Count entries are
	 * sorted.
	 */
	public int[] Show;
	public int Count=0;
	public int ShowCount;
	
	public int hei;
	int wCount;
	public float scrollGap;
	public float[] scrollData;
	public boolean scrollOK;
	
	public int SortType=0;
	/**
	 * One direction flag per sort type; all of them start at 1.
	 */
	public int[] SortType_Detail = new int[3];
	
	public int Choice=-1;		// 영웅이나 장비 선택.

	public InvenSortData()
	{
		SortType_Detail[2] = 1;
		SortType_Detail[1] = 1;
		SortType_Detail[0] = 1;
		
		Choice=-1;
		// Only entries 0 and 1 are written here: 0 is the scroll start and 1 is the farthest
		// scroll offset.
		scrollData = new float[5];
		scrollData[0] = 0;
	}
	public static void Init(InvenSortData sd, int wcount, int hei, float scrollgap)
	{
		sd.wCount = wcount;
		sd.hei = hei;
		sd.scrollGap = scrollgap;
	}
	public void SetScroll()
	{
		scrollData[0] = 0;
		// Rows are ShowCount divided by wCount, rounded up, times scrollGap, minus the visible
		// height hei, and clamped at 0. Example: 10 entries with 4 per row, gap 100 and hei 250
		// give 200, plus 100 for the partial row, minus 250, which is 50. A wCount of 0 throws in
		// the integer division.
		scrollData[1] = ShowCount/wCount*scrollGap;
		if( ShowCount%wCount > 0 )
			scrollData[1] += scrollGap;
		
		scrollData[1] -= hei;
		if( scrollData[1] < 0 )
			scrollData[1] = 0;
	}
	
	public void SortingItem(UserData user)
	{

		switch( SortType )
		{
		case 0:		// 현재 순서를 뒤집는다
			// Reverses the first Count entries through a copy, because reversing Show while
			// reading from it would overwrite values not yet read.
			if( SortType_Detail[SortType] == 1 )
			{
				int[] groupBuff = new int[Count];
				
				for (int i = 0; i < Count; i++) {
					groupBuff[i] =  Show[i];
				}
				for (int i = 0; i < Count; i++) {
					Show[i] = groupBuff[Count-1-i];
				}
			}
			break;
		case 1:		// 종류 > 레벨 > 번호 > 주옵션
			// A nonzero direction sorts descending by item group (num/1000), then level, then num,
			// then stat[0][1]; 0 uses the same keys ascending. Example: nums 3001 and 2005 fall
			// into groups 3 and 2, so descending order puts 3001 first whatever their levels. Each
			// pass brings the best remaining entry to position i.
			if( SortType_Detail[SortType] != 0 )
			{
				for (int i=0;i<Count;i++)
				{
					for (int j=i;j<Count;j++)
					{
						ItemInven item1 = user.items.get(Show[i]);
						ItemInven item2 = user.items.get(Show[j]);
						if( item1.num/1000 < item2.num/1000 ||
								(item1.num/1000 == item2.num/1000 && item1.level < item2.level ) ||
								(item1.num/1000 == item2.num/1000 && item1.level == item2.level && item1.num < item2.num) ||
								(item1.num/1000 == item2.num/1000 && item1.level == item2.level && item1.num == item2.num && item1.stat[0][1] < item2.stat[0][1]) )
						{
							Show[i] = Show[i] + Show[j];
							Show[j] = Show[i] - Show[j];
							Show[i] = Show[i] - Show[j];
						}
					}
				}
			}
			else
			{
				for (int i=0;i<Count;i++)
				{
					for (int j=i;j<Count;j++)
					{
						ItemInven item1 = user.items.get(Show[i]);
						ItemInven item2 = user.items.get(Show[j]);
						if( item1.num/1000 > item2.num/1000 ||
								(item1.num/1000 == item2.num/1000 && item1.level > item2.level ) ||
								(item1.num/1000 == item2.num/1000 && item1.level == item2.level && item1.num > item2.num) ||
								(item1.num/1000 == item2.num/1000 && item1.level == item2.level && item1.num == item2.num && item1.stat[0][1] > item2.stat[0][1]) )
						{
							Show[i] = Show[i] + Show[j];
							Show[j] = Show[i] - Show[j];
							Show[i] = Show[i] - Show[j];
						}
					}
				}
			}
			break;
		}
	}
	
	public static void SortRelic(InvenSortData sd, UserData user)
	{
		// Sorts descending by grade with a temporary swap; relics have no direction flag.
		for (int i=0;i<sd.Count;i++)
		{
			for (int j=i+1;j<sd.Count;j++)
			{
				if( user.relics.get(sd.Show[i]).grade < user.relics.get(sd.Show[j]).grade )
				{
					int temp = sd.Show[i];
					sd.Show[i] = sd.Show[j];
					sd.Show[j] = temp;
				}					
			}		
		}			
	}
	
	public void Sorting(UserData user)
	{
		switch( SortType )
		{
		case 0:
			// Same copy-based reversal as in SortingItem, applied to heroes.
			if( SortType_Detail[SortType] == 1 )
			{
				int[] temp = new int[Count];
				
				for (int i = 0; i < Count; i++) 
				{
					temp[i] = Show[i];
				}
				for (int i = 0; i < Count; i++) 
				{
					Show[i] = temp[Count-i-1];
				}
			}
			break;
		case 1:
			// Here direction 0 gives ascending order, the opposite of SortingItem: by Num/1000,
			// then Level, then Num, then AttPercent plus HPPercent. Any other value sorts
			// descending.
			if( SortType_Detail[SortType] == 0 )
			{
				for (int i=0;i<Count;i++)
				{
					for (int j=i;j<Count;j++)
					{
						GeneralInven hero1 = user.gInven.get(Show[i]);
						GeneralInven hero2 = user.gInven.get(Show[j]);
						if( hero1.Num/1000 > hero2.Num/1000 ||
								(hero1.Num/1000 == hero2.Num/1000 && hero1.Level > hero2.Level) ||
								(hero1.Num/1000 == hero2.Num/1000 && hero1.Level == hero2.Level && hero1.Num > hero2.Num) ||
								(hero1.Num/1000 == hero2.Num/1000 && hero1.Level == hero2.Level && hero1.Num == hero2.Num && (hero1.AttPercent + hero1.HPPercent) > (hero2.AttPercent + hero2.HPPercent)) )
						{
							Show[i] = Show[i] + Show[j];
							Show[j] = Show[i] - Show[j];
							Show[i] = Show[i] - Show[j];
						}
					}
				}
			}
			else
			{
				for (int i=0;i<Count;i++)
				{
					for (int j=i;j<Count;j++)
					{
						GeneralInven hero1 = user.gInven.get(Show[i]);
						GeneralInven hero2 = user.gInven.get(Show[j]);
						if( hero1.Num/1000 < hero2.Num/1000 ||
								(hero1.Num/1000 == hero2.Num/1000 && hero1.Level < hero2.Level) ||
								(hero1.Num/1000 == hero2.Num/1000 && hero1.Level == hero2.Level && hero1.Num < hero2.Num) ||
								(hero1.Num/1000 == hero2.Num/1000 && hero1.Level == hero2.Level && hero1.Num == hero2.Num && (hero1.AttPercent + hero1.HPPercent) < (hero2.AttPercent + hero2.HPPercent)) )
						{
							Show[i] = Show[i] + Show[j];
							Show[j] = Show[i] - Show[j];
							Show[i] = Show[i] - Show[j];
						}
					}
				}
			}
			break;
		case 2:
			// Sorts by Level alone, ascending when the direction is 0 and descending otherwise.
			if( SortType_Detail[SortType] == 0 )
			{
				for (int i=0;i<Count;i++)
				{
					for (int j=i;j<Count;j++)
					{
						GeneralInven hero1 = user.gInven.get(Show[i]);
						GeneralInven hero2 = user.gInven.get(Show[j]);
						if( hero1.Level > hero2.Level )
						{
							Show[i] = Show[i] + Show[j];
							Show[j] = Show[i] - Show[j];
							Show[i] = Show[i] - Show[j];
						}
					}
				}
			}
			else
			{
				for (int i=0;i<Count;i++)
				{
					for (int j=i;j<Count;j++)
					{
						GeneralInven hero1 = user.gInven.get(Show[i]);
						GeneralInven hero2 = user.gInven.get(Show[j]);
						if( hero1.Level < hero2.Level )
						{
							Show[i] = Show[i] + Show[j];
							Show[j] = Show[i] - Show[j];
							Show[i] = Show[i] - Show[j];
						}
					}
				}
			}
			break;
		case 3:
			// Always sorts descending by Num/1000 then Level, ignoring SortType_Detail. SortType
			// values outside 0 to 3 leave Show unchanged.
			for (int i=0;i<Count;i++)
			{
				for (int j=i;j<Count;j++)
				{
					GeneralInven hero1 = user.gInven.get(Show[i]);
					GeneralInven hero2 = user.gInven.get(Show[j]);
					if( hero1.Num/1000 < hero2.Num/1000 ||
							(hero1.Num/1000 == hero2.Num/1000 && hero1.Level < hero2.Level) )
					{
						Show[i] = Show[i] + Show[j];
						Show[j] = Show[i] - Show[j];
						Show[i] = Show[i] - Show[j];
					}
				}
			}
			break;
		}
	}
}
