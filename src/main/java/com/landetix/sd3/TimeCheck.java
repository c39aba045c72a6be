/*
 * Drives the client's periodic timers from one per-frame call, TimeLoop, which measures the
 * milliseconds since GameMain.timecheck and passes that gap to each checker. Each checker counts
 * its own delay down or up and, when the delay runs out, fires a network request such as a present
 * list, daily mission, trumpet, ping, guild info or guild war match fetch. It then rearms the
 * delay so the request is not resent every frame. ServerTime is advanced by the same gap, so the
 * trumpet checks compare against an estimated server clock. GameMain.timecheck is written last, so
 * the next gap is measured from this frame.
 */
package com.landetix.sd3;

import com.landetix.network.MainNetwork;
import com.landetix.network.PushSend;
import com.landetix.sd3.menu.MenuInfo;
import com.landetix.sd3.menu.MenuUI;
import com.landetix.sd3.menu.WarMatch;
import com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess;

import java.util.Calendar;

public class TimeCheck 
{
	/**
	 * Guild war poll timer in milliseconds; negative values act as a wait, because most branches
	 * fire once it climbs back to zero or a threshold.
	 */
	public static int GuildWarCheckTime;
	/**
	 * Climbs by each frame gap; reaching 180 s triggers a guild info refresh and resets it.
	 */
	public static int GuildInfoReflashTime;
	
	GameMain gMain;
	
	/**
	 * Throttles repeated daily mission checks to one per 3 s while the mission time stays expired.
	 */
	int SendCheckDailyMission_Delay;
	int SendTax_Delay;
	/**
	 * Countdowns before each trumpet check may run; they start at 20 s and are public so other
	 * code can reset them.
	 */
	public static int TrumpetCheckDelay;
	public static int PVPTrumpetCheckDelay;
	public static int HistoryTrumpetCheckDelay;
	
	/**
	 * Send countdown, armed to 5 s by SendAllUserPush and counted down only while
	 * LastSendAllUserTime is not positive.
	 */
	private static int SendAllUserTime;
	private static int LastSendAllUserTime;
	
	/**
	 * Seconds between match polls while the guild main menu is open, and while it is not.
	 */
	public static final int MATCH_CHECK_IN_PAGE = 10;
	public static final int MATCH_CHECK_OUIT_PAGE = 60;

	
	/**
	 * A trumpet check fires once server time is within this many milliseconds of the next trumpet
	 * time.
	 */
	private int Trumpet_PreCheck_Gap = 500;
	
	/**
	 * Counted down only while logged in; when it expires, a pending push ID is sent.
	 */
	public static int PushCheckWaitTime;
	private int CheckPresentDeleteDelay = 0;
	
	/**
	 * Frames counted in the current one-second window, and the milliseconds gathered toward that
	 * window.
	 */
	private int nowFrame;
	private int speedHackCheckTime;
	private int speedOverCount;
	
	/**
	 * Starting at -1 makes the first logged-in call always fire CheckServerEvent.
	 */
	private int lastHour = -1;
	
	public static boolean CheckPingOK;
	
	
	public TimeCheck(GameMain ing)
	{
		gMain = ing;
		SendCheckDailyMission_Delay = 0;
		SendTax_Delay = 0;
		SendAllUserTime = 0;
		LastSendAllUserTime = 0;
		TrumpetCheckDelay = 20 * 1000;
		PVPTrumpetCheckDelay = 20 * 1000;
		HistoryTrumpetCheckDelay = 20 * 1000;
		PushCheckWaitTime = 0;
		GuildInfoReflashTime = 0;
		speedOverCount = 0;
		
	}

	/**
	 * Restarts the one-second frame-counting window used by CheckSpeedHack.
	 */
	public void TimeResume()
	{
		nowFrame = 0;
		speedHackCheckTime = 0;
	}
	
	
	public void TimeLoop()
	{
		ChangeHourCheck();
		
		long newtime = System.currentTimeMillis();
				
		// abs keeps the gap non-negative if the clock steps backward; for example, a last time of
		// 1000 and a current time of 1033 give 33.
		int gaptime = (int) Math.abs(newtime - GameMain.timecheck);
		
		CheckServerTime(gaptime);
		CheckMessageBoxTime(gaptime);
		CheckDailyMissionTime(gaptime);
		CheckTrumpetTime(gaptime);
		CheckPVPTrumpetTime(gaptime);
		CheckHistoryTrumpetTime(gaptime);
		CheckPingTime(gaptime);
		CheckSendAllUserReflash(gaptime);
		
		if(PushCheckWaitTime>0)
		{
			// The push wait only counts down while logged in, so the push ID is never sent before
			// login.
			if(GameMain.isLogined) PushCheckWaitTime -= gaptime;
			
			if(PushCheckWaitTime <= 0)
			{
				if(GameMain.NeedSendPushID) 
					MainNetwork.BACK_SetNewPushID(GameMain.GCM_RegID);
				
				PushCheckWaitTime = 0;
			}
		}
		
		// Present count is polled every 300 s; the first poll happens whenever the shared counter
		// is already at or below zero.
		GameMain.CheckPresentCountTime -= gaptime;
		if(GameMain.CheckPresentCountTime <= 0)
		{
			GameMain.CheckPresentCountTime = 300 * 1000;
			MainNetwork.BACK_PRESENT_COUNT_CHECK();
		}
	
		CheckSpeedHack(gaptime);
		GuildInfoReflash(gaptime);
		GuildWarCheck(gaptime);
		
		// Must come after every checker has used gaptime, or the next frame's gap would be
		// measured from the wrong point.
		GameMain.timecheck = newtime;
		
		// King time is only checked on menu version 1, on the main menu in the menu state, once a
		// king choice is set.
		if(VER_CONFIG.MAIN_MENU_VER==1 && GameMain.menu.MenuState==MenuInfo.MS_MAIN && GameMain.GameState==GameMain.PLAY_MENU && GameMain.mydata.KingChoice!=0)
		{
			GameMain.menu.mUI.CheckKingTime();
		}
	}
	
	
	private void GuildInfoReflash(int gaptime)
	{
		GuildInfoReflashTime += gaptime;
				
		if(GuildInfoReflashTime>=180*1000)
		{
			GuildInfoReflashTime = 0;
			MainNetwork.BACK_Guild_Info_Reflash();			
		}
	}
	
	
	/**
	 * Returns early without a guild, a war group or a war state. In the finals, a round mismatch
	 * refetches when the timer reaches 0 and then waits 5 s. A state mismatch refetches once the
	 * timer reaches -5 s and then sets -10 s. A match in progress (state 1) polls after 10 s on
	 * the guild main page and 60 s elsewhere. In the preliminaries, a fetch is made only while no
	 * match is loaded.
	 */
	private void GuildWarCheck(int gaptime)
	{
		
		if(GameMain.myGuild.guildIdx<=0 || GameMain.myGuild.warGroup<0 || GameMain.War_State<0) return;

		// 결승이면
		if(GameMain.myGuild.warWinCount>=GameMain.War_TodayWinCount)
		{
			// 매치 정보가 다를 경우
			if(MenuUI.myMatch.roundOfCount!=GameMain.War_RoundOfCount)
			{
				GuildWarCheckTime += gaptime;
				
				if(GuildWarCheckTime>=0)
				{
					WarMatch.SetNew(MenuUI.myMatch);
					MainNetwork.BACK_GuildWar_GetMatch(GameMain.myGuild.guildIdx, GameMain.War_RoundOfCount, -1, 0, false);
					// The negative value makes the next round-mismatch refetch wait 5 s of
					// accumulated gaps.
					GuildWarCheckTime = 0 - 5 * 1000;
				}
			}
			
			// 매치 상태가 다를 경우
			else if(GameMain.War_State != MenuUI.myMatch.matchState)
			{
				GuildWarCheckTime += gaptime;
				
				// Starting from -10000 set by the line below, the timer needs 5000 ms of gaps to
				// reach -5000 again.
				if(GuildWarCheckTime>=(0 - 5 * 1000))
				{
					WarMatch.SetNew(MenuUI.myMatch);
					MainNetwork.BACK_GuildWar_GetMatch(GameMain.myGuild.guildIdx, GameMain.War_RoundOfCount, -1, 0, false);					
					GuildWarCheckTime = 0 - MATCH_CHECK_IN_PAGE * 1000;					
				}
			}
			// 같을 경우
			else 
			{
				// 매치 중일 경우
				if(MenuUI.myMatch.matchState==1)
				{
					GuildWarCheckTime += gaptime;
					
					if(GameMain.GameState==GameMain.PLAY_MENU && GameMain.menu.MenuState==MenuInfo.MS_GUILD_MAIN)
					{
						// Passes the current actionCount rather than the -1 used for a full
						// refetch.
						if(GuildWarCheckTime>=MATCH_CHECK_IN_PAGE * 1000)
							MainNetwork.BACK_GuildWar_GetMatch(GameMain.myGuild.guildIdx, GameMain.War_RoundOfCount, MenuUI.myMatch.actionCount, 0, false);
					}
					else
					{
						if(GuildWarCheckTime>=MATCH_CHECK_OUIT_PAGE * 1000)
							MainNetwork.BACK_GuildWar_GetMatch(GameMain.myGuild.guildIdx, GameMain.War_RoundOfCount, MenuUI.myMatch.actionCount, 0, false);
					}
				}
			}
		}
		else // 예선 일 경우
		{
			// The round to request is derived from the guild's win count by WarMatch.
			int roundCheck = WarMatch.GetRoundOfCount(GameMain.myGuild.warWinCount);
			if(MenuUI.myMatch.roundOfCount<=0) // 매치 정보 없을 경우
			{
				GuildWarCheckTime += gaptime;
				
				if(GuildWarCheckTime>=0)
				{				
					WarMatch.SetNew(MenuUI.myMatch);					
					MainNetwork.BACK_GuildWar_GetMatch(GameMain.myGuild.guildIdx, roundCheck, -1, 0, false);
					GuildWarCheckTime = 0 - MATCH_CHECK_IN_PAGE * 1000;
				}
			}
		}
	}
	
	
	/**
	 * Each call counts one frame. Each time 1000 ms have gathered, a window with more than 70
	 * frames adds one to speedOverCount and a slower window takes one away. Subtracting 1000
	 * rather than zeroing keeps the leftover milliseconds. For example, 14 ms frames give about 71
	 * frames per window, which counts as over. Ten net over-windows return the game to the menu if
	 * it is playing and set error 800.
	 */
	private void CheckSpeedHack(int gaptime)
	{
		speedHackCheckTime += gaptime;
		nowFrame++;
		
		if(speedHackCheckTime>=1000)
		{
			speedHackCheckTime -= 1000;
			if(nowFrame>70)
			{
				speedOverCount++;
				
				if(speedOverCount>=10)
				{
					if(GameMain.GameState==GameMain.PLAY_GAME)
					{
						gMain.game.GoMenu = true;						
					}
					
					GameMain.SetError(800);
				}
			}
			else
			{
				if(speedOverCount>0) speedOverCount--;				
			}
			nowFrame = 0;
		}
	}
	
	
	/**
	 * Uses the device's local hour; the call is skipped until login, and the event check fires
	 * once per hour change.
	 */
	private void ChangeHourCheck()
	{
		if(!GameMain.isLogined) return;
		
		Calendar now = Calendar.getInstance();
		int hour = now.get(Calendar.HOUR_OF_DAY);		
		
		if(hour!=lastHour) 
		{
			gMain.CheckServerEvent();
			lastHour = hour;
		}
	}
	
	
	private void CheckServerTime(int gaptime)
	{
		GameMain.ServerTime = GameMain.ServerTime + (long)gaptime;
	}
	
	/**
	 * Counts down every message's DeleteTime; if any has expired, the present list is fetched at
	 * most once per 3 s, and immediately the first time because the delay starts at 0.
	 */
	private void CheckMessageBoxTime(int gaptime)
	{
		boolean mustCheck = false;
		
		for(int i=0; i<KaKaoProcess.mdat.size(); i++)
		{
			KaKaoProcess.mdat.get(i).DeleteTime -= gaptime;
			
			if(KaKaoProcess.mdat.get(i).DeleteTime<=0)
			{
				mustCheck = true;
			}
		}
		
		if(mustCheck)
		{
			if(CheckPresentDeleteDelay<=0)
			{
				 MainNetwork.BACK_GetPresentList();
				 CheckPresentDeleteDelay = 3 * 1000;
			}
			else CheckPresentDeleteDelay -= gaptime;
		}
	}
	
	
	/**
	 * Once the next mission time reaches zero, a check is sent right away and then every 3 s for
	 * as long as it stays at or below zero.
	 */
	private void CheckDailyMissionTime(int gaptime)
	{
		GameMain.DailyMissionNextTime = GameMain.DailyMissionNextTime - (long) gaptime;
		
		if(GameMain.DailyMissionNextTime<=0)
		{
			if(SendCheckDailyMission_Delay>0) 	SendCheckDailyMission_Delay -= gaptime;
			else
			{
				SendCheckDailyMission_Delay = 3 * 1000;
				MainNetwork.SEND_DailyMission_Check();
			}
		}
	}
	
	
	/**
	 * Skipped while an error code is set. For example, with a next trumpet time of 100000 and a
	 * server time of 99600, 99500 < 99600, so a check is sent and the next one waits 2 s.
	 */
	private void CheckTrumpetTime(int gaptime)
	{
		if(TrumpetCheckDelay>0) 
		{
			TrumpetCheckDelay -= gaptime;
			return;
		}
		
		if(GameMain.ERROR_CODE>-1) return;
		
		if(GameMain.mydata!=null)
		{
			if(GameMain.mydata.TrumpetCount<GameMain.mydata.TrumpetCount_Max && GameMain.mydata.NextTrumpetTime!=0L)
			{
				if(GameMain.mydata.NextTrumpetTime-Trumpet_PreCheck_Gap<GameMain.ServerTime)
				{
					MainNetwork.BACK_Trumpetcheck();
					TrumpetCheckDelay = 2000;
				}
			}
		}
	}

	
	/**
	 * Same rule as the normal trumpet, but the limit is PVP.PVP_TRUMPET_MAX and there is no
	 * error-code guard.
	 */
	private void CheckPVPTrumpetTime(int gaptime)
	{
		if(PVPTrumpetCheckDelay>0) 
		{
			PVPTrumpetCheckDelay -= gaptime;
			return;
		}
		
		// PVP Trumpet
		if(GameMain.mydata!=null)
		{
			if(GameMain.mydata.PVPTrumpetCount<PVP.PVP_TRUMPET_MAX && GameMain.mydata.PVPNextTrumpetTime!=0L)
			{
				if(GameMain.mydata.PVPNextTrumpetTime-Trumpet_PreCheck_Gap<GameMain.ServerTime)
				{
					MainNetwork.BACK_PVPTrumpetcheck();
					PVPTrumpetCheckDelay = 2000;
				}
			}
		}		
	}
	
	
	private void CheckHistoryTrumpetTime(int gaptime)
	{
		if(HistoryTrumpetCheckDelay>0) 
		{
			HistoryTrumpetCheckDelay -= gaptime;
			return;
		}
		
		if(GameMain.mydata!=null)
		{
			// Unlike the other trumpet checks, this one also requires login.
			if(GameMain.mydata.HistoryTrumpetCount<MenuInfo.HISTORY_TRUMPET_MAX_COUNT && GameMain.isLogined && GameMain.mydata.HistoryNextTrumpetTime!=0L)
			{
				if(GameMain.mydata.HistoryNextTrumpetTime-Trumpet_PreCheck_Gap<GameMain.ServerTime)
				{
					// A negative next time is clamped to 0 before the request is sent.
					if(GameMain.mydata.HistoryNextTrumpetTime<0) GameMain.mydata.HistoryNextTrumpetTime = 0;
					MainNetwork.BACK_HistoryTrumpetcheck();
					HistoryTrumpetCheckDelay = 2000;
				}
			}
		}		

	}
	
	
	/**
	 * Runs only after CheckPingOK is set. The ping is sent every 120 s on a daemon thread, so the
	 * network call never blocks the frame loop or keeps the process alive, and its exceptions are
	 * only printed.
	 */
	private void CheckPingTime(int gaptime)
	{
		if(!CheckPingOK) return;
		
		MainNetwork.PingTime = MainNetwork.PingTime - gaptime;
		
		if(MainNetwork.PingTime<=0)
		{
			MainNetwork.PingTime = 120 * 1000;
			
			Thread r = new Thread()
			{
				@Override 
				public void run()
				{
					try
					{
						MainNetwork.BACK_PING();
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}										
				}
			};
			r.setDaemon(true);
			r.start();
		}		
	}
	
	
	/**
	 * Inactive while SendAllUserTime is not positive. After a push is sent, a new SendAllUserPush
	 * call first waits out the 5 s LastSendAllUserTime cooldown and then the 5 s countdown, about
	 * 10 s in total.
	 */
	private void CheckSendAllUserReflash(int gaptime)
	{
		if(SendAllUserTime<=0) return;		
		if(LastSendAllUserTime>0)
		{
			LastSendAllUserTime -= gaptime;
			return;			
		}
		
		SendAllUserTime -= gaptime;
		
		if(SendAllUserTime<=0)
		{
			PushSend.SendMyFriendsPush(-1, 2, GameMain.mydata.KakaoID, KaKaoProcess.fdat);
			LastSendAllUserTime = 5 * 1000;
		}
	}
	/**
	 * Arms the countdown only if none is pending, so repeated calls do not postpone the push.
	 */
	public static void SendAllUserPush()
	{
		if(SendAllUserTime<=0) SendAllUserTime = 5 * 1000;
		
	}
}
