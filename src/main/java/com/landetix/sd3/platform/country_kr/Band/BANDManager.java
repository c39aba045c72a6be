/*
 * Keeps the friend lists for the BAND platform login and for the separate list whose fields start
 * with fb, together with the search box on the friend screen. It works in two stages. Response
 * handlers such as receiveFriendsData fill private or static "receive" staging lists and set a
 * flag. CheckBandAndFBData then copies each flagged staging list into the matching display list
 * and recomputes the isRequested, isFriend and nextInviteTime marks. Login progress is reported
 * through PlatformManager.State: 25 after Login, 30 while the friend lists load during login, 100
 * when both lists have arrived, and 10 after a profile re-check.
 */
package com.landetix.sd3.platform.country_kr.Band;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.landetix.network.NET;
import com.landetix.sd3.BaseActivity;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.FriendData;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.menu.MenuInfo;
import com.landetix.sd3.platform.PlatformManager;
import com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BANDManager
{
	/**
	 * When true, the next getMyInfo call is treated as a profile re-check: it sets State 10 and
	 * clears this flag instead of starting the friend load.
	 */
	private boolean checkLogined;
	/**
	 * Set whenever the app-friend lists or the game friend list are replaced, so that
	 * CheckMySendRequest recomputes isFriend once and then clears it.
	 */
	private boolean myFriendRequestCheck = false;

	public static int[] MAX_PAGE = new int[2];
	Activity m_activity;
	Context m_context;

	GameMain gMain;
	public EditText searchFriendBox;
	/**
	 * Kept equal to the box text by the text watcher and sent with every show or hide message in
	 * setSearchBoxShow.
	 */
	public static String searchStr = "";

	/**
	 * These flags are set once a staging list is filled. CheckReceivedFriends consumes them: it
	 * copies the list and then clears the flag.
	 */
	public static boolean friendDataReceived;
	public static boolean mySendDataReceived;
	public static boolean recommendDataReceived;
	public static boolean requestDataReceived;

	public static boolean myInviteCheck;
	public static boolean listIsSearch;
	public static boolean listIsSearchChange;
	public static boolean myProfileFailed;
	public static boolean mySendRequestCheck;
	
	/**
	 * Index 0 is the in-app friend list and index 1 is the invite list. Pages are zero-based and
	 * change only when a page response arrives.
	 */
	public int [] band_nowPage = new int[2];
	/**
	 * Zero-based index of the last page; it is -1 when the server reports zero members.
	 */
	public int [] band_maxPage = new int[2];
	
	public int [] fb_nowPage = new int[2];
	public int [] fb_maxPage = new int[2];
	
	/**
	 * Set by receiveFriendsData after a staging list is filled, and cleared by CheckBandAndFBData
	 * once the list has been copied for display.
	 */
	public boolean [] isBandDataLoaded = new boolean[2];
	
	static final public String CLIENT_ID = "YOUR_CLIENT_ID";
	static final public String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
	
	public static boolean fbInAppDataReceived;
	


	/**
	 * Every list is allocated before SetSearchTextBox runs. Because most of the lists are static,
	 * creating another instance replaces the lists that the static helpers read.
	 */
	public BANDManager(Activity Activity, Context Context, GameMain gmain)
	{
		m_activity = Activity;
		m_context = Context;

		gMain = gmain;
		
		MAX_PAGE[1] = MAX_PAGE[0] = 0;
		
		band_appDat = new ArrayList<FriendData>();
		band_inviteDat = new ArrayList<FriendData>();
		band_receiveInAppData = new ArrayList<FriendData>();
		band_receiveInviteData = new ArrayList<FriendData>();
		
		requestMeFDat = new ArrayList<FriendData>();
		receiveRequestMeFDat = new ArrayList<FriendData>();
		
		recommendeFriendDat = new ArrayList<FriendData>();
		receiveRecommendeFriendDat = new ArrayList<FriendData>();
		
		receiveFdat = new ArrayList<FriendData>();
		
		fb_appDat = new ArrayList<FriendData>();
		fb_receiveInAppData = new ArrayList<FriendData>();
		
		receiveMySendRequestDat = new ArrayList<FriendData>();
		sendRequestIdx = new ArrayList<Long>();
		sendRequestKakaoID = new ArrayList<String>();
		sendInviteID = new ArrayList<String>();
		sendInviteTime = new ArrayList<Long>();

		SetSearchTextBox();
	}

	/**
	 * Marks the next getMyInfo result as a re-check and hides the search box.
	 */
	public void CheckLogined()
	{
		checkLogined = true;
		setSearchBoxShow(false);
	}

	private void SetSearchTextBox()
	{
		searchFriendBox = (EditText) m_activity.findViewById(BaseActivity.getResourceID("id.searchfriend_box"));
		searchFriendBox.setFilters(gMain.guildNameFilter);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		// Placement scales a fixed layout by gMain factors. For example, with widfixgob 2.0 and
		// tx_start 0, the left margin is 378 px and the width is 694 px.
		int marginLeft = (int) (gMain.tx_start + gMain.widfixgob * 189.0f);
		int Width = (int) (gMain.widfixgob * 347.0f);

		params.leftMargin = marginLeft;
		params.topMargin = (int) (gMain.tygob * 209.0f);
		searchFriendBox.setLayoutParams(params);
		searchFriendBox.setWidth(Width);
		searchFriendBox.setHeight((int) (gMain.tygob * 50.0f));
		searchFriendBox.setBackgroundColor(Color.TRANSPARENT);
		searchFriendBox.setTextColor(Color.BLACK);
		searchFriendBox.setHighlightColor(Color.TRANSPARENT);
		searchFriendBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, gMain.tygob * 19.0f);
		
		// 텍스트 선택 시 편집 메뉴가 뜨지 않도록 막는다
		if(Build.VERSION.SDK_INT >= 11)
		{
			searchFriendBox.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
				@Override
				public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
					return false;
				} 
				@Override
				public void onDestroyActionMode(ActionMode mode) {} 
				@Override
				public boolean onCreateActionMode(ActionMode mode, Menu menu) {
					return false;
				} 
				@Override
				public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
					return false;
				}
			});
		}

		searchFriendBox.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Both callbacks copy the whole text, so searchStr matches the box after every
				// edit, including deletions.
				searchStr = searchFriendBox.getText().toString();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				searchStr = searchFriendBox.getText().toString();
			}
		});
	}

	public void setSearchBoxShow(boolean show)
	{
		// The box is not changed directly: a message goes to gMain.handler with nameBox code 201
		// to show or 200 to hide, along with the current search text.
		Bundle bun = new Bundle();
		Message msg = gMain.handler.obtainMessage();
		if(show)
			bun.putInt("nameBox", 201);
		else
			bun.putInt("nameBox", 200);

		bun.putString("name", searchStr);
		msg.setData(bun);
		gMain.handler.sendMessage(msg);
	}
	
	public void Login()
	{
		// Resets the paging state and the loaded flags of both lists, so no page from an earlier
		// session is committed after a new login.
		PlatformManager.State = 25;
 
		band_nowPage[1] = band_nowPage[0] = 0;
		band_maxPage[1] = band_maxPage[0] = 0;
		isBandDataLoaded[1] = isBandDataLoaded[0] = false;
	}

	/**
	 * Fills mydata from the profile response. If any field is missing, the nickname is emptied and
	 * myProfileFailed is set, but the branch at the end still runs.
	 */
	private void getMyInfo(JSONObject data)
	{		
		try
		{
			int result_code = data.getInt("result_code");
			JSONObject userInfo = data.getJSONObject("result_data");
			
			GameMain.mydata.KakaoID = userInfo.getString("user_key");

			String n = userInfo.getString("name");
			
			// '$' 문자는 두 번 넣어 이스케이프한다
			GameMain.mydata.KaKaoNickName = "";
			// Example: the name "a$b" becomes "a$$b".
			for(int i = 0; i < n.length(); i++)
			{
				GameMain.mydata.KaKaoNickName += n.substring(i, i + 1);
				if(n.charAt(i) == '$')
					GameMain.mydata.KaKaoNickName += '$';
			}
			
			GameMain.mydata.ProfileURL = userInfo.getString("profile_image_url");

			// The "?type=s40" suffix is added only when a URL exists, so an empty URL stays empty.
			if(GameMain.mydata.ProfileURL.length() > 0)
				GameMain.mydata.ProfileURL += "?type=s40";
						
		}
		catch(Exception e)
		{
			GameMain.mydata.KaKaoNickName = "";
			myProfileFailed = true;
			System.err.println("getMyInfo : " + e);
		}

		if(!checkLogined)
			getFriends_InLogin();
		else
		{
			PlatformManager.State = 10;
			checkLogined = false;
		}
	}
	
	public void getFriends_InLogin()
	{		
		// State 30 chains the login load: list 0 first, then receiveFriendsData requests list 1,
		// and after list 1 it sets State 100.
		PlatformManager.State = 30;

		getFriends_Now(0);
	}
	
	private void getFriends_Now(int listType)
	{
		// This requests the page stored in band_nowPage for the given listType.
		getFriends(50, band_nowPage[listType], listType);
	}
	
	// 친구 목록 이전 페이지 요청
	public void getFriends_Pre(int listType)
	{
		// Only the request goes out here; band_nowPage changes when receiveFriendsData reads the
		// page number from the response.
		if(band_nowPage[listType] <= 0)
			return;
		
		getFriends(50, band_nowPage[listType] - 1, listType);
	}
	
	// 친구 목록 다음 페이지 요청
	public void getFriends_Next(int listType)
	{
		// The request is skipped when the list is empty, because band_maxPage is then -1 and 0 >=
		// -1.
		if(band_nowPage[listType] >= band_maxPage[listType])
			return;
		
		getFriends(50, band_nowPage[listType] + 1, listType);
	}
	
	/**
	 * These are the staging lists for list types 0 and 1. CheckBandAndFBData copies them into
	 * band_appDat and band_inviteDat.
	 */
	private ArrayList<FriendData> band_receiveInAppData;
	private ArrayList<FriendData> band_receiveInviteData;
	// 친구 받아오는 함수
	private void getFriends(final int limit, final int page, final int listType)
	{		
	}
	
	/**
	 * Responses whose result_code is not 1 are ignored. If the server cache is incomplete, the
	 * calling thread sleeps one second and the same page is requested again, since band_nowPage
	 * has not yet changed.
	 */
	private void receiveFriendsData(JSONObject data, final int listType)
	{
		try
		{
			int result = data.getInt("result_code");

			if(result != 1)
			{
				return;
			}
			
			JSONObject item = data.getJSONObject("result_data");
			JSONObject cache = item.getJSONObject("cache_info");
			// 서버 캐시가 아직 완성되지 않았으면 잠시 후 다시 요청
			if(!cache.getBoolean("complete"))
			{
				try
				{
					Thread.sleep(1000);
				}
				catch (Exception e)
				{
				}
				getFriends_Now(listType);
				return;
			}
			
			
			
			JSONObject page_info = item.getJSONObject("page_info");
			int total = page_info.getInt("total");
			// The server counts pages from 1. For total 120: 120/50-1 = 1, and the remainder 20
			// raises it to 2, so pages 0 to 2. For total 100 the result is 1, and for total 0 it
			// is -1.
			band_nowPage[listType] = page_info.getInt("page") - 1;
			band_maxPage[listType] = total / 50 - 1;
			if(total % 50 > 0)
				band_maxPage[listType]++;
			
			NET.KAKAO_DEBUG("BAND_FRIENDS", listType + " : " + (band_nowPage[listType] + 1) + 
					" / " + (band_maxPage[listType] + 1) + " page");
			JSONArray members = item.getJSONArray("members");
			// Only the staging list of this list type is cleared, so each page replaces the
			// previous page rather than adding to it.
			if(listType == 0)
				band_receiveInAppData.clear();
			else
				band_receiveInviteData.clear();
			
			for(int i = 0; i < members.length(); i++)
			{
				JSONObject member = members.optJSONObject(i);
				FriendData friendDat = new FriendData();
				
				friendDat.KakaoID = member.optString("user_key");

				// Skips the user's own entry, matched against the KakaoID stored by getMyInfo.
				if(friendDat.KakaoID.compareTo(GameMain.mydata.KakaoID) == 0)
					continue;

				String n = member.optString("name");
				friendDat.NickName = "";
				for(int j = 0; j < n.length(); j++)
				{
					friendDat.NickName += n.substring(j, j + 1);
					if(n.charAt(j) == '$')
						friendDat.NickName += '$';
				}
				if(listType == 0)
					NET.KAKAO_DEBUG("INAPP", friendDat.NickName + " : " + friendDat.KakaoID);

				friendDat.ProfileURL = member.optString("profile_image_url");
				friendDat.WantTrumpet = 0;
				friendDat.nextSendTrumpetTime = 0;
				

				if(friendDat.ProfileURL.length() > 0)
					friendDat.ProfileURL += "?type=s40";
				// This holds message_allowed, not a block. inviteBandFriends refuses to invite an
				// entry whose value is false.
				friendDat.KakaoMessageBlock = member.optBoolean("message_allowed");
				friendDat.isSupported_Device = true;
				friendDat.isFriend = false;
				friendDat.isRequested = false;
				NET.KAKAO_LIST_DEBUG("FRIEND_INFO", (i) + " : " + friendDat.NickName + "[" + friendDat.KakaoID +"]"  + " : " + friendDat.KakaoMessageBlock);

				if(listType == 0)
					band_receiveInAppData.add(friendDat);
				else
				{
					friendDat.nextInviteTime = 0L;
					FontManager.SetFontSize(9*2);
					friendDat.InviteName = FontManager.GetWidInStringEmoji(friendDat.NickName, 110, 0, "..");

					

					friendDat.isSupported_Device = true;
					band_receiveInviteData.add(friendDat);
				}							
			}
		
			// Outside State 30, for example when turning pages, a response only marks its list as
			// loaded and chains nothing.
			if(PlatformManager.State == 30)
			{
				if(listType == 0)
					getFriends_Now(1);
				else
					PlatformManager.State = 100;
			}
			isBandDataLoaded[listType] = true;
		}
		catch (JSONException e) { e.printStackTrace(); }
	}
	
	public void Logout()
	{
	}
	
	public void Unregister()
	{
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
	}
	
	String inviteID;
	
	/**
	 * The daily invite limit is checked before the friend's message permission. customIdx indexes
	 * the displayed band_inviteDat, so an index outside that list throws.
	 */
	public void inviteBandFriends(int customIdx)
	{
		if(GameMain.mydata.TodayInviteCount >= MenuInfo.DAY_LIMIT_INVITE_COUNT)
		{
			com.landetix.sd3.Menu.InsertToast("\uc624\ub298 \ucd08\ub300 \uac00\ub2a5\ud55c \ud69f\uc218\ub97c \ubaa8\ub450 \uc0ac\uc6a9\ud588\uc2b5\ub2c8\ub2e4.",
					Toast.LENGTH_SHORT);
			return;
		}
		FriendData fDat = band_inviteDat.get(customIdx);
		if(!fDat.KakaoMessageBlock)
		{
			com.landetix.sd3.Menu.InsertToast("\uce5c\uad6c\uac00 \uc218\uc2e0\uac70\ubd80\ub97c \ud558\uc5ec \ucd08\ub300 \ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.", Toast.LENGTH_LONG);
			return;
		}
		
		inviteID = fDat.KakaoID;
		Map< String,String > paramsMap = new HashMap< String,String >();
		paramsMap.put("text", "삼국지 디펜스 with BAND 설치");
		paramsMap.put("android", "market://details?id=com.landetix.sd3Band");
	}
	
	public static ArrayList<FriendData> band_appDat;
	public static ArrayList<FriendData> band_inviteDat;
	/**
	 * Linear search by ID; returns null when no entry matches.
	 */
	public static FriendData getInviteData(String kakaoID)
	{
		
		for(int i = 0; i < band_inviteDat.size(); i++)
			if(band_inviteDat.get(i).KakaoID.compareTo(kakaoID) == 0)
				return band_inviteDat.get(i);
		return null;
	}
	
	/**
	 * With a non-empty ID only the first matching entry changes. A null ID throws, because
	 * length() is called on it.
	 */
	public static void CheckRequested(String kakaoId, boolean isRequested)
	{
		// ID가 비어 있으면 모든 친구에 적용한다
		if(kakaoId.length() <= 0)
		{
			for(int i = 0; i < band_appDat.size(); i++)
				band_appDat.get(i).isRequested = isRequested;
		}
		else
		{
			for(int i = 0; i < band_appDat.size(); i++)
			{
				if(band_appDat.get(i).KakaoID.compareTo(kakaoId) == 0)
				{
					band_appDat.get(i).isRequested = isRequested;break;
				}
			}
		}
	}
	
	/**
	 * The recommended list is searched before the fb list. The method stops at the first match, so
	 * a userIdx present in both lists is flagged only in the recommended list.
	 */
	public static void SetRequestFriend(long userIdx)
	{
		for(int i = 0; i < recommendeFriendDat.size(); i++)
		{
			if(recommendeFriendDat.get(i).userIdx == userIdx)
			{
				recommendeFriendDat.get(i).isRequested = true;
				return;
			}
		}
		for(int i = 0; i < fb_appDat.size(); i++)
		{
			if(fb_appDat.get(i).userIdx == userIdx)
			{
				fb_appDat.get(i).isRequested = true;
				return;
			}
		}
	}
	
	/**
	 * Copies references from each flagged staging list, then clears it. CheckReceivedFriends must
	 * run before CheckMySendRequest because it replaces sendRequestIdx and sendRequestKakaoID and
	 * can set the recheck flags.
	 */
	public void CheckBandAndFBData()
	{
		if(isBandDataLoaded[0])
		{
			band_appDat.clear();
			for(int i = 0; i < band_receiveInAppData.size(); i++)
				band_appDat.add(band_receiveInAppData.get(i));
			band_receiveInAppData.clear();
			mySendRequestCheck = true;
			isBandDataLoaded[0] = false;
			// Scrolls the invite popup back to the top, because its list has just been replaced.
			GameMain.menu.pop.invite_Scroll_Target = 0;
			myFriendRequestCheck = true;
		}
		
		if(isBandDataLoaded[1] )
		{
			band_inviteDat.clear();
			for(int i = 0; i < band_receiveInviteData.size(); i++)
				band_inviteDat.add(band_receiveInviteData.get(i));
			band_receiveInviteData.clear();
			isBandDataLoaded[1] = false;
			GameMain.menu.pop.invite_Scroll_Target = 0;
			myInviteCheck = true;
		}
		if(fbInAppDataReceived)
		{
			fb_appDat.clear();
			for(int i = 0; i < fb_receiveInAppData.size(); i++)
				fb_appDat.add(fb_receiveInAppData.get(i));
			fb_receiveInAppData.clear();
			fbInAppDataReceived = false;
			mySendRequestCheck = true;
			myFriendRequestCheck = true;
		}
		
		CheckReceivedFriends();
		CheckMySendRequest();
		
	}
	
	public static ArrayList<FriendData> receiveFdat;
	public static ArrayList<FriendData> receiveRequestMeFDat;
	public static ArrayList<FriendData> receiveRecommendeFriendDat;
	public static ArrayList<FriendData> receiveMySendRequestDat;
	public static ArrayList<FriendData> requestMeFDat;
	public static ArrayList<FriendData> recommendeFriendDat;
	public static ArrayList<Long> sendRequestIdx;
	public static ArrayList<String> sendRequestKakaoID;

	public static ArrayList<FriendData> fb_receiveInAppData;
	public static ArrayList<FriendData> fb_appDat;
	
	public static ArrayList<String> sendInviteID;
	public static ArrayList<Long> sendInviteTime;
	
	/**
	 * For each received flag, copies the staged data into the live list and clears the flag.
	 */
	private void CheckReceivedFriends()
	{
		if(friendDataReceived)
		{
			KaKaoProcess.fdat.clear();
			for(int i = 0; i < receiveFdat.size(); i++)
				KaKaoProcess.fdat.add(receiveFdat.get(i));

			receiveFdat.clear();
			friendDataReceived = false;
			
			// 친구 목록 끝에 내 정보를 추가
			FriendData f = new FriendData();
			f.KakaoID = GameMain.mydata.KakaoID;
 
			if(GameMain.mydata.ProfileURL != null && GameMain.mydata.ProfileURL.length() > 0)
				f.ProfileURL = GameMain.mydata.ProfileURL;
			else
				f.ProfileURL = "";
			f.isMe = true;
			KaKaoProcess.fdat.add(f);
			FriendData.SetMyData(KaKaoProcess.fdat.get(KaKaoProcess.fdat.size() - 1), GameMain.mydata, true);
			KaKaoProcess.fdatcount = KaKaoProcess.fdat.size();
			GameMain.menu.mUI.SetFriends_Band();
			myFriendRequestCheck = true;
			GameMain.menu.map.SetFriendsFlag(0);
			for(int i = 0; i < GameMain.STAGE.length; i++)
			{
				GameMain.STAGE[i].rankGetTime = 0;
			}
		}
		
		if(requestDataReceived)
		{
			requestMeFDat.clear();
			for(int i = 0; i < receiveRequestMeFDat.size(); i++)
				requestMeFDat.add(receiveRequestMeFDat.get(i));
			receiveRequestMeFDat.clear();
			requestDataReceived = false;
		}
		if(recommendDataReceived)
		{
			recommendeFriendDat.clear();
			for(int i = 0; i < receiveRecommendeFriendDat.size(); i++)
				recommendeFriendDat.add(receiveRecommendeFriendDat.get(i));
			receiveRecommendeFriendDat.clear();
			recommendDataReceived = false;
			GameMain.menu.pop.searchFriend_Scroll_Target = 0;
			// The search flag is taken over only when the recommended list is committed, so it
			// describes the list on screen.
			listIsSearch = listIsSearchChange;
		}
		if(mySendDataReceived)
		{
			sendRequestIdx.clear();
			sendRequestKakaoID.clear();
			for(int i = 0; i < receiveMySendRequestDat.size(); i++)
			{
				// An entry may add to both lists: its userIdx is kept when greater than 0, and its
				// KakaoID when non-empty.
				if(receiveMySendRequestDat.get(i).userIdx > 0)
					sendRequestIdx.add(receiveMySendRequestDat.get(i).userIdx);
				if(receiveMySendRequestDat.get(i).KakaoID.length() > 0)
					sendRequestKakaoID.add(receiveMySendRequestDat.get(i).KakaoID);
			}
			receiveMySendRequestDat.clear();
			mySendDataReceived = false;
			mySendRequestCheck = true;
		}
	}
	/**
	 * isRequested is recomputed from scratch: BAND entries are matched by KakaoID, and recommended
	 * and fb entries by userIdx. The userIdx lookup works because indexOf boxes the long into a
	 * Long, and Long.equals compares values.
	 */
	private void CheckMySendRequest()
	{
		if(mySendRequestCheck)
		{
			//Band
			for(int i = 0; i < band_appDat.size(); i++)
			{
				int idx = sendRequestKakaoID.indexOf(band_appDat.get(i).KakaoID);
				if(idx >= 0)
					band_appDat.get(i).isRequested = true;
				else
					band_appDat.get(i).isRequested = false;
			}
			
			//추천
			for(int i = 0; i < recommendeFriendDat.size(); i++)
			{
				int idx = sendRequestIdx.indexOf(recommendeFriendDat.get(i).userIdx);
				if(idx >= 0)
					recommendeFriendDat.get(i).isRequested = true;
				else
					recommendeFriendDat.get(i).isRequested = false;
			}
			
			//페이스북
			for(int i = 0; i < fb_appDat.size(); i++)
			{
				int idx = sendRequestIdx.indexOf(fb_appDat.get(i).userIdx);
				if(idx >= 0)
					fb_appDat.get(i).isRequested = true;
				else
					fb_appDat.get(i).isRequested = false;
			}
			mySendRequestCheck = false;
		}
		
		if(myFriendRequestCheck)
		{
			//Band
			for(int i = 0; i < band_appDat.size(); i++)
			{
				int idx = -1;
				// Outside the KR country, idx stays -1, so every BAND entry is marked as not a
				// friend. The fb loop below always asks KaKaoProcess.
				if(BaseActivity.THIS_COUNTRY == BaseActivity.COUNTRY.KR)
				{
					idx = KaKaoProcess.getFriendsGameIdx(band_appDat.get(i).KakaoID);
				}
				
				if(idx >= 0)
					band_appDat.get(i).isFriend = true;
				else
					band_appDat.get(i).isFriend = false;
			}
			
			//추천
			for(int i = 0; i < recommendeFriendDat.size(); i++)
			{
				int idx = -1;
				if(BaseActivity.THIS_COUNTRY == BaseActivity.COUNTRY.KR)
					idx = KaKaoProcess.getFriendNumByFriendIdx(recommendeFriendDat.get(i).userIdx);
				
				if(idx >= 0)
					recommendeFriendDat.get(i).isFriend = true;
				else
					recommendeFriendDat.get(i).isFriend = false;
			}
			
			//페이스북
			for(int i = 0; i < fb_appDat.size(); i++)
			{
				int idx = KaKaoProcess.getFriendNumByFriendIdx(fb_appDat.get(i).userIdx);
				if(idx >= 0)
					fb_appDat.get(i).isFriend = true;
				else
					fb_appDat.get(i).isFriend = false;
			}
			myFriendRequestCheck = false;
		}
		
		if(myInviteCheck)
		{
			for(int i=0;i<band_inviteDat.size();i++)
			{
				// sendInviteID and sendInviteTime are read as parallel lists: the time at the same
				// index as the ID becomes nextInviteTime, and entries not found get 0.
				int idx = sendInviteID.indexOf(band_inviteDat.get(i).KakaoID);
				if(idx>=0)
					band_inviteDat.get(i).nextInviteTime=sendInviteTime.get(idx);
				else
					band_inviteDat.get(i).nextInviteTime=0L;
			}
			myInviteCheck = false;
		}
		
	}
	
}
