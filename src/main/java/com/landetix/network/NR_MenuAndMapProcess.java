/*
 * Handles server replies for menu and map requests. Process picks a private handler from the Queue
 * entry's State and passes back the code that handler returns. Most handlers follow the same
 * steps: read a result array from the reply, take its first object and read a result code. Only
 * when that code is accepted do they copy values into the shared UserData in ud and into static
 * fields of GameMain, MenuUI, Popup and other game classes. Several handlers then queue follow-up
 * requests through MainNetwork or show toasts via Menu.InsertToast.
 */
package com.landetix.network;

import com.landetix.nativeengine.NativeUtils;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.GeneralInven;
import com.landetix.sd3.Menu;
import com.landetix.sd3.TimeCheck;
import com.landetix.sd3.UserData;
import com.landetix.sd3.Utils;
import com.landetix.sd3.VER_CONFIG;
import com.landetix.sd3.game.GameInfo;
import com.landetix.sd3.game.StageData;
import com.landetix.sd3.game.gamedata.MISSION_DATA;
import com.landetix.sd3.menu.BingoData;
import com.landetix.sd3.menu.MenuUI;
import com.landetix.sd3.menu.Popup;
import com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess;
import com.landetix.sd3.war.WarUnitProcess;
import com.landetix.string.Messages;

import org.json.JSONArray;
import org.json.JSONObject;

public class NR_MenuAndMapProcess {
	
	/**
	 * Game instance whose per-instance tables (MissionData, DailyMissionData, STAGE, menu state)
	 * the handlers update.
	 */
	protected GameMain gMain;
	/**
	 * Captured once in the constructor, so it refers to whichever object gMain.mydata held at that
	 * moment.
	 */
	protected UserData ud;
	
	public NR_MenuAndMapProcess(GameMain gMain){
		this.gMain = gMain;
		this.ud = gMain.mydata;
	}
	

	/**
	 * Routes one reply by nowQueue.State and returns the handler's code; a State with no case
	 * returns -1. Case 350 reuses the daily mission parser, and only when it returns 1 does it
	 * queue the request tagged 9351 and set TrumpetCheckDelay. Case 12260 sends the guild info
	 * login request whatever the bingo parse returned.
	 */
	public int Process(JSONObject retJson, Queue nowQueue) {
		// Starts at 1 so that case 5000, whose rank handlers return nothing, reports 1 even if
		// they fail.
		int retCode = 1;
		switch (nowQueue.State) {
		case 300://받은 보상날려 주세요.
			retCode = UpdateQuest(retJson, nowQueue);
			break;
		case 310:
			retCode = SetMissionInfo(retJson);
			break;
		case 320://일일미션 가져오기.
			retCode = SetDailyMissionInfo(retJson);
			break;
		case 330 : //미션 완료 보상 받고 돈변환 미션 완료 및 보상 수령.
			retCode = GetMissionReward(retJson, nowQueue);
			break;
		case 350 : //일일출석 수령하면 돈반환
			retCode = SetDailyMissionInfo(retJson);
			if(retCode == 1){
				MainNetwork.SEND_PVP_GetReplay(Messages.getString("NR_MenuAndMapProcess.0"), 9351);
				TimeCheck.TrumpetCheckDelay = 1000;
			}
			break;
case 5000://플레이 하기전.
		GetHighRank(retJson, nowQueue);
		GetNearRank(retJson, nowQueue);
	break;
case 5100://룰렛 돌린후.~~
	retCode = GetRoulette(retJson);
	break;

	case 6200:
		retCode = GetDogamReward(retJson, nowQueue);
		break;
	case 9400:
		retCode = EventCoupon(retJson);
		break;
	case 14000:
		retCode = CheckPresentCount(retJson);
		break;
	case 12260:
		retCode = Bingo_Get_Info(retJson);
		MainNetwork.SEND_Guild_Info_Login();
		break;
	case 12261:
		retCode = Bingo_Reward(retJson, nowQueue);
		break;

	case 9410:
		retCode = Event_GetVoucher(retJson, nowQueue);
		break;
case 15000:
	retCode = SetInfo(retJson);
	break;
case 9590://tax.
	retCode = GetMyTax(retJson);
	break;
case 9591:
	retCode = UpgradeTax(retJson);
	break;

		default:
			retCode = -1;
			break;
		}
		return retCode;
	}
	

	/**
	 * Applies a quest reward. A positive replacement reward is added to Gold and no item is
	 * granted; otherwise SetReturnCash runs and the map's reward fields are filled. Kind 6 then
	 * adds a new general and kind 8 unlocks a pet. The NPC talk fields are set in both cases.
	 */
	private int UpdateQuest(JSONObject retJson, Queue nowQueue){
		int retCode = -1;
		try {
			// A reply whose value is not a JSONArray, or whose array is empty, throws here; the
			// catch below then leaves retCode at -1.
			JSONArray jsonArray = (JSONArray) retJson.get(Messages.getString("NR_MenuAndMapProcess.1"));
			JSONObject itemObj = jsonArray.getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_MenuAndMapProcess.2"), itemObj.toString());
			retCode = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.3"));
			
			if(retCode == 1){
				int kinds = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.4"));
				int idx = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.5"));
				int count = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.6"));
				// The network encode seed is replaced from the reply before any reward state is
				// touched.
				NativeUtils.SetNetEncodeSeed(itemObj.getString(Messages.getString("NR_MenuAndMapProcess.7")));
				
				Popup.PopReplaceReward = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.8"));
				
				if(Popup.PopReplaceReward > 0){
					// Gold is increased here rather than overwritten, unlike the reward handlers
					// that copy totals from the server.
					ud.Gold += Popup.PopReplaceReward;
				}else{
					
					Net_ReceiveProcess.SetReturnCash(ud, kinds, count, retCode);
					
					GameMain.menu.map.reword_choice = 0;
					GameMain.menu.map.reword_type = kinds;
					GameMain.menu.map.reword_count = idx;

					// Kinds other than 6 and 8 get only the map reward fields set above.
					switch (kinds) {
					case 6:
						// The new general starts at level 1 with 0 experience, unequipped, with
						// all three equipItems slots set to -1 and its percents taken from the
						// reply.
						GeneralInven newSoldier = new GeneralInven();
						newSoldier.idx = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.9"));
						newSoldier.Num = idx;
						newSoldier.Level = 1;
						newSoldier.Exp = 0;
						newSoldier.isUpgradeCheck = false;
						newSoldier.isEquip = false;
						newSoldier.equipItems[0] = -1;
						newSoldier.equipItems[1] = -1;
						newSoldier.equipItems[2] = -1;
						newSoldier.AttPercent = itemObj.getInt("AttPercent");
						newSoldier.HPPercent = itemObj.getInt("HPPercent");
						GeneralInven.SetStr(newSoldier);
						//-=========================암호화
						GeneralInven.setGeneralEncode(newSoldier);
						ud.gInven.add(newSoldier);
						
						// 일반 전용 도감 인덱스 확인~~
						Net_ReceiveProcess.CheckDogam(idx);
						
						// Points the map's reward choice at the general just appended; for
						// example, a list of 4 after the add gives index 3.
						GameMain.menu.map.reword_choice = ud.gInven.size()-1;
						MenuUI.SetGeneralGo = true;
						
						// The mission progress is bumped locally first, and then a mission request
						// is queued so the server's counts can be fetched.
						GameMain.CheckMission(15, 1);
						
						// 미션 돌리기
						MainNetwork.SEND_Mission();
						
						break;
					case 8:
						// idx is split into a row and a column of 11; for example, idx 25 sets
						// PetLevel[king][2][3] to 1, and PetLevelCheck at [2][3] then holds 1000-1
						// = 999.
						ud.PetLevel[nowQueue.kingNum][idx/11][idx%11] = 1;
						ud.PetLevelCheck[idx/11][idx%11] = 1000-ud.PetLevel[nowQueue.kingNum][idx/11][idx%11];
						break;
					}
				}
				
				// NPCTalkNum comes from the queue entry's itemType, and GoNPCReword is only set
				// when the entry carries a non-negative itemIdx.
				gMain.menu.map.NPCTalkNum = nowQueue.itemType;
				if(nowQueue.itemIdx >= 0){
					gMain.menu.map.GoNPCReword = nowQueue.who;
				}
			}
			
		} catch (Exception e) {
			System.err.println(e);
		}
		
		return retCode;
	}
	
	/**
	 * Reads only the result code; the reply changes no state.
	 */
	private int SetInfo(JSONObject retJson){
		int retCode = -1;
		try{
			JSONArray jsonArray = (JSONArray) retJson.get(Messages.getString("NR_MenuAndMapProcess.10"));
			JSONObject itemObj = jsonArray.getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_MenuAndMapProcess.11"), itemObj.toString());
			retCode = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.12"));
		}catch (Exception e){
			System.err.println(e);
		}
		return retCode;
	}
	
	/**
	 * Copies the server's per-mission progress into MissionData and flags missions whose level
	 * went up.
	 */
	private int SetMissionInfo(JSONObject retJson){
		int retCode = -1;
		try {
			JSONArray jsonArray = (JSONArray) retJson.get(Messages.getString("NR_MenuAndMapProcess.13"));
			JSONObject itemObj = jsonArray.getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_MenuAndMapProcess.14"), itemObj.toString());
			retCode = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.15"));
			if(retCode == 1){
				jsonArray = (JSONArray) retJson.get(Messages.getString("NR_MenuAndMapProcess.16"));
				for(int i=0; i<jsonArray.length(); i++){
					JSONObject tLengthObj = jsonArray.getJSONObject(i);
					// The server index is 1-based; for example, 16 maps to slot 15, the case
					// checked below.
					int Idx = tLengthObj.getInt(Messages.getString("NR_MenuAndMapProcess.17")) - 1;//-1 인덱스
					// A server level above the local nowLevel means the mission levelled up since
					// the last sync. This check must run before the overwrite below, or nothing
					// would ever be flagged.
					if(GameMain.MissionData[Idx].nowLevel < tLengthObj.getInt(Messages.getString("NR_MenuAndMapProcess.18"))){
						//장군 만들기 미션인 경우
						if(Idx == 15 && GameMain.GameState == GameMain.PLAY_GAME){
							GameMain.isGetGeneralMission = true;
						}else{
							Menu.InsertToast(String.format(Messages.getString("NR_MenuAndMapProcess.20"), GameMain.MissionData[Idx].Title), 2);
						}
						MenuUI.isNewMission = true;
					}
					gMain.MissionData[Idx].nowLevel = tLengthObj.getInt(Messages.getString("NR_MenuAndMapProcess.21"));
					gMain.MissionData[Idx].NowCount = tLengthObj.getInt(Messages.getString("NR_MenuAndMapProcess.22"));
					gMain.MissionData[Idx].rewardLevel = tLengthObj.getInt(Messages.getString("NR_MenuAndMapProcess.23"));
					MISSION_DATA.SetCountText(gMain.MissionData[Idx]);
				}
			}
		} catch (Exception e) {
			System.err.println(e);
		}
		
		return retCode;
	}

	/**
	 * Parses a daily status reply with three arrays: the result code, the daily mission list, and
	 * one status object. The status object holds attendance, tax, thief, monthly, war and buff
	 * data. When its reward check field is 1, or the test flag forces it, the reply is treated as
	 * a new day and the per-day state is reset.
	 */
	private int SetDailyMissionInfo(JSONObject retJson){
		int retCode = -1;
		try {
			JSONArray jsonArray = (JSONArray) retJson.get(Messages.getString("NR_MenuAndMapProcess.24"));
			JSONObject itemObj = jsonArray.getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_MenuAndMapProcess.25"), itemObj.toString());
			retCode = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.26"));
			if(retCode == 1){
				jsonArray = (JSONArray) retJson.get(Messages.getString("NR_MenuAndMapProcess.27"));
				for(int i=0; i<jsonArray.length(); i++){
					NET.DEBUG(Messages.getString("NR_MenuAndMapProcess.28")+i, itemObj.toString());
					itemObj = jsonArray.getJSONObject(i);
					// Same 1-based to 0-based shift as in SetMissionInfo; a level rise shows a
					// toast and sets isNewDailyMission.
					int Idx = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.29")) - 1;//-1 인덱스
					if(GameMain.DailyMissionData[Idx].nowLevel < itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.30"))){
						Menu.InsertToast(String.format(Messages.getString("NR_MenuAndMapProcess.32"), GameMain.DailyMissionData[Idx].Title), 2);
						MenuUI.isNewDailyMission = true;
					}
					gMain.DailyMissionData[Idx].nowLevel = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.33"));
					gMain.DailyMissionData[Idx].NowCount = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.34"));
					gMain.DailyMissionData[Idx].rewardLevel = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.35"));
					MISSION_DATA.SetCountText(gMain.DailyMissionData[Idx]);
				}
				
				jsonArray = (JSONArray) retJson.get(Messages.getString("NR_MenuAndMapProcess.36"));
				itemObj = jsonArray.getJSONObject(0);

				
				// accumAttend is optional: it keeps its old value when the key is missing or null.
				if(!itemObj.isNull("accumAttend"))
					ud.accumAttend = itemObj.getInt("accumAttend");
				
				int Daily_reward_Check = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.37"));
				
				// The stored time is the server value plus 2000 plus the Utils.rand(3000) offset.
				// For example, 60000 with an offset of 1000 gives 63000, so the next refresh lands
				// somewhere above the server value rather than on it exactly.
				GameMain.DailyMissionNextTime = itemObj.getLong(Messages.getString("NR_MenuAndMapProcess.38")) + 2000 + Utils.rand(3000);
				ud. AttendCount = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.39"));
				ud.AttendEventCount = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.40"));
				
				System.err.println("---------------ud.AttendEventCount : "+ud.AttendEventCount);
				
				ud.todayTaxCount = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.41"));//세금횟수.
				// The encode seed is refreshed on every successful daily reply, not only on a new
				// day.
				NativeUtils.SetNetEncodeSeed(itemObj.getString(Messages.getString("NR_MenuAndMapProcess.42")));
				ud.todayThiefPlayCount = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.43"));//도둑 시행횟수.

				if(!itemObj.isNull("monthTrumpetTime"))
					ud.monthTrumpetTime = Utils.GetTime_Long(itemObj.getString("monthTrumpetTime"));
				
				if(!itemObj.isNull("monthTrumpetTodayGet"))
					ud.monthTrumpetTodayGet = itemObj.getInt("monthTrumpetTodayGet");
				
				ud.monthCashTime = Utils.GetTime_Long(itemObj.getString(Messages.getString("NR_MenuAndMapProcess.44")));
				ud.monthCashTodayGet = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.45"));
				ud.monthCashBig = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.46"));
				ud.randomBox = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.47"));//랜덤박스 갯수
				
				// When TEST_EVENT_NETWORK is set, the new-day branch runs on every successful
				// reply.
				if(GameMain.TEST_EVENT_NETWORK)
					Daily_reward_Check = 1;
				
				// Sent on every successful reply, before the new-day check.
				MainNetwork.SEND_CaptureGuildInfo();
				
				// New-day branch: reloads friendship points and resets the day's counters, mission
				// progress, history, the friend PVP flags and store checks. It then asks for the
				// ranker list again.
				if(Daily_reward_Check == 1){
					ud.FriendlyPoint = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.48"));//친밀도. 동료. 
					ud.FriendlyPoint_Today = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.49"));//오늘 친밀도. 
					
					if(Messages.getBoolean("BUFF_CAPTURE_GUILD",VER_CONFIG.BUFF_CAPTURE_GUILD)){
						if(!itemObj.isNull("occupation_reward")){
							GameMain.CaptureGuildReward = itemObj.getInt("occupation_reward");
							// Any positive occupation_reward is stored as 600; zero or negative
							// values are kept as read.
							if(GameMain.CaptureGuildReward > 0)
								GameMain.CaptureGuildReward = 600;
						}
					}
					
					// 미션 초기화
					for(int i=0; i<gMain.DailyMissionData.length; i++){
						
						// 일일 안주는 미션일 경우에는
						if(MISSION_DATA.TYPE.values()[i].ENABLE() == false)
							continue;
						
						// Entries whose MISSION_DATA.TYPE at the same position is not enabled keep
						// their progress. The loop indexes TYPE.values() by the DailyMissionData
						// position, so both must line up in order and length.
						gMain.DailyMissionData[i].nowLevel = 0;
						gMain.DailyMissionData[i].NowCount = 0;
						gMain.DailyMissionData[i].NowPlus = 0;
						gMain.DailyMissionData[i].rewardLevel = 0;
						
						MISSION_DATA.SetCountText(gMain.DailyMissionData[i]);
						MISSION_DATA.SetTitleAndRewardText(gMain.DailyMissionData[i]);
					}
					
					gMain.myGuild.todayGetExp = 0;
					
					// The attendance page is only set once Tutorial reaches 60. AttendCount is
					// 1-based, so a count of 3 opens page 2. If a page is already pending
					// (GoAttendPage >= 0), the new one is parked in NextAttendPage instead of
					// overwriting it.
					if(ud.Tutorial >= 60){
						if(gMain.GoAttendPage >= 0)
							gMain.NextAttendPage = ud.AttendCount-1;
						else
							gMain.GoAttendPage = ud.AttendCount-1;
					}
					// The event attendance page is requested when the event count is positive and
					// cleared otherwise.
					if(ud.AttendEventCount > 0){
						gMain.GoEventAttendPage = 1;
					}else{
						gMain.GoEventAttendPage = 0;
					}

					ud.TodayInviteCount = 0;
					
					// The day's history clear data and last cleared stage are wiped.
					Utils.SetArray(ud.HistoryClearInfo, 0);
					ud.HistoryLastClearStage = 0;
					
					// Clears the PVP flag of each friend list entry for the new day.
					for(int i=0; i<KaKaoProcess.fdat.size(); i++){
						KaKaoProcess.fdat.get(i).isPVP = 0;
					}
					
					// Deselects the store item and zeroes the first 10 store check slots.
					GameMain.select_store_1000_num = -1;
					for(int i=0; i<10; i++){
						GameMain.check_store_1000[i] = 0;
					}
					
					MainNetwork.BACK_PVP_Get_Ranker(0);
					
					GameMain.DailyCouponSet = 0;
				}
				
				// The thief, war and buff fields below are read on every successful reply, whether
				// or not it is a new day.
				ud.thiefBestPoint = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.50"));//도둑 징표 포인트. 
				ud.thiefRewardCheck = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.51"));//도둑 보상 완료 체크
				
				GameMain.THIEF_LEAGUE = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.52"));//도둑 진영
				// The league end time is only set for a positive league, as ServerTime plus the
				// reply's offset. The toast appears only on a new day, with one message for league
				// 1 and another for any other league.
				if(GameMain.THIEF_LEAGUE > 0){
					GameMain.THIEF_LEAGUE_END_TIME = GameMain.ServerTime + itemObj.getLong(Messages.getString("NR_MenuAndMapProcess.53"));//세력변경 종료 시간. 
					if(Daily_reward_Check == 1){
						if(GameMain.THIEF_LEAGUE == 1){
							Menu.InsertToast(Messages.getString("NR_MenuAndMapProcess.54"), 5);
						}else{
							Menu.InsertToast(Messages.getString("NR_MenuAndMapProcess.55"), 5);
						}
					}
				}
				GameMain.War_State = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.56"));//길드전 시작 
				GameMain.War_Time = Utils.GetTime_Long(itemObj.getString(Messages.getString("NR_MenuAndMapProcess.57")));//길드전 시작시간 
				GameMain.War_TodayWinCount = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.58"));//길드전 오늘의 승수 
				GameMain.War_Result = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.59"));//길드전 결과 
				GameMain.War_GetReward = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.60"));//길드전 보상
				GameMain.myGuild.warJoin = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.61"));//길드전 참여 유무
				// The previous round count is kept so the group refresh below can tell whether the
				// round changed.
				int RoundOfCount = GameMain.War_RoundOfCount;
				GameMain.War_RoundOfCount = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.62"));//길드전 라운드 수
				
				WarUnitProcess.WAR_BUFF_UNIT[0] = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.63"));//길드전 버프 유닛
				WarUnitProcess.WAR_BUFF_UNIT[1] = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.64"));//길드전 버프 유닛
				WarUnitProcess.WAR_BUFF_UNIT[2] = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.65"));//길드전 버프 유닛
				WarUnitProcess.WAR_BUFF_UNIT[3] = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.66"));//길드전 버프 유닛
				
				// 1~3번 버프 유닛을 오름차순으로 정렬
				for(int i=1; i<4; i++){
					for(int j=i+1; j<4; j++){
						// Index 0 is left in place while 1 to 3 are ordered; for example,
						// [9,7,2,5] becomes [9,2,7,5] and then [9,2,5,7].
						if(WarUnitProcess.WAR_BUFF_UNIT[i] > WarUnitProcess.WAR_BUFF_UNIT[j]){
							int temp = WarUnitProcess.WAR_BUFF_UNIT[i];
							WarUnitProcess.WAR_BUFF_UNIT[i] = WarUnitProcess.WAR_BUFF_UNIT[j];
							WarUnitProcess.WAR_BUFF_UNIT[j] = temp;
						}
					}
				}

				GameMain.myGuild.warGroup = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.67"));//지역 표시번호
				GameMain.myGuild.warWinCount = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.68"));//길드 승수 
				
				//라운드가 바뀌었으면 보고 있던 그룹을, 아니면 우리 길드 그룹을 갱신합니다.
				if(RoundOfCount != GameMain.War_RoundOfCount && MenuUI.wGroup.group_idx >= 0 ){
					MainNetwork.BACK_GuildWar_GetGroup(MenuUI.wGroup.group_idx, -1);
				}else if(GameMain.myGuild.warGroup >= 0){
					MainNetwork.BACK_GuildWar_GetGroup(GameMain.myGuild.warGroup, -1);
				}
			}
		} catch (Exception e) {
			System.err.println(e);
		}
		
		return retCode;
	}
	
	/**
	 * Claims a mission reward. Code 1 and RC_REWARDED_MISSION are both accepted, and the currency
	 * totals are overwritten with the server's values. itemType 0 updates a regular mission; any
	 * other itemType updates a daily mission and the daily end entry at DAILY_END_INDEX.
	 */
	private int GetMissionReward(JSONObject retJson, Queue nowQueue){
		int retCode = -1;
		try {
			JSONArray jsonArray = (JSONArray) retJson.get(Messages.getString("NR_MenuAndMapProcess.69"));
			JSONObject itemObj = jsonArray.getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_MenuAndMapProcess.70"), itemObj.toString());
			retCode = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.71"));
			if(retCode == 1 || retCode == NET.RC_REWARDED_MISSION){
				ud.Gold = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.72"));
				ud.Ruby = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.73"));
				ud.Candy = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.74"));
				// A separate try keeps a missing SuperStone field from aborting the rest of the
				// reward handling.
				try {
					ud.SuperStone = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.75"));
				} catch (Exception e2) {
					System.err.println(Messages.getString("NR_MenuAndMapProcess.76")+e2);
				}
				
				String getRewardStr = null;
				if(nowQueue.itemType == 0){
					//일반미션
					gMain.MissionData[nowQueue.itemIdx].rewardLevel = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.77"));
					getRewardStr = String.format(Messages.getString("NR_MenuAndMapProcess.78"), gMain.MissionData[nowQueue.itemIdx].Title, gMain.MissionData[nowQueue.itemIdx].rewardLevel);
					MISSION_DATA.SetTitleAndRewardText(gMain.MissionData[nowQueue.itemIdx]);
					MISSION_DATA.SetCountText(gMain.MissionData[nowQueue.itemIdx]);
					MenuUI.CheckMissionMark();
				}else{
					//일일미션
					ud.TrumpetCount = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.81"));
					ud.NextTrumpetTime = Utils.GetTime_Long(itemObj.getString(Messages.getString("NR_MenuAndMapProcess.82")));
					gMain.DailyMissionData[nowQueue.itemIdx].rewardLevel = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.83"));
					getRewardStr = String.format(Messages.getString("NR_MenuAndMapProcess.84"), gMain.DailyMissionData[nowQueue.itemIdx].Title);
					
					// Claiming any daily mission below DAILY_END_INDEX adds one to the end entry's
					// count.
					if(nowQueue.itemIdx < VER_CONFIG.DAILY_END_INDEX){
						gMain.DailyMissionData[VER_CONFIG.DAILY_END_INDEX].NowCount ++;
					}
					
					//-63으로 들어올 경우 모두받기로 보상을 받은것으로 간주합니다. 
					if(retCode != NET.RC_REWARDED_MISSION && itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.86")) == 1){
						// With code 1, the end entry is marked done when the reply's flag field
						// equals 1.
						gMain.DailyMissionData[VER_CONFIG.DAILY_END_INDEX].nowLevel = 1;
					}else if(retCode == NET.RC_REWARDED_MISSION){
						//마지막날인지 확인합니다.
						boolean endDay = true;
						// Stops at the first enabled daily mission whose nowLevel is not 1; the
						// end entry is only marked done if none is found.
						for(int i=0; i<gMain.DailyMissionData.length; i++){						
							if(MISSION_DATA.TYPE.values()[i].ENABLE()){
								if(gMain.DailyMissionData[i].nowLevel !=1){
									endDay = false;
									break;
								}
							}
						}
						
						//마지막 날이면서 모두받기로 딱 보상을 받은 경우....
						if(endDay)
							gMain.DailyMissionData[VER_CONFIG.DAILY_END_INDEX].nowLevel = 1;
					}
					
					// Both the claimed entry and the end entry get their texts rebuilt before the
					// daily mark is rechecked.
					MISSION_DATA.SetTitleAndRewardText(gMain.DailyMissionData[nowQueue.itemIdx]);
					MISSION_DATA.SetCountText(gMain.DailyMissionData[nowQueue.itemIdx]);
					MISSION_DATA.SetTitleAndRewardText(gMain.DailyMissionData[VER_CONFIG.DAILY_END_INDEX]);
					MISSION_DATA.SetCountText(gMain.DailyMissionData[VER_CONFIG.DAILY_END_INDEX]);
					MenuUI.CheckDailyMissionMark();
					
					
					if(VER_CONFIG.ADBRIX){
						// Only when ADBRIX is set is an analytics retention event sent, tagged
						// with the claimed index followed by the message string.
						gMain.Platform.Adbrix.retention(Messages.getString("NR_MenuAndMapProcess.87"),(nowQueue.itemIdx+Messages.getString("NR_MenuAndMapProcess.88")));//어드박스
					}
					
				}
				Menu.InsertToast(String.format(Messages.getString("NR_MenuAndMapProcess.89"), getRewardStr), 0);
				
				// Set after the toast on both mission paths.
				Popup.SortMission = true;
			}
		} catch (Exception e) {
			System.err.println(e);
		}
		
		return retCode;
	}
	
	/**
	 * Fills the top ranking table Ranker[0] of stage itemIdx. Column 0 of five slots is first set
	 * to -1, so slots the reply does not cover show no rank. Each entry stores its rank, a friend
	 * number (-1 for the player's own row) and a third value from the reply.
	 */
	private void GetHighRank(JSONObject retJson, Queue nowQueue){
		StageData Stage = gMain.STAGE[nowQueue.itemIdx];
		try {
			for(int i=0; i<5; i++){
				Stage.Ranker[0][i][0] = -1;
			}
			JSONArray jsonArray = (JSONArray) retJson.get(Messages.getString("NR_MenuAndMapProcess.90"));
			for(int i=0; i<jsonArray.length(); i++){
				JSONObject itemObj = jsonArray.getJSONObject(i);
				NET.DEBUG(Messages.getString("NR_MenuAndMapProcess.91")+i, itemObj.toString());
				Stage.Ranker[0][i][0] = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.92"));
				
				long userIdx = itemObj.getLong(Messages.getString("NR_MenuAndMapProcess.93"));
				
				if(userIdx == ud.userIdx){
					Stage.Ranker[0][i][1] = -1;
				}else{
					Stage.Ranker[0][i][1] = KaKaoProcess.getFriendNumByFriendIdx(userIdx);
				}
				Stage.Ranker[0][i][2] = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.94"));
			}
			
		} catch (Exception e) {
			System.err.println(e);
		}
	}

	/**
	 * Fills the nearby ranking table Ranker[1]. An empty reply copies the five top ranking slots,
	 * which Process case 5000 filled just before. Otherwise up to five entries with non-negative
	 * rank are taken, starting at an offset.
	 */
	private void GetNearRank(JSONObject retJson, Queue nowQueue){
		StageData Stage = gMain.STAGE[nowQueue.itemIdx];
		try {
			JSONArray jsonArray = (JSONArray) retJson.get(Messages.getString("NR_MenuAndMapProcess.95"));
			if(jsonArray.length() > 0){
				for(int i=0; i<5; i++){
					Stage.Ranker[1][i][0] = -1;
				}
				int startIdx = 0;
				// With more than 6 entries, the start is 2 if entry 6 has a valid rank, else 1 if
				// entry 5 does, else 0. For example, 7 entries with entry 6 valid take entries 2
				// to 6.
				if(jsonArray.length() > 6){
					if(jsonArray.getJSONObject(6).getInt(Messages.getString("NR_MenuAndMapProcess.96")) >= 0){//7
						startIdx = 2;
					}else if(jsonArray.getJSONObject(5).getInt(Messages.getString("NR_MenuAndMapProcess.97")) >= 0){//6
						startIdx = 1;
					}else{
						startIdx = 0;
					}
				}
				for(int i=startIdx, k=0; i<jsonArray.length(); i++){
					JSONObject itemObj = jsonArray.getJSONObject(i);
					int tempRank = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.98"));
					// Entries with a negative rank are skipped without using a slot, and k counts
					// filled slots up to 5.
					if(tempRank < 0)
						continue;
					Stage.Ranker[1][k][0] = tempRank;
					long userIdx = itemObj.getLong(Messages.getString("NR_MenuAndMapProcess.99"));
					
					if(userIdx == ud.userIdx){
						Stage.Ranker[1][k][1] = -1;
					}else{
						Stage.Ranker[1][k][1] = KaKaoProcess.getFriendNumByFriendIdx(userIdx);
					}
					Stage.Ranker[1][k][2] = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.100"));
					k++;
					if(k >= 5)
						break;
				}
			}else{
				for(int i=0; i<5; i++){
					Stage.Ranker[1][i][0] = Stage.Ranker[0][i][0];
					Stage.Ranker[1][i][1] = Stage.Ranker[0][i][1];
					Stage.Ranker[1][i][2] = Stage.Ranker[0][i][2];
				}
			}
		} catch (Exception e) {
			System.err.println(e);
		} finally{
			// Runs even when parsing fails, so the ranker text is rebuilt for this stage in every
			// case.
			Menu.MakeStageRankerString = nowQueue.itemIdx;
		}
	}

	/**
	 * Stores the spin result and friendship points. Types 4, 14, 15 and 16 also read a trumpet
	 * count or timer; 29, 84 and any other type read nothing more.
	 */
	private int GetRoulette(JSONObject retJson) {
		int retCode = -1;
		
		try {
			JSONArray jsonArray = (JSONArray) retJson.get(Messages.getString("NR_MenuAndMapProcess.101"));
			JSONObject itemObj = jsonArray.getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_MenuAndMapProcess.102"), itemObj.toString());
			retCode = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.103"));
			if(retCode == 1){
				GameMain.Go_RouletteIdx = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.104"));
				GameMain.Go_RouletteType = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.105"));
				GameMain.Go_RouletteAmount = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.106"));
				ud.FriendlyPoint = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.107"));//친밀도.
				switch (GameMain.Go_RouletteType) {
					case 29:
					case 84:
						break;
					case 4:
						ud.TrumpetCount = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.108"));
						ud.NextTrumpetTime = Utils.GetTime_Long(itemObj.getString(Messages.getString("NR_MenuAndMapProcess.109")));
						break;
					case 14://골드
						GameMain.GoldBoosterTime = Utils.GetTime_Long(itemObj.getString(Messages.getString("NR_MenuAndMapProcess.110")));
						break;			
					case 15://경험치
						GameMain.ExpBoosterTime = Utils.GetTime_Long(itemObj.getString(Messages.getString("NR_MenuAndMapProcess.111")));
						break;
					case 16://오토봇
						GameMain.AutoBotTime = Utils.GetTime_Long(itemObj.getString(Messages.getString("NR_MenuAndMapProcess.112")));
						break;
				}
			}			
		} catch (Exception e) {
			System.err.println(e);
		}
		
		return retCode;
	}

	/**
	 * On success, copies the Ruby total from the reply, marks entry itemIdx of GDogam as rewarded
	 * and runs CheckGeneralDogam.
	 */
	private int GetDogamReward(JSONObject retJson, Queue nowQueue) {
		int retCode = -1;
		
		try {
			JSONArray jsonArray = (JSONArray) retJson.get(Messages.getString("NR_MenuAndMapProcess.113"));
			JSONObject itemObj = jsonArray.getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_MenuAndMapProcess.114"), itemObj.toString());
			retCode = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.115"));
			if(retCode == 1){
				ud.Ruby = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.116"));
				GameMain.GDogam[nowQueue.itemIdx].rewardCheck = 1;
				GameMain.CheckGeneralDogam();
				Menu.InsertToast(Messages.getString("NR_MenuAndMapProcess.117"), 0);
			}			
		} catch (Exception e) {
			System.err.println(e);
		}
		
		return retCode;
	}
	
	/**
	 * Code 0 returns at once. Every other code reads the 1-based coupon index, so a reply without
	 * it throws and keeps the code already read. Codes outside the switch show no toast.
	 */
	private int EventCoupon(JSONObject retJson){
		int retCode = -1;
		
		try {
			JSONArray jsonArray = (JSONArray) retJson.get(Messages.getString("NR_MenuAndMapProcess.118"));
			JSONObject itemObj = jsonArray.getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_MenuAndMapProcess.119"), itemObj.toString());
			retCode = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.120"));
			if(retCode == 0)return retCode;
			int counponIdx = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.121"))-1;
			switch (retCode) {
			case 1:
				Menu.InsertToast(String.format(Messages.getString("NR_MenuAndMapProcess.127"), GameMain.COUPON_EVENT_NAME[counponIdx]), 2);
				MainNetwork.BACK_GetPresentList();
				break;
			case NET.RC_USED_COUPON:
				Menu.InsertToast(Messages.getString("NR_MenuAndMapProcess.122"), 1);
				break;
			case NET.RC_IS_NOT_COUPON:
				Menu.InsertToast(Messages.getString("NR_MenuAndMapProcess.123"), 1);
				break;
			case NET.RC_IS_REWARDED_USER:
				Menu.InsertToast(String.format(Messages.getString("NR_MenuAndMapProcess.124"), GameMain.COUPON_EVENT_NAME[counponIdx]), 1);
				break;
			}
		} catch (Exception e) {
			System.err.println(e);
		}
		
		return retCode;
	}
	
	/**
	 * Any code other than 1 is returned as 1. GetPresentList is only ever set to true here, when
	 * the reply's field equals 1.
	 */
	private int CheckPresentCount(JSONObject retJson){
		int retCode = -1;
		
		try {
			JSONArray jsonArray = (JSONArray) retJson.get(Messages.getString("NR_MenuAndMapProcess.128"));
			JSONObject itemObj = jsonArray.getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_MenuAndMapProcess.129"), itemObj.toString());
			retCode = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.130"));
			if(retCode == 1){
				if(itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.131"))==1){
					GameMain.GetPresentList = true;//선물받을 것이 있는지 체크
				}			
			}else{
				return 1;
			}
		} catch (Exception e) {
			System.err.println(e);
		}
		
		return retCode;
	}
	
	/**
	 * Each entry's idx selects a bgData slot directly, with no 1-based shift. The complete lines
	 * are recomputed from the whole bgData table after all entries are written.
	 */
	private int Bingo_Get_Info(JSONObject retJson){
		int retCode = -1;
		
		try {
			JSONArray jsonArray = (JSONArray) retJson.get(Messages.getString("NR_MenuAndMapProcess.132"));
			JSONObject itemObj = jsonArray.getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_MenuAndMapProcess.133"), itemObj.toString());
			retCode = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.134"));
			if(retCode == 1){
				JSONArray getJAry = (JSONArray) itemObj.get(Messages.getString("NR_MenuAndMapProcess.135"));
				for(int i=0; i<getJAry.length(); i++){
					JSONObject item = getJAry.getJSONObject(i);
					int idx = item.getInt(Messages.getString("NR_MenuAndMapProcess.136"));
					GameMain.bgData[idx].kind = item.getInt(Messages.getString("NR_MenuAndMapProcess.137"));
					GameMain.bgData[idx].targetCount = item.getInt(Messages.getString("NR_MenuAndMapProcess.138"));
					GameMain.bgData[idx].count = item.getInt(Messages.getString("NR_MenuAndMapProcess.139"));
					GameMain.bgData[idx].reward = item.getInt(Messages.getString("NR_MenuAndMapProcess.140"));
				}
				GameMain.bgLineReward = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.141"));//라인 보상
				GameMain.bgLineComplet = BingoData.GetCompletLine(GameMain.bgData);
			}			
		} catch (Exception e) {
			System.err.println(e);
		}
		
		return retCode;
	}
	
	/**
	 * itemType 0 marks cell itemIdx as rewarded. Any other itemType takes the line reward, where a
	 * negative value keeps the current one. Both paths recompute complete lines and set
	 * GetPresentList.
	 */
	private int Bingo_Reward(JSONObject retJson, Queue nowQueue){
		int retCode = -1;		
		try {
			JSONArray jsonArray = (JSONArray) retJson.get(Messages.getString("NR_MenuAndMapProcess.142"));
			JSONObject itemObj = jsonArray.getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_MenuAndMapProcess.143"), itemObj.toString());
			retCode = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.144"));
			if(retCode == 1){
				
				if(nowQueue.itemType == 0){
					GameMain.bgData[nowQueue.itemIdx].reward = 1;
					Menu.InsertToast(Messages.getString("NR_MenuAndMapProcess.145"), 3);
				}else{
					int lineReward = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.146"));//라인 보상
					if(lineReward >= 0)GameMain.bgLineReward = lineReward;
					Menu.InsertToast(Messages.getString("NR_MenuAndMapProcess.147"), 3);
				}
				GameMain.bgLineComplet = BingoData.GetCompletLine(GameMain.bgData);
				GameMain.GetPresentList = true;//선물받을 것이 있는지 체크
			}			
		} catch (Exception e) {
			System.err.println(e);
		}
		
		return retCode;
	}
	
	/**
	 * On success, overwrites the two event counters with the server's values.
	 */
	private int Event_GetVoucher(JSONObject retJson, Queue nowQueue){
		int retCode = -1;		
		try {
			JSONArray jsonArray = (JSONArray) retJson.get(Messages.getString("NR_MenuAndMapProcess.148"));
			JSONObject itemObj = jsonArray.getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_MenuAndMapProcess.149"), itemObj.toString());
			retCode = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.150"));
			if(retCode == 1){
				GameInfo.event_munsang_count = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.151"));
				GameInfo.event_myMunsang_count = itemObj.getInt(Messages.getString("NR_MenuAndMapProcess.152"));
			}			
		} catch (Exception e) {
			System.err.println(e);
		}
		
		return retCode;
	}

	//세금 징수 하기.
	private int GetMyTax(JSONObject retJson) {
		// Uses literal keys rather than message lookups. Gold is replaced by remainGold while the
		// toast shows getGold, and any code other than 1 is returned as 1.
		int retCode = -1;
		try {
			JSONArray dataArr = (JSONArray) retJson.get("getTax");

			JSONObject data = dataArr.getJSONObject(0);

			NET.DEBUG("GetMyTax : ", data.toString());

			retCode = data.getInt("retCode");
			if (retCode == 1) {

				int getGold = data.getInt("getGold");
				ud.Gold = data.getInt("remainGold");
				GameMain.TAX_TIME = Utils.GetTime_Long(data.getString("tax_time"));

				Menu.InsertToast(String.format(Messages.getString("MenuAdd.64"),getGold), 1);
			}else retCode = 1;

		} catch (Exception e) {
			System.err.println(e);
		}
		return retCode;
	}
	
	//세금 올리기.
	private int UpgradeTax(JSONObject retJson) {
		// On success, the tax level and Ruby total are replaced, and use_ruby_mileage changes only
		// when present and not null. Any code other than 1 is returned as 1.
		int retCode = -1;
		try {
			JSONArray dataArr = (JSONArray) retJson.get("upgradeTax");

			JSONObject data = dataArr.getJSONObject(0);

			NET.DEBUG("UpgradeTax : ", data.toString());

			retCode = data.getInt("retCode");

			if (retCode == 1) {

				GameMain.TAX_LEVEL = data.getInt("tax_level");
				ud.Ruby = data.getInt("remainRuby");

				if (!data.isNull("use_ruby_mileage")) {
					GameMain.mydata.use_ruby_mileage = data.getInt("use_ruby_mileage");
				}

				Menu.InsertToast(Messages.getString("MenuAdd.62"), 1);
			}else retCode = 1;

		} catch (Exception e) {
			System.err.println(e);
		}
		return retCode;
	}

}
