/*
 * Holds one stage's definition (its scripts, events, talks, sub-missions, rewards and counters)
 * plus two cached ranking tables, with static helpers that allocate a stage array, rewind a
 * stage's playback positions and count its units. MakeClass must fill an array before the other
 * helpers or fields are used.
 */
package com.landetix.sd3.game;

import com.landetix.sd3.game.gamedata.SD_Event;
import com.landetix.sd3.game.gamedata.SD_Script;
import com.landetix.sd3.game.gamedata.SD_SubMission;
import com.landetix.sd3.game.gamedata.SD_Talk;

public class StageData
{
	/**
	 * Two tables of five rows with three ints each; MakeClass puts -1 in column 0 of every row of
	 * both tables.
	 */
	public int[][][]	Ranker		= new int[2][5][3];

	public long			rankGetTime;
	public int			needRankLoad;
	public boolean		isRankLoaded;

	public String		name;
	public int			main_mission;
	public int			sub_mission_count;
	public int			main_mission_time;
	public int			pos_now;
	public float		pos_delay;
	public int			environment;
	public int			clear_gold;
	public int			clear_exp;
	public int			unit_count;
	public boolean		TimerStop;

	public SD_Script[]		s_main;
	public int				s_main_count;
	public SD_Event[]		event;
	public int				event_count;
	public SD_Talk[]		talk_0;
	public int				talk_0_count;
	public SD_Talk[]		talk_1;
	public int				talk_1_count;
	public SD_SubMission[]	sub_mission;
	public int				main_mission_count;


	public StageData()
	{
                
	}

	/**
	 * Rewinds the stage and each of its events and talk entries to position 0 with no delay, and
	 * clears TimerStop; entries at or beyond each *_count are left alone.
	 */
	public static void StageInit( StageData sd )
	{
		sd.pos_now = 0;
		sd.pos_delay = 0;
		sd.TimerStop = false;
		for ( int a = 0; a < sd.event_count; a++ )
		{
			sd.event[a].pos_now = 0;
			sd.event[a].pos_delay = 0;
		}
		for ( int a = 0; a < sd.talk_0_count; a++ )
		{
			sd.talk_0[a].pos_now = 0;
			sd.talk_0[a].pos_delay = 0;
		}
		for ( int a = 0; a < sd.talk_1_count; a++ )
		{
			sd.talk_1[a].pos_now = 0;
			sd.talk_1[a].pos_delay = 0;
		}
	}

	/**
	 * Counts the s_main entries whose Act is below 100; for example, Acts 5, 120 and 40 give
	 * unit_count 2.
	 */
	public static void GetStageUnitCount( StageData sd )
	{
		sd.unit_count = 0;
		for ( int a = 0; a < sd.s_main_count; a++ )
		{
			if ( sd.s_main[a].Act < 100 )
			{
				sd.unit_count++;
			}
		}
	}

	/**
	 * Replaces every slot with a fresh instance, so earlier contents of the array are dropped.
	 */
	public static void MakeClass( StageData[] sd )
	{
		for ( int i = 0 ; i < sd.length ; i++ )
		{
			sd[i] = new StageData();
                        
			sd[i].rankGetTime = 0;
			// -1 here together with isRankLoaded false leaves the stage with no ranking fetched.
			sd[i].needRankLoad = -1;
			sd[i].isRankLoaded = false;
			for ( int o = 0 ; o < 5 ; o++ )
			{
				sd[i].Ranker[0][o][0] = -1;
				sd[i].Ranker[1][o][0] = -1;
			}
		}
	}
}
