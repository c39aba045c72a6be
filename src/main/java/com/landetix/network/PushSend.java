/*
 * Builds and sends remote push notifications through MainNetwork to guild members, to friends or
 * to one push ID. Each list sender walks its recipients and puts push IDs from non-iOS markets
 * into a JSONArray and iOS entries into a separator-joined token string, with at most 1000 of each
 * kind. The XG mode can collect user indices instead. The message and push type are then nested
 * into a JSON payload and passed to BACK_SERVER_PUSH or BACK_SERVER_PUSH_XG, chosen by
 * VER_CONFIG.IsPushType. With any other push type nothing is sent.
 */
package com.landetix.network;

import com.landetix.sd3.Background;
import com.landetix.sd3.FriendData;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.VER_CONFIG;
import com.landetix.sd3.menu.GuildMember;
import com.landetix.string.Messages;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushSend {
	
	
	/**
	 * Returns a Messages prefix followed by json with its layout and escape characters removed.
	 * Example: the text "{\"a\":1}", with its outer quotes, comes out as the prefix followed by
	 * {"a":1}.
	 */
	public static String GetJSON(String json) {
	
		String result = Messages.getString("PushSend.0"); //$NON-NLS-1$
	
		for (int i = 0; i < json.length(); i++) {
			// Removed characters are every newline, NUL and space, and a backslash followed by n,
			// where both are dropped. A backslash before a double quote is dropped and the quote
			// is left for the next pass, and a double quote right before an opening brace is
			// dropped. For a closing brace followed by a quote, substring(i, ++i) reads i before
			// the increment, so the brace is appended and the loop's own increment skips the
			// quote.
			if (json.charAt(i) == '\n') continue;
			else if (json.charAt(i) == '\0') continue;
			else if (json.charAt(i) == ' ') continue;
			else if (json.charAt(i) == '\\' && i < json.length() - 1 && json.charAt(i + 1) == 'n') { i++; continue; }
			else if (json.charAt(i) == '\\' && i < json.length() - 1 && json.charAt(i + 1) == '\"') continue;
			else if (json.charAt(i) == '"'  && i < json.length() - 1 && json.charAt(i + 1) == '{')  continue;
			else if (json.charAt(i) == '}'  && i < json.length() - 1 && json.charAt(i + 1) == '"')  { result += json.substring(i, ++i); continue; }
		
			result += json.substring(i, i+1);
		}
	
		return result;
	}

    /**
     * Sends message with PUSH_TYPE to the guild, leaving out the current user and members with
     * userIdx 0 or below. Members with a null or empty pushID are skipped. Once 1000 recipients of
     * one kind are collected, later members of that kind are dropped rather than sent in another
     * batch.
     */
    public static void SendGuildPush(GuildMember[] members, int PUSH_TYPE, String message) {
    	
    	JSONObject json = new JSONObject();
		JSONArray ids = new JSONArray();
		JSONObject push = new JSONObject();
		JSONObject d = new JSONObject();

		String iosToken	    = Messages.getString("PushSend.1"); //$NON-NLS-1$
		int		androidCount 	= 0;
		int		iosCount 		= 0;
		
		for (int i = 0; i < members.length; i++) {
			
			GuildMember m = members[i];
			
			//내 푸시는 제외
			if (m.userIdx == GameMain.mydata.userIdx) {
				// The current user gets a local in-game push instead, before any pushID check, so
				// it is shown even when the user's own pushID is empty.
				Background.InGamePush(PUSH_TYPE, message, GameMain.mContext, "");
				continue;
			}
			//봇 정보거나, 초기화된 없는 유저는 푸시 보내지 않음
			if (m.userIdx <= 0) continue;
			
			// In GOOGLE mode any marketType other than the iOS index counts as Android and goes
			// into ids, while the iOS index goes into iosToken.
			if (VER_CONFIG.IsPushType == VER_CONFIG.PUSH_ENUM.GOOGLE) {
				if (m.marketType != NET.MARKET.MARKET_TYPE_IOS.INDEX()) {
					
					if (androidCount >= 1000)			continue;
					if (m.pushID == null)				continue;
					if (m.pushID.length() <= 0) 		continue;

					ids.put(m.pushID);
					androidCount++;
					
				} else {
					
					if (iosCount >= 1000)   			continue;
					if (m.pushID == null)				continue;
					if (m.pushID.length() <= 0) 		continue;

					// The separator goes only between entries, so IDs A, B and C give A,
					// separator, B, separator, C after the Messages prefix that iosToken starts
					// from.
					if (iosCount > 0) iosToken += Messages.getString("PushSend.2"); //$NON-NLS-1$
					iosToken += m.pushID;
					
					iosCount++;
				}
				
			} else if (VER_CONFIG.IsPushType == VER_CONFIG.PUSH_ENUM.XG) {
				// With PUSH_SEND_PUSUID false, XG ignores market type and puts every recipient
				// into iosToken under the iOS count. It appends userIdx rather than pushID, but a
				// non-empty pushID is still required.
				if (VER_CONFIG.PUSH_SEND_PUSUID == false) {
					
					if (iosCount >= 1000)				continue;
					if (m.pushID == null)				continue;
					if (m.pushID.length() <= 0)  		continue;
					
					if (iosCount > 0) iosToken += Messages.getString("PushSend.2"); //$NON-NLS-1$
					iosToken += m.userIdx;

					iosCount++;
					
				} else {
					if (m.marketType != NET.MARKET.MARKET_TYPE_IOS.INDEX()) {

						if (androidCount >= 1000)			continue;
						if (m.pushID == null)				continue;
						if (m.pushID.length() <= 0)      	continue;
						
						ids.put(m.pushID);
						androidCount++;
						
					} else {

						if (iosCount >= 1000)   			continue;
						if (m.pushID == null)				continue;
						if (m.pushID.length() <= 0)  		continue;
						
						if (iosCount > 0) iosToken += Messages.getString("PushSend.20"); //$NON-NLS-1$
						iosToken += m.pushID;
						
						iosCount++;
					}
				}
			}
		}

		try {
			
			// d holds the message and the push type, push wraps d plus a constant 1, and json
			// wraps push plus ids. The org.json putOpt skips a null value, so a null message is
			// simply absent. Any exception is swallowed, and the send below runs with whatever was
			// built.
			d.putOpt(Messages.getString("PushSend.3"), message); //$NON-NLS-1$
			d.putOpt(Messages.getString("PushSend.4"), PUSH_TYPE);	 //$NON-NLS-1$
			
			push.putOpt(Messages.getString("PushSend.5"), d); //$NON-NLS-1$
			push.putOpt(Messages.getString("PushSend.6"), 1);	 //$NON-NLS-1$

			json.putOpt(Messages.getString("PushSend.7"), push); //$NON-NLS-1$
			json.put(Messages.getString("PushSend.8"), ids); //$NON-NLS-1$

		} catch (Exception e) {}
		
		{
			String idsString = Messages.getString("PushSend.9"); //$NON-NLS-1$
					
			// With no Android IDs, idsString keeps its Messages default instead of a body holding
			// an empty array. iosToken is passed either way.
			if (ids.length() > 0) idsString = json.toString();

			if (VER_CONFIG.IsPushType == VER_CONFIG.PUSH_ENUM.GOOGLE) {
				MainNetwork.BACK_SERVER_PUSH(idsString, iosToken, d.toString());
			} else if (VER_CONFIG.IsPushType == VER_CONFIG.PUSH_ENUM.XG) {
				// XG receives only the bare ids array text, not the wrapping json, together with
				// the token string and the d payload.
				MainNetwork.BACK_SERVER_PUSH_XG("title", ids.toString(), iosToken, d.toString()); //$NON-NLS-1$
			}
		}
    }
    
    // 친구들에게 푸시 전송 (sendFriendId >= 0 이면 해당 친구에게만)
    public static void SendMyFriendsPush(int sendFriendId, int PUSH_TYPE, String message, ArrayList<FriendData> MyFriends) {
    	
    	JSONObject json = new JSONObject();
		JSONArray ids = new JSONArray();
		JSONObject push = new JSONObject();
		JSONObject d = new JSONObject();
	
			String iosToken	    = Messages.getString("PushSend.10"); //$NON-NLS-1$
			int		androidCount 	= 0;
			int		iosCount 		= 0;
		
			for (int i = 0; i < MyFriends.size(); i++) {
				
				// sendFriendId is compared with the list position i, not with a FriendData field.
				// A value of 2 selects MyFriends.get(2) only, and a value past the end selects
				// nobody, yet the send calls below still run with empty ids.
				FriendData m = MyFriends.get(i);
				
				//보내야 할 친구가 지정된 경우 특정 친구에게만 전송
				if (sendFriendId >= 0 && i != sendFriendId) continue;

				// Unlike the guild sender there is no check for the current user or userIdx. The
				// iOS test is written the other way round but gives the same split.
				if (VER_CONFIG.IsPushType == VER_CONFIG.PUSH_ENUM.GOOGLE) {
					if (m.marketType == NET.MARKET.MARKET_TYPE_IOS.INDEX()) {
						
						if (iosCount >= 1000)   			continue;
						if (m.pushID == null)				continue;
						if (m.pushID.length() <= 0)  		continue;
						
						if (iosCount > 0) iosToken += Messages.getString("PushSend.11"); //$NON-NLS-1$
						iosToken += m.pushID;
						
						iosCount++;
						
					} else {

						if (androidCount >= 1000)			continue;
						if (m.pushID == null)				continue;
						if (m.pushID.length() <= 0)      	continue;
						
						ids.put(m.pushID);
						androidCount++;
					}
	
				} else if (VER_CONFIG.IsPushType == VER_CONFIG.PUSH_ENUM.XG) {
					if (VER_CONFIG.PUSH_SEND_PUSUID == false) {
	
						if (iosCount >= 1000)				continue;
						if (m.pushID == null)				continue;
						if (m.pushID.length() <= 0)  		continue;
						
						if (iosCount > 0) iosToken += Messages.getString("PushSend.2"); //$NON-NLS-1$
						iosToken += m.userIdx;
	
						iosCount++;
						
					} else {
						
						if (m.marketType == NET.MARKET.MARKET_TYPE_IOS.INDEX()) {

							if (iosCount >= 1000)   			continue;
							if (m.pushID == null)				continue;
							if (m.pushID.length() <= 0)  		continue;

							if (iosCount > 0) iosToken += Messages.getString("PushSend.20"); //$NON-NLS-1$
							iosToken += m.pushID;
							
							iosCount++;
							
						} else {

							if (androidCount >= 1000)			continue;
							if (m.pushID == null)				continue;
							if (m.pushID.length() <= 0)      	continue;

							ids.put(m.pushID);
							androidCount++;
						}
					}
				}
			}
	
			try {
	
				d.putOpt(Messages.getString("PushSend.12"), message); //$NON-NLS-1$
				d.putOpt(Messages.getString("PushSend.13"), PUSH_TYPE); //$NON-NLS-1$
				
				push.putOpt(Messages.getString("PushSend.14"), d); //$NON-NLS-1$
				push.putOpt(Messages.getString("PushSend.15"), 1); //$NON-NLS-1$
	
				json.putOpt(Messages.getString("PushSend.16"), push); //$NON-NLS-1$
				json.put(Messages.getString("PushSend.17"), ids); //$NON-NLS-1$
	
			} catch (Exception e) {}
	
			{
				String idsString = Messages.getString("PushSend.18"); //$NON-NLS-1$
				
				if (ids.length() > 0) idsString = json.toString();				
	
				if (VER_CONFIG.IsPushType == VER_CONFIG.PUSH_ENUM.GOOGLE) {
					MainNetwork.BACK_SERVER_PUSH(idsString, iosToken, d.toString());
				} else if (VER_CONFIG.IsPushType == VER_CONFIG.PUSH_ENUM.XG) {
					MainNetwork.BACK_SERVER_PUSH_XG("title", ids.toString(), iosToken, d.toString()); //$NON-NLS-1$
				}
			}
    }
    
    // 알림 체크된 친구들에게만 푸시 전송
    public static void SendMyFriendsPush_By_TrumpetCheck(int PUSH_TYPE, String message, ArrayList<FriendData> MyFriends) {

		JSONObject json = new JSONObject();
		JSONArray ids = new JSONArray();
		JSONObject push = new JSONObject();
		JSONObject d = new JSONObject();

		String iosToken = Messages.getString("PushSend.19"); //$NON-NLS-1$
		int androidCount = 0;
		int iosCount = 0;

		for (int i = 0; i < MyFriends.size(); i++) {

			FriendData m = MyFriends.get(i);
			// Only friends with sendTrumpet set are considered. After that, the market split, the
			// 1000 caps and the pushID checks match the other friend sender.
			if (m.sendTrumpet == false)
				continue;

			if (VER_CONFIG.IsPushType == VER_CONFIG.PUSH_ENUM.GOOGLE) {
                if (m.marketType != NET.MARKET.MARKET_TYPE_IOS.INDEX()) {

                    if (androidCount >= 1000)           continue;
                    if (m.pushID == null)               continue;
                    if (m.pushID.length() <= 0)         continue;

                    ids.put(m.pushID);
                    androidCount++;

                } else {

                    if (iosCount >= 1000)               continue;
                    if (m.pushID == null)               continue;
                    if (m.pushID.length() <= 0)         continue;

                    if (iosCount > 0) iosToken += Messages.getString("PushSend.20"); //$NON-NLS-1$
                    iosToken += m.pushID;

                    iosCount++;
                }

            } else if (VER_CONFIG.IsPushType == VER_CONFIG.PUSH_ENUM.XG) {
                if (VER_CONFIG.PUSH_SEND_PUSUID == false) {

                    if (iosCount >= 1000)               continue;
                    if (m.pushID == null)               continue;
                    if (m.pushID.length() <= 0)         continue;

                    if (iosCount > 0) iosToken += Messages.getString("PushSend.2"); //$NON-NLS-1$
                    iosToken += m.userIdx;

                    iosCount++;

                } else {

                    if (m.marketType != NET.MARKET.MARKET_TYPE_IOS.INDEX()) {

                        if (androidCount >= 1000)           continue;
                        if (m.pushID == null)               continue;
                        if (m.pushID.length() <= 0)         continue;

                        ids.put(m.pushID);
                        androidCount++;

                    } else {

                        if (iosCount >= 1000)               continue;
                        if (m.pushID == null)               continue;
                        if (m.pushID.length() <= 0)         continue;

                        if (iosCount > 0) iosToken += Messages.getString("PushSend.20"); //$NON-NLS-1$
                        iosToken += m.pushID;

                        iosCount++;
                    }
                }
            }
		}

		try {

			d.putOpt(Messages.getString("PushSend.21"), message); //$NON-NLS-1$
			d.putOpt(Messages.getString("PushSend.22"), PUSH_TYPE); //$NON-NLS-1$

			push.putOpt(Messages.getString("PushSend.23"), d); //$NON-NLS-1$
			push.putOpt(Messages.getString("PushSend.24"), 1); //$NON-NLS-1$

			json.putOpt(Messages.getString("PushSend.25"), push); //$NON-NLS-1$
			json.put(Messages.getString("PushSend.26"), ids); //$NON-NLS-1$

		} catch (Exception e) {
		}

		{
			String idsString = Messages.getString("PushSend.27"); //$NON-NLS-1$

			if (ids.length() > 0)
				idsString = json.toString();
            if (VER_CONFIG.IsPushType == VER_CONFIG.PUSH_ENUM.GOOGLE) {
                MainNetwork.BACK_SERVER_PUSH(idsString, iosToken, d.toString());
            } else if (VER_CONFIG.IsPushType == VER_CONFIG.PUSH_ENUM.XG) {
                MainNetwork.BACK_SERVER_PUSH_XG("title", ids.toString(), iosToken, d.toString()); //$NON-NLS-1$
            }
		}
	}
    
    /**
     * Sends one notification to a single pushID, with no loop, caps or market split. An empty
     * pushID returns at once, and a null one throws NullPointerException on length().
     */
    public static void SendOnePush(String pushID, int PushType, String message) {
    	
		if (pushID.length() <= 0) return; //지정된 친구의 푸시 아이디가 없는 경우 보내지 않음

		JSONObject json = new JSONObject();
		JSONArray ids = new JSONArray();
		JSONObject push = new JSONObject();
		JSONObject d = new JSONObject();

		// ids always holds this one ID, so the length test below always picks the json body.
		ids.put(pushID);

		try {

			d.putOpt(Messages.getString("PushSend.28"), message); //$NON-NLS-1$
			d.putOpt(Messages.getString("PushSend.29"), PushType); //$NON-NLS-1$
			
			push.putOpt(Messages.getString("PushSend.30"), d);	 //$NON-NLS-1$
			push.putOpt(Messages.getString("PushSend.31"), 1); //$NON-NLS-1$

			json.putOpt(Messages.getString("PushSend.32"), push); //$NON-NLS-1$
			json.put(Messages.getString("PushSend.33"), ids); //$NON-NLS-1$

			// JSONObject.getString throws when the key is absent, for instance when a null message
			// was left out by putOpt. The catch swallows that and the send still happens.
			NET.DEBUG("CHATSTRING", d.getString("message"));
			
		} catch (Exception e) {}
		{

			String idsString = Messages.getString("PushSend.34"); //$NON-NLS-1$
			
			if (ids.length() > 0) idsString = json.toString();
			
			if (VER_CONFIG.IsPushType == VER_CONFIG.PUSH_ENUM.GOOGLE) {
				// pushID also fills the token argument, so in both GOOGLE and XG mode the backend
				// gets the same ID in both places, whatever its market.
				MainNetwork.BACK_SERVER_PUSH(idsString, pushID, d.toString());
			} else if (VER_CONFIG.IsPushType == VER_CONFIG.PUSH_ENUM.XG) {
				MainNetwork.BACK_SERVER_PUSH_XG("title", ids.toString(), pushID, d.toString());
			}
		}
	}
}
