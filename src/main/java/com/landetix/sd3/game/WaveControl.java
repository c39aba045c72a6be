/*
 * Runs a stage's scripted enemy waves one tick at a time. SetWave loads the stage data and resets
 * shared stats, and SetHistory resets the same stats for history play. After that, WaveLoop or
 * HistoryWaveLoop is called every tick: MainWaveAction steps the main script, and LiveAction steps
 * each event or talk thread listed in live_thread. Every script entry goes through ActionScript,
 * whose return value is the delay before the next entry runs. A loop returns true once the main
 * script is used up and no live thread is left.
 */
package com.landetix.sd3.game;

import com.landetix.sd3.Game;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Utils;
import com.landetix.sd3.game.gamedata.SD_Event;
import com.landetix.sd3.game.gamedata.SD_Script;
import com.landetix.sd3.game.gamedata.SD_SubMission;
import com.landetix.sd3.game.gamedata.SD_Talk;

public class WaveControl {

	int now;
	/**
	 * Amount taken off each positive pending delay on every tick.
	 */
	public float DelaySpeed;
	
	public int playtime;
	public int clearpoint;
	public int unitTotalCount;

	public int insertUnitCount;	//구간내 유닛 생산 카운트
	
	private int NowStage;
	StageData sdat;
	Game game;
	private int live_count;
	
	private final int PLAY_GAME = 0;
	private final int PLAY_HISTORY = 1;

	int count;
	float delay ;
	/**
	 * Indexed by script Act 0 to 2; each slot keeps only the first nonzero Value1 found for that
	 * Act, not a running average.
	 */
	public int EnemySoldierAverageLevel[];
	
	public WaveControl(Game g) {
		// Holds the ids of active threads in the order they were started, with room for 1000
		// entries.
		live_thread = new int [1000];
		game = g;

		EnemySoldierAverageLevel = new int[3];	//평균 부대 레벨용
	}

	/**
	 * Must run before any other method, since sdat is assigned only here and every loop reads it.
	 */
	public void SetWave(int stage) {
		sdat = GameMain.STAGE[stage];
		StageData.StageInit(sdat);
		
		live_count = 0;

		Game.GameMode = sdat.main_mission;
		
		//어둠모드
		if(sdat.environment==1)
		{
			game.DarkMode = true;
			game.DarkModeFrame = 0;
			game.DarkModeOnSound = 500+Utils.rand(500);
		}
		else
		{
			game.DarkMode = false;
		}
		
		unitTotalCount = sdat.unit_count;
		insertUnitCount = 0;	
		
		// Converts the mission time from seconds to milliseconds, so 90 becomes 90000.
		playtime = sdat.main_mission_time*1000;
		clearpoint = sdat.main_mission_count;
		
		game.uProc.EnemyHPPersent = 100;
		game.uProc.EnemyATTPersent = 100;
		game.uProc.EnemyUnitSize = 100;
		UnitStat.EnemyMoveSpeed = 100;
		UnitStat.OurMoveSpeed = 100;
		
		CheckSubMission(stage);		//부 미션 체크
		NowStage = stage;	
	}
	
	/**
	 * Scans the main script, every event and both talk lists, marking the sprites needed for Act 0
	 * to 2 spawns and the generals needed for Act 10 entries.
	 */
	public void CheckUseSpriteAndGeneralNum( boolean[] chariorsrprite, boolean[] kingAlivegenerals,boolean[][] bNormalGeneral  ) {
		
		EnemySoldierAverageLevel[2] = 0 ;
		EnemySoldierAverageLevel[1] = 0 ;
		EnemySoldierAverageLevel[0] = 0 ;
		SD_Script script = null; 
		
		int kind =0;
		for( int i=0; i< sdat.s_main_count; ++i) 
		{
			script = sdat.s_main[i];
			switch(script.Act) {
			case 0:
			case 1:
			case 2:
			kind = UnitStat.KIND(script.Act, script.Value1);
			chariorsrprite[GameMain.SData[kind].FDANum] = true;
			// The slot is written only while it is still zero, so later levels for the same Act
			// are ignored.
			if( EnemySoldierAverageLevel[ script.Act ] == 0 ) EnemySoldierAverageLevel[ script.Act ] += script.Value1 ; 
			count ++;
			break;
			case 10:
				// Value0 packs group*1000+general, so 2015 marks kingAlivegenerals[15] and
				// bNormalGeneral[2][15].
				kingAlivegenerals[script.Value0%1000] = true;
				bNormalGeneral[script.Value0/1000][script.Value0%1000] = true;
				break;
			}
		}
		for( int i=0; i< sdat.event_count; ++i) 
		{
			for( int k=0; k< sdat.event[i].script_count; ++k) 
			{
				script = sdat.event[i].script[k];
				switch(script.Act) {
				case 0:
				case 1:
				case 2:
					kind = UnitStat.KIND(script.Act, script.Value1);
					chariorsrprite[GameMain.SData[kind].FDANum] = true;
					if( EnemySoldierAverageLevel[ script.Act  ] == 0 ) EnemySoldierAverageLevel[  script.Act  ] += script.Value1 ;
					count ++;
					break;
				case 10:
					kingAlivegenerals[script.Value0%1000] = true;
					bNormalGeneral[script.Value0/1000][script.Value0%1000] = true;
					break;
				}
			}
		}
		for( int i=0; i< sdat.talk_0_count; ++i) 
		{
			for( int k=0; k< sdat.talk_0[i].script_count; ++k) 
			{
				script = sdat.talk_0[i].script[k];
				switch(script.Act) {
				case 0:
				case 1:
				case 2:
					kind = UnitStat.KIND(script.Act, script.Value1);
					chariorsrprite[GameMain.SData[kind].FDANum] = true;
					if( EnemySoldierAverageLevel[ script.Act ] == 0 ) EnemySoldierAverageLevel[ script.Act ] += script.Value1 ; 
					count++;
					break;
				case 10:
					kingAlivegenerals[script.Value0%1000] = true;
					bNormalGeneral[script.Value0/1000][script.Value0%1000] = true;
					break;
				}
			}
		}
		for( int i=0; i< sdat.talk_1_count; ++i) 
		{
			for( int k=0; k< sdat.talk_1[i].script_count; ++k) 
			{
				script = sdat.talk_1[i].script[k];
				switch(script.Act) {
				case 0:
				case 1:
				case 2:
					kind = UnitStat.KIND(script.Act, script.Value1);
					chariorsrprite[GameMain.SData[kind].FDANum] = true;
					if( EnemySoldierAverageLevel[ script.Act ] == 0 ) EnemySoldierAverageLevel[ script.Act ] += script.Value1 ;
					count++;
					break;
				case 10:
					kingAlivegenerals[script.Value0%1000] = true;
					bNormalGeneral[script.Value0/1000][script.Value0%1000] = true;
					break;
				}
			}
		}
	}
	
	/**
	 * Copies this stage's pending sub missions into game.SubMission rows as number, progress,
	 * target, a zero, reward type and reward data.
	 */
	private void CheckSubMission(int stage) {

		for(int i=0; i<2; ++i)
		{
			// A number of -1 marks the first two rows as empty, so any row left unfilled reads as
			// no mission.
			game.SubMission[i][0] = -1;
		}
		
		int k = 0;
		for(int ii=0; ii<sdat.sub_mission_count; ++ii)
		{
			if(GameMain.mydata.SubMissionClear[stage][ii]>0)
			{
				continue;
			}
			SD_SubMission sub = sdat.sub_mission[ii];

			if( sub.num<3 ) continue;	//미션 번호 3 미만은 제외

			if( sub.num<9 )
			{
				// Numbers 3 to 8 apply to one unit type given by num%3, so mission 7 is kept only
				// when KingType is 1.
				if(GameMain.mydata.KingType!=(sub.num%3))	//본인병종만 체크
				{
					continue;
				}
			}

			
			game.SubMission[k][0] = sub.num;
			game.SubMission[k][1] = 0;
			game.SubMission[k][2] = sub.count;
			game.SubMission[k][3] = 0;
			game.SubMission[k][4] = sub.reword_type;
			game.SubMission[k][5] = sub.reword_data;

			if(isEndClearMission(sub.num))
			{
				// Missions that start complete get their progress set equal to their target.
				game.SubMission[k][1] = game.SubMission[k][2];
			}
			
			k++;
		}
	}
	
	//시작부터 달성 상태로 두는 미션 번호
	public boolean isEndClearMission(int num)
	{
		switch(num)
		{
		case 13:
		case 17:
		case 19:
		case 20:
			return true;
		default:
			break;
		}
		return false;
	}
	/**
	 * Lists mission numbers that count as cleared unless something breaks them; nothing in this
	 * class calls it.
	 */
	public boolean isStayClearMission(int num)
	{
	    	switch(num)
		{
		case 13:
		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
		case 21:
		case 22:
		case 23:
		case 24:
				return true;
		default:
			break;
		}
		return false;
	}





	
	
	
	//20000 이상: talk_1, 10000 이상: talk_0, 그 외: event
	public void InsertLive( int num) {
		// Ids from 200 and 201 script entries arrive already offset by 10000 or 20000, so 20003
		// selects talk_1[3].
		live_thread[live_count] = num;
		if( num>=20000) {
			SD_Talk talk = sdat.talk_1[num-20000];
			// Only talk_1 threads show their line of speech at the moment they start.
			game.uProc.InsertUnitMent( talk.param0, talk.param1, talk.talk);
			// Rewinding the position and delay lets the same event or talk be started again from
			// its first entry.
			talk.pos_now = 0;
			talk.pos_delay = (float)0;			
		}else if( num >=10000 ) {
			SD_Talk talk = sdat.talk_0[num-10000];
			talk.pos_now = 0;
			talk.pos_delay = (float)0;
		}else {
			SD_Event event = sdat.event[num];
			event.pos_now = 0;
			event.pos_delay = (float)0;
		}
		live_count++;
	}
	private void DeleteLive( int pos) {
		// Shifts later entries left so threads keep running in the order they were started.
		for ( int i=pos; i<live_count-1; ++i) {
			live_thread[i] = live_thread[i+1];
		}		
		live_count--;
	}
	private int[] live_thread = new int[1000];
	public void SetTimer ( boolean b) {
		sdat.TimerStop = b;
	}
	public boolean isTimerStop() {
		return sdat.TimerStop;
	}
	
	/**
	 * The return value becomes the delay before the next entry; 0 lets the caller run the next
	 * entry in the same tick.
	 */
	private int ActionScript(  SD_Script script , int num) {
		
		switch ( script.Act) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
			// num is 1 only for calls from live threads, so in game mode 0 these counters grow
			// only for spawns from events and talks.
			if ( Game.GameMode==0 && num==1) {
				game.GameModeData[0]++;
				game.GameModeData[1]++;
			}
			insertUnitCount++;
			game.uProc.InsertUnit(script.Act, script.Value1,true, false,-1,0,0);
			break;
		case 10:
			if( Game.isHistoryMode ) 
			{
				// In history mode a general enters the field as a unit right away instead of going
				// onto the general stack.
				game.uProc.InsertUnit(script.Value0, script.Value1,true, true, -1,10000,10000);
			}
			else
			{
				if ( Game.GameMode==0 && num==1) {
					game.GameModeData[0]++;
					game.GameModeData[1]++;
				}
				game.gUI.InsertGeneralStack( script.Value0, script.Value1,true,game.uProc.EnemyATTPersent,game.uProc.EnemyHPPersent);
			}
			insertUnitCount++;
			break;
		case 100:
			// A wait entry: Value1 becomes the delay before the next entry.
			return script.Value1;
		case 200:
			InsertLive( script.Value1+10000);
			break;
		case 201:
			InsertLive( script.Value1+20000);
			break;
		case 101:
			game.uProc.EnemyHPPersent = script.Value1;
			break;
		case 106:
			game.uProc.EnemyATTPersent = script.Value1;
			break;
		case 104 :
			UnitStat.EnemyMoveSpeed = script.Value1;
			break;
		case 105:
			game.uProc.EnemyUnitSize = script.Value1;
			break;
		case 102:
			
			SetTimer( false );
			break;
		case 103:
			if(Game.isHistoryMode)
			{
				SetTimer( true );
			}
			// Returning 1 stops the script for at least one tick; in history mode it also stops
			// the timer, which stops the main script until act 102 clears it.
			return 1;
		case 107:
			UnitStat.OurMoveSpeed = script.Value1;
			break;
		case 300:
			game.uProc.LastUnitInsertDieEvent(  script.Value1);
			break;
		case 301:
			InsertLive( script.Value1);
			break;
		case 302:
			game.uProc.LastUnitInsertFirstDamageEvent( script.Value1);
			break;
		case 303:
			game.uProc.EnemyGeneralInsertEvent = script.Value1;
			break; 
		}
		return 0;
	}
	/**
	 * With a delay of 30 and a DelaySpeed of 1, thirty ticks bring it to 0 and the next tick runs
	 * entries until one returns a positive delay or the list ends.
	 */
	private boolean LiveEvent( int num) {
		boolean end = false;
		SD_Event event = sdat.event[num];
		
		if ( event.pos_delay>(float)0) {
			event.pos_delay -= DelaySpeed;
		}else {
			while( event.pos_delay<=(float)0) {
				// End is reported only after the last entry has run and its delay has run out, so
				// a trailing wait still holds the thread in the list.
				if ( event.pos_now>=event.script_count) {
					end = true;
					break;
				}else {
					event.pos_delay = ActionScript( event.script[ event.pos_now], 1);
					event.pos_now++;
				}
			}
		}
		return end;
	}
	private boolean LiveTalk_0( int num) {
		boolean end = false;
		SD_Talk talk = sdat.talk_0[num];
		
		if ( talk.pos_delay>(float)0) {
			talk.pos_delay -= DelaySpeed;
		}else {
			while( talk.pos_delay<=(float)0) {
				if ( talk.pos_now>=talk.script_count) {
					end = true;
					break;
				}else {
					talk.pos_delay = ActionScript( talk.script[ talk.pos_now], 1);
					talk.pos_now++;
				}
			}
		}
		return end;
	}
	private boolean LiveTalk_1( int num) {
		boolean end = false;
		SD_Talk talk = sdat.talk_1[num];
		
		if ( talk.pos_delay>(float)0) {
			talk.pos_delay -= DelaySpeed;
		}else {
			while( talk.pos_delay<=(float)0) {
				if ( talk.pos_now>=talk.script_count) {
					end = true;
					break;
				}else {
					talk.pos_delay = ActionScript( talk.script[ talk.pos_now], 1);
					talk.pos_now++;
				}
			}
		}
		return end;
	}
	
	
	private void MainWaveAction() {
		//타이머가 멈춰잇는지 체크
		if(sdat.TimerStop)	return;
		
		// A main script that has run to its end never runs again, since nothing in this class
		// resets pos_now after this point.
		if(sdat.pos_now>=sdat.s_main_count)	//스크립트 사용이 끝났다면 패스
			return;
		
		if ( sdat.pos_delay>(float)0) {
			sdat.pos_delay -= DelaySpeed;
		}else {
			while( sdat.pos_delay<=(float)0 && sdat.pos_now<sdat.s_main_count ) {
				sdat.pos_delay = ActionScript( sdat.s_main[ sdat.pos_now], 0);
				sdat.pos_now++;
				if ( sdat.pos_now>=sdat.s_main_count) {
					if( Game.isTimerMode() ) {
						// In timer mode the main script starts again from its first entry instead
						// of ending.
						sdat.pos_now =0;	//다시 시작
						continue;
					}
					break;		
				}
			}
		}
	}
	private void LiveAction() {
		
		// live_count is read on every pass, so threads started during this loop by acts 200, 201
		// or 301 also run in the same tick.
		for ( int i=0; i<live_count; ++i) {
			int num = live_thread[i];
			boolean end = false;
			if ( num>=20000) {
				end = LiveTalk_1( num-20000);
			}else if ( num>=10000) {
				end = LiveTalk_0( num-10000);
			}else {
				end = LiveEvent( num);
			}
			if ( end) {
				DeleteLive(i);
				// Steps back so the entry that moved into slot i is not skipped.
				i--;
			}
		}
	}

	
	public boolean WaveLoop(float delta) { 
		MainWaveAction();
		LiveAction();
		// Both conditions are needed, because threads can still spawn units after the main script
		// ends.
		if ( sdat.pos_now>=sdat.s_main_count && live_count<=0) return true;
		return false;
	}
	
	/**
	 * Static, so the value is shared by every instance and kept between stages until SetHistory
	 * sets it back to zero.
	 */
	public static float historyWaveSpeed;
	/**
	 * Leaves sdat as it is, so a SetWave call must have already loaded the stage data.
	 */
	public void SetHistory( int stage) {
		
		live_count = 0;
		game.uProc.EnemyHPPersent = 100;
		game.uProc.EnemyATTPersent = 100;
		game.uProc.EnemyUnitSize = 100;
		UnitStat.EnemyMoveSpeed = 100;
		UnitStat.OurMoveSpeed = 100;
		NowStage = stage;
		
		insertUnitCount = 0;

		historyWaveSpeed = 0;
	}
	public boolean HistoryWaveLoop(float delta) { 

		if( sdat.TimerStop==false && sdat.pos_now<sdat.s_main_count)
		{
			// Rises by 0.01 per tick toward 5, about 500 ticks from zero, while the timer runs and
			// the main script has entries left; otherwise it falls back toward 0.2.
			if ( historyWaveSpeed<5 )	historyWaveSpeed+=0.01f;
		}
		else if ( historyWaveSpeed>0.2f ) historyWaveSpeed-=0.01f;
		
		MainWaveAction();
		LiveAction();
		if ( sdat.pos_now>=sdat.s_main_count && live_count<=0) return true;

		return false;
	}

}
