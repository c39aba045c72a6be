package com.landetix.sd3.menu;
import com.landetix.image.ImgStack;
import com.landetix.sd3.FriendData;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Menu;
import com.landetix.sd3.TouchData;
import com.landetix.sd3.Utils;
import com.landetix.sd3.game.gamedata.MISSION_DATA;
import com.landetix.sd3.platform.country_kr.Band.BANDManager;
import com.landetix.sd3.platform.country_kr.Band.FBManager;
import com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess;
import com.landetix.string.Messages;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//팝업 체크
public class Popup 
{
	public static String tRankerStr;
	public ThiefLeagueRanker tRanker[];
	public int tRankerCount;//어처피 10명이 아닌 기록이 남은 상태니 
	private boolean inviteScrollOK;
	public float invite_Scroll_Target;	
	private float inviteScrollY;
	private float searchFriendScrollY;
	private float[] groupScroll;

	private float FriendRequistScrollY;
	protected float myFriendScrollY;

	private float GuildInviteScrollY;
	private float GiftScrollY;
	private float MBoxScrollY;
	private float MissionScrollY,DayMissionScrollY;
	protected int PressChoice;
	protected Menu menu;
	ImgStack WarFindGroup = null;
	protected ImgStack BandFriendImg = null;
	
	public int BandSubTab = -1;
	/**
	 * Each JSON entry's rank picks its slot (rank 1 goes to index 0), so the order of the array
	 * does not matter. tRanker must hold at least as many entries as the highest rank received.
	 */
	private void InsertTRanker()
	{
		int i;
		int TempI0;

		JSONArray MsArray;
		JSONObject MObj;

		if (tRankerStr == null) return;

		try
		{
			MsArray = new JSONArray(tRankerStr);

			for(i=0;i<MsArray.length();i++)
			{
				MObj = MsArray.getJSONObject(i);
				TempI0 = MObj.getInt(Messages.getString("Popup.770")) - 1;


				tRanker[TempI0].rank = (TempI0+1);
				tRanker[TempI0].nickName = MObj.getString(Messages.getString("Popup.771"));
				tRanker[TempI0].rankPoint = Utils.GetMoneyNumber(MObj.getInt(Messages.getString("Popup.772")));
			}
			
			// Counts the entries received, not the highest rank filled.
			tRankerCount = MsArray.length();

		} 
		catch (JSONException e) {
			e.printStackTrace();
		}
		
		// The string is cleared even when parsing fails, so one bad payload is parsed only once.
		// tRankerCount keeps its old value in that case.
		tRankerStr = null;


	}
	
	//개인 우편함	
	private int GetchoiceMBox(float sx,float sy,float mx,float my)
	{
		int i;
		float tx,ty;

		if(menu.mUI.butNum != -1)return -1;

		// Two columns 473 apart and rows 118 tall. For example, item 3 sits at tx=595,
		// ty=207-MBoxScrollY. Rows wholly above 89 or starting below 440 are off the visible
		// window.
		for(i=0;i<KaKaoProcess.mdatcount;i++)
		{	
			tx = (i%2)*473+122;	
			ty = (i/2)*118+89 - MBoxScrollY;
			if(ty +  118 < 89)continue;
			if(ty > 440)continue;
			if(Utils.InRect(sx+tx,sy+ty,MenuUI.MenuImg.si[196].wid,MenuUI.MenuImg.si[196].hei,mx,my))return i;
		}
		return -1;

	}
	
	
	//선물 보내기 펴서 
	private int GetchoiceGiftFriend(float sx,float sy,float mx,float my)
	{
		int i;
		float tx,ty;

		if(menu.mUI.butNum != -1)return -1;

		for(i=0;i<KaKaoProcess.fdatcount-1;i++)
		{	tx = 223; 
		
			ty = i*65+49 - GiftScrollY;

			if(ty +  65 <= 49)continue;
			// Rows only move further down as i grows, so the first row starting at 374 or lower
			// ends the search.
			if(ty >= 374)return -1;

			if(Utils.InRect(sx+tx+255,sy+ty+10,MenuUI.MenuImg2.si[6].wid,MenuUI.MenuImg2.si[6].hei,mx,my))return i;
		}
		return -1;

	}

	//대원 초대  눌러서 
	private int GetchoiceGuildInviteFriend(float sx,float sy,float mx,float my)
	{
		int i;
		float tx,ty;

		if(menu.mUI.butNum != -1)return -1;

		for(i=0;i<KaKaoProcess.fdatcount-1;i++)
		{	tx = 223;
		
			ty = i*65+31 - GuildInviteScrollY;

			if(ty +  65 <= 31)continue;
			if(ty >= 356)return -1;

			if(Utils.InRect(sx+tx+284,sy+ty+10,MenuUI.GuildMenuImg.si[43].wid,MenuUI.GuildMenuImg.si[43].hei,mx,my))return i;
		}
		return -1;

	}
		
	
	//일일 미션 보상 클릭시  
	private int ChoiceDailyMissionReward(float sx,float sy,float mx,float my)
	{
		int i,TempI0;
		float tx,ty;

		MISSION_DATA md;

		if(menu.mUI.butNum != -1)return -1;
		
		TempI0 = 0;
		// TYPE.values() runs parallel to DailyMissionData. Disabled types take no grid cell, so
		// TempI0 packs enabled missions without gaps.
		for(i=0;i<GameMain.DailyMissionData.length;i++)
		{	

			if(MISSION_DATA.TYPE.values()[i].ENABLE()==true){						
				md = GameMain.DailyMissionData[i];
				tx = (TempI0%2)*485+99;		
				ty = (TempI0/2)*107+114 - DayMissionScrollY;

				// returns the position among the enabled missions
				if(md.rewardLevel < md.nowLevel)
				{
					if(Utils.InRect(sx+tx+369,sy+ty+11,MenuUI.MenuImg.si[14].wid,MenuUI.MenuImg.si[14].hei,mx,my))return TempI0;
				}

				TempI0++;
			}

		}
		return -1;

	}
		
	private int ChoiceMissionReward(float sx,float sy,float mx,float my)
	{
		int i;
		float tx,ty;

		MISSION_DATA md;

		if(menu.mUI.butNum != -1)return -1;

		// Cells are laid out in MissionSort order, but the returned value is the mission's own
		// index, not its cell.
		for(i=0;i<GameMain.MissionData.length;i++)
		{	
			md = GameMain.MissionData[GameMain.MissionSort[i]];

			tx = (i%2)*485+99;

			ty = (i/2)*107+114 - MissionScrollY;

			// The reward button is only hit-tested while a level has been reached but not yet
			// rewarded.
			if(md.rewardLevel < md.nowLevel)
			{
				if(Utils.InRect(sx+tx+369,sy+ty+11,MenuUI.MenuImg.si[14].wid,MenuUI.MenuImg.si[14].hei,mx,my))return GameMain.MissionSort[i];
			}
		}
		return -1;
	}
	
	private int ChoiceWarGroup(float sx,float sy,float mx,float my)
	{
		int i;
		float tx,ty;
		// Four columns. Unlike the other pickers, this ignores menu.mUI.butNum.
		for(i=0;i<GameMain.MAX_WAR_GROUP;i++)
		{	
			tx = (i%4) * 227 + 45;
			ty = (i/4) * 65 + 87 - groupScroll[0];
			if(ty -8 > 379)continue;
			if(ty +76 +8 < 79)continue;
			if(Utils.InRect(sx+tx,sy+ty,WarFindGroup.si[0].wid,WarFindGroup.si[0].hei,mx,my))return i;
		}
		return -1;
	}


	protected int BAND_ChoiceMyFriendBar(float sx,float sy,float mx,float my)
	{


		int i;

		float tx,ty;

		final int MAX_LIST_COUNT = KaKaoProcess.fdatcount-1;

		for(i=0;i<MAX_LIST_COUNT;i++)
		{	
			tx = sx+ 418 + 43;
			ty = sy+ 124 + 9 + i*66 - myFriendScrollY;

			if(ty+MenuUI.MenuImg.si[77].hei < sy+124+9)continue;

			if(ty > sy+124+9+264)continue;

			// Friend bars return 400500+i. The 264-high window shows four 66-high rows.
			if(Utils.InRect(tx,ty,MenuUI.MenuImg.si[77].wid,MenuUI.MenuImg.si[77].hei,mx,my))return 400500+i;
		}

		return -1;
	}

	private int BAND_ChoiceFriendRequestOK(float sx,float sy,float mx,float my)
	{
		int i,MAX_LIST_COUNT,TempI0;

		float tx,ty;

		MAX_LIST_COUNT = BANDManager.requestMeFDat.size();

		for(i=0;i<MAX_LIST_COUNT;i++)
		{	
			tx = sx + 588;
			ty = sy+ 124 +14 + i*66 - FriendRequistScrollY;

			if(ty+BandFriendImg.si[7].hei < sy+124+14)continue;

			if(ty > sy+124+14+264)continue;

			// Each request row has two buttons with separate code ranges: 400600+i and 400700+i.
			TempI0 = 400600;
			if(Utils.InRect(tx+244,ty,BandFriendImg.si[7].wid,BandFriendImg.si[7].hei,mx,my))return TempI0 + i;

			TempI0 = 400700;
			if(Utils.InRect(tx+301,ty,BandFriendImg.si[8].wid,BandFriendImg.si[8].hei,mx,my))return TempI0 + i;
		}

		return -1;
	}

	private int BAND_ChoiceRecommendFriend(float sx,float sy,float mx,float my)
	{
		int i,MAX_LIST_COUNT;

		float tx,ty;

		MAX_LIST_COUNT = BANDManager.recommendeFriendDat.size();

		for(i=0;i<MAX_LIST_COUNT;i++)
		{	
			tx = 408;
			ty = 150 + i*66 - searchFriendScrollY;

			if(ty+BandFriendImg.si[9].hei < 150)continue;

			if(ty > 414)continue;

			if(Utils.InRect(sx+tx,sy+ty+9,BandFriendImg.si[9].wid,BandFriendImg.si[9].hei,mx,my))
			{
				// Rows already friended or requested swallow the touch and return -1.
				if( BANDManager.recommendeFriendDat != null )
					if(BANDManager.recommendeFriendDat.get(i).isFriend || BANDManager.recommendeFriendDat.get(i).isRequested) return -1;

				return 400800+i;

			}
		}

		return -1;
	}

	private int BAND_ChoiceRequestAndInvite(float sx,float sy,float mx,float my)
	{
		int i,MAX_LIST_COUNT,TempI0;

		float tx,ty;

		boolean DisableCheck = false;
		boolean RequestCheck = false;


		ArrayList<FriendData> InviteAndAppData = null;


		// Each sub-tab has its own code base, 100 apart, so the tab can be recovered from the
		// code.
		switch(BandSubTab)
		{
		case 1://밴드 신청자
			
			RequestCheck =true;

			MAX_LIST_COUNT = BANDManager.band_appDat.size(); 
			InviteAndAppData = BANDManager.band_appDat;
			TempI0 = 400900;
			break;

		case 2://페이스북 신청

			RequestCheck =true;
			
			MAX_LIST_COUNT = BANDManager.fb_appDat.size();
			InviteAndAppData = BANDManager.fb_appDat;
			TempI0 = 401000;
			
			
			break;
			
		case 3://밴드 초대

			DisableCheck = true;

			MAX_LIST_COUNT = BANDManager.band_inviteDat.size();
			InviteAndAppData = BANDManager.band_inviteDat;
			TempI0 = 401100;
			break;

		default:
			return -1;
		}

		for(i=0;i<MAX_LIST_COUNT;i++)
		{	
			tx = 250 + 290;
			ty = sy + 90 + i*66 - inviteScrollY;

			if(ty+BandFriendImg.si[13].hei < sy+90)continue;

			if(ty > sy+90+264)continue;

			if(Utils.InRect(sx+tx,ty,BandFriendImg.si[13].wid,BandFriendImg.si[13].hei,mx,my))
			{			
				// An invite row stays disabled until GameMain.ServerTime passes its
				// nextInviteTime.
				if(DisableCheck==true)
					if(InviteAndAppData!=null)
					if(InviteAndAppData.get(i).nextInviteTime >= GameMain.ServerTime)
						return -1;
				if (RequestCheck == true )
					if(InviteAndAppData!=null)
					if(InviteAndAppData.get(i).isFriend || InviteAndAppData.get(i).isRequested)
						return -1;


				return TempI0 + i;
			}

		}

		return -1;
	}

	private void BANDSubTabTouch(TouchData mouse)
	{

		
		float sx = 0;
		float sy = 0;
		int TempI0;

		switch(BandSubTab)
		{

			
		case 0://나의 친구
			sx = (Menu.WIDTH-GameMain.CommonImg.si[1].wid)/2;
			sy = (358-GameMain.CommonImg.si[1].hei/2);
			
			if(mouse.act == 0)
			{
				menu.mUI.CheckButton(GameMain.CommonImg, 10, sx+41,sy+255,400100,mouse);
				menu.mUI.CheckButton(GameMain.CommonImg, 10, sx+304,sy+255,400101,mouse);
				
			}
			break;
		case 1://밴드 신청자 
		case 2://페이스북 친구
		case 3://밴드 초대
		case 4:

			// Tabs 1-4 draw the panel at 1.2 scale, so the centring uses the scaled width.
			sx = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*1.2f)/2;
			sy = 338-GameMain.CommonImg.si[1].hei/2*1.2f;


			if(mouse.act == 0)
			{
				menu.mUI.CheckButton(MenuUI.MenuImg, 78, sx-10,sy+380,400100,mouse);
				switch(BandSubTab)
				{
				
				case 1:
					if(GameMain.bm.band_nowPage[0] > 0)menu.mUI.CheckButton(BandFriendImg, 19, sx+248,sy+361,400110,mouse);
					if(GameMain.bm.band_nowPage[0] < GameMain.bm.band_maxPage[0])menu.mUI.CheckButton(BandFriendImg, 20, sx+537,sy+361,400111,mouse);
					break;
				case 2:
					// Page buttons exist only in state 4, and button 16 only in state 0.
					if(FBManager.FBState==0)
						menu.mUI.CheckButton(BandFriendImg, 16, sx+127,sy + 216,400120,mouse);
					else if(FBManager.FBState==4)
					{
					if(GameMain.bm.fb_nowPage[0] > 0)menu.mUI.CheckButton(BandFriendImg, 19, sx+248,sy+361,400121,mouse);
					if(GameMain.bm.fb_nowPage[0] < GameMain.bm.fb_maxPage[0])menu.mUI.CheckButton(BandFriendImg, 20, sx+537,sy+361,400122,mouse);
					}
					
					
					
					break;
					
				// Uses page slot [1] but the same button codes as tab 1, which uses slot [0].
				case 3:
					if(GameMain.bm.band_nowPage[1] > 0)menu.mUI.CheckButton(BandFriendImg, 19, sx+248,sy+361,400110,mouse);
					if(GameMain.bm.band_nowPage[1] < GameMain.bm.band_maxPage[1])menu.mUI.CheckButton(BandFriendImg, 20, sx+537,sy+361,400111,mouse);
					
					break;
				
				}

				// The item under the finger at press time is remembered. On release it fires only
				// if the same item is still under the finger, so a drag does not trigger a button.
				PressChoice = BAND_ChoiceRequestAndInvite(sx,sy,mouse.x,mouse.y);	

				// scrolling may only start inside the list area when no button was hit
				inviteScrollOK = false;
				if(menu.mUI.butNum == -1)
				{
					if(mouse.x >= sx+230 && mouse.x <= sx+230+365 && mouse.y >=sy+90 && mouse.y <=sy+90+264)inviteScrollOK = true;
				}
			}
			else if(inviteScrollOK == true)//스크롤 조작 중이면 기타 조작을 금지한다
			{
				int MaxMax0 = 0;

				if(mouse.ReleaseCheck == true)
				{
					if(PressChoice >= 0 && PressChoice == BAND_ChoiceRequestAndInvite(sx,sy,mouse.x,mouse.y))
						menu.mUI.SetBut(PressChoice);

					PressChoice = -1;
				}
		


				// Moves under 4 px are ignored as jitter. Otherwise the pixel delta is divided by
				// 40, so a 120 px drag moves the target by 3.
				if(Math.abs(mouse.lasty-mouse.y) > 3)
					invite_Scroll_Target += (mouse.lasty-mouse.y)/40;

				switch(BandSubTab)
				{
				case 1:
					TempI0 = BANDManager.band_appDat.size(); 
					break;
				case 3:
					TempI0 = BANDManager.band_inviteDat.size();
					break;
				default:
					TempI0 = 4;
					break;
				}

				MaxMax0 = TempI0;
				// Four rows fit in the window, so shorter lists are treated as four to keep the
				// scroll range from going negative.
				if(MaxMax0 < 4)MaxMax0 = 4;

				if(mouse.x >= sx+230 && mouse.x <= sx+230+365 && mouse.y >=sy+90 && mouse.y <=sy+90+264)
				{
					invite_Scroll_Target = MenuCheck.GetTargetScrollTarget(invite_Scroll_Target,4,MaxMax0,mouse.ReleaseCheck);
					// Returning here keeps inviteScrollOK set while the finger stays in the list.
					return;
				}

				// Leaving the list ends the drag and snaps the target as if the finger were
				// released.
				inviteScrollOK = false;
				invite_Scroll_Target = MenuCheck.GetTargetScrollTarget(invite_Scroll_Target,4,MaxMax0,true);
	
			}
			
			break;
		}
	}
	
}
