/*
 * Holds the map screen's fixed position tables and message keys, and derives stage labels and
 * clear progress from a UserData. GetMaxStageClear works out, for each of the three rows of
 * StageClearPoint, how far the player has cleared. It then hands off to GetClearCount, which
 * tallies cleared stages, per-chapter percentages and row 3 point totals, and finally calls
 * MenuString.MakeMapClearCount.
 */
package com.landetix.sd3.menu;

import com.landetix.sd3.GameMain;
import com.landetix.sd3.UserData;
import com.landetix.string.Messages;

public class MapInfo
{
	public static final int	C_M_NONE		= 0;
	public static final int C_M_OPEN 		= 1;
	public static final int C_M_CLOSE		= 2;
	
	public static final float CLOSE_STAGE_DARK = 0.1f;
	public static final int MAP_PAGE_WID = 1275;
	
	public static final int HARD_2_KING_LEVEL = 60;
	
	static final int MOVE_NONE 		= 0;
	static final int MOVE_NEXT 		= 1;
	static final int MOVE_PRE 		= 2;
	
	static final float KingMarkPos[][] =
	{
			{73,122},
			{172,98},
			{271,122},
	};
	
	static final float ClearMarkPos[][] =
	{
			{-71.5f,-66.5f},
			{-21.5f,-80.5f},
			{27.5f,-70.5f},
	};
	
	static final float FlowerPos[][] =
	{
			{-7,	538},
			{337,	571},
			{75,	439},
			{192,	521},
			{1072,	505},
	};
	
	public static final String ClearModeMent[] =
	{
			"MapInfo.0",
			"MapInfo.1",
			"MapInfo.2",
			"MapInfo.3",
	};
	
	public static final String SubMissionTitle[] =
	{
			"MapInfo.4",
			"MapInfo.5", 
			"MapInfo.6",
			"MapInfo.7",
			"MapInfo.8",
			"MapInfo.9",
			"MapInfo.10",
			"MapInfo.11",
			"MapInfo.12",
			"MapInfo.13",
			"MapInfo.14",
			"MapInfo.15",
			"MapInfo.16",
			"MapInfo.17",
			"MapInfo.18",
			"MapInfo.19",
			"MapInfo.20",
			"MapInfo.21",
			"MapInfo.22",
			"MapInfo.23",
			"MapInfo.24",
			"MapInfo.25", 
			"MapInfo.26",
			"MapInfo.27",
			"MapInfo.28",
			"MapInfo.29",
	};
	
	public static final String CursorMent[] =
	{
			"MapInfo.30",
			"MapInfo.31", 
			"MapInfo.32",
			"MapInfo.33",
			"MapInfo.34",
			"MapInfo.35",
			"MapInfo.36",
			"MapInfo.37",
	};
	
	/**
	 * Every stage whose index satisfies index%7 == 6 gets the chapter number plus its table name:
	 * index 13 gives chapter 13/7+1 = 2. Any other stage gets a message plus its 1-based number,
	 * so index 3 shows 4.
	 */
	public static String StageName( int curstage )
	{
		if( curstage%7 == 6 )
		{
			return (curstage/7 +1) + Messages.getString("MapInfo.38") + GameMain.STAGE[curstage].name;
		}
		return Messages.getString("MapInfo.39")+(curstage+1);
	}
	
	/**
	 * Each row's MaxStageClear is the index of its first stage with points <= 0; points 5,3,0 give
	 * 2. If no such stage exists it stays StageMaxCount, and ClearChapter for that row is left
	 * unchanged.
	 */
	public static void GetMaxStageClear( UserData mydata )
	{
		// 자신의 최대 클리어 스테이지 구하기
		for( int i=0;i<3;i++ )
		{
			mydata.MaxStageClear[i] = GameMain.StageMaxCount;
			for( int k=0;k < GameMain.StageMaxCount ;k++ )
			{
				if( mydata.StageClearPoint[i][k] <= 0 )
				{
					mydata.MaxStageClear[i] = k;
					mydata.ClearChapter[i] = mydata.MaxStageClear[i]/7;
					// Setting k to the bound ends the inner loop at the first uncleared stage.
					k = GameMain.StageMaxCount;
				}
			}
		}
		
		GetClearCount( mydata );
	}
	
	static final int MapNPCPos[] = 
	{
			3,3,8,2,
			14,5,4,30,
			3,16,3,16,
			3,5,3,3,
			3,16,4,16,
			4,4,15,4,
			28,4,13,18,	
	};
	
	/**
	 * The highest MaxStageClear of the three rows bounds the scan. Stages at or beyond it keep
	 * their earlier row 3 totals.
	 */
	private static void GetClearCount( UserData mydata )
	{
		int ClearChapter = mydata.MaxStageClear[0];
		mydata.ClearCount = 0;
		if( ClearChapter < mydata.MaxStageClear[1] )
		{
			ClearChapter = mydata.MaxStageClear[1];
		}
		if( ClearChapter < mydata.MaxStageClear[2] )
		{
			ClearChapter = mydata.MaxStageClear[2];
		}
		
		for( int k=0;k<mydata.ChapterClearPersent.length;k++ )
		{
			mydata.ChapterClearPersent[k] = 0;
		}
		
		for( int k=0;k<ClearChapter;k++ )
		{
			for( int i=0;i<3;i++ )
			{
				if( mydata.StageClearPoint[i][k] > 0 )
				{
					mydata.ClearCount++;
					mydata.ChapterClearPersent[k/7]++;
				}
			}
			mydata.StageClearPoint[3][k] = mydata.StageClearPoint[0][k]+mydata.StageClearPoint[1][k]+mydata.StageClearPoint[2][k];
		}
		for( int k=0;k<mydata.ChapterClearPersent.length;k++ )
		{
			// Each chapter has 7 stages in 3 rows, so 21 clears make 100; integer division turns
			// 10 clears into 1000/21 = 47.
			mydata.ChapterClearPersent[k] = (mydata.ChapterClearPersent[k]*100)/(7*3);
		}
		MenuString.MakeMapClearCount( );
	}
	
	/**
	 * Piecewise-linear size that meets at each boundary: 1.4 at count 0, 1.1 at 8, 1.2 at 12, 1.1
	 * at 17 and above. Count 4 gives 1.4-1.2/8 = 1.25.
	 */
	static float GetChoiceCastleSize( int count )
	{
		if( count <= 8)
		{
			return 1.4f-(count*0.3f)/8.0f;
		}
		else if( count <= 12 )
		{
			return 1.1f+((count-8)*0.1f)/4.0f;
		}
		else if( count <= 17 )
		{
			return 1.2f-((count-12)*0.1f)/5.0f;
		}
		return 1.1f;
	}
}
