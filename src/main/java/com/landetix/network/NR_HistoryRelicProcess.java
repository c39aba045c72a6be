/*
 * Applies server responses for history-mode and relic requests to the client's game state. Process
 * picks a handler by the queued request's State code. Each handler reads the first object of a
 * response array, takes its result code, and on 1 writes the returned values into the shared
 * UserData and static MenuUI/Game_History fields. A few known error codes are shown as a toast and
 * then returned as 1, so the caller treats them as handled. An exception is printed and returns
 * the result code read so far (or -1), keeping any updates already made.
 */
package com.landetix.network;

import com.landetix.nativeengine.NativeUtils;
import com.landetix.sd3.FriendData;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Game_History;
import com.landetix.sd3.Menu;
import com.landetix.sd3.Relic;
import com.landetix.sd3.UserData;
import com.landetix.sd3.Utils;
import com.landetix.sd3.menu.MenuInfo;
import com.landetix.sd3.menu.MenuUI;
import com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess;
import com.landetix.string.Messages;

import org.json.JSONArray;
import org.json.JSONObject;

public class NR_HistoryRelicProcess {
	/** 게임 메인 */
	protected GameMain gMain;
	/** 유저데이터  */
	protected UserData ud;

	/** 생성 */
	public NR_HistoryRelicProcess(GameMain main) {
		gMain = main;
	    // ud is whatever UserData GameMain.mydata holds when this object is built; every handler
	    // writes through this reference.
	    ud = GameMain.mydata;
	}
	
	/** 해당 프로세스 수행*/
	public int Process(JSONObject jobj, Queue net_queue) {
		int Process_result = -1;
		switch (net_queue.State) {
		case 12211:	Process_result = RelicMake(jobj, net_queue);				break;
		case 12210:	Process_result = RelicUpgrade(jobj, net_queue);				break;
		case 12220:	Process_result = RelicSet(jobj, net_queue);					break;
		case 12230:	Process_result = RelicDestroy(jobj);						break;
		case 12200:	Process_result = RelicGamble(jobj);							break;
		case 12250:	Process_result = HistorySlotUpgrade(jobj, net_queue);		break;
		case 12130:	Process_result = HistoryChapterReward(jobj, net_queue);		break;
		case 12120:	Process_result = EndHistoryGame(jobj, net_queue);			break;
		case 12110:	Process_result = StartHistoryGame(jobj);					break;
		case 12100:	Process_result = SetHistoryGeneralSlot(jobj, net_queue);	break;
		}
		return Process_result;
	}
	
	/**
	 * net_queue.itemIdx selects the general slot; who below 0 means unequip, otherwise who is an
	 * index into ud.gInven. Example: itemIdx 2, who 5 marks gInven entry 5 as history-equipped and
	 * stores 5 in slot 2.
	 */
	private int SetHistoryGeneralSlot(JSONObject jobj, Queue net_queue){
		int Process_result=-1;
		JSONArray jArr;
		try {
			jArr = (JSONArray) jobj.get(Messages.getString("NR_HistoryRelicProcess.0"));
		
			JSONObject obj=jArr.getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_HistoryRelicProcess.1"), obj.toString());
			Process_result=obj.getInt(Messages.getString("NR_HistoryRelicProcess.2"));
			if(Process_result!=1) return Process_result;
			if(net_queue.who<0){
				// Unequip clears the flag on the general the slot currently points to before the
				// slot is reset to -1.
				ud.gInven.get(ud.historyGeneralSlot[net_queue.itemIdx]).isHistoryEquip=false;
				ud.historyGeneralSlot[net_queue.itemIdx]=-1;
			}else{
				ud.gInven.get(net_queue.who).isHistoryEquip=true;
				ud.historyGeneralSlot[net_queue.itemIdx]=net_queue.who;
				
			}
		
		} catch (Exception e) {
			System.err.println(e);
		}
		
		return Process_result;
		
	}
	
	
	private int StartHistoryGame(JSONObject jobj) {
		int Process_result=-1;
		JSONArray jArr;
		try {
		jArr = (JSONArray) jobj.get(Messages.getString("NR_HistoryRelicProcess.3"));
		
			JSONObject obj=jArr.getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_HistoryRelicProcess.4"), obj.toString());
			Process_result=obj.getInt(Messages.getString("NR_HistoryRelicProcess.5"));
			
			if(Process_result!=1){ 
				// Trumpet shortage counts as handled: toast, local trumpet count zeroed, back-end
				// check started. It returns 1 without setting StartHistoryMode, so the mode does
				// not start.
				if(Process_result==NET.RC_TRUMPET_SHORTAGE){
					Process_result=1;
					Menu.InsertToast(Messages.getString("MenuUI.930"), 1);
					ud.HistoryTrumpetCount=0;
					MainNetwork.BACK_HistoryTrumpetcheck();
					
				}
				return Process_result;
			}
			
			
			
			// Both fields are optional; a missing or null value keeps the previous count or time.
			if(!obj.isNull("remainHistoryTrumpet")){
				ud.HistoryTrumpetCount=obj.getInt("remainHistoryTrumpet");
			}
			if(!obj.isNull("nextHistoryTrumpetTime")){
				ud.HistoryNextTrumpetTime=Utils.GetTime_Long(obj.getString("nextHistoryTrumpetTime"));
			}
	
			MenuUI.StartHistoryMode=true;
		
		
		} catch (Exception e) {
			System.err.println(e);
		}
		
		return Process_result;

		
	}
	
	private int EndHistoryGame(JSONObject jobj, Queue net_queue) {
		
		int Process_result = -1;
		JSONArray jArr;
		try {
			jArr = (JSONArray) jobj.get(Messages.getString("NR_HistoryRelicProcess.6"));

				JSONObject obj = jArr.getJSONObject(0);
				NET.DEBUG(Messages.getString("NR_HistoryRelicProcess.7"), obj.toString());
				Process_result = obj.getInt(Messages.getString("NR_HistoryRelicProcess.8"));
				
				// These two codes are reported by toast and returned as 1 with no game state
				// changed.
				if(Process_result==NET.RC_HISTORY_ERROR_DAY){
					Menu.InsertToast(Messages.getString("NR_HistoryRelicProcess.10"), 0);
					return 1;
				}		
				if(Process_result==NET.RC_HISTORY_OVER_PLAY){
					Menu.InsertToast(Messages.getString("NR_HistoryRelicProcess.9"), 0);
					return 1;
				}
					
				if (Process_result != 1)
					return Process_result;
				
				// The encode seed is set before the rest is parsed, so it stays set even if a
				// later read throws.
				NativeUtils.SetNetEncodeSeed(obj.getString(Messages.getString("NR_HistoryRelicProcess.11")));
				
				
				
				JSONArray jArr2;
				jArr2 = obj.getJSONArray(Messages.getString("NR_HistoryRelicProcess.12"));
				// Entry j fills row j of GetMaterial. Its first value is a material type, which
				// picks the ud.relicMaterial row whose column 0 takes the third value.
				// GetMaterialCount is set after the loop to the entry count.
				for(int j=0;j<jArr2.length();j++){
					JSONObject obj1 = jArr2.getJSONObject(j);
					Game_History.GetMaterial[j][0]= obj1.getInt(Messages.getString("NR_HistoryRelicProcess.13"));
					Game_History.GetMaterial[j][1]= obj1.getInt(Messages.getString("NR_HistoryRelicProcess.14"));
					ud.relicMaterial[Game_History.GetMaterial[j][0]][0]=obj1.getInt(Messages.getString("NR_HistoryRelicProcess.15"));
				}
				Game_History.GetMaterialCount=jArr2.length();
				
				Game_History.GetHistoryItemNum=obj.getInt(Messages.getString("NR_HistoryRelicProcess.16"));
				int temp = obj.getInt(Messages.getString("NR_HistoryRelicProcess.17"));
				
				
				//아이템 증가
				
				
				switch(Game_History.GetHistoryItemNum)
				{
				// The server sends the new total, so the gain is total minus the current value;
				// adding it back makes the local value equal the total. Example: Ruby 100, total
				// 130 gives a gain of 30 and Ruby 130. Other item numbers leave both count and
				// balance unchanged.
				case 2:
					Game_History.GetHistoryItemCount = temp - ud.Ruby;
					ud.Ruby += Game_History.GetHistoryItemCount;
					break;
				case 82:
					Game_History.GetHistoryItemCount = temp - ud.SuperStoneChip;
					ud.SuperStoneChip += Game_History.GetHistoryItemCount;
					break;
				}
				
				
				// The stage index wraps itemIdx by HISTORY_MAX_STAGE, so itemIdx
				// HISTORY_MAX_STAGE+3 addresses stage 3; column 0 holds the clear count.
				ud.HistoryClearInfo[net_queue.itemIdx%MenuInfo.HISTORY_MAX_STAGE][0]=obj.getInt("clear_count");
				
				
				
				
				// Reaching NEW_HistoryKillTarget marks the stage cleared (column 1 = 1) and
				// records it 1-based as the last cleared stage. EndCheckMode 2 is the clear path
				// and 11 is the fail path.
				if(ud.HistoryClearInfo[net_queue.itemIdx%MenuInfo.HISTORY_MAX_STAGE][0]>=Game_History.NEW_HistoryKillTarget){
					ud.HistoryClearInfo[net_queue.itemIdx%MenuInfo.HISTORY_MAX_STAGE][1]=1;
					ud.HistoryLastClearStage=net_queue.itemIdx%MenuInfo.HISTORY_MAX_STAGE+1;
					//현재스테이지클리어
					Game_History.EndCheckMode=2;
				}else{
					//현재 스테이지 클리어 실패
					Game_History.EndCheckMode=11;
				}

				// Daily mission 6 advances by 1 on every successful end, cleared or not, and is
				// then sent.
				GameMain.CheckDailyMission(6, 1);
				MainNetwork.SEND_DailyMission();			
				
		} catch (Exception e) {
			System.err.println(e);
		}

		return Process_result;
	}
	
	
	
	private int HistoryChapterReward(JSONObject jobj, Queue net_queue) {
		int Process_result = -1;
		JSONArray jArr;
		try {
			jArr = (JSONArray) jobj.get(Messages.getString("NR_HistoryRelicProcess.18"));

				JSONObject obj = jArr.getJSONObject(0);
				NET.DEBUG(Messages.getString("NR_HistoryRelicProcess.19"), obj.toString());

				Process_result = obj.getInt(Messages.getString("NR_HistoryRelicProcess.20"));				
				if (Process_result != 1) 
				{
					// -157 shows a toast and returns 1 without marking the chapter reward as
					// taken.
					if(Process_result==-157)
					{
						Menu.InsertToast(Messages.getString("NR_HistoryRelicProcess.21"), 0);
						Process_result=1;
					}
					return Process_result;
				}

				int getcount=obj.getInt(Messages.getString("NR_HistoryRelicProcess.22"));
				// Ruby is replaced with the server total; getcount is used only in the toast text.
				ud.Ruby=obj.getInt(Messages.getString("NR_HistoryRelicProcess.23"));	
				// Marks the chapter reward at itemIdx as taken.
				ud.historyReward[net_queue.itemIdx]=true;
				
				Menu.InsertToast(String.format(Messages.getString("NR_HistoryRelicProcess.24"), getcount), 2);

		} catch (Exception e) {
			System.err.println(e);
		}

		return Process_result;
	}
	
	private int RelicGamble(JSONObject jobj) {
		int Process_result=-1;
		JSONArray arr;
		try {
			arr =  (JSONArray) jobj.get(Messages.getString("NR_HistoryRelicProcess.26"));
			
				JSONObject obj = arr.getJSONObject(0);
				NET.DEBUG(Messages.getString("NR_HistoryRelicProcess.27"), obj.toString());
				
				Process_result = obj.getInt(Messages.getString("NR_HistoryRelicProcess.28"));
				if(Process_result != 1) return Process_result;
				
				JSONArray arr1 = obj.getJSONArray(Messages.getString("NR_HistoryRelicProcess.29"));
				// Each entry becomes row j of History_GambleData (type, grade, count).
				// ud.relicMaterial[type][grade] is replaced with the entry's fourth value.
				for(int j=0; j<arr1.length(); j++)
				{
					JSONObject obj1 = arr1.getJSONObject(j);
					MenuUI.History_GambleData[j][0] = obj1.getInt(Messages.getString("NR_HistoryRelicProcess.30"));//타입
					MenuUI.History_GambleData[j][1] = obj1.getInt(Messages.getString("NR_HistoryRelicProcess.31"));//등급
					MenuUI.History_GambleData[j][2] = obj1.getInt(Messages.getString("NR_HistoryRelicProcess.32"));//갯수
					ud.relicMaterial[MenuUI.History_GambleData[j][0]][MenuUI.History_GambleData[j][1]] = obj1.getInt(Messages.getString("NR_HistoryRelicProcess.33"));
				}
				// Ruby, item points and coupons are replaced with server totals, not adjusted by
				// deltas.
				ud.Ruby = obj.getInt(Messages.getString("NR_HistoryRelicProcess.34"));
				ud.itemPoint = obj.getInt(Messages.getString("NR_HistoryRelicProcess.35"));
				ud.relicCoupon = obj.getInt(Messages.getString("NR_HistoryRelicProcess.36"));
				MenuUI.History_GambleGetCount = arr1.length();
			
			// Reached only on success, since error codes return earlier; an exception in the loop
			// also skips it.
			MenuUI.History_GambleStart = true;
											
		} catch (Exception e) {
			System.err.println(e);
		}
		return Process_result;
	}

	private int RelicUpgrade(JSONObject jobj, Queue net_queue) {
		int Process_result=-1;
		JSONArray arr;
		try {
			arr = (JSONArray) jobj.get(Messages.getString("NR_HistoryRelicProcess.37"));
			
				JSONObject obj = arr.getJSONObject(0);
				NET.DEBUG(Messages.getString("NR_HistoryRelicProcess.38"), obj.toString());
				
				Process_result = obj.getInt(Messages.getString("NR_HistoryRelicProcess.39"));
				if(Process_result != 1)
				{
					// -124 is returned as 1 but skips all updates, including the RelicUpgrade
					// flag.
					if(Process_result == -124)	Process_result = 1;
					return Process_result;
				}
				
				// Copies the current material row for itemIdx into SaveRelicMaterial. Then grades
				// itemType and itemType+1 take server values, so itemType+1 must stay below
				// RELIC_GRADE_COUNT. Example: itemType 2 replaces indices 2 and 3.
				// ud.relicMaterial itself is not changed here.
				for(int j=0; j<MenuInfo.RELIC_GRADE_COUNT ; j++)	
					MenuUI.SaveRelicMaterial[j] = ud.relicMaterial[net_queue.itemIdx][j];
				
				MenuUI.SaveRelicMaterial[net_queue.itemType] = obj.getInt(Messages.getString("NR_HistoryRelicProcess.40"));
				MenuUI.SaveRelicMaterial[net_queue.itemType + 1] = obj.getInt(Messages.getString("NR_HistoryRelicProcess.41"));
				MenuUI.RelicUpgrade = true;
				ud.Gold =obj.getInt(Messages.getString("NR_HistoryRelicProcess.42"));
		} catch (Exception e) {
			System.err.println(e);
		}
		return Process_result;
	}

	private int RelicMake(JSONObject jobj, Queue net_queue) {
		int Process_result=-1;
		JSONArray arr;
		try {
			arr = (JSONArray) jobj.get(Messages.getString("NR_HistoryRelicProcess.43"));
			
				JSONObject obj = arr.getJSONObject(0);
				NET.DEBUG(Messages.getString("NR_HistoryRelicProcess.44"), obj.toString());
				
				Process_result = obj.getInt(Messages.getString("NR_HistoryRelicProcess.45"));
				if(Process_result != 1) 
				{
					// A full inventory shows a toast and returns 1 without adding a relic.
					if (Process_result == NET.RC_NOT_ENOUGH_INVENTORY)
					{
						Process_result = 1;
						Menu.InsertToast(Messages.getString("NR_HistoryRelicProcess.46"), 0);
					}
					return Process_result;
				}
				// The relic is built only from response fields and appended to the end of
				// ud.relics.
				Relic rel = new Relic();
				rel.idx = obj.getLong(Messages.getString("NR_HistoryRelicProcess.47"));
				rel.kind = obj.getInt(Messages.getString("NR_HistoryRelicProcess.48"));
				rel.grade = obj.getInt(Messages.getString("NR_HistoryRelicProcess.49"));
				rel.stat = obj.getInt(Messages.getString("NR_HistoryRelicProcess.50"));
				rel.opt[0] = obj.getInt(Messages.getString("NR_HistoryRelicProcess.51"));
				rel.opt_stat[0] = obj.getInt(Messages.getString("NR_HistoryRelicProcess.52"));
				rel.opt[1] = obj.getInt(Messages.getString("NR_HistoryRelicProcess.53"));
				rel.opt_stat[1] = obj.getInt(Messages.getString("NR_HistoryRelicProcess.54"));
				ud.relics.add(rel);

				// Same copy as in RelicUpgrade, but only grade itemType takes a server value.
				for(int j=0; j<MenuInfo.RELIC_GRADE_COUNT; j++)	
					MenuUI.SaveRelicMaterial[j] = ud.relicMaterial[net_queue.itemIdx][j];

				MenuUI.SaveRelicMaterial[net_queue.itemType] = obj.getInt(Messages.getString("NR_HistoryRelicProcess.55"));
				MenuUI.RelicMake = true;
				ud.Gold =obj.getInt(Messages.getString("NR_HistoryRelicProcess.56"));

		} catch (Exception e) {
			System.err.println(e);
		}

		return Process_result;
	}
	
	private int RelicSet(JSONObject jobj, Queue net_queue) {
		int result=-1;
		JSONArray jArr;
		try {
			jArr = (JSONArray) jobj.get(Messages.getString("NR_HistoryRelicProcess.57"));
			
				JSONObject obj = jArr.getJSONObject(0);
				NET.DEBUG(Messages.getString("NR_HistoryRelicProcess.58"), obj.toString());
				
				result = obj.getInt(Messages.getString("NR_HistoryRelicProcess.59"));
				if(result != 1)
				{
					if(result==NET.RC_HISTORY_ERROR_DAY){
						Menu.InsertToast(Messages.getString("NR_HistoryRelicProcess.60"), 0);
						result=1;
					}
					return result;
				}
				// The sign of net_queue.Idx chooses between unequip and equip, while who gives the
				// relic index to equip. Unequip clears isEquip only when the slot holds an index
				// of 0 or more, then sets the slot to -1.
				if(net_queue.Idx<0){
					if(ud.relicSlot[net_queue.itemIdx] >= 0)
						ud.relics.get(ud.relicSlot[net_queue.itemIdx]).isEquip = false;
					ud.relicSlot[net_queue.itemIdx] = -1;
				}
				else{
					ud.relics.get(net_queue.who).isEquip = true;
					ud.relicSlot[net_queue.itemIdx] = net_queue.who;
				}

				// Passes the last entry of KaKaoProcess.fdat (index fdatcount-1) and ud to
				// FriendData.SetMyData after either branch.
				FriendData.SetMyData(KaKaoProcess.fdat.get(KaKaoProcess.fdatcount-1),ud,false);
				
		} catch (Exception e) {
			System.err.println(e);
		}
		return result;
	}//end relic set

	private int RelicDestroy(JSONObject jobj) {
		int Process_result=-1;
		JSONArray arr;
		try {
			arr =  (JSONArray) jobj.get(Messages.getString("NR_HistoryRelicProcess.61"));
			
				JSONObject obj = arr.getJSONObject(0);
				NET.DEBUG(Messages.getString("NR_HistoryRelicProcess.62"), obj.toString());
				
				Process_result = obj.getInt(Messages.getString("NR_HistoryRelicProcess.63"));
				if(Process_result != 1) return Process_result;
				
				// getG and getR serve only the toasts, each shown only when above 0; Gold and Ruby
				// take the server totals.
				int getG = obj.getInt(Messages.getString("NR_HistoryRelicProcess.64"));
				int getR = obj.getInt(Messages.getString("NR_HistoryRelicProcess.65"));
				
				ud.Gold = obj.getInt(Messages.getString("NR_HistoryRelicProcess.66"));
				ud.Ruby = obj.getInt(Messages.getString("NR_HistoryRelicProcess.67"));

				if(getG > 0) Menu.InsertToast(String.format(Messages.getString("NR_HistoryRelicProcess.68"), getG), 2);
				if(getR > 0) Menu.InsertToast(String.format(Messages.getString("NR_HistoryRelicProcess.70"), getR), 2);

				// Only the flag is set here; ud.relics is not changed by this handler.
				MenuUI.RelicDestroy = true;
				
		} catch (Exception e) {
			System.err.println(e);
		}
		return Process_result;
	}

	private int HistorySlotUpgrade(JSONObject jobj, Queue net_queue) {
		int Process_result=-1;
		JSONArray arr;
		try {
			arr =  (JSONArray) jobj.get(Messages.getString("NR_HistoryRelicProcess.72"));
			
				JSONObject obj = arr.getJSONObject(0);
				NET.DEBUG(Messages.getString("NR_HistoryRelicProcess.73"), obj.toString());
				
				Process_result = obj.getInt(Messages.getString("NR_HistoryRelicProcess.74"));
				if(Process_result != 1) return Process_result;
				
				
				ud.Candy = obj.getInt(Messages.getString("NR_HistoryRelicProcess.75"));
				// The slot level comes from the server. The toast formats HistorySlotName[itemIdx]
				// as a message key, so itemIdx must index that table.
				ud.historySlotLevel[net_queue.itemIdx] = obj.getInt(Messages.getString("NR_HistoryRelicProcess.76"));
				
				Menu.InsertToast(String.format(Messages.getString("NR_HistoryRelicProcess.77"),
						Messages.getString(MenuInfo.HistorySlotName[net_queue.itemIdx])),0);
				
		} catch (Exception e) {
			System.err.println(e);
		}
		return Process_result;

	}
}
