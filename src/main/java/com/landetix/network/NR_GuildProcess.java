/*
 * Applies guild-related server replies to the client's shared game state. Process selects a
 * handler by the request's State code. Each handler takes the first object of a named JSON array,
 * logs it and reads the server's return code. On success it writes the reply into static state on
 * GameMain, Menu, MenuUI, Popup, Game_War, Game_Raid and GuildSkill, and sometimes queues
 * follow-up requests through MainNetwork. Some known failure codes show a toast and are turned
 * into 1, so they return the same value as a success. A few handlers also set flags that the menu
 * and battle code check later.
 */
package com.landetix.network;

import com.landetix.sd3.GameMain;
import com.landetix.sd3.Game_Raid;
import com.landetix.sd3.Game_War;
import com.landetix.sd3.GuildAction;
import com.landetix.sd3.Menu;
import com.landetix.sd3.TimeCheck;
import com.landetix.sd3.UserData;
import com.landetix.sd3.Utils;
import com.landetix.sd3.VER_CONFIG;
import com.landetix.sd3.game.GuildSkill;
import com.landetix.sd3.menu.GuildData;
import com.landetix.sd3.menu.GuildMember;
import com.landetix.sd3.menu.MenuString;
import com.landetix.sd3.menu.MenuUI;
import com.landetix.sd3.menu.Popup;
import com.landetix.sd3.menu.RaidResult;
import com.landetix.sd3.menu.WarGroup;
import com.landetix.sd3.menu.WarMatch;
import com.landetix.sd3.raid.RaidData;
import com.landetix.sd3.war.GeneralInWar;
import com.landetix.string.Messages;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stateless apart from the references captured in the constructor; every result is published
 * through static fields of other classes rather than kept here.
 */
public class NR_GuildProcess {

	/**
	 * Kept from construction; the handlers shown here never read it.
	 */
	protected GameMain gMain;
	/**
	 * Captured once from GameMain.mydata; if that static is later reassigned, this field still
	 * points at the earlier object.
	 */
	protected UserData ud;
	/**
	 * Captured once from GameMain.myGuild. Some handlers write through gd and others through
	 * GameMain.myGuild directly, so both name the same guild only while that static is not
	 * replaced.
	 */
	protected GuildData gd;
	
	/**
	 * Must be built after GameMain.mydata and GameMain.myGuild are assigned, because their current
	 * references are copied into ud and gd here.
	 */
	public NR_GuildProcess(GameMain nGm){
		gMain = nGm;
		ud = GameMain.mydata;
		gd = GameMain.myGuild;
	}
	
	/**
	 * Routes one reply by nq.State and returns the handler's result. A State with no case leaves
	 * ret at -1. Several cases chain follow-up requests after the handler returns, so the next
	 * step of a login or join sequence is queued from here rather than from the handler.
	 */
	public int Process(JSONObject recvJson, Queue nq)
	{
		int ret = -1;
		// Each case matches one request code; the handler for a code must parse the reply shape
		// that request produced.
		switch( nq.State ) {
		case 9950 :
			ret = GetGuildRaidInfo( recvJson );
			break;
		// Same parsing as the preceding case, plus a guild master check request; only this variant
		// sends that check.
		case 9951 :
			ret = GetGuildRaidInfo( recvJson );
			MainNetwork.SEND_Guild_MasterCheck();
			break;	
		case 240 :
			ret = GetCaptureChapterInfo(recvJson);
			break;
		
		case 241 :
			ret = GetCaptureGuildInfo(recvJson);
			break;
		
		case 242 :
			ret = GetCaptureReward(recvJson);
			break;
		
		case 230 :
			ret = SetGuildMessage(recvJson);
			break;
		// A raid info request is queued only when the guild index is above 0 after GuildMake has
		// run.
		case 9900:
			ret = GuildMake(recvJson);
			if(GameMain.myGuild.guildIdx > 0) {
				MainNetwork.SEND_GuildRaidInfoGet(9950);
			}
			break;
		case 9901 :
			ret = GuildOut(recvJson);
			break;
	
		case 9903 :
			ret = GuildKick(recvJson, nq);
			break;
	
		// The best level is copied before GuildInfo runs, because GuildInfo may raise
		// LastMyGuild_Best_Level itself when nq.who is 2. Comparing against this copy still
		// detects the rise. For example, with a saved best of 3 and a reply of level 4, the copy 3
		// is below 4, so the best becomes 4, it is saved and the level-up popup flag is set.
		case 9904 :
			int guildLevel = GuildAction.LastMyGuild_Best_Level;
			
			ret = GuildInfo(recvJson, nq);
			// A negative LastMyGuild_Best_Level skips level-up tracking entirely; only values of 0
			// or more are compared.
			if(GameMain.myGuild.guildIdx >= 0 && GuildAction.LastMyGuild_Best_Level >= 0){
				if(guildLevel < GameMain.myGuild.guildLevel){
				GuildAction.LastMyGuild_Best_Level = GameMain.myGuild.guildLevel;
				GameMain.SaveUserAutoOption();
				Menu.GUILD_LEVELUP_SHOW = true;
				
				}
			}
			// The follow-up raid info request uses 9951, whose reply case also sends the master
			// check, so a successful guild load leads to raid info and then the master check.
			if(ret == 1) {
				MainNetwork.SEND_GuildRaidInfoGet(9951);
			}
			break;
		// Same parsing as 9904 but with no level-up check and no follow-up request.
		case 9905 :
			ret = GuildInfo(recvJson, nq);
			break;
	
		case 9906 :
			ret = GuildOptionChange(recvJson);
			break;
	
		// Shares GuildOut's parsing. The two MenuUI flags are set after it returns, so they
		// override what GuildOut set, whether or not it succeeded.
		case 9902 :
			ret = GuildOut(recvJson);
			MenuUI.GuildOutOk = false;	// 길드 탈퇴 버튼으로 탈퇴한게 아니다.
			MenuUI.GuildOutUnreg = true;
			break;
			
		case 9910 :
			ret = GuildFind(recvJson, nq);
			break;
	
		// On a successful join, raid info is requested with 9950. This runs alongside the guild
		// info request that GuildJoin itself sends.
		case 9920 : 
			ret = GuildJoin(recvJson, nq);
			if(ret == 1) {
				MainNetwork.SEND_GuildRaidInfoGet(9950);
			}
			break;
			
		// The guild skill request is queued and isLogined is set whatever GuildMasterCheck
		// returned.
		case 9930 : 
			ret = GuildMasterCheck(recvJson);
			MainNetwork.SEND_GuildSkill_GetGuildSkill(-1);
			// 여기서는 꼭 1로 만들어주는 처리를 한다.
			GameMain.isLogined = true;
			break;
	
		case 9961 :
			ret = GuildRaidEnd(recvJson);
			break;
	
		case 9980 :
			ret = GuildRaidAttackStart(recvJson);
			break;
	
		case 9981 :
			ret = GuildRaidAttackEnd(recvJson);
			break;
			
		case 9982 :
			ret = GuildRaidAttackDrop(recvJson);
			break;
	
		case 9979 :
			ret = GuildRaidAttackTimeSet(recvJson);
			break;
	
		case 9960 :
			ret = GuildRaidStart(recvJson, nq);
			break;
	
		case 9970 :
			ret = GuildRaidGeneralSet(recvJson, nq);
			break;
	
		case 9990 :
			ret = GuildRaidSlotUpgrade(recvJson, nq);
			break;
	
		case 9984:
			ret = GuildRaidGetAttacker(recvJson);
			break;	
		
		case 9391:
			ret = GuildSeasonReward(recvJson);
			break;
			
		case 11000:
			ret = GuildWarGroup(recvJson, nq);
			break;
			
		case 11010:
			ret = GuildWarMatch(recvJson, nq);
			break;
		// Parsed like 11010. EndCheckStay is then set to 3 for Game_War, whatever the result.
		case 11011:
			ret = GuildWarMatch(recvJson, nq);
			Game_War.EndCheckStay = 3;
			break;
		case 11020:
			ret = GuildWarGeneralSet(recvJson, nq);
			break;
			
		case 11030:		
			ret = GuildWarAttackStart(recvJson);
			break;
		case 11031:
			ret = GuildWarAttackEnd(recvJson);
			break;
		case 11032:
			ret = GuildWarAttackDrop(recvJson, nq);
			break;
		case 11040:
			ret = GuildWarGetReward(recvJson);
			break;
		case 12000:
			ret = GuildSkill_ChoiceCountry(recvJson, nq);
			break;
		case 12005:
			ret = GuildSkill_ChangeCountry(recvJson);
			break;
		case 12010:
			ret = GuildSkill_GetSkill(recvJson, nq);
			break;
		case 12020:
			ret = GuildSkill_ChangeSkill(recvJson, nq);
			break;
		case 12030:
			ret = GuildSkill_MakeSkill(recvJson, nq);
			break;
		case 12050:
			ret = GuildSkill_UseSkill(recvJson, nq);
			break;
		case 12060:
			ret = GuildSkill_DepUpgrade(recvJson, nq);
			break;
		case 50100:
			ret = GuildInfoReflash(recvJson);
			break;
		}
		
		return ret;
	}
	/**
	 * Creates the player's guild from the reply. Only a return code of 1 changes state: gold and
	 * the new guild index come from the server. The -83 and -84 codes each show a toast and are
	 * returned unchanged.
	 */
	private int GuildMake(JSONObject recvJson)
	{
		int ret = -1;
		
		try {
			
			// Every handler unwraps the reply the same way: the value under a Messages key must be
			// a JSONArray, and only its first object is used. A missing key or an empty array
			// throws and ends the handler with ret still -1.
			recvJson = ((JSONArray)recvJson.get(Messages.getString("NR_GuildProcess.0"))).getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_GuildProcess.1"), recvJson.toString());
			ret = recvJson.getInt(Messages.getString("NR_GuildProcess.2")); 
			
			if( ret == 1 ) {
				ud.Gold = recvJson.getInt(Messages.getString("NR_GuildProcess.5"));
				gd.guildIdx = recvJson.getLong(Messages.getString("NR_GuildProcess.6"));
				
				gd.warJoin = 0;		//길드 드랍시에 자체적으로 0 처리된다.
				
				// 길드 만들면
				MenuUI.MakeGuildOk = true;
				// Seeds Menu.lastRaid with a fixed result string from Messages, so the raid result
				// view has data for a guild that has never raided.
				RaidResult.SetResult(Menu.lastRaid, Messages.getString("NR_GuildProcess.7"));
			}
			else if( ret == -83 ) {
				Menu.InsertToast(Messages.getString("NR_GuildProcess.3"), 1);
			}
			else if( ret == -84 ) {
				Menu.InsertToast(Messages.getString("NR_GuildProcess.4"), 0);
			}
			
		} catch (Exception e) { System.err.println(e);};
		
		return ret;
	}
	
	/**
	 * Handles leaving the guild, both by the player and by server removal (case 9902). The index
	 * of the user who left is taken from the reply and stored in MenuUI.KickUserIdx.
	 */
	private int GuildOut(JSONObject recvJson)
	{
		int ret = -1;
		
		try {
			recvJson = ((JSONArray)recvJson.get(Messages.getString("NR_GuildProcess.8"))).getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_GuildProcess.9"), recvJson.toString());
			ret = recvJson.getInt(Messages.getString("NR_GuildProcess.10"));
			 
			if( ret == 1 ) {
				// 길드 탈퇴 성공***
				MenuUI.GuildOutOk = true;
				MenuUI.KickUserIdx = recvJson.getLong(Messages.getString("NR_GuildProcess.11"));
				gd.warJoin = 0;		//길드 드랍시에 자체적으로 0 처리된다.
				
			}
		} catch (Exception e) { System.err.println(e);};
		
		return ret;
	}
	
	/**
	 * Unlike GuildOut, the kicked member's index comes from the request queue entry (nq.Idx), not
	 * from the reply.
	 */
	private int GuildKick(JSONObject recvJson, Queue nq)
	{
		int ret = -1;
		
		try {
			recvJson = ((JSONArray)recvJson.get(Messages.getString("NR_GuildProcess.12"))).getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_GuildProcess.13"), recvJson.toString());
			ret = recvJson.getInt(Messages.getString("NR_GuildProcess.14"));
			 
			if( ret == 1 ) {
				// 길드 탈퇴 성공***
				MenuUI.GuildKickOk = true;
				MenuUI.KickUserIdx = nq.Idx;
			}
		} catch (Exception e) { System.err.println(e);};
		
		return ret;

	}
	
	/**
	 * Loads a full guild profile and member list. nq.who chooses the target: 0 or 2 writes into
	 * GameMain.myGuild, any other value into GameMain.otherGuild. It also decides which screen
	 * flag is raised afterwards. who 2 marks a load that follows a join.
	 */
	private int GuildInfo(JSONObject recvJson, Queue nq)
	{
		int ret = -1;
		
		try {
			recvJson = ((JSONArray)recvJson.get(Messages.getString("NR_GuildProcess.15"))).getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_GuildProcess.16"), recvJson.toString());
			ret = recvJson.getInt(Messages.getString("NR_GuildProcess.17"));
			 
			if( ret == 1 ) {
				
				// guildCount is optional in the reply and is kept as a static on GuildData, so it
				// is shared by all guild objects and keeps its old value when absent.
				if(!recvJson.isNull("guildCount"))
					GuildData.guildCount = recvJson.getInt("guildCount");
				
				GuildData tmpGD;
				if(nq.who == 0 || nq.who == 2)
					tmpGD = GameMain.myGuild;
				else
					tmpGD = GameMain.otherGuild;
				
				//전쟁딱지가 있는지 확인
				tmpGD.warGroup = recvJson.getInt(Messages.getString("NR_GuildProcess.18"));
				tmpGD.warWinCount = recvJson.getInt(Messages.getString("NR_GuildProcess.19"));
				
				//길드메시지 저장하자.
				tmpGD.guildMessage = recvJson.getString("guild_mes");

				// Right after a join (who 2), if the guild already has a war group, the player's
				// match data is reset and the group is fetched again. The check reads
				// GameMain.myGuild, which for who 2 is the object just written.
				if( nq.who == 2 && GameMain.myGuild.warGroup >= 0 ) {
					WarMatch.SetNew( MenuUI.myMatch );
					MainNetwork.BACK_GuildWar_GetGroup( GameMain.myGuild.warGroup, -1 );
				}
				
				GuildData.GuildClear(tmpGD);
				// The guild index comes from the request (nq.Idx), not from the reply, so the
				// queued request must carry the guild being viewed.
				tmpGD.guildIdx = nq.Idx;
				tmpGD.guildName = recvJson.getString(Messages.getString("NR_GuildProcess.20"));
				tmpGD.memberMaxCount = recvJson.getInt(Messages.getString("NR_GuildProcess.21")); 
				tmpGD.markNum = recvJson.getInt(Messages.getString("NR_GuildProcess.22"));
				tmpGD.joinTerm = recvJson.getInt(Messages.getString("NR_GuildProcess.23"));
				tmpGD.guildExp = recvJson.getInt(Messages.getString("NR_GuildProcess.24"));
				tmpGD.guildLevel = recvJson.getInt(Messages.getString("NR_GuildProcess.25"));
				tmpGD.guildMaster = recvJson.getLong(Messages.getString("NR_GuildProcess.26"));
				tmpGD.guildRaidMaster = recvJson.getLong(Messages.getString("NR_GuildProcess.27"));
				tmpGD.guildJoinTier = recvJson.getInt("guildJoinTier");
				
				
				// Each member entry supplies the user index plus the fields passed to
				// InsertGuildMember in order. The push ID depends on VER_CONFIG's push settings.
				JSONArray tmpArray = recvJson.getJSONArray(Messages.getString("NR_GuildProcess.28"));
				// Declared outside the loop, so for a push type matched by neither branch it keeps
				// its initial value for every member.
				String userPushID = "";
				
				for(int i = 0; i < tmpArray.length(); i++ )
				{
					JSONObject tmpObj = tmpArray.getJSONObject(i);
					long userIdx = tmpObj.getLong(Messages.getString("NR_GuildProcess.29"));
					
					// The first configured push type always reads the push ID field. The second
					// reads it only when PUSH_SEND_PUSUID is set; otherwise it uses the member's
					// user index as text.
					if(VER_CONFIG.IsPushType == VER_CONFIG.PUSH_ENUM.GOOGLE){
						userPushID = tmpObj.getString(Messages.getString("NR_GuildProcess.30"));
					}
					else if(VER_CONFIG.IsPushType == VER_CONFIG.PUSH_ENUM.XG){
						if(VER_CONFIG.PUSH_SEND_PUSUID){
							userPushID = tmpObj.getString(Messages.getString("NR_GuildProcess.30"));
						}
						else{
							userPushID = Long.toString(userIdx);
						}
					}
					String msg = tmpObj.getString(Messages.getString("NR_GuildProcess.31"));
					GuildData.InsertGuildMember( tmpGD,
												 userIdx,
												 tmpObj.getInt(Messages.getString("NR_GuildProcess.32")),
												 tmpObj.getInt(Messages.getString("NR_GuildProcess.33")),
												 msg,
												 tmpObj.getInt(Messages.getString("NR_GuildProcess.34")),
												 userPushID,
												 tmpObj.getInt(Messages.getString("NR_GuildProcess.35")),
												 tmpObj.getInt(Messages.getString("NR_GuildProcess.36"))
												 );
				}
				// Sorting happens once, after every member is inserted, so the member list is
				// ordered by experience.
				GuildData.SortGuildMemberByExp(tmpGD);
				 
				// who 1 opens the guild view screen. who 2 opens the joined-guild screen and
				// records a new best level without setting the level-up popup flag.
				if( nq.who == 1 )
				{
					MenuUI.GoGuildSee = true;
				}
				else if( nq.who == 2)
				{
					MenuUI.GoGuildJoin = true;
					if( GuildAction.LastMyGuild_Best_Level < GameMain.myGuild.guildLevel ){
						GuildAction.LastMyGuild_Best_Level = GameMain.myGuild.guildLevel;
						GameMain.SaveUserAutoOption();
					}
				}
				// Both cases that load the player's own guild (who 0 or 2) ask the menu to rebuild
				// push IDs from the new member list.
				if( nq.who == 0 || nq.who == 2){
					Menu.makeGuildPushID = true;
				}
			}
		} catch (Exception e) { System.err.println(e);};
		
		return ret;
	}	
	
	/**
	 * Handles the guild search reply. Besides the list, it refreshes the player's own guild
	 * ranking, member counts, experience, level and join tier. The list itself is kept only as
	 * JSON text in MenuUI.GuildListStr, for the menu to parse.
	 */
	private int GuildFind(JSONObject recvJson, Queue nq)
	{
		int ret = -1;
		
		try {
			recvJson = ((JSONArray)recvJson.get(Messages.getString("NR_GuildProcess.37"))).getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_GuildProcess.38"), recvJson.toString());
			ret = recvJson.getInt(Messages.getString("NR_GuildProcess.39"));
			
			if( ret == 1 ) {
				JSONArray tmpArray = recvJson.getJSONArray(Messages.getString("NR_GuildProcess.40"));
				
				MenuUI.MyGuildRanking = recvJson.getInt(Messages.getString("NR_GuildProcess.41"));
				gd.memberCount = recvJson.getInt(Messages.getString("NR_GuildProcess.42"));
				gd.memberMaxCount = recvJson.getInt(Messages.getString("NR_GuildProcess.43"));
				gd.guildExp = recvJson.getInt(Messages.getString("NR_GuildProcess.44"));
				gd.guildLevel = recvJson.getInt(Messages.getString("NR_GuildProcess.45"));
				
				MenuUI.GuildListStr = tmpArray.toString();
				gd.guildJoinTier = recvJson.getInt("myGuildJoinTier");
			}
			
		} catch (Exception e) { System.err.println(e);};
		
		return ret;
	}
	
	/**
	 * Handles a join attempt. On success the local guild index is set from the request, since the
	 * reply does not carry it, and a full info request follows.
	 */
	private int GuildJoin(JSONObject recvJson, Queue nq)
	{
		int ret = -1;
		
		try {
			recvJson = ((JSONArray)recvJson.get(Messages.getString("NR_GuildProcess.46"))).getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_GuildProcess.47"), recvJson.toString());
			ret = recvJson.getInt(Messages.getString("NR_GuildProcess.48"));
			
			if( ret == 1 ) {
				
				// Writes -3000 into TimeCheck.GuildWarCheckTime when a join succeeds, so the war
				// check timer restarts from that value for the new guild.
				TimeCheck.GuildWarCheckTime = -3000;
				
				gd.guildIdx = nq.Idx;
				// A newly joined guild starts with warJoin 0, the same reset used when a guild is
				// created or left.
				gd.warJoin = 0;
				MainNetwork.SEND_Guild_Info(nq.Idx, 2);		// 방금 길드 가입한 정보로 들어오게됨.
			}
			else if( ret == NET.RC_IS_NOT_EXIST_GUILD)
			{
				Menu.InsertToast(Messages.getString("NR_GuildProcess.49"), 1);
			}
			else if( ret == NET.RC_IS_INVITE_GUILD){
				Menu.InsertToast(Messages.getString("NR_GuildProcess.50"), 1);
				GuildAction.ChangeGuildOption(nq.Idx);
			}
			else if( ret == NET.RC_IS_MEMBER_FULL ){
				Menu.InsertToast(Messages.getString("NR_GuildProcess.51"), 1);
			}
			
		} catch (Exception e) { System.err.println(e);};
		
		return ret;
	}
	
	/**
	 * Compares the master reported by the server with the local copy. Only a difference raises a
	 * toast, updates gd.guildMaster and sets the flag that refreshes the guild option screen; an
	 * equal value changes nothing.
	 */
	private int GuildMasterCheck(JSONObject recvJson)
	{
		int ret = -1;
		
		try {
			recvJson = ((JSONArray)recvJson.get(Messages.getString("NR_GuildProcess.52"))).getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_GuildProcess.53"), recvJson.toString());
			ret = recvJson.getInt(Messages.getString("NR_GuildProcess.54"));
			
			if( ret == 1 ) {
				
				long getGuildMaster = recvJson.getLong(Messages.getString("NR_GuildProcess.55"));
				
				if(getGuildMaster != gd.guildMaster){
					Menu.InsertToast(Messages.getString("NR_GuildProcess.56"), 0);
					gd.guildMaster = getGuildMaster;
					MenuUI.GoGuildOptionChange = true;
				}
			}
			
		} catch (Exception e) { System.err.println(e);};
		
		return ret;
	}
	
	/**
	 * A successful option change shows a toast and sets the same option-screen flag as a master
	 * change; no guild fields are updated here.
	 */
	private int GuildOptionChange(JSONObject recvJson)
	{
		int ret = -1;
		
		try {
			recvJson = ((JSONArray)recvJson.get(Messages.getString("NR_GuildProcess.57"))).getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_GuildProcess.58"), recvJson.toString());
			ret = recvJson.getInt(Messages.getString("NR_GuildProcess.59"));
			
			if( ret == 1 ) {
				
				MenuUI.GoGuildOptionChange = true;
				Menu.InsertToast(Messages.getString("NR_GuildProcess.60"), 0);
				
			}
			
			
		} catch (Exception e) { System.err.println(e);};
		
		return ret;
	}
	
	/**
	 * Loads the current raid state and each member's raid progress. Member entries are matched to
	 * the local roster by user index, so the guild member list must already be loaded. Members not
	 * found are logged and skipped.
	 */
	private int GetGuildRaidInfo(JSONObject recvJson)
	{
		int ret = -1;
		
		try {
			
			recvJson = ((JSONArray)recvJson.get(Messages.getString("NR_GuildProcess.61"))).getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_GuildProcess.62"), recvJson.toString());
			ret = recvJson.getInt(Messages.getString("NR_GuildProcess.63"));
			
			if( ret == 1 ) {
				
				gd.raid_state = recvJson.getInt(Messages.getString("NR_GuildProcess.64"));
				gd.raid_bossType = recvJson.getInt(Messages.getString("NR_GuildProcess.65"));
				gd.raid_bossLevel = recvJson.getInt(Messages.getString("NR_GuildProcess.66"));
				gd.raid_bossHP = recvJson.getInt(Messages.getString("NR_GuildProcess.67"));
				gd.raid_NO = recvJson.getInt(Messages.getString("NR_GuildProcess.68"));
				// Raid time strings are converted with Utils.GetTime_Long, the same conversion
				// used for every server timestamp in this class.
				gd.raid_time = Utils.GetTime_Long(recvJson.getString(Messages.getString("NR_GuildProcess.69")));
				
				JSONArray tmpArray = recvJson.getJSONArray(Messages.getString("NR_GuildProcess.70"));
				for( int i = 0; i < tmpArray.length(); i++ )
				{
					JSONObject tmpObj = tmpArray.getJSONObject(i);
					long userIdx = tmpObj.getLong(Messages.getString("NR_GuildProcess.71"));
					
					GuildMember tmpMem = GuildData.isSameMember(gd, userIdx);
					if(tmpMem == null){
						NET.DEBUG(Messages.getString("NR_GuildProcess.72"), Messages.getString("NR_GuildProcess.73") + userIdx + Messages.getString("NR_GuildProcess.74"));
					}
					else{
						tmpMem.raid_attackState = tmpObj.getInt(Messages.getString("NR_GuildProcess.75"));
						tmpMem.raid_attackCount = tmpObj.getInt(Messages.getString("NR_GuildProcess.76"));
						tmpMem.raid_totalDamage =  tmpObj.getInt(Messages.getString("NR_GuildProcess.77")); 

					}
				}
				
				// Each entry's boss_type is used directly as an index into gd.bossClearCount, so
				// the array must cover every boss type the server sends.
				JSONArray bossTypeArray = recvJson.getJSONArray(Messages.getString("NR_GuildProcess.78"));
				for( int i = 0; i < bossTypeArray.length(); i++ )
				{
					JSONObject tmpObj = bossTypeArray.getJSONObject(i);
					int boss_type = tmpObj.getInt(Messages.getString("NR_GuildProcess.79"));
					
					gd.bossClearCount[boss_type] = tmpObj.getInt(Messages.getString("NR_GuildProcess.80"));
				}
				String resultStr = recvJson.getString(Messages.getString("NR_GuildProcess.81"));
				// The reply's result string fills Menu.lastRaid, the previous raid shown in the
				// menu.
				RaidResult.SetResult(Menu.lastRaid, resultStr);
				
				Menu.checkAttacker = true;
				// Sorting by raid damage happens after all damage totals are updated, so the
				// ranking reflects this reply.
				GuildData.SortGuildMemberByRaidDamage(gd);
				
				// Schedules the next attacker check 60000 (1000 * 60) units of server time after
				// ServerTime, the same delay GuildRaidGetAttacker uses.
				Menu.checkAttackerTime = GameMain.ServerTime + 1000*60;
			}
		} catch (Exception e) { System.err.println(e);};
		return ret;
	}
	
	/**
	 * Starts a raid. Only the end time comes from the reply; the boss type and level are read back
	 * from the request (nq.itemType and nq.itemIdx).
	 */
	private int GuildRaidStart(JSONObject recvJson, Queue nq)
	{
		int ret = -1;
		
		try {
			
			recvJson = ((JSONArray)recvJson.get(Messages.getString("NR_GuildProcess.82"))).getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_GuildProcess.83"), recvJson.toString());
			ret = recvJson.getInt(Messages.getString("NR_GuildProcess.84"));
			
			if( ret == 1 ) {
				
				gd.raid_time = Utils.GetTime_Long(recvJson.getString(Messages.getString("NR_GuildProcess.85")));
				gd.raid_state = 1;
				gd.raid_bossType = nq.itemType;
				gd.raid_bossLevel = nq.itemIdx;
				// Boss type and level index BOSS_TOTAL_HP, so both request values must be in range
				// for that table; an out-of-range pair throws here after raid_state is already 1.
				gd.raid_bossHP = RaidData.BOSS_TOTAL_HP[gd.raid_bossType][gd.raid_bossLevel];
				// 레이드 진입을 한다.
				MenuUI.RaidStartOk = true;
				
				// Every member's attack state and damage are reset before GuildAction.RaidStart,
				// so the new raid starts from zero.
				GuildData.AllUserAttackStateChange(gd, 0);
				GuildData.AllUserDamageReset(gd);
				
				Menu.checkAttacker = true;
				GuildAction.RaidStart(gd.raid_bossType, gd.raid_bossLevel);
			}
		} catch (Exception e) { System.err.println(e);};
		
		return ret;
	}

	/**
	 * Finishes a raid. On success it updates guild experience and level, clear counts and the raid
	 * number, and moves the result from nowRaid to lastRaid. Three known codes map to 1 and set
	 * Menu.RaidEndDelay: 20*60 = 1200 when someone is still attacking, 2*60 = 120 while the raid
	 * is ending, and -1 with a raid info refresh when the raid has not ended.
	 */
	private int GuildRaidEnd(JSONObject recvJson)
	{
		int ret = -1;
		
		try {
			
			recvJson = ((JSONArray)recvJson.get(Messages.getString("NR_GuildProcess.86"))).getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_GuildProcess.87"), recvJson.toString());
			ret = recvJson.getInt(Messages.getString("NR_GuildProcess.88"));
			
			if( ret == 1 ) {
				gd.guildExp = recvJson.getInt(Messages.getString("NR_GuildProcess.89"));
				gd.guildLevel = recvJson.getInt(Messages.getString("NR_GuildProcess.90"));
				
				// Uses the same level-up rule as case 9904: only a non-negative saved best that is
				// below the new level raises and saves it and sets the popup flag.
				if(GuildAction.LastMyGuild_Best_Level >= 0 && GuildAction.LastMyGuild_Best_Level < GameMain.myGuild.guildLevel){
					GuildAction.LastMyGuild_Best_Level = GameMain.myGuild.guildLevel;
					GameMain.SaveUserAutoOption();
					Menu.GUILD_LEVELUP_SHOW = true;				
				}
				
				JSONArray bossTypeArray = recvJson.getJSONArray(Messages.getString("NR_GuildProcess.91"));
				for( int i = 0; i < bossTypeArray.length(); i++ )
				{
					JSONObject tmpObj = bossTypeArray.getJSONObject(i);
					int boss_type = tmpObj.getInt(Messages.getString("NR_GuildProcess.92"));
					
					gd.bossClearCount[boss_type] = tmpObj.getInt(Messages.getString("NR_GuildProcess.93"));
				}
				
				gd.raid_NO = recvJson.getInt(Messages.getString("NR_GuildProcess.94"));
				String resultStr = recvJson.getString(Messages.getString("NR_GuildProcess.95"));
				// The result is first written to Menu.nowRaid, then RaidResult.Copy is called with
				// nowRaid and lastRaid.
				RaidResult.SetResult(Menu.nowRaid, resultStr);
				RaidResult.Copy(Menu.nowRaid, Menu.lastRaid);
				// 미션처리 해야한다. 100퍼이상 처리
				JSONObject tmpObj = new JSONObject(resultStr);
				int rate = tmpObj.getInt(Messages.getString("NR_GuildProcess.96"));
				if( rate >= 100 ){
					GameMain.CheckMission(23, 1);
					MainNetwork.SEND_Mission();
				}
				// raid_state is reset to 0 only after the result and mission handling above; an
				// earlier exception leaves it unchanged.
				gd.raid_state = 0;

				Menu.RaidEndDelay = -1;
				MenuUI.ChangeGuildTab(100);
				GameMain.GetPresentList = true;
				GuildData.AllUserDamageReset(gd);
				
				Menu.raidEnd = true;

				}
			else if( ret == NET.RC_IS_ATTAKCIN_USER ){
				Menu.RaidEndDelay = 20*60;
				ret = 1;
			}	
			else if( ret == NET.RC_IS_RAID_ENDING ){
				Menu.RaidEndDelay = 2*60;
				ret = 1;
			}
			else if( ret == NET.RC_IS_NOT_END_RAID ){
				GameMain.GetRaidInfo = true;
				Menu.RaidEndDelay = -1;
				ret = 1;
			}
		} catch (Exception e) { System.err.println(e);};
		return ret;
	}	
	/**
	 * Equips or removes a general in a raid slot, using only request data. nq.itemIdx is the slot.
	 * A negative nq.who clears the slot; otherwise nq.who is the inventory index placed in it. For
	 * example, who 5 with itemIdx 2 flags gInven item 5 as raid equipment and sets raidSlot[2] to
	 * 5.
	 */
	private int GuildRaidGeneralSet(JSONObject recvJson, Queue nq)
	{
		int ret = -1;
		
		try {
			
			recvJson = ((JSONArray)recvJson.get(Messages.getString("NR_GuildProcess.97"))).getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_GuildProcess.98"), recvJson.toString());
			ret = recvJson.getInt(Messages.getString("NR_GuildProcess.99"));
			
			if( ret == 1 ) {
				
				// 여기에 장비 착용/해제를 넣는다. 위치는 귄명/용병위치
				
				if( nq.who < 0 ) {
					// The inventory item must be looked up through raidSlot before the slot is set
					// to -1; in the other order it would look up index -1.
					ud.gInven.get(ud.raidSlot[nq.itemIdx]).isRaidEquip = false;
					ud.raidSlot[nq.itemIdx] = -1;
				}
				else{
					ud.gInven.get(nq.who).isRaidEquip = true;
					ud.raidSlot[nq.itemIdx] = nq.who;
				}
			}
		} catch (Exception e) { System.err.println(e);};
		return ret;
	}
	
	/**
	 * Sets the next raid attack time and resyncs the client clock. A "time same" code is returned
	 * as 1 with nothing changed.
	 */
	private int GuildRaidAttackTimeSet(JSONObject recvJson)
	{
		int ret = -1;
		
		try {
			
			recvJson = ((JSONArray)recvJson.get(Messages.getString("NR_GuildProcess.100"))).getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_GuildProcess.101"), recvJson.toString());
			ret = recvJson.getInt(Messages.getString("NR_GuildProcess.102"));
			
			if( ret == 1 ) {
				
				// useRubyMileage is optional; when absent the stored mileage keeps its old value.
				if(!recvJson.isNull("useRubyMileage")){
					ud.use_ruby_mileage = recvJson.getInt("useRubyMileage");
				}
				
				ud.raidCanTime = Utils.GetTime_Long(recvJson.getString(Messages.getString("NR_GuildProcess.103")));
				// ServerTime, the display string and the millisecond value all come from the same
				// reply field, so the three clock values stay consistent.
				GameMain.ServerTime = Utils.GetTime_Long(recvJson.getString(Messages.getString("NR_GuildProcess.104")));
				GameMain.ServerDateTimeString = Utils.ParseDateTimeString(recvJson.getString(Messages.getString("NR_GuildProcess.104")));
				GameMain.ServercurrentTimeMillis = Utils.ParseDateTimeStringMillis(GameMain.ServerDateTimeString);
				
				// The alarm delay is computed after ServerTime is refreshed, so it is the gap
				// between the new attack time and the server's current time.
				GameMain.setAlarm(0, ud.raidCanTime - GameMain.ServerTime, Messages.getString("NR_GuildProcess.105"), false );
				
				ud.Ruby = recvJson.getInt(Messages.getString("NR_GuildProcess.106"));
			}
			else if( ret == NET.RC_IS_TIME_SAME){
				ret = 1;
			}
		} catch (Exception e) { System.err.println(e);};
		return ret;
	}
	
	/**
	 * Starts one raid attack. It updates boss HP, trumpet count and times, and the next attack
	 * time. The "no time" and "raid over" codes show a toast and return 1; "raid over" also asks
	 * for fresh raid info.
	 */
	private int GuildRaidAttackStart(JSONObject recvJson)
	{
		int ret = -1;
		
		try {
			
			recvJson = ((JSONArray)recvJson.get(Messages.getString("NR_GuildProcess.107"))).getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_GuildProcess.108"), recvJson.toString());
			ret = recvJson.getInt(Messages.getString("NR_GuildProcess.109"));
			
			if( ret == 1 ) {
				
				gd.raid_bossHP = recvJson.getInt(Messages.getString("NR_GuildProcess.112"));
				ud.TrumpetCount = recvJson.getInt(Messages.getString("NR_GuildProcess.113"));
				ud.NextTrumpetTime = Utils.GetTime_Long(recvJson.getString(Messages.getString("NR_GuildProcess.114"))) - 0;
				
				ud.raidCanTime = Utils.GetTime_Long(recvJson.getString(Messages.getString("NR_GuildProcess.115")));

				// The attack-ready alarm is set only when the next attack becomes possible before
				// raid_time; otherwise it would fire after the raid is over.
				if(ud.raidCanTime < gd.raid_time ){
					GameMain.setAlarm(0, ud.raidCanTime - GameMain.ServerTime, Messages.getString("NR_GuildProcess.116"), true );	
				}
				
				
				Menu.RaidStart = true;
				GuildAction.RaidAttackStart();
			}
			else if( ret == NET.RC_IS_NO_TIME_ATTACK_RAID){
				Menu.InsertToast(Messages.getString("NR_GuildProcess.110"), 1);
				ret = 1;
			}
			else if( ret == NET.RC_IS_OVER_RAID){
				GameMain.GetRaidInfo = true; // 레이드 정보 새로 받자.
				Menu.InsertToast(Messages.getString("NR_GuildProcess.111"), 1);
				ret = 1;
			}
			
		} catch (Exception e) { System.err.println(e);};
		return ret;
	}
	/**
	 * Records the result of the player's own raid attack. The player's member entry, found by
	 * ud.userIdx, gets its attack count and total damage and an attack state of 0. The damage is
	 * copied to Game_Raid for the end screen.
	 */
	private int GuildRaidAttackEnd(JSONObject recvJson)
	{
		int ret = -1;
		
		try {
			
			recvJson = ((JSONArray)recvJson.get(Messages.getString("NR_GuildProcess.117"))).getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_GuildProcess.118"), recvJson.toString());
			ret = recvJson.getInt(Messages.getString("NR_GuildProcess.119"));
			
			if( ret == 1 ) {
				
				gd.raid_bossHP = recvJson.getInt(Messages.getString("NR_GuildProcess.121"));
				GuildMember tmpMem = GuildData.isSameMember(gd, ud.userIdx);
				// If the player is missing from the loaded roster, the member update and
				// GuildAction.RaidAttackEnd are skipped, but the attack is still marked ended and
				// the mission is counted.
				if(tmpMem != null) {
					tmpMem.raid_attackCount = recvJson.getInt(Messages.getString("NR_GuildProcess.122"));
					tmpMem.raid_totalDamage = recvJson.getInt(Messages.getString("NR_GuildProcess.123"));
					Game_Raid.endTotalDamage = tmpMem.raid_totalDamage;
					tmpMem.raid_attackState = 0;
					GuildAction.RaidAttackEnd(tmpMem.raid_totalDamage, tmpMem.raid_attackCount, gd.raid_bossHP);
				}
				
				Game_Raid.isEnd = true;
				GameMain.CheckMission( 22, 1 );
				MainNetwork.SEND_Mission();
			}
			else if( ret == NET.RC_IS_TIME_OVER_RAID_ATTACK){
				Menu.InsertToast(Messages.getString("NR_GuildProcess.120"), 1);
				Game_Raid.GoMenu = true;
				ret = 1;
			}
			
		} catch (Exception e) { System.err.println(e);};
		return ret;
	}

	/**
	 * Abandons the current raid attack. On success the player's attack state is cleared if they
	 * are in the roster, and the battle returns to the menu.
	 */
	private int GuildRaidAttackDrop(JSONObject recvJson)
	{
		int ret = -1;
		
		try {
			
			recvJson = ((JSONArray)recvJson.get(Messages.getString("NR_GuildProcess.124"))).getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_GuildProcess.125"), recvJson.toString());
			ret = recvJson.getInt(Messages.getString("NR_GuildProcess.126"));
			
			if( ret == 1 ) {
				GuildMember tmpMem = GuildData.isSameMember(gd, ud.userIdx);
				if(tmpMem != null) {
					tmpMem.raid_attackState = 0;
				}
				
				Game_Raid.GoMenu = true;
				GuildAction.RaidAttackDrop();
			}
			
		} catch (Exception e) { System.err.println(e);};
		return ret;
	}	

	/**
	 * On success the candy balance comes from the reply and the upgraded slot number from the
	 * request (nq.itemIdx). A "max upgrade" code only shows a toast and returns 1.
	 */
	private int GuildRaidSlotUpgrade(JSONObject recvJson, Queue nq)
	{
		int ret = -1;
		
		try {
			
			recvJson = ((JSONArray)recvJson.get(Messages.getString("NR_GuildProcess.127"))).getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_GuildProcess.128"), recvJson.toString());
			ret = recvJson.getInt(Messages.getString("NR_GuildProcess.129"));
			
			if( ret == 1 ) {
				ud.Candy = recvJson.getInt(Messages.getString("NR_GuildProcess.131"));
				MenuUI.RaidSlotUpgradeNum = nq.itemIdx;
			}
			else if( ret == NET.RC_IS_MAX_UPGRADE_RAID_SLOT ){
				Menu.InsertToast(Messages.getString("NR_GuildProcess.130"), 1);
				ret = 1;
			}
			
		} catch (Exception e) { System.err.println(e);};
		return ret;
	}	
	
	/**
	 * Refreshes which members are attacking right now. The reply has no return code that is
	 * checked: ret is -1 only if the unwrap fails, and any later parsing error is logged while 1
	 * is still returned.
	 */
	private int GuildRaidGetAttacker(JSONObject recvJson)
	{
		int ret = 1;
		
		try {
			
			recvJson = ((JSONArray)recvJson.get(Messages.getString("NR_GuildProcess.132"))).getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_GuildProcess.133"), recvJson.toString());
		} catch (Exception e) { 
			System.err.println(e);
			return -1;
		};
		
		try {
			JSONArray tmpArray = recvJson.getJSONArray(Messages.getString("NR_GuildProcess.134"));

			// Every member is reset to state 0 first, then each listed index is set to 1, so a
			// member missing from the list is shown as not attacking.
			GuildData.AllUserAttackStateChange(gd, 0);
			// 모두 초기화 한다음 idx를 넣어준다.
			for(int i = 0; i < tmpArray.length(); i++ )
			{
				JSONObject tmpObj = tmpArray.getJSONObject(i);
				long userIDX = tmpObj.getLong(Messages.getString("NR_GuildProcess.135"));
				GuildData.UpdateGuildAttackState(gd, userIDX, 1);
			}

			Menu.checkAttacker = true;
			Menu.checkAttackerTime = GameMain.ServerTime + 1000*60;
			
		} catch (Exception e) { 
			System.err.println(e);
		};
		return ret;
	}	

	/**
	 * Stores the season reward value, last guild rank and last level in GameMain statics on
	 * success. Other codes are returned unchanged with nothing stored.
	 */
	private int GuildSeasonReward(JSONObject recvJson)
	{
		int ret = -1;
		
		try {
			
			recvJson = ((JSONArray)recvJson.get(Messages.getString("NR_GuildProcess.136"))).getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_GuildProcess.137"), recvJson.toString());
			ret = recvJson.getInt(Messages.getString("NR_GuildProcess.138"));
			
			if( ret == 1 ) {
				GameMain.GuildSeasonReward = recvJson.getInt(Messages.getString("NR_GuildProcess.139"));
				GameMain.GuildSeasonLastGuildRank = recvJson.getInt(Messages.getString("NR_GuildProcess.140"));
				GameMain.GuildSeasonLastMyLevel = recvJson.getInt(Messages.getString("NR_GuildProcess.141"));
				
			}
			
			
		} catch (Exception e) { System.err.println(e);};
		return ret;
	}
	
	/**
	 * Loads the war group view. The previous War_State is kept so a change can be announced. A
	 * state of -1 returns right after the state and time are stored, which leaves all group data
	 * from the last load.
	 */
	private int GuildWarGroup(JSONObject recvJson, Queue nq)
	{
		int ret = -1;
		
		try {
			
			recvJson = ((JSONArray)recvJson.get(Messages.getString("NR_GuildProcess.142"))).getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_GuildProcess.143"), recvJson.toString());
			ret = recvJson.getInt(Messages.getString("NR_GuildProcess.144"));
			
			if( ret == 1 ) {
				int lastWarState = GameMain.War_State;
				GameMain.War_State = recvJson.getInt(Messages.getString("NR_GuildProcess.146"));
				GameMain.War_Time = Utils.GetTime_Long(recvJson.getString(Messages.getString("NR_GuildProcess.147")));
				
				if( GameMain.War_State == -1) {	// 전쟁 시작이 안되었다.
					return ret;
				}
				GameMain.War_RoundOfCount = recvJson.getInt(Messages.getString("NR_GuildProcess.148"));
				GameMain.War_TodayWinCount = recvJson.getInt(Messages.getString("NR_GuildProcess.149"));
				GameMain.myGuild.warWinCount = recvJson.getInt(Messages.getString("NR_GuildProcess.150"));
				
				// The group object is reset before slots are filled, so guilds missing from this
				// reply do not linger.
				WarGroup.SetNew( MenuUI.wGroup );
				// The state-change toast needs all of: the request asked for messages (isMent),
				// the state really changed, the guild joined the war, it has a group, and its win
				// count is at least today's. Each toast is shown for 10*60 = 600.
				if( nq.isMent && lastWarState != GameMain.War_State ) {
					if( GameMain.myGuild.warJoin == 1 && GameMain.myGuild.warGroup >= 0 && GameMain.myGuild.warWinCount >= GameMain.War_TodayWinCount) {
						switch( GameMain.War_State )
						{
						case 0:
							Menu.InsertToastSetTime(Messages.getString("NR_GuildProcess.151"), 4 , 10*60);
							break;
						case 1:
							Menu.InsertToastSetTime(Messages.getString("NR_GuildProcess.152"), 4 , 10*60);
							break;
						case 2:
							Menu.InsertToastSetTime(Messages.getString("NR_GuildProcess.153"), 4 , 10*60);
							break;
						}
					}
				}
				
				
				MenuUI.wGroup.group_idx = recvJson.getInt(Messages.getString("NR_GuildProcess.154"));
				JSONArray tmpArray = recvJson.getJSONArray(Messages.getString("NR_GuildProcess.155"));
				for( int i = 0; i < tmpArray.length(); i++ )
				{
					JSONObject tmpObj = tmpArray.getJSONObject(i);
					int guildNo = tmpObj.getInt(Messages.getString("NR_GuildProcess.156"));
					
					// guildNo from each entry indexes the group's parallel arrays, so entries may
					// arrive in any order but guildNo must be in range.
					MenuUI.wGroup.guildIdx[guildNo] = tmpObj.getLong(Messages.getString("NR_GuildProcess.157"));
					MenuUI.wGroup.guildRank[guildNo] = tmpObj.getInt(Messages.getString("NR_GuildProcess.158"));
					MenuUI.wGroup.guildName[guildNo] = tmpObj.getString(Messages.getString("NR_GuildProcess.159"));
					MenuUI.wGroup.lineMemberCount[guildNo] = tmpObj.getInt(Messages.getString("NR_GuildProcess.160"));
					MenuUI.wGroup.winCount[guildNo] = tmpObj.getInt(Messages.getString("NR_GuildProcess.161"));
					
				}
				
				// Win-line and own-position checks run only when at least one guild was listed; on
				// an empty group the reset values stay.
				if( tmpArray.length() > 0) {
					WarGroup.GetWinLineCheck(MenuUI.wGroup);
					WarGroup.GetMyGuildPos(MenuUI.wGroup);
				}
				
				// Whether the battlefield screen opens follows the request's isMove flag, only
				// after a successful load.
				MenuUI.War_Go_BattleField = nq.isMove;
			}
			else if( ret == NET.RC_IS_NO_WAR_DATA ) {
				if( nq.isMove ) {
					Menu.InsertToast(Messages.getString("NR_GuildProcess.145"), 0);
				}
				ret = 1;
			}
			
		} catch (Exception e) { System.err.println(e);};
		return ret;
	}
	
	/**
	 * Loads a war match. nq.who picks the target: 0 is the player's match, 1 the searched match,
	 * and any other value the result popup's match, which is reset first. The request's itemIdx is
	 * stored as the match's round number.
	 */
	private int GuildWarMatch(JSONObject recvJson, Queue nq)
	{
		int ret = -1;
		
		try {
			
			recvJson = ((JSONArray)recvJson.get(Messages.getString("NR_GuildProcess.162"))).getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_GuildProcess.163"), recvJson.toString());
			ret = recvJson.getInt(Messages.getString("NR_GuildProcess.164"));
			
			if( ret == 1 ) {
				WarMatch tmpMatch;
				if( nq.who == 0 ) tmpMatch = MenuUI.myMatch;
				else if( nq.who == 1 ) tmpMatch = MenuUI.findMatch;
				else{
					tmpMatch = Popup.resultMatch;
					WarMatch.SetNew(tmpMatch);
				}
				// If the reply's action count equals the stored one, the match has not changed, so
				// the handler returns 1 and keeps the current data, users included. A match reset
				// by SetNew is compared after the reset.
				if( recvJson.getInt(Messages.getString("NR_GuildProcess.167")) == tmpMatch.actionCount ) return ret;
				tmpMatch.roundOfCount = nq.itemIdx;
				tmpMatch.matchCount = recvJson.getInt(Messages.getString("NR_GuildProcess.168"));
				tmpMatch.guildIdx[0] = recvJson.getLong(Messages.getString("NR_GuildProcess.169"));
				tmpMatch.guildIdx[1] = recvJson.getLong(Messages.getString("NR_GuildProcess.170"));
				tmpMatch.guildRank[0] = recvJson.getInt(Messages.getString("NR_GuildProcess.171"));
				tmpMatch.guildRank[1] = recvJson.getInt(Messages.getString("NR_GuildProcess.172"));
				tmpMatch.guildName[0] = recvJson.getString(Messages.getString("NR_GuildProcess.173"));
				tmpMatch.guildName[1] = recvJson.getString(Messages.getString("NR_GuildProcess.174"));
				// HP is read into seven fixed positions, so the reply must carry all seven fields
				// or the handler stops here with some values already set.
				tmpMatch.HP[0] = recvJson.getInt(Messages.getString("NR_GuildProcess.175"));
				tmpMatch.HP[1] = recvJson.getInt(Messages.getString("NR_GuildProcess.176"));
				tmpMatch.HP[2] = recvJson.getInt(Messages.getString("NR_GuildProcess.177"));
				tmpMatch.HP[3] = recvJson.getInt(Messages.getString("NR_GuildProcess.178"));
				tmpMatch.HP[4] = recvJson.getInt(Messages.getString("NR_GuildProcess.179"));
				tmpMatch.HP[5] = recvJson.getInt(Messages.getString("NR_GuildProcess.180"));
				tmpMatch.HP[6] = recvJson.getInt(Messages.getString("NR_GuildProcess.181"));
				tmpMatch.matchState = recvJson.getInt(Messages.getString("NR_GuildProcess.182"));
				tmpMatch.actionCount = recvJson.getInt(Messages.getString("NR_GuildProcess.183"));

				// User entries are appended to the match with WarMatch.InsertUser; six further
				// numbers per user are passed in reply order.
				JSONArray tmpArray = recvJson.getJSONArray(Messages.getString("NR_GuildProcess.184"));
				for( int i = 0; i < tmpArray.length(); i++ )
				{
					JSONObject tmpObj = tmpArray.getJSONObject(i);
					long userIdx = tmpObj.getLong(Messages.getString("NR_GuildProcess.185"));
					String userName = tmpObj.getString(Messages.getString("NR_GuildProcess.186"));
					int userLevel = tmpObj.getInt(Messages.getString("NR_GuildProcess.187"));
					long userRuby = tmpObj.getLong(Messages.getString("NR_GuildProcess.188"));
					
					WarMatch.InsertUser(tmpMatch, userIdx, userRuby, userName, userLevel, 
										tmpObj.getInt(Messages.getString("NR_GuildProcess.189")),
										tmpObj.getInt(Messages.getString("NR_GuildProcess.190")),
										tmpObj.getInt(Messages.getString("NR_GuildProcess.191")),
										tmpObj.getInt(Messages.getString("NR_GuildProcess.192")),
										tmpObj.getInt(Messages.getString("NR_GuildProcess.193")),
										tmpObj.getInt(Messages.getString("NR_GuildProcess.194")));
				}
				// When the player's own match loads and findMatch.actionCount is -100,
				// WarMatch.Copy is called between findMatch and myMatch.
				if(nq.who == 0 && MenuUI.findMatch.actionCount == -100){
					WarMatch.Copy(MenuUI.findMatch, MenuUI.myMatch);
				}
				WarMatch.CheckLinePersent(tmpMatch);
				MenuUI.War_Go_BattleField = nq.isMove;
				
				// For the result popup (who 2), Menu.WarResultCheck is set to 2 and the total
				// ranking is computed from the loaded users.
				if( nq.who == 2 ) {
					Menu.WarResultCheck = 2;
					WarMatch.GetTotalRanker( tmpMatch );
				}
			}
			else if( ret == -139 ) {
				if( nq.isMove ) {
					Menu.InsertToast(Messages.getString("NR_GuildProcess.165"), 0);
				}
				ret = 1;
			}
			else if( ret == NET.RC_IS_NO_WAR_DATA ) {
				Menu.InsertToast(Messages.getString("NR_GuildProcess.166"), 0);
				ret = 1;
			}
			
		} catch (Exception e) { System.err.println(e);};
		return ret;
	}
	
	/**
	 * Equips or removes a war general, the same way GuildRaidGeneralSet does for raids but with
	 * warSlot and isWarEquip. A "cannot change" code shows a toast and returns 1.
	 */
	private int GuildWarGeneralSet(JSONObject recvJson, Queue nq)
	{
		int ret = -1;
		
		try {
			
			recvJson = ((JSONArray)recvJson.get(Messages.getString("NR_GuildProcess.195"))).getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_GuildProcess.196"), recvJson.toString());
			ret = recvJson.getInt(Messages.getString("NR_GuildProcess.197"));
			
			if( ret == 1 ) {
				
				// 여기에 장비 착용/해제를 넣는다. 위치는 귄명/용병위치
				if( nq.who < 0 ) {
					// The warSlot lookup must come before the slot is overwritten with -1, for the
					// same reason as in the raid version.
					ud.gInven.get(ud.warSlot[nq.itemIdx]).isWarEquip = false;
					ud.warSlot[nq.itemIdx] = -1;
				}
				else{
					ud.gInven.get(nq.who).isWarEquip = true;
					ud.warSlot[nq.itemIdx] = nq.who;
				}
			}
			else if( ret == NET.RC_IS_NOT_CHANGE_TIEM ) {
				Menu.InsertToast(Messages.getString("NR_GuildProcess.198"), 1);
				ret = 1;
			}
			
		} catch (Exception e) { System.err.println(e);};
		return ret;
	}
	

	/**
	 * Starts a war attack by loading the defending side. For each defending entry (toCntIdx) it
	 * stores king level and power, three soldier levels, country, two department skill levels and
	 * the generals. It also tracks the highest power and, per soldier type, which entry has the
	 * highest level.
	 */
	private int GuildWarAttackStart(JSONObject recvJson)
	{
		int ret = -1;
		
		try {
			
			recvJson = ((JSONArray)recvJson.get(Messages.getString("NR_GuildProcess.199"))).getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_GuildProcess.200"), recvJson.toString());
			ret = recvJson.getInt(Messages.getString("NR_GuildProcess.201"));
			
			if( ret == 1 ) {
				ud.WarAttackDelayTime = Utils.GetTime_Long(recvJson.getString(Messages.getString("NR_GuildProcess.207")));
				GeneralInWar.SetNew( Game_War.myGeneral );
				GeneralInWar.SetNew( Game_War.enemyGeneral );
				JSONArray toCountryArray = recvJson.getJSONArray(Messages.getString("NR_GuildProcess.208"));
				// The maximum trackers are reset before the loop because they are statics on
				// Game_War that would otherwise keep values from the last attack.
				Game_War.KingPowerMax = 0;
				Game_War.KingMaxSoldierIdx[0] = Game_War.KingMaxSoldierIdx[1] = Game_War.KingMaxSoldierIdx[2] = 0; 
				
				int tmpEnemyUserCount = toCountryArray.length();
				// An empty defender list still gives one defender at index 0 with level 30, power
				// 0 and soldier levels 30, so the battle always has an opponent.
				if( tmpEnemyUserCount <= 0 ) {
					// Test용 상태
					Game_War.ENEMY_DEFENCE_USER_COUNT = 1;
					Game_War.KingLevel[0] = 30;
					Game_War.KingPower[0] = 0;
					Game_War.KingSoldierLevel[0][0] = 30;
					Game_War.KingSoldierLevel[0][1] = 30;
					Game_War.KingSoldierLevel[0][2] = 30;
				}
				else {
					Game_War.ENEMY_DEFENCE_USER_COUNT = toCountryArray.length();
					for( int i = 0; i < toCountryArray.length(); i++ )
					{
						JSONObject tmpObj = toCountryArray.getJSONObject(i);
						int toCntIdx = tmpObj.getInt(Messages.getString("NR_GuildProcess.209"));
						
						Game_War.KingLevel[toCntIdx] = tmpObj.getInt(Messages.getString("NR_GuildProcess.210"));
						Game_War.KingPower[toCntIdx] = tmpObj.getInt(Messages.getString("NR_GuildProcess.211"));
						// KingPowerMax starts at 0, so the largest non-negative power wins;
						// negative powers leave it at 0.
						if( Game_War.KingPower[toCntIdx] > Game_War.KingPowerMax ) Game_War.KingPowerMax = Game_War.KingPower[toCntIdx];
						
						Game_War.KingSoldierLevel[toCntIdx][0] = tmpObj.getInt(Messages.getString("NR_GuildProcess.212"));
						Game_War.KingSoldierLevel[toCntIdx][1] = tmpObj.getInt(Messages.getString("NR_GuildProcess.213"));
						Game_War.KingSoldierLevel[toCntIdx][2] = tmpObj.getInt(Messages.getString("NR_GuildProcess.214"));
						
						// For each soldier type the best index starts at 0 and changes only on a
						// strictly higher level, so ties keep the earlier index. For example,
						// type-0 levels of 10 at index 0, 15 at index 1 and 12 at index 2 leave
						// KingMaxSoldierIdx[0] at 1.
						if( toCntIdx != Game_War.KingMaxSoldierIdx[0]
								&& Game_War.KingSoldierLevel[toCntIdx][0] > Game_War.KingSoldierLevel[Game_War.KingMaxSoldierIdx[0]][0] ) Game_War.KingMaxSoldierIdx[0] = toCntIdx;
						if( toCntIdx != Game_War.KingMaxSoldierIdx[1]
								&& Game_War.KingSoldierLevel[toCntIdx][1] > Game_War.KingSoldierLevel[Game_War.KingMaxSoldierIdx[1]][1] ) Game_War.KingMaxSoldierIdx[1] = toCntIdx;
						if( toCntIdx != Game_War.KingMaxSoldierIdx[2]
								&& Game_War.KingSoldierLevel[toCntIdx][2] > Game_War.KingSoldierLevel[Game_War.KingMaxSoldierIdx[2]][2] ) Game_War.KingMaxSoldierIdx[2] = toCntIdx;
						
						Game_War.EnemyCountry[toCntIdx] = tmpObj.getInt(Messages.getString("NR_GuildProcess.215"));
						Game_War.DepSkillLevel[toCntIdx][0] = tmpObj.getInt(Messages.getString("NR_GuildProcess.216"));
						Game_War.DepSkillLevel[toCntIdx][1] = tmpObj.getInt(Messages.getString("NR_GuildProcess.217"));
						
						JSONArray generalArray = tmpObj.getJSONArray(Messages.getString("NR_GuildProcess.218"));
						for( int j = 0; j < generalArray.length(); j++ ) {
							JSONObject generalObj = generalArray.getJSONObject(j);
							// Each general object from the reply is handed to
							// GeneralInWar.InsertGeneralJSON with its defender index.
							GeneralInWar.InsertGeneralJSON(Game_War.enemyGeneral, toCntIdx, generalObj, true);
						}
					}
				}
				Menu.WarStart = true;
				// 공격 시간 알람 셋팅 한다.
				if( ud.WarAttackDelayTime < GameMain.War_Time && MenuUI.myMatch.myAttackCount > 1 ) {
					GameMain.setAlarm(2, ud.WarAttackDelayTime - GameMain.ServerTime, Messages.getString("NR_GuildProcess.219"), true );
				}	
			}
			else if( ret == NET.RC_IS_NO_TIME_ATTACK_RAID ) {
				Menu.InsertToast(Messages.getString("NR_GuildProcess.202"), 0);
				ret = 1;
			}
			else if( ret == NET.RC_IS_NO_WAR_DATA ) {
				Menu.InsertToast(Messages.getString("NR_GuildProcess.203"), 0);
				ret = 1;
			}
			else if( ret == NET.RC_IS_PERFECT_DAMAGE ) {
				Menu.InsertToast(Messages.getString("NR_GuildProcess.204"), 0);
				ret = 1;
			}
			else if( ret == NET.RC_IS_NOT_JOIN_WAR ) {
				Menu.InsertToast(Messages.getString("NR_GuildProcess.205"), 1);
				ret = 1;
			}
			else if( ret == -148 ) {
				Menu.InsertToast(Messages.getString("NR_GuildProcess.206"), 1);
				ret = 1;
			}
			
		} catch (Exception e) { System.err.println(e);};
		return ret;
	}
	
	/**
	 * Ends a war attack. On success the ruby balance and the rubies won are stored, and a new
	 * match request is sent. Each listed failure code shows a toast, sends the battle back to the
	 * menu and returns 1.
	 */
	private int GuildWarAttackEnd(JSONObject recvJson)
	{
		int ret = -1;
		
		try {
			
			recvJson = ((JSONArray)recvJson.get(Messages.getString("NR_GuildProcess.220"))).getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_GuildProcess.221"), recvJson.toString());
			ret = recvJson.getInt(Messages.getString("NR_GuildProcess.222"));
			
			if( ret == 1 ) {
				ud.Ruby = recvJson.getInt(Messages.getString("NR_GuildProcess.227"));
				Game_War.GET_RUBY = recvJson.getInt(Messages.getString("NR_GuildProcess.228"));
				
				// 전쟁 끝났으니 다시 매치를 구한다.
				MainNetwork.SEND_GuildWar_GetMatch_EndGame();
			}
			else if( ret == NET.RC_IS_TIME_OVER_RAID_ATTACK ) {
				Menu.InsertToast(Messages.getString("NR_GuildProcess.223"), 0);
				Game_War.GoMenu = true;
				ret = 1;
			}
			else if( ret == -144 ) {
				Menu.InsertToast(Messages.getString("NR_GuildProcess.224"), 0);
				Game_War.GoMenu = true;
				ret = 1;
			}
			else if( ret == NET.RC_IS_NO_WAR_DATA ) {
				Menu.InsertToast(Messages.getString("NR_GuildProcess.225"), 0);
				Game_War.GoMenu = true;
				ret = 1;
			}
			else if( ret == NET.RC_IS_PERFECT_DAMAGE ) {
				Menu.InsertToast(Messages.getString("NR_GuildProcess.226"), 0);
				Game_War.GoMenu = true;
				ret = 1;
			}
			
		} catch (Exception e) { System.err.println(e);};
		return ret;
	}
	
	/**
	 * A successful drop returns to the menu only when the request's itemIdx is 0; other values
	 * leave the battle screen as it is.
	 */
	private int GuildWarAttackDrop(JSONObject recvJson, Queue nq)
	{
		int ret = -1;
		
		try {
			
			recvJson = ((JSONArray)recvJson.get(Messages.getString("NR_GuildProcess.229"))).getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_GuildProcess.230"), recvJson.toString());
			ret = recvJson.getInt(Messages.getString("NR_GuildProcess.231"));
			
			if( ret == 1 ) {
				if( nq.itemIdx == 0 ) Game_War.GoMenu = true;
			}
			
		} catch (Exception e) { System.err.println(e);};
		return ret;
	}	
	
	
	
	/**
	 * Claims the war reward. On success the present list is flagged for refresh. "No reward"
	 * clears GameMain.War_GetReward and returns 1.
	 */
	private int GuildWarGetReward(JSONObject recvJson)
	{
		int ret = -1;
		
		try {
			
			recvJson = ((JSONArray)recvJson.get(Messages.getString("NR_GuildProcess.232"))).getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_GuildProcess.233"), recvJson.toString());
			ret = recvJson.getInt(Messages.getString("NR_GuildProcess.234"));
			
			if( ret == 1 ) {
				GameMain.GetPresentList = true;
				Menu.InsertToast(Messages.getString("NR_GuildProcess.235"), 2);
			}
			else if( ret == NET.RC_IS_NO_REWARD )	{
				GameMain.War_GetReward = 0;
				ret = 1;
			}
			
			
		} catch (Exception e) { System.err.println(e);};
		return ret;
	}
	
	/**
	 * Refreshes the player's guild counts, experience and level, with the same level-up rule as
	 * case 9904. Any code other than 1 is returned as 1 with nothing changed.
	 */
	private int GuildInfoReflash(JSONObject recvJson)
	{
		int ret = -1;
		
		try {
			
			recvJson = ((JSONArray)recvJson.get(Messages.getString("NR_GuildProcess.236"))).getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_GuildProcess.237"), recvJson.toString());
			ret = recvJson.getInt(Messages.getString("NR_GuildProcess.238"));
			
			if( ret == 1 ) {
				gd.memberCount = recvJson.getInt(Messages.getString("NR_GuildProcess.239"));
				gd.memberMaxCount = recvJson.getInt(Messages.getString("NR_GuildProcess.240"));
				gd.guildExp = recvJson.getInt(Messages.getString("NR_GuildProcess.241"));
				gd.guildLevel = recvJson.getInt(Messages.getString("NR_GuildProcess.242")); 
				
				if(GuildAction.LastMyGuild_Best_Level >= 0 && GuildAction.LastMyGuild_Best_Level < GameMain.myGuild.guildLevel){
					GuildAction.LastMyGuild_Best_Level = GameMain.myGuild.guildLevel;
					GameMain.SaveUserAutoOption();
					Menu.GUILD_LEVELUP_SHOW = true;				
				}
			}
			else {
				ret = 1;
			}
			
			
		} catch (Exception e) { System.err.println(e);};
		return ret;
	}

	/**
	 * On success, the guild skill data is requested with the request's itemIdx. Any other code
	 * becomes 1 with nothing else done.
	 */
	private int GuildSkill_ChoiceCountry(JSONObject recvJson, Queue nq)
	{
		int ret = -1;
		
		try {
			
			recvJson = ((JSONArray)recvJson.get(Messages.getString("NR_GuildProcess.243"))).getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_GuildProcess.244"), recvJson.toString());
			ret = recvJson.getInt(Messages.getString("NR_GuildProcess.245"));
			
			if( ret == 1 ) {
				MainNetwork.SEND_GuildSkill_GetGuildSkill(nq.itemIdx);
			}
			else {
				ret = 1;
			}
			
			
		} catch (Exception e) { System.err.println(e);};
		return ret;
	}
	
	/**
	 * On success the ruby balance is taken from the reply and MenuUI.GuildCountryChange is set to
	 * -1. Other codes are returned as 1.
	 */
	private int GuildSkill_ChangeCountry(JSONObject recvJson)
	{
		int ret = -1;
		
		try {
			
			recvJson = ((JSONArray)recvJson.get(Messages.getString("NR_GuildProcess.246"))).getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_GuildProcess.247"), recvJson.toString());
			ret = recvJson.getInt(Messages.getString("NR_GuildProcess.248"));
			
			if( ret == 1 ) {
				ud.Ruby = recvJson.getInt(Messages.getString("NR_GuildProcess.249"));
				// List Refresh
				MenuUI.GuildCountryChange = -1;			// 들어라라는 예약을 하자
			}
			else {
				ret = 1;
			}
			
			
		} catch (Exception e) { System.err.println(e);};
		return ret;
	}
	
	/**
	 * Loads the player's guild skill slots: each entry's slot number indexes mySkillSlot and
	 * mySkillTime. Levels are then recomputed, and the request's itemIdx picks between two
	 * endings.
	 */
	private int GuildSkill_GetSkill(JSONObject recvJson, Queue nq)
	{
		int ret = -1;
		
		try {
			
			recvJson = ((JSONArray)recvJson.get(Messages.getString("NR_GuildProcess.250"))).getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_GuildProcess.251"), recvJson.toString());
			ret = recvJson.getInt(Messages.getString("NR_GuildProcess.252"));
			
			if( ret == 1 ) {
				JSONArray tmpArray = recvJson.getJSONArray(Messages.getString("NR_GuildProcess.253"));
				
				for( int i = 0; i < tmpArray.length(); i++ )
				{
					JSONObject tmpObj = tmpArray.getJSONObject(i);
					int slotNum = tmpObj.getInt(Messages.getString("NR_GuildProcess.254"));
					
					GuildSkill.mySkillSlot[slotNum][0] = tmpObj.getInt(Messages.getString("NR_GuildProcess.255"));
					GuildSkill.mySkillTime[slotNum] = Utils.GetTime_Long(tmpObj.getString(Messages.getString("NR_GuildProcess.256"))); 
				}
				// Levels are recomputed once, after all slots are filled.
				GuildSkill.CheckMySkillLevel();
				// A non-negative itemIdx stores it as the chosen country, registers country push
				// and shows a toast naming it; a negative one just sets GameMain.isLogined.
				if( nq.itemIdx >= 0 ) {
					GuildSkill.countryNum = nq.itemIdx;
					GuildAction.SetCountryPush();
					// GuildSkill.countryNum indexes countryName, whose entry is itself a Messages
					// key, so the name is looked up twice.
					Menu.InsertToast(String.format(Messages.getString("NR_GuildProcess.258"), Messages.getString( GuildSkill.countryName[GuildSkill.countryNum]) ), 0);
				}
				else {
					GameMain.isLogined = true;
				}
			}
			else {
				ret = 1;
			}
			
			
		} catch (Exception e) { System.err.println(e);};
		return ret;
	}
	
	/**
	 * Same slot loading as GuildSkill_GetSkill, then the candy balance from the reply and a toast.
	 * Non-1 codes return 1.
	 */
	private int GuildSkill_ChangeSkill(JSONObject recvJson, Queue nq)
	{
		int ret = -1;
		
		try {
			
			recvJson = ((JSONArray)recvJson.get(Messages.getString("NR_GuildProcess.259"))).getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_GuildProcess.260"), recvJson.toString());
			ret = recvJson.getInt(Messages.getString("NR_GuildProcess.261"));
			
			if( ret == 1 ) {
				JSONArray tmpArray = recvJson.getJSONArray(Messages.getString("NR_GuildProcess.262"));
				
				for( int i = 0; i < tmpArray.length(); i++ )
				{
					JSONObject tmpObj = tmpArray.getJSONObject(i);
					int slotNum = tmpObj.getInt(Messages.getString("NR_GuildProcess.263"));
					
					GuildSkill.mySkillSlot[slotNum][0] = tmpObj.getInt(Messages.getString("NR_GuildProcess.264"));
					GuildSkill.mySkillTime[slotNum] = Utils.GetTime_Long(tmpObj.getString(Messages.getString("NR_GuildProcess.265"))); 
				}
				
				GuildSkill.CheckMySkillLevel();
				
				ud.Candy = recvJson.getInt(Messages.getString("NR_GuildProcess.266"));
				Menu.InsertToast(Messages.getString("NR_GuildProcess.267"), 0);
			}
			else {
				ret = 1;
			}
			
			
		} catch (Exception e) { System.err.println(e);};
		return ret;
	}	
	
	/**
	 * On success the skill slot named by the request's itemIdx gets the current ServerTime as its
	 * time, not a server-sent value, and the ruby balance is updated. Code -153 adds a toast;
	 * every failure returns 1.
	 */
	private int GuildSkill_MakeSkill(JSONObject recvJson, Queue nq)
	{
		int ret = -1;
		
		try {
			
			recvJson = ((JSONArray)recvJson.get(Messages.getString("NR_GuildProcess.268"))).getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_GuildProcess.269"), recvJson.toString());
			ret = recvJson.getInt(Messages.getString("NR_GuildProcess.270"));
			
			if( ret == 1 ) {
				GuildSkill.mySkillTime[nq.itemIdx] = GameMain.ServerTime;
				ud.Ruby = recvJson.getInt(Messages.getString("NR_GuildProcess.272"));
				Menu.InsertToast(Messages.getString("NR_GuildProcess.273"), 0);
			}
			else {
				if( ret == -153 ) {
					Menu.InsertToast(Messages.getString("NR_GuildProcess.271"), 0);
				}
				ret = 1;
			}
		} catch (Exception e) { System.err.println(e);};
		return ret;
	}	
	/**
	 * Reloads the skill slots after using a skill, then clears that skill's pending-send flag and
	 * the send delay so another use can be sent. Code -154 returns 1 with the flag still set.
	 */
	private int GuildSkill_UseSkill(JSONObject recvJson, Queue nq)
	{
		int ret = -1;
		
		try {
			
			recvJson = ((JSONArray)recvJson.get(Messages.getString("NR_GuildProcess.274"))).getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_GuildProcess.275"), recvJson.toString());
			ret = recvJson.getInt(Messages.getString("NR_GuildProcess.276"));
			
			if( ret == 1 ) {
				
				JSONArray tmpArray = recvJson.getJSONArray(Messages.getString("NR_GuildProcess.277"));
				
				for( int i = 0; i < tmpArray.length(); i++ )
				{
					JSONObject tmpObj = tmpArray.getJSONObject(i);
					int slotNum = tmpObj.getInt(Messages.getString("NR_GuildProcess.278"));
					
					GuildSkill.mySkillSlot[slotNum][0] = tmpObj.getInt(Messages.getString("NR_GuildProcess.279"));
					GuildSkill.mySkillTime[slotNum] = Utils.GetTime_Long(tmpObj.getString(Messages.getString("NR_GuildProcess.280"))); 
				}
				GuildSkill.CheckMySkillLevel();
				
				GuildSkill.guildSkillSend[nq.itemIdx] = false;
				GuildSkill.guildSkillSendDelay = 0;
				
			}
			else if( ret == -154 ) {
				ret = 1;
			}
			
			
		} catch (Exception e) { System.err.println(e);};
		return ret;
	}	
	
	
	
	/**
	 * On success the department skill at the request's itemIdx goes up by one, and a toast names
	 * it. Index 0 uses DepSkillName[0]; any other index uses the name at countryNum + 1, for
	 * example index 3 when countryNum is 2.
	 */
	private int GuildSkill_DepUpgrade(JSONObject recvJson, Queue nq)
	{
		int ret = -1;
		
		try {
			
			recvJson = ((JSONArray)recvJson.get(Messages.getString("NR_GuildProcess.281"))).getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_GuildProcess.282"), recvJson.toString());
			ret = recvJson.getInt(Messages.getString("NR_GuildProcess.283"));
			
			if( ret == 1 ) {
				
				ud.Candy = recvJson.getInt(Messages.getString("NR_GuildProcess.284"));
				GuildSkill.myDepSkillLevel[nq.itemIdx] ++ ;
				if( nq.itemIdx == 0 ) {
					Menu.InsertToast(String.format(Messages.getString("NR_GuildProcess.285"), Messages.getString( GuildSkill.DepSkillName[0] )), 0);
				}
				else
					Menu.InsertToast(String.format(Messages.getString("NR_GuildProcess.286"), Messages.getString( GuildSkill.DepSkillName[ (GuildSkill.countryNum+1) ] )), 0);
			}
			
			
		} catch (Exception e) 
		{ 
			System.err.println(e);};
		return ret;
	}
	
	
	/**
	 * Unlike most handlers, ret starts at 1, so a reply that cannot be unwrapped still returns 1.
	 * On success a toast is shown and the guild message is cleared through Menu.gMain.
	 */
	private int SetGuildMessage(JSONObject recvJson)
	{
		int ret = 1;
		
		try {
			
			recvJson = ((JSONArray)recvJson.get("setGuildMes")).getJSONObject(0);
			NET.DEBUG("setGuildMes", recvJson.toString());
			ret = recvJson.getInt("retCode");
			
			if( ret == 1 ) {
				Menu.InsertToast(Messages.getString("MenuAdd.133"), 2);
				Menu.gMain.ClearGuildMessage();
			}

		} catch (Exception e) { System.err.println(e);};
		return ret;
	}	
	

	
	/**
	 * Loads the occupation ranking. The ten popup slots and the player's rank and score are
	 * cleared before parsing, so a failed reply shows empty data. The popup is then opened or its
	 * scroll refreshed, whatever the return code.
	 */
	private int GetCaptureChapterInfo(JSONObject recvJson)
	{
		int ret = 1;
		
		// Clears slots 0 to 9; the fill loop below writes one slot per ranking entry.
		for(int i=0;i<10;i++){
			Popup.captureGuildName[i] = "";
			Popup.captureScore[i] = 0;
		}
		
		GameMain.Capture_myRank = 0;
		GameMain.Capture_myScore = 0;
		Popup.captureGuildCount =0;
		
		try {
			
			recvJson = ((JSONArray)recvJson.get("occupationRanking")).getJSONObject(0);
			NET.DEBUG("setGuildMes", recvJson.toString());
			ret = recvJson.getInt(Messages.getString("NR_GuildProcess.261"));
			
			if( ret == 1 ) {
				
				JSONArray tmpArray = recvJson.getJSONArray("rankList");
				
				// captureGuildCount is set from the list length before the loop, so it already
				// holds the full count if the loop stops early.
				Popup.captureGuildCount = tmpArray.length();
				
				for( int i=0;i<Popup.captureGuildCount;i++){
					JSONObject tmpObj = tmpArray.getJSONObject(i);
					Popup.captureGuildName[i] = tmpObj.getString("guildName");
					Popup.captureScore[i]  = tmpObj.getInt("score");
				}
				
				GameMain.Capture_myRank = recvJson.getInt("myGuildRank");
				GameMain.Capture_myScore = recvJson.getInt("myGuildScore");
			}
			
			// A PopupState of -1 sets the flag to open the capture popup; any other state
			// refreshes the popup's scroll.
			if(GameMain.menu.pop.PopupState == -1){
				GameMain.GoCaptureGuildPop = true;
			}else{
				GameMain.menu.pop.SetCaptureScroll();
			}

		} catch (Exception e) { System.err.println(e);};
		return ret;
	}	

	/**
	 * Loads which guild holds each chapter from the last ranking. The array is rebuilt with one
	 * slot per entry and filled with empty text, then each entry's chapter number selects its
	 * slot. For example, three entries for chapters 0, 1 and 2 fill a length-3 array.
	 */
	private int GetCaptureGuildInfo(JSONObject recvJson)
	{
		int ret = -1;
		
		try {
			
			JSONArray resultJson = (JSONArray)recvJson.get("occupationLastRanking");
			JSONObject objectResult  = resultJson.getJSONObject(0);
			recvJson = objectResult;
			NET.DEBUG("last_rankList", recvJson.toString());
			ret = recvJson.getInt(Messages.getString("NR_GuildProcess.261"));
			if( ret == 1 ) {
				
				JSONArray tmpArray = recvJson.getJSONArray("last_rankList");
				
				MenuString.MAP_CAPTURE_GUILD = null;
				MenuString.MAP_CAPTURE_GUILD = new String[tmpArray.length()]; 	
				
				for(int i=0;i<tmpArray.length();i++){
					MenuString.MAP_CAPTURE_GUILD[i] = "";
				}
				
				for( int i=0;i<tmpArray.length();i++ ){
					JSONObject tmpObj = tmpArray.getJSONObject(i);
					int chapterNo = tmpObj.getInt("chapter");
					
					// chapterNo indexes an array sized by the entry count, so chapter numbers must
					// run from 0 up to one less than that count.
					MenuString.MAP_CAPTURE_GUILD[chapterNo] = tmpObj.getString("guildName");
				}
			}
			else {
				ret = 1;
			}
			
			
		} catch (Exception e) { System.err.println(e);};
		return ret;
	}
	
	/**
	 * On success a provider check request is sent; reward contents are not read here. Non-1 codes
	 * return 1.
	 */
	private int GetCaptureReward(JSONObject recvJson)
	{
		int ret = -1;
		
		try {
			JSONArray resultJson = (JSONArray)recvJson.get("occupation_reward");
			JSONObject objectResult  = resultJson.getJSONObject(0);
			recvJson = objectResult;
			NET.DEBUG("setGuildMes", recvJson.toString());
			ret = recvJson.getInt(Messages.getString("NR_GuildProcess.261"));
			
			if( ret == 1 ) {
				
				MainNetwork.SEND_CheckProvider();
			}
			else {
				ret = 1;
			}

		} catch (Exception e) { System.err.println(e);};
		return ret;	
	}
}
