/*
 * Tracks a login state in the static FBState, which steps through the constants from FBS_NONE (0)
 * to FBS_COMPLETE (4). Login and CheckAppFriendsCount move it forward. CheckComplete sets the
 * invite count and the fb page limits on GameMain.bm before loading app friends. Logout clears
 * GameMain.FBID, resets the state and reports the change through MainNetwork.
 */
package com.landetix.sd3.platform.country_kr.Band;

import android.app.Activity;
import android.content.Intent;

import com.landetix.network.MainNetwork;
import com.landetix.network.NET;
import com.landetix.sd3.GameMain;

public class FBManager
{	

	Activity m_activity;
	
	static public int FBState;
	static final public int FBS_NONE = 0;
	static final public int FBS_LOGINING = FBS_NONE + 1;
	static final public int FBS_CHECKUSER = FBS_LOGINING + 1;
	static final public int FBS_LOADING = FBS_CHECKUSER + 1;
	static final public int FBS_COMPLETE = FBS_LOADING + 1;
		
	private int checkCount;
	public int inAppCount, totalCount, inviteCount;
	
	public FBManager(Activity m_act, GameMain gMain)
	{
		FBState = FBS_NONE;
		m_activity = m_act;
	}
	
	private void initFacebook()
	{
		
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		 
	}
	
	public void onDestroy()
	{
	}
	
	public void Login()
	{
		FBState = FBS_LOGINING;
	}
	
	public void Logout()
	{
	
		GameMain.FBID = "";
		FBState = FBS_NONE;
		
		MainNetwork.BAND_SEND_FBInGameCheck();
		
	}
	
	public void CheckAppFriendsCount()
	{
		FBState = FBS_CHECKUSER;
	}
	
	public void GetMyProfile()
	{
		
	}
	
	private void CheckComplete()
	{
		

		inviteCount = totalCount - inAppCount;
		FBState = FBS_LOADING;
		
		GameMain.bm.fb_nowPage[0] = GameMain.bm.fb_nowPage[1] = 0;	
		
		// 한 페이지에 50명씩
		GameMain.bm.fb_maxPage[0] = (inAppCount - 1) / 50;
		GameMain.bm.fb_maxPage[1] = (inviteCount - 1) / 50;
		
		NET.FB_DEBUG("InApp Max Page", "" + GameMain.bm.fb_maxPage[0]);
		
		GetAppFriend();
	}
	
	
	public void GetAppFriend()
	{
		
	}
	
	public static int InviteMode;
	
	private String IPbefore, IPafter;
	public void InviteFriends()
	{
		
	}
	
	String inviteID;
}
