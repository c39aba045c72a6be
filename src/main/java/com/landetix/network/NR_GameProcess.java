/*
 * Applies game-related server responses to the client's shared state. Process picks a handler by
 * queue.State. Each handler takes the first object of a JSON array stored under a handler-specific
 * key, reads an integer result code, and on 1 copies the returned values into UserData, GameMain,
 * Game, Map, MenuUI and guild statics before raising UI flags. The handler returns the code it
 * read. It returns -1 if the state is unknown or the code could not be read. Each handler catches
 * exceptions and prints them, so an exception mid-parse keeps the fields assigned before it and
 * returns whatever code was already read.
 */
package com.landetix.network;

import com.landetix.nativeengine.NativeUtils;
import com.landetix.sd3.Game;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Game_Thief;
import com.landetix.sd3.GeneralInven;
import com.landetix.sd3.GuildAction;
import com.landetix.sd3.Menu;
import com.landetix.sd3.UserData;
import com.landetix.sd3.Utils;
import com.landetix.sd3.VER_CONFIG;
import com.landetix.sd3.game.GameUI;
import com.landetix.sd3.menu.BingoData;
import com.landetix.sd3.menu.Map;
import com.landetix.sd3.menu.MenuString;
import com.landetix.sd3.menu.MenuUI;
import com.landetix.sd3.menu.Popup;
import com.landetix.string.Messages;

import org.json.JSONArray;
import org.json.JSONObject;

public class NR_GameProcess {
	protected GameMain gMain;
	/**
	 * Holds the object GameMain.mydata referred to when this instance was built; a later
	 * reassignment of that static is not seen here.
	 */
	protected UserData ud;
	
	public NR_GameProcess(GameMain main){
		gMain = main;
		ud = GameMain.mydata;
	}
	
	/**
	 * Returns the handler's result code, or -1 when queue.State matches no case, which callers
	 * cannot tell apart from a failed reply.
	 */
	public int Process(JSONObject jsonTemp,Queue queue){
		switch(queue.State)
		{
			case 200 :
				return StartStage(jsonTemp, queue);
			case 201:
				return StartRetryStage(jsonTemp, queue);
			case 210 :
				return EndStage(jsonTemp, queue);
			case 211 : 
				return UseSweepEnemy(jsonTemp, queue);
			case 500 : 
				return UseGameItem(jsonTemp, queue);
				
			case 9800 : 
				return StartThief(jsonTemp);
			case 9801 : 
				return EndThief(jsonTemp);
			case 10600:
				return ThiefLeagueGetSoloRanker(jsonTemp);
			case 10610:
				return ThiefLeagueGetGuildRanker(jsonTemp);
			case 10620:
				return ThiefLeagueGetGuildMember(jsonTemp);
			case 10700:
				return ThiefLeagueGetReward(jsonTemp);
		}
		
		return -1;
	}
	
	/**
	 * Parses the stage-start reply: arms the start animation only on success, then always reads
	 * the trumpet count, its next refill time and the two auto-feature flags.
	 */
	private int StartStage(JSONObject jsonTemp,Queue queue)
	{
		// Stays -1 if the array lookup or the result read throws, so a malformed reply is reported
		// as failure.
		int isPass = -1;

		try {
			JSONArray jsonArr = (JSONArray)jsonTemp.get(Messages.getString("NR_GameProcess.0"));
			JSONObject jsonObj = jsonArr.getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_GameProcess.1"), jsonObj.toString());
			isPass = jsonObj.getInt(Messages.getString("NR_GameProcess.2"));
			if(isPass == 1)
			{
				// When Tutorial is 4 the start frame is set to the effect's frame count, so the
				// animation starts at that frame instead of frame 1.
				if(ud.Tutorial == 4)
					GameMain.menu.GameStartFrame = GameMain.menu.mUI.GameStartEffectFXG.fxgcount;
				else
					GameMain.menu.GameStartFrame = 1;
				
			}
			
			// These reads sit outside the success check, so a non-1 reply must still carry the
			// fields; if one is missing, the exception is caught and the flags below keep their
			// previous values.
			ud.TrumpetCount = jsonObj.getInt(Messages.getString("NR_GameProcess.3"));
			ud.NextTrumpetTime = Utils.GetTime_Long(jsonObj.getString(Messages.getString("NR_GameProcess.4")));
			
			int temp = jsonObj.getInt(Messages.getString("NR_GameProcess.5"));
			// The VER_CONFIG switch forces the flag on whatever the server sent, so HaveAutoBot
			// can only be false when the switch is off and the reply holds something other than 1.
			if(VER_CONFIG.FREE_AUTO_BOT)temp = 1;
			if(temp == 1) gMain.game.HaveAutoBot = true;
			else gMain.game.HaveAutoBot = false;
			
			temp = jsonObj.getInt(Messages.getString("NR_GameProcess.6"));
			if(VER_CONFIG.FREE_AUTO_RESTART)temp = 1;
			if(temp == 1) gMain.game.HaveAutoRestart = true;
			else gMain.game.HaveAutoRestart = false;
			
			if(VER_CONFIG.ADBRIX)
			{
				GameMain.Platform.Adbrix.retention(Messages.getString("NR_GameProcess.7"),Messages.getString("NR_GameProcess.8"));
			}
		} catch (Exception e) {
			System.err.println(e);
		}
		
		return isPass;
	}
	
	/**
	 * Same as StartStage without the start-frame step, and it also marks the new game as a retry.
	 */
	private int StartRetryStage(JSONObject jsonTemp,Queue queue)
	{
		int isPass = -1;

		try {
			JSONArray jsonArr = (JSONArray)jsonTemp.get(Messages.getString("NR_GameProcess.9"));
			JSONObject jsonObj = jsonArr.getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_GameProcess.10"), jsonObj.toString());
			// As in StartStage, the trumpet and auto-feature fields below are read whatever the
			// result code is.
			isPass = jsonObj.getInt(Messages.getString("NR_GameProcess.11"));
			ud.TrumpetCount = jsonObj.getInt(Messages.getString("NR_GameProcess.12"));
			ud.NextTrumpetTime = Utils.GetTime_Long(jsonObj.getString(Messages.getString("NR_GameProcess.13")));
			
			int temp = jsonObj.getInt(Messages.getString("NR_GameProcess.14"));
			if(VER_CONFIG.FREE_AUTO_BOT)temp = 1;
			if(temp == 1) gMain.game.HaveAutoBot = true;
			else gMain.game.HaveAutoBot = false;
			
			temp = jsonObj.getInt(Messages.getString("NR_GameProcess.15"));
			if(VER_CONFIG.FREE_AUTO_RESTART)temp = 1;
			if(temp == 1) gMain.game.HaveAutoRestart = true;
			else gMain.game.HaveAutoRestart = false;
			// Set only after all the reads above succeed; an exception in any of them leaves
			// RetryNewGame untouched.
			GameMain.RetryNewGame = true;
			
			if(VER_CONFIG.ADBRIX)
			{
				GameMain.Platform.Adbrix.retention(Messages.getString("NR_GameProcess.16"),Messages.getString("NR_GameProcess.17"));
			}
		} catch (Exception e) {
			System.err.println(e);
		}
		
		return isPass;
	}
	
	/**
	 * Applies the stage-clear reply: replaces currencies, king level and experience, boosters,
	 * guild stats, event counts and bingo progress, adds a dropped general, then calls Win and
	 * requests the stage ranking. Whatever happens, finally rebuilds king info and runs the
	 * auto-restart check.
	 */
	private int EndStage(JSONObject jsonTemp,Queue queue)
	{
		int isPass = -1;

		try {
			JSONArray jsonArr = (JSONArray)jsonTemp.get(Messages.getString("NR_GameProcess.18"));
			JSONObject jsonObj = jsonArr.getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_GameProcess.19"), jsonObj.toString());
			isPass = jsonObj.getInt(Messages.getString("NR_GameProcess.20"));
			if(isPass == 1)
			{
				gMain.game.getNetExp = jsonObj.getInt(Messages.getString("NR_GameProcess.21"));
				gMain.game.getNetGold = jsonObj.getInt(Messages.getString("NR_GameProcess.22"));
				gMain.game.getNetRuby = jsonObj.getInt(Messages.getString("NR_GameProcess.23"));
				
				// queue.kingNum chooses which king's level and two experience values are
				// overwritten; the array bounds are not checked here.
				ud.King_Level[queue.kingNum] = jsonObj.getInt(Messages.getString("NR_GameProcess.24"));
				ud.King_Exp[queue.kingNum][0] = jsonObj.getInt(Messages.getString("NR_GameProcess.25"));
				ud.King_Exp[queue.kingNum][1] = jsonObj.getInt(Messages.getString("NR_GameProcess.26"));
				
				if(VER_CONFIG.MAIN_MENU_VER == 1)
				{
					if(VER_CONFIG.GET_TAX)
					{
						GameMain.TAX_TIME = Utils.GetTime_Long(jsonObj.getString("retTaxTime"));
					}
				}
				
				ud.Gold = jsonObj.getInt(Messages.getString("NR_GameProcess.27"));
				// The old candy is saved so the gain is the difference: 100 before and 130 in the
				// reply gives RealGetCandy 30.
				int cc = ud.Candy;
				ud.Candy = jsonObj.getInt(Messages.getString("NR_GameProcess.28"));
				ud.Ruby = jsonObj.getInt(Messages.getString("NR_GameProcess.29"));
				
				Game.RealGetCandy = ud.Candy - cc;
				
				ud.TrumpetCount = jsonObj.getInt(Messages.getString("NR_GameProcess.30"));
				ud.TrumpetCount_Max = jsonObj.getInt(Messages.getString("NR_GameProcess.31"));
				ud.NextTrumpetTime = Utils.GetTime_Long(jsonObj.getString(Messages.getString("NR_GameProcess.32")));
				
				Game.RewardData[0] = jsonObj.getInt(Messages.getString("NR_GameProcess.33"));
				Game.RewardData[1] = jsonObj.getInt(Messages.getString("NR_GameProcess.34"));
				
				Game.result_goldbooster = jsonObj.getInt(Messages.getString("NR_GameProcess.35"));
				Game.result_expbooster = jsonObj.getInt(Messages.getString("NR_GameProcess.36"));
				Game.result_powerbooster = jsonObj.getInt(Messages.getString("NR_GameProcess.37"));
				Game.remain_yeonno = jsonObj.getInt(Messages.getString("NR_GameProcess.38"));
				//길드 스탯
				GameMain.myGuild.guildExp = jsonObj.getInt(Messages.getString("NR_GameProcess.39"));
				GameMain.myGuild.guildLevel = jsonObj.getInt(Messages.getString("NR_GameProcess.40"));
				int oldExp = GameMain.myGuild.myExp ;
				int oldLevel = GameMain.myGuild.myLevel;
				GameMain.myGuild.myExp = jsonObj.getInt(Messages.getString("NR_GameProcess.41"));
				GameMain.myGuild.myLevel = jsonObj.getInt(Messages.getString("NR_GameProcess.42"));
				GameMain.myGuild.todayGetExp = jsonObj.getInt(Messages.getString("NR_GameProcess.43"));
				
				// A rise in the player's own guild level triggers a fresh guild-skill request; an
				// equal or lower level sends nothing.
				if(oldLevel < GameMain.myGuild.myLevel)
				{
					MainNetwork.SEND_GuildSkill_GetGuildSkill(-1);
				}
				// getPP is replaced, not added to, with this reply's personal guild experience
				// gain, e.g. 500 to 540 gives 40.
				Game.getPP = GameMain.myGuild.myExp - oldExp;
				GuildAction.GetExpPush(GameMain.myGuild.myExp - oldExp);
				Game.GetPlusGold = jsonObj.getInt(Messages.getString("NR_GameProcess.44"));
								
				// Must run after King_Level and remain_yeonno are updated above, so the encoded
				// value reflects the new numbers.
				GameMain.KingEncodeData = NativeUtils.SetEncode3(ud.King_Level[0], ud.KingPowerUp[0], Game.remain_yeonno);
				
				int nowCount = ud.eventNowCount;
				ud.eventNowCount = jsonObj.getInt(Messages.getString("NR_GameProcess.45"));
				ud.eventTotalCount = jsonObj.getInt(Messages.getString("NR_GameProcess.46"));
				// The event mark shows only when the event count grew; an equal or smaller count
				// clears it.
				if(ud.eventNowCount > nowCount)
				{
					GameUI.seeEventMark = true;
				}
				else
				{
					GameUI.seeEventMark = false;
				}
				int rewardFlag = jsonObj.getInt(Messages.getString("NR_GameProcess.47"));
				// Flags 1 to 3 each show a toast built from a different message with the season
				// event name and reset CheckPresentCountTime; any other value does nothing. Case 3
				// has no break, but it is the last case.
				switch(rewardFlag)
				{
				case 1:
					Menu.InsertToastSetTime(String.format(Messages.getString("NR_GameProcess.48"), NET.SeasonEventName), 2, 600); //$NON-NLS-1$					
					GameMain.CheckPresentCountTime = 0;
					break;
				case 2:
					Menu.InsertToastSetTime(String.format(Messages.getString("NR_GameProcess.50"), NET.SeasonEventName), 2, 600); //$NON-NLS-1$
					GameMain.CheckPresentCountTime = 0;
					break;
				case 3:
					Menu.InsertToastSetTime(String.format(Messages.getString("NR_GameProcess.52"), NET.SeasonEventName), 2, 600); //$NON-NLS-1$
					GameMain.CheckPresentCountTime = 0;
				}
				
				String encode = jsonObj.getString(Messages.getString("NR_GameProcess.54"));
				// The reply carries a new seed that replaces the native encoding seed before any
				// later request is built.
				NativeUtils.SetNetEncodeSeed(encode);
				//임무 성공
				for(int i=0; i<5;i++)
				{
					// Only the five checkSubMission flags are examined; each set flag adds one to
					// the clear count of stage queue.itemIdx % 10000.
					if(queue.checkSubMission[i])
					{
						//임무 성공
						GameMain.menu.mUI.SubMissionDisplayReword(GameMain.STAGE[queue.itemIdx % 10000], i , -1);
						ud.SubMissionClearCount[queue.itemIdx % 10000]++;						
					}					
				}
				
				int ChapterClear = jsonObj.getInt(Messages.getString("NR_GameProcess.55"));
				// A nonzero value shows the chapter-clear screen and subtracts the chapter reward
				// ruby from the balance just taken from the reply.
				if(ChapterClear == 0)
				{
					GameMain.menu.ShowChapterClear = false;
				}
				else
				{
					GameMain.menu.ShowChapterClear = true;		
					ud.Ruby -= GameMain.Chapter_Clear_Reword_Ruby;
				}
				
				
				//드랍
				if(Game.RewardData[0] == 6)
				{
					GeneralInven gIven = new GeneralInven(); 
					gIven.idx = jsonObj.getInt(Messages.getString("NR_GameProcess.56"));
					gIven.Num = Game.RewardData[1];
					gIven.Level = 1;
					gIven.Exp = 0;
					gIven.isUpgradeCheck = false;
					gIven.isEquip = false;
					gIven.equipItems[0] = -1;
					gIven.equipItems[1] = -1;
					gIven.equipItems[2] = -1;
					gIven.AttPercent = jsonObj.getInt("attPercent");
					gIven.HPPercent = jsonObj.getInt("hpPercent");
					GeneralInven.SetStr(gIven);
					GeneralInven.setGeneralEncode(gIven);
					ud.gInven.add(gIven);
					GameMain.CheckMission(15, 1);
					MainNetwork.SEND_Mission();
					Net_ReceiveProcess.CheckDogam(Game.RewardData[1]);
					// The entry is added first, so the toasts appear once the count reaches the
					// maximum, including the drop that just filled the last slot.
					if(ud.gInven.size() >= ud.MaxInvenCount)
					{
						Menu.InsertToastSetTime(Messages.getString("NR_GameProcess.57"), 1, 600); //$NON-NLS-1$
						Menu.InsertToastSetTime(Messages.getString("NR_GameProcess.58"), 1, 600); //$NON-NLS-1$
					}
				}
				else if(Game.RewardData[0] == 3)
				{
					Game.RealGetCandy = Game.RealGetCandy - Game.RewardData[1];
				}
				
				// The bingo index may be null in this reply; only a present, non-negative index
				// updates that cell's count and recomputes the completed lines.
				if(!jsonObj.isNull(Messages.getString("NR_GameProcess.59")))
				{
					int bingoIdx = jsonObj.getInt(Messages.getString("NR_GameProcess.59"));
					
					if(bingoIdx >= 0)
					{
						GameMain.bgData[bingoIdx].count = jsonObj.getInt(Messages.getString("NR_GameProcess.60"));
						GameMain.bgLineComplet = BingoData.GetCompletLine(GameMain.bgData); 
					}
				}
				else
				{
					NET.DEBUG("bingoIdx", "NUUL");
				}
				
				gMain.game.Win();
				
				// queue.itemIdx % 10000 is the stage index used throughout this method, e.g. 20037
				// gives stage 37.
				MainNetwork.SEND_GetStageRank(queue.itemIdx % 10000);				
			}
		} catch (Exception e) {
			System.err.println(e);
		}
		finally{
			// finally runs on success, on a non-1 code and after an exception, so king info is
			// rebuilt and auto-restart checked for every reply.
			MenuString.MakeKingInfo();
			gMain.game.CheckAutoRestart();
		}
		
		return isPass;
	}
	
	/**
	 * Handles a sweep reply. It matches EndStage, but experience, gold, candy delta and guild
	 * points add to what is already there, so repeated sweeps add up. A general drop is also
	 * logged for the map. Successful or crashed parses then reset the sweep flags.
	 */
	private int UseSweepEnemy(JSONObject jsonTemp,Queue queue)
	{
		int isPass = -1;

		try {
			JSONArray jsonArr = (JSONArray)jsonTemp.get(Messages.getString("NR_GameProcess.61"));
			JSONObject jsonObj = jsonArr.getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_GameProcess.62"), jsonObj.toString());
			isPass = jsonObj.getInt(Messages.getString("NR_GameProcess.63"));
			if(isPass == 1)
			{
				// += adds to the earlier totals, while the ruby value just below is replaced.
				gMain.game.getNetExp += jsonObj.getInt(Messages.getString("NR_GameProcess.64"));
				gMain.game.getNetGold += jsonObj.getInt(Messages.getString("NR_GameProcess.65"));
				gMain.game.getNetRuby = jsonObj.getInt(Messages.getString("NR_GameProcess.66"));
				
				ud.King_Level[queue.kingNum] = jsonObj.getInt(Messages.getString("NR_GameProcess.67"));
				ud.King_Exp[queue.kingNum][0] = jsonObj.getInt(Messages.getString("NR_GameProcess.68"));
				ud.King_Exp[queue.kingNum][1] = jsonObj.getInt(Messages.getString("NR_GameProcess.69"));
				
				ud.Gold = jsonObj.getInt(Messages.getString("NR_GameProcess.70"));
				int cc = ud.Candy;
				ud.Candy = jsonObj.getInt(Messages.getString("NR_GameProcess.71"));
				ud.Ruby = jsonObj.getInt(Messages.getString("NR_GameProcess.72"));
				ud.SweepEnemy = jsonObj.getInt(Messages.getString("NR_GameProcess.73"));
				
				// Adds this reply's candy difference to the running total instead of replacing it,
				// e.g. 20 already plus 100 to 115 gives 35.
				Game.RealGetCandy += (ud.Candy - cc);
				
				ud.TrumpetCount = jsonObj.getInt(Messages.getString("NR_GameProcess.74"));
				ud.TrumpetCount_Max = jsonObj.getInt(Messages.getString("NR_GameProcess.75"));
				ud.NextTrumpetTime = Utils.GetTime_Long(jsonObj.getString(Messages.getString("NR_GameProcess.76")));
				
				Game.RewardData[0] = jsonObj.getInt(Messages.getString("NR_GameProcess.77"));
				Game.RewardData[1] = jsonObj.getInt(Messages.getString("NR_GameProcess.78"));
				
				Game.result_goldbooster = jsonObj.getInt(Messages.getString("NR_GameProcess.79"));
				Game.result_expbooster = jsonObj.getInt(Messages.getString("NR_GameProcess.80"));
				Game.result_powerbooster = jsonObj.getInt(Messages.getString("NR_GameProcess.81"));
				Game.remain_yeonno = jsonObj.getInt(Messages.getString("NR_GameProcess.82"));
				//길드 스탯
				GameMain.myGuild.guildExp = jsonObj.getInt(Messages.getString("NR_GameProcess.83"));
				GameMain.myGuild.guildLevel = jsonObj.getInt(Messages.getString("NR_GameProcess.84"));
				int oldExp = GameMain.myGuild.myExp ;
				int oldLevel = GameMain.myGuild.myLevel;
				GameMain.myGuild.myExp = jsonObj.getInt(Messages.getString("NR_GameProcess.85"));
				GameMain.myGuild.myLevel = jsonObj.getInt(Messages.getString("NR_GameProcess.86"));
				GameMain.myGuild.todayGetExp = jsonObj.getInt(Messages.getString("NR_GameProcess.87"));
				if(oldLevel < GameMain.myGuild.myLevel)
				{
					MainNetwork.SEND_GuildSkill_GetGuildSkill(-1);
				}
				// Guild points add up across sweeps, where EndStage replaces them.
				Game.getPP += GameMain.myGuild.myExp - oldExp;				
				GuildAction.GetExpPush(GameMain.myGuild.myExp - oldExp);
				Game.GetPlusGold = jsonObj.getInt(Messages.getString("NR_GameProcess.88"));
								
				GameMain.KingEncodeData = NativeUtils.SetEncode3(ud.King_Level[0], ud.KingPowerUp[0], Game.remain_yeonno);
				
				int nowCount = ud.eventNowCount;
				ud.eventNowCount = jsonObj.getInt(Messages.getString("NR_GameProcess.89"));
				ud.eventTotalCount = jsonObj.getInt(Messages.getString("NR_GameProcess.90"));
				if(ud.eventNowCount > nowCount)
				{
					GameUI.seeEventMark = true;
				}
				else
				{
					GameUI.seeEventMark = false;
				}
				int rewardFlag = jsonObj.getInt(Messages.getString("NR_GameProcess.91"));
				switch(rewardFlag)
				{
				case 1:
					Menu.InsertToastSetTime(String.format(Messages.getString("NR_GameProcess.92"), NET.SeasonEventName), 2, 600); //$NON-NLS-1$					
					GameMain.CheckPresentCountTime = 0;
					break;
				case 2:
					Menu.InsertToastSetTime(String.format(Messages.getString("NR_GameProcess.94"), NET.SeasonEventName), 2, 600); //$NON-NLS-1$
					GameMain.CheckPresentCountTime = 0;
					break;
				case 3:
					Menu.InsertToastSetTime(String.format(Messages.getString("NR_GameProcess.96"), NET.SeasonEventName), 2, 600); //$NON-NLS-1$
					GameMain.CheckPresentCountTime = 0;
				}
				
				String encode = jsonObj.getString(Messages.getString("NR_GameProcess.98"));
				NativeUtils.SetNetEncodeSeed(encode);
				//임무 성공
				for(int i=0; i<5;i++)
				{
					if(queue.checkSubMission[i])
					{
						//임무 성공
						GameMain.menu.mUI.SubMissionDisplayReword(GameMain.STAGE[queue.itemIdx % 10000], i, -1);
						ud.SubMissionClearCount[queue.itemIdx % 10000]++;						
					}					
				}
				
				int ChapterClear = jsonObj.getInt(Messages.getString("NR_GameProcess.99"));
				if(ChapterClear == 0)
				{
					GameMain.menu.ShowChapterClear = false;
				}
				else
				{
					GameMain.menu.ShowChapterClear = true;		
					ud.Ruby -= GameMain.Chapter_Clear_Reword_Ruby;
				}
				
				
				//드랍
				if(Game.RewardData[0] == 6)
				{
					GeneralInven gIven = new GeneralInven(); 
					gIven.idx = jsonObj.getInt(Messages.getString("NR_GameProcess.100"));
					gIven.Num = Game.RewardData[1];
					gIven.Level = 1;
					gIven.Exp = 0;
					gIven.isUpgradeCheck = false;
					gIven.isEquip = false;
					gIven.equipItems[0] = -1;
					gIven.equipItems[1] = -1;
					gIven.equipItems[2] = -1;
					gIven.AttPercent = jsonObj.getInt("attPercent");
					gIven.HPPercent = jsonObj.getInt("hpPercent");
					GeneralInven.SetStr(gIven);
					GeneralInven.setGeneralEncode(gIven);
					ud.gInven.add(gIven);
					
					// The general's Num is written at slot getGeneralCount, then the count moves
					// up one, so the map keeps the drops in the order they arrived.
					Map.getGenerals[Map.getGeneralCount] = gIven.Num;
					Map.getGeneralCount++;
					GameMain.CheckMission(15, 1);
					MainNetwork.SEND_Mission();
					Net_ReceiveProcess.CheckDogam(Game.RewardData[1]);
					if(ud.gInven.size() >= ud.MaxInvenCount)
					{
						Menu.InsertToastSetTime(Messages.getString("NR_GameProcess.101"), 1, 600); //$NON-NLS-1$
						Menu.InsertToastSetTime(Messages.getString("NR_GameProcess.102"), 1, 600); //$NON-NLS-1$
					}					
					MenuUI.SetGeneralGo = true;			
				}
				else if(Game.RewardData[0] == 3)
				{
					Game.RealGetCandy = Game.RealGetCandy - Game.RewardData[1];
				}
				
				// Unlike EndStage there is no null check here; a missing index throws, which skips
				// the rest of the success path including WinWithSweepEnemy.
				int bingoIdx = jsonObj.getInt(Messages.getString("NR_GameProcess.103"));
				if(bingoIdx >= 0)
				{
					GameMain.bgData[bingoIdx].count = jsonObj.getInt(Messages.getString("NR_GameProcess.104"));
					GameMain.bgLineComplet = BingoData.GetCompletLine(GameMain.bgData); 
				}
				
				gMain.game.WinWithSweepEnemy();								
			}
			else
			{
				// -4 is reported as success; failures skip the sweep state reset below
				if(isPass == -4)
				{
					isPass = 1;
				}
				return isPass;
			}
		} catch (Exception e) {
			System.err.println(e);
		}
		finally{
			MenuString.MakeKingInfo();
		}
		
		
		// Reached on success and after an exception, never after a non-1 code that is not -4,
		// which returns early; the sweep delay is cleared and the sweep sound enabled here.
		Map.bSweepEnemyDelay = false;
		Map.bSweepEnemySound	= true;
		
		// If the parse threw before seeEventMark was assigned, the value left by an earlier reply
		// decides this increment.
		if(GameUI.seeEventMark)
		{
			Map.SweepPupupCount ++;
		}
		
		return isPass;
	}
	
	/**
	 * Handles an in-game item purchase: on success the remaining gold and ruby go to
	 * SetReturnCash, then queue.itemIdx picks the effect to trigger.
	 */
	private int UseGameItem(JSONObject jsonTemp,Queue queue)
	{
		int isPass = -1;

		try {
			JSONArray jsonArr = (JSONArray)jsonTemp.get(Messages.getString("NR_GameProcess.105"));
			JSONObject jsonObj = jsonArr.getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_GameProcess.106"), jsonObj.toString());
			isPass = jsonObj.getInt(Messages.getString("NR_GameProcess.107"));
			if(isPass == 1)
			{				
				int remainMyGold = jsonObj.getInt(Messages.getString("NR_GameProcess.108"));
				int remainMyRuby = jsonObj.getInt(Messages.getString("NR_GameProcess.109"));
				Net_ReceiveProcess.SetReturnCash(ud, remainMyGold, remainMyRuby, isPass);
				
				// Indices 0 and 1 only raise flags for the game loop; index 2 also changes
				// counters here; any other index changes nothing beyond the cash update.
				switch(queue.itemIdx){
				case 0:
					gMain.game.GoSetYangGang = true;
					break;
				case 1:
					gMain.game.GoGeneralRevival = true;
					break;
				case 2:
					// Here remain_yeonno takes the reply's remaining ruby value, and the king data
					// is re-encoded so it matches.
					Game.remain_yeonno = remainMyRuby ;
					GameMain.KingEncodeData = NativeUtils.SetEncode3(ud.King_Level[0], ud.KingPowerUp[0], Game.remain_yeonno);	
					Game.useItemCount--;
					// The use count drops by one, and the send delay is set to 1 before the next
					// item request.
					Game.useItemSendDelay = 1 ;
					break;
				}
				
				if(VER_CONFIG.ADBRIX)
				{
					// The retention label is the item index joined with a message string, e.g.
					// index 2 gives "2" followed by that text.
					GameMain.Platform.Adbrix.retention(Messages.getString("NR_GameProcess.110"),queue.itemIdx + Messages.getString("NR_GameProcess.111"));
				}
			}
		} catch (Exception e) {
			System.err.println(e);
		}
		
		
		return isPass;		
	}
	
	
	/**
	 * Handles the thief-mode start: on success it stores the play count, encoding seed and ruby,
	 * then allows the mode to begin.
	 */
	private int StartThief(JSONObject jsonTemp)
	{
		int isPass = -1;

		try {
			JSONArray jsonArr = (JSONArray)jsonTemp.get(Messages.getString("NR_GameProcess.112"));
			JSONObject jsonObj = jsonArr.getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_GameProcess.113"), jsonObj.toString());
			isPass = jsonObj.getInt(Messages.getString("NR_GameProcess.114"));
			if(isPass == 1)
			{
				// useRubyMileage is optional; when it is absent or null the stored mileage keeps
				// its old value.
				if(!jsonObj.isNull("useRubyMileage"))
					ud.use_ruby_mileage = jsonObj.getInt("useRubyMileage");
					
				ud.todayThiefPlayCount = jsonObj.getInt(Messages.getString("NR_GameProcess.115"));
				NativeUtils.SetNetEncodeSeed(jsonObj.getString(Messages.getString("NR_GameProcess.116")));
				ud.Ruby = jsonObj.getInt(Messages.getString("NR_GameProcess.117"));
				// ThiefStart is set last, so it turns true only when every read above succeeded.
				Menu.ThiefStart = true;
			}
		} catch (Exception e) {
			System.err.println(e);
		}
		
		return isPass;
	}
	
	/**
	 * Handles the thief-mode end: replaces gold, ruby and item points and works out how many
	 * points this run earned.
	 */
	private int EndThief(JSONObject jsonTemp)
	{
		int isPass = -1;

		try {
			JSONArray jsonArr = (JSONArray)jsonTemp.get(Messages.getString("NR_GameProcess.118"));
			JSONObject jsonObj = jsonArr.getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_GameProcess.119"), jsonObj.toString());
			isPass = jsonObj.getInt(Messages.getString("NR_GameProcess.120"));
			if(isPass == 1)
			{				
				ud.Gold = jsonObj.getInt(Messages.getString("NR_GameProcess.121"));
				ud.Ruby = jsonObj.getInt("remainRuby");
				
				int oldItemPoint = ud.itemPoint;
				ud.itemPoint = jsonObj.getInt(Messages.getString("NR_GameProcess.122"));
				// Points earned are the difference from the old total, e.g. 120 before and 150
				// after gives 30; GoResult is raised only after that is stored.
				Game_Thief.GetItemPoint = ud.itemPoint - oldItemPoint;
				Game_Thief.GoResult = true;
			}
		} catch (Exception e) {
			System.err.println(e);
		}
		
		
		return isPass;		
	}
	
	/**
	 * Stores the solo ranking list as a JSON string with the guild flag cleared, plus the player's
	 * own rank and best score.
	 */
	private int ThiefLeagueGetSoloRanker(JSONObject jsonTemp)
	{
		int isPass = -1;

		try {
			JSONArray jsonArr = (JSONArray)jsonTemp.get(Messages.getString("NR_GameProcess.123"));
			JSONObject jsonObj = jsonArr.getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_GameProcess.124"), jsonObj.toString());
			isPass = jsonObj.getInt(Messages.getString("NR_GameProcess.125"));
			if(isPass == 1)
			{			
				JSONArray thiefRanker = (JSONArray) jsonObj.get(Messages.getString("NR_GameProcess.126"));
				// Solo and guild rankings share thiefRankerStr, so this flag tells the menu which
				// list the string holds.
				MenuUI.thieRankerGuild = false;
				MenuUI.thiefRankerStr = thiefRanker.toString();
				ud.thiefMyRank = jsonObj.getInt(Messages.getString("NR_GameProcess.127"));
				ud.thiefBestPoint = jsonObj.getInt(Messages.getString("NR_GameProcess.128"));
			}
		} catch (Exception e) {
			System.err.println(e);
		}
		
		
		return isPass;		
	}
	/**
	 * Stores the guild ranking list in the same string as the solo list with the flag set, plus
	 * the guild's own rank and points.
	 */
	private int ThiefLeagueGetGuildRanker(JSONObject jsonTemp)
	{
		int isPass = -1;

		try {
			JSONArray jsonArr = (JSONArray)jsonTemp.get(Messages.getString("NR_GameProcess.129"));
			JSONObject jsonObj = jsonArr.getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_GameProcess.130"), jsonObj.toString());
			isPass = jsonObj.getInt(Messages.getString("NR_GameProcess.131"));
			if(isPass == 1)
			{			
				JSONArray thiefRanker = (JSONArray) jsonObj.get(Messages.getString("NR_GameProcess.132"));
				MenuUI.thieRankerGuild = true;
				MenuUI.thiefRankerStr = thiefRanker.toString();
				GuildAction.myGuildThiefRank = jsonObj.getInt(Messages.getString("NR_GameProcess.133"));
				GuildAction.myGuildRankThiefPoint = jsonObj.getInt(Messages.getString("NR_GameProcess.134"));
			}
		} catch (Exception e) {
			System.err.println(e);
		}
		
		
		return isPass;		
	}
	/**
	 * Keeps the member ranking array as a JSON string for the popup.
	 */
	private int ThiefLeagueGetGuildMember(JSONObject jsonTemp)
	{
		int isPass = -1;

		try {
			JSONArray jsonArr = (JSONArray)jsonTemp.get(Messages.getString("NR_GameProcess.135"));
			JSONObject jsonObj = jsonArr.getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_GameProcess.136"), jsonObj.toString());
			isPass = jsonObj.getInt(Messages.getString("NR_GameProcess.137"));
			if(isPass == 1)
			{					
				JSONArray thiefRanker = (JSONArray) jsonObj.get(Messages.getString("NR_GameProcess.138"));
				Popup.tRankerStr = thiefRanker.toString();
			}
		} catch (Exception e) {
			System.err.println(e);
		}
		
		
		return isPass;		
	}
	/**
	 * Handles the thief-league reward claim: may announce a present, refreshes guild level and
	 * experience and the three booster end times, then clears the pending reward flag.
	 */
	private int ThiefLeagueGetReward(JSONObject jsonTemp)
	{
		int isPass = -1;

		try {
			JSONArray jsonArr = (JSONArray)jsonTemp.get(Messages.getString("NR_GameProcess.139"));
			JSONObject jsonObj = jsonArr.getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_GameProcess.140"), jsonObj.toString());
			isPass = jsonObj.getInt(Messages.getString("NR_GameProcess.141"));
			if(isPass == 1)
			{
				
				// Only a value of 1 resets CheckPresentCountTime and shows the toast.
				if(jsonObj.getInt(Messages.getString("NR_GameProcess.142")) == 1)
				{
					GameMain.CheckPresentCountTime = 0;
					Menu.InsertToast(Messages.getString("NR_GameProcess.143"), 2); //$NON-NLS-1$
				}
				
				int isMaster = jsonObj.getInt(Messages.getString("NR_GameProcess.144"));
				GameMain.myGuild.guildExp = jsonObj.getInt(Messages.getString("NR_GameProcess.145"));
				GameMain.myGuild.guildLevel= jsonObj.getInt(Messages.getString("NR_GameProcess.146"));
				GameMain.ExpBoosterTime = Utils.GetTime_Long(jsonObj.getString(Messages.getString("NR_GameProcess.147")));
				GameMain.GoldBoosterTime = Utils.GetTime_Long(jsonObj.getString(Messages.getString("NR_GameProcess.148")));
				GameMain.PowerBoosterTime = Utils.GetTime_Long(jsonObj.getString(Messages.getString("NR_GameProcess.149")));
				// Only when isMaster is 1 is GetExpPush called, with a gain of 0.
				if(isMaster ==1)
				{
					GuildAction.GetExpPush(0);
				}
				
				// Cleared last, so a parse failure above leaves the reward still marked as
				// pending.
				ud.thiefRewardCheck = 0;
			}
		} catch (Exception e) {
			System.err.println(e);
		}
		
		
		return isPass;		
	}

}
