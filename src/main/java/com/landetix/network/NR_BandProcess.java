/*
 * Handles server replies for friend requests, recommendations, searches and in-game friend checks.
 * Process picks a handler from the Queue's State code and returns -1 for codes it has no case for.
 * Each handler reads a JSON array from the response under a key looked up through Messages. It
 * takes the result code from the array's first element, except GetRequestMeList, which reads every
 * element. On result 1 it rebuilds or updates the static lists and received flags in BANDManager.
 * Exceptions are printed and the last result read is returned, or -1 if none was read.
 */
package com.landetix.network;

import com.landetix.sd3.FriendData;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Menu;
import com.landetix.sd3.VER_CONFIG;
import com.landetix.sd3.platform.country_kr.Band.BANDManager;
import com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess;
import com.landetix.string.Messages;

import org.json.JSONArray;
import org.json.JSONObject;

public class NR_BandProcess {

	GameMain gMain;
	
	public NR_BandProcess(GameMain main)
	{
		gMain = main;
	}
	
	/**
	 * The returned int comes from the handler: 1 for success, and also for some failures already
	 * shown to the player as a toast. Other failures return the server code, and -1 is returned
	 * for an unknown state or for an exception hit before any result code was read.
	 */
	public int Process(JSONObject response, Queue data)
	{
		switch(data.State)
		{
		case 100000 :
			return GetRequestMeList(response);
		case 100010 :
			return DeleteFriend(response, data);
		case 100020 :
			return Request_OK(response, data);
		case 100021 :
			return Request_NO(response, data);
		case 100030 :
			return GetRecommandList(response);
		case 100040 :
			return FindFriend(response);
		case 100050 :
			return RequestFriend(response, data);
		case 100060 :
			return GetMySendRequestList(response);  
		case 100070 :
			return FBInGameCheck(response);
		}
		return -1;
	}
	
	private int GetRequestMeList(JSONObject response)
	{
		// The list is cleared before parsing, so a reply that fails to parse leaves it empty or
		// partly filled.
		BANDManager.receiveRequestMeFDat.clear();
		int result = -1;
		try{
			JSONArray jsonMainArr = (JSONArray)response.get(Messages.getString("NR_BandProcess.0"));
			for (int i = 0; i < jsonMainArr.length(); i++)
			{
				JSONObject childJSONObject = jsonMainArr.getJSONObject(i);
				NET.DEBUG(Messages.getString("NR_BandProcess.1")+i,childJSONObject.toString());
				// result is overwritten by each element, so the method returns the last element's
				// code. With elements coded 1 and then -1, the friends from the first stay in the
				// list but -1 is returned.
				result = childJSONObject.getInt(Messages.getString("NR_BandProcess.2"));
				if (result != 1) continue;
				JSONArray jsonArr = childJSONObject.getJSONArray(Messages.getString("NR_BandProcess.3"));
				for (int j = 0; j < jsonArr.length(); j++)
				{
					JSONObject getJSON = jsonArr.getJSONObject(j);
					FriendData data = new FriendData();
					data.userIdx = getJSON.getLong(Messages.getString("NR_BandProcess.4"));
					data.NickName = getJSON.getString(Messages.getString("NR_BandProcess.5"));
					data.pvp_tier = getJSON.getInt(Messages.getString("NR_BandProcess.6"));
					data.KingLevel[0] = getJSON.getInt(Messages.getString("NR_BandProcess.7"));
					BANDManager.receiveRequestMeFDat.add(data);
				}
			}
			// This flag is set even when no element had code 1, but not when an exception was
			// thrown.
			BANDManager.requestDataReceived = true;
		} catch(Exception e){
			System.err.println(e);
		}
		return result;
	}

	private int DeleteFriend(JSONObject response, Queue data)
	{
		int result = -1;
		try {
			JSONArray jsonMainArr = (JSONArray)response.get(Messages.getString("NR_BandProcess.8"));
			NET.DEBUG(Messages.getString("NR_BandProcess.9"),jsonMainArr.toString());
			JSONObject childJSONObject = jsonMainArr.getJSONObject(0);
			result = childJSONObject.getInt(Messages.getString("NR_BandProcess.10"));
			if (result != 1 ) return result;

			Menu.InsertToast(Messages.getString("NR_BandProcess.11"), 2);

			// getFriendNumByFriendIdx maps data.Idx to a position in KaKaoProcess.fdat. A negative
			// position skips the requested-flag update and the type 200 push, but the friend list
			// is still reloaded.
			int idx = KaKaoProcess.getFriendNumByFriendIdx(data.Idx);
			if( idx >= 0)
			{
				BANDManager.CheckRequested(KaKaoProcess.fdat.get(idx).KakaoID,false);
				PushSend.SendMyFriendsPush(idx, 200, GameMain.mydata.KakaoID, KaKaoProcess.fdat);
			}
			MainNetwork.BACK_GetFriendList(Messages.getString("NR_BandProcess.12"));
		} catch(Exception e){
			System.err.println(e);
		}
		return result;
	}

	private int Request_OK(JSONObject response, Queue data)
	{
		int result = -1;
		try {
			JSONArray jsonMainArr = (JSONArray)response.get(Messages.getString("NR_BandProcess.13"));
			NET.DEBUG(Messages.getString("NR_BandProcess.14"),jsonMainArr.toString());
			JSONObject childJSONObject = jsonMainArr.getJSONObject(0);

			result = childJSONObject.getInt(Messages.getString("NR_BandProcess.15"));
			// On success both the friend list and the incoming request list are reloaded, and
			// data.Idx is stored in NR_FriendProcess.SendPushFriendIdx.
			if (result == 1) {
				MainNetwork.BACK_GetFriendList(Messages.getString("NR_BandProcess.20"));
				MainNetwork.BAND_BACK_GetRequestMe();
				NR_FriendProcess.SendPushFriendIdx = data.Idx;
			} else {
				if (result == -203) Menu.InsertToast(Messages.getString("NR_BandProcess.16"), 1);
				else if (result == -204) Menu.InsertToast(Messages.getString("NR_BandProcess.17"), 1);
				else if (result == -206) Menu.InsertToast(Messages.getString("NR_BandProcess.18"), 1);
				else Menu.InsertToast(Messages.getString("NR_BandProcess.19"), 1);
				// Known refusals get their own toast. Returning 1 instead of the server code marks
				// the failure as handled.
				return 1;
			}
		} catch(Exception e){
			System.err.println(e);
		}
		return result;
	}

	private int Request_NO(JSONObject response, Queue data)
	{
		int result = -1;
		try {
			JSONArray jsonMainArr = (JSONArray)response.get(Messages.getString("NR_BandProcess.21"));
			NET.DEBUG(Messages.getString("NR_BandProcess.22"),jsonMainArr.toString());
			JSONObject childJSONObject = jsonMainArr.getJSONObject(0);
			result = childJSONObject.getInt(Messages.getString("NR_BandProcess.23"));
			if (result != 1) {
				Menu.InsertToast(Messages.getString("NR_BandProcess.24"), 1);
				return 1;
			}

			// The push target depends on the push service. GOOGLE reads a string field from the
			// reply. XG reads that field only when PUSH_SEND_PUSUID is set, and otherwise uses
			// friendIdx as decimal text. Any other push type keeps the empty string, which is
			// still passed to SendOnePush.
			long uidx = childJSONObject.getLong("friendIdx");
			String targetID = "";
			if (VER_CONFIG.IsPushType == VER_CONFIG.PUSH_ENUM.GOOGLE) {
				targetID = childJSONObject.getString(Messages.getString("NR_BandProcess.25"));
			} else if (VER_CONFIG.IsPushType == VER_CONFIG.PUSH_ENUM.XG) {
				if (VER_CONFIG.PUSH_SEND_PUSUID) {
					targetID = childJSONObject.getString(Messages.getString("NR_BandProcess.25"));
				} else {
					targetID = Long.toString(uidx);
				}
			}

			PushSend.SendOnePush(targetID, 202, Messages.getString("NR_BandProcess.26"));
			MainNetwork.BAND_BACK_GetRequestMe();
			Menu.InsertToast(Messages.getString("NR_BandProcess.27"), 0);
		} catch(Exception e){
			System.err.println(e);
		}
		return result;
	}

	private int GetRecommandList(JSONObject response)
	{
		int result = -1;
		try {
			JSONArray jsonMainArr = (JSONArray)response.get(Messages.getString("NR_BandProcess.28"));
			JSONObject childJSONObject = jsonMainArr.getJSONObject(0);
			result = childJSONObject.getInt(Messages.getString("NR_BandProcess.29"));
			// Any other non-1 code is returned unchanged and the current recommendation list is
			// kept.
			if (result != 1) {
				// -10 is reported to the caller as success, without touching the list
				if (result == NET.RC_RECOMMEND_FRIEND) {
					result = 1;
				}
				return result;
			}

			// The array is read before the list is cleared, so a reply without it throws and keeps
			// the old list. An error inside the loop leaves a partial list and leaves
			// recommendDataReceived unset.
			JSONArray jArr = childJSONObject.getJSONArray(Messages.getString("NR_BandProcess.30"));
			BANDManager.receiveRecommendeFriendDat.clear();
			for (int i = 0; i < jArr.length(); i++)
			{
				FriendData data = new FriendData();
				childJSONObject = jArr.getJSONObject(i);
				NET.DEBUG(Messages.getString("NR_BandProcess.31")+i,childJSONObject.toString());
				data.userIdx = childJSONObject.getLong(Messages.getString("NR_BandProcess.32"));
				data.pvp_tier = childJSONObject.getInt(Messages.getString("NR_BandProcess.33"));
				data.KingLevel[0] = childJSONObject.getInt(Messages.getString("NR_BandProcess.34"));
				// getString throws when the nickname is missing, which ends the loop. FindFriend
				// uses optString for the same field.
				data.NickName = childJSONObject.getString(Messages.getString("NR_BandProcess.35"));
				data.isRequested = false;
				BANDManager.receiveRecommendeFriendDat.add(data);
			}
			BANDManager.recommendDataReceived = true;
			// false marks the shared list as recommendations. FindFriend fills the same list and
			// sets this to true.
			BANDManager.listIsSearchChange = false;
		} catch(Exception e){
			System.err.println(e);
		}
		return result;

	}

	private int FindFriend(JSONObject response)
	{
		int result = -1;
		try {
			JSONArray jsonMainArr = (JSONArray)response.get(Messages.getString("NR_BandProcess.36"));
			JSONObject childJSONObject = jsonMainArr.getJSONObject(0);
			result = childJSONObject.getInt(Messages.getString("NR_BandProcess.37"));
			// A failure code is returned as is and the shared list is left untouched.
			if (result != 1) {
				return result;
			}
			JSONArray jArr = childJSONObject.getJSONArray(Messages.getString("NR_BandProcess.38"));
			BANDManager.receiveRecommendeFriendDat.clear();
			for (int i = 0; i < jArr.length(); i++)
			{
				FriendData data = new FriendData();
				childJSONObject = jArr.getJSONObject(i);
				NET.DEBUG(Messages.getString("NR_BandProcess.39")+i,childJSONObject.toString());
				data.userIdx = childJSONObject.getLong(Messages.getString("NR_BandProcess.40"));
				data.pvp_tier = childJSONObject.getInt(Messages.getString("NR_BandProcess.41"));
				data.KingLevel[0] = childJSONObject.getInt(Messages.getString("NR_BandProcess.42"));
				// optString gives an empty name when the field is absent, so a search entry
				// without a nickname is still added.
				data.NickName = childJSONObject.optString(Messages.getString("NR_BandProcess.43"));
				BANDManager.receiveRecommendeFriendDat.add(data);
			}
			BANDManager.recommendDataReceived = true;
			BANDManager.listIsSearchChange = true;
		} catch(Exception e){
			System.err.println(e);
		}
		return result;

	}

	private int RequestFriend(JSONObject response, Queue data)
	{
		String title = Messages.getString("NR_BandProcess.44");
		int result = -1;
		try {
			JSONArray jsonMainArr = (JSONArray)response.get(Messages.getString("NR_BandProcess.45"));
			JSONObject childJSONObject = jsonMainArr.getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_BandProcess.46"),childJSONObject.toString());
			result = childJSONObject.getInt(Messages.getString("NR_BandProcess.47"));
			// Codes -201, -202, -203 and -205 each have their own toast, and any other non-1 code
			// gets a generic one. All of these return 1, so only code 1 falls through to the push
			// and bookkeeping below.
			switch (result)
			{
			case 1:
				break;
			case -201:
				Menu.InsertToast(Messages.getString("NR_BandProcess.48"), 1);
				return 1;
			case -202:
				Menu.InsertToast(Messages.getString("NR_BandProcess.49"), 1);
				return 1;
			case -203:
				Menu.InsertToast(Messages.getString("NR_BandProcess.50"), 1);
				return 1;
			case -205:
				Menu.InsertToast(Messages.getString("NR_BandProcess.51"), 1);
				return 1;
			default:
				Menu.InsertToast(Messages.getString("NR_BandProcess.52"), 1);
				return 1;
			}
			long uidx = childJSONObject.getLong(Messages.getString("NR_BandProcess.53"));
			String targetID;
			// Unlike Request_NO, any push type other than GOOGLE is decided by PUSH_SEND_PUSUID
			// alone. The type 201 push is skipped when the chosen target is empty.
			if (VER_CONFIG.IsPushType == VER_CONFIG.PUSH_ENUM.GOOGLE) {
				targetID = childJSONObject.getString(Messages.getString("NR_BandProcess.54"));
			} else if (VER_CONFIG.PUSH_SEND_PUSUID) {
				targetID = childJSONObject.getString(Messages.getString("NR_BandProcess.54"));
			} else {
				targetID = Long.toString(uidx);
			}
			BANDManager.sendRequestIdx.add(uidx);
			if(targetID.length() > 0) PushSend.SendOnePush(targetID, 201, Messages.getString("NR_BandProcess.55"));
			// A nonzero itemIdx on the Queue selects marking by data.Idx. With 0, data.pid is
			// added to sendRequestKakaoID and flagged as requested.
			if (data.itemIdx != 0) {
				BANDManager.SetRequestFriend(data.Idx);
			} else {
				BANDManager.sendRequestKakaoID.add(data.pid);
				BANDManager.CheckRequested(data.pid,true);
			}
			Menu.InsertToast(Messages.getString("NR_BandProcess.56"), 0);
		} catch(Exception e){
			System.err.println(e);
		}
		return result;
	}

	private int GetMySendRequestList(JSONObject response)
	{
		int result = -1;
		try {
			JSONArray jsonMainArr = (JSONArray)response.get(Messages.getString("NR_BandProcess.57"));
			JSONObject childJSONObject = jsonMainArr.getJSONObject(0);
			result = childJSONObject.getInt(Messages.getString("NR_BandProcess.58"));
			// Unlike the other list handlers, a failure code is turned into 1 and the previous
			// sent-request list is kept.
			if (result != 1) {
				return 1;
			}
			JSONArray jArr = childJSONObject.getJSONArray(Messages.getString("NR_BandProcess.59"));
			BANDManager.receiveMySendRequestDat.clear();
			for (int i = 0; i < jArr.length(); i++)
			{
				childJSONObject = jArr.getJSONObject(i);
				NET.DEBUG(Messages.getString("NR_BandProcess.60"),childJSONObject.toString());

				FriendData data = new FriendData();
				data.KakaoID = childJSONObject.getString(Messages.getString("NR_BandProcess.61"));
				data.userIdx = childJSONObject.getLong(Messages.getString("NR_BandProcess.62"));
				BANDManager.receiveMySendRequestDat.add(data);
			}
			BANDManager.mySendDataReceived = true;
		} catch(Exception e){
			System.err.println(e);
		}
		return result;

	}
	
	private int FBInGameCheck(JSONObject response)
	{
		int result = -1;
		try {
			JSONArray jsonMainArr = (JSONArray)response.get(Messages.getString("NR_BandProcess.63"));
			JSONObject childJSONObject = jsonMainArr.getJSONObject(0);
			result = childJSONObject.getInt(Messages.getString("NR_BandProcess.64"));
			if (result != 1) {
				return result;
			}

			JSONArray jArr = childJSONObject.getJSONArray(Messages.getString("NR_BandProcess.65"));
			// Each returned KakaoID is matched against fb_receiveInAppData by exact string
			// comparison. The first match gets the userIdx and unmatched IDs are ignored, so the
			// list is updated in place rather than rebuilt, at a cost of replies times list size.
			for (int i = 0; i < jArr.length(); i++)
			{
				childJSONObject = jArr.getJSONObject(i);
				NET.DEBUG(Messages.getString("NR_BandProcess.66") + i,childJSONObject.toString());
				String kakaoID = childJSONObject.getString(Messages.getString("NR_BandProcess.67"));
				long useridx = childJSONObject.getLong(Messages.getString("NR_BandProcess.68"));
				for (int k = 0; k < BANDManager.fb_receiveInAppData.size(); k++) {
					if (kakaoID.compareTo(BANDManager.fb_receiveInAppData.get(k).KakaoID) == 0) {
						BANDManager.fb_receiveInAppData.get(k).userIdx = useridx;
						break;
					}
				}
			}
			BANDManager.fbInAppDataReceived = true;
			// The toast is shown only when GameMain.FBID is empty.
			if (GameMain.FBID.length() <= 0)  Menu.InsertToast(Messages.getString("NR_BandProcess.69"), 0);
		} catch(Exception e){
			System.err.println(e);
		}
		return result;

	}
	
}
