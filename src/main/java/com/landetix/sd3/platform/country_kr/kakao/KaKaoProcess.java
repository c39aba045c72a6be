/*
 * Keeps the player's friend, invite and message lists in static fields shared by all callers, and
 * finds entries by Kakao ID, user index or present index with linear scans bounded by companion
 * count fields rather than list sizes. The constructor assigns fresh lists, so creating another
 * instance replaces whatever these fields held. InsertInviteList builds SendingInvite from idat
 * and raises SendInviteProcessing. The login methods change PlatformManager.State codes, and
 * Logout and Unregister pass an empty push ID to MainNetwork before raising an error code through
 * GameMain.
 */
package com.landetix.sd3.platform.country_kr.kakao;

import com.landetix.network.MainNetwork;
import com.landetix.sd3.BaseActivity;
import com.landetix.sd3.FriendData;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.MessageData;
import com.landetix.sd3.platform.PlatformManager;

import java.util.ArrayList;
import java.util.Map;

public class KaKaoProcess {

	public static final int TEMPLATE_INVITE = 2195; // 게임 초대
	
	public static final int TEMPLATE_TRUMPET = 2196; // 전령용
	
	/**
	 * Lookups read fdat, idat and mdat only up to fdatcount, idatcount and mdatcount, so each
	 * count must stay no larger than its list's size or get() throws.
	 */
	public static ArrayList<FriendData> fdat; // 서버에 등록된 자기 친구들 리스트
												// ( 카카오의 리스트가 아님 )
	public static int fdatcount;

	public static ArrayList<FriendData> idat; // 카카오 초대메세지를 받을 수 있는 자기 친구들
												// 리스트
	public static int idatcount;

	public static ArrayList<MessageData> mdat;
	public static int mdatScrollCount;
	public static int mdatcount;

	public static ArrayList<MessageData> receive_mdat;

	public KakaoImageLoader kimgloader;

	public static ArrayList<String> SendMessageError;

	public static final int FRIEND_LIST_COUNT = 50;

	private ArrayList<Map<String, String>> metaInfo;

	/**
	 * InsertInviteList empties both lists and refills only SendingInvite, with the same FriendData
	 * objects idat holds, so a flag changed through one list shows in the other.
	 */
	public static ArrayList<FriendData> SendingInvite;
	public static ArrayList<FriendData> SendedInvite;

	public static boolean SendInviteProcessing;

	public KaKaoProcess(GameMain GM) {
		fdat = new ArrayList<FriendData>();
		idat = new ArrayList<FriendData>();
		mdat = new ArrayList<MessageData>();
		receive_mdat = new ArrayList<MessageData>();
		SendMessageError = new ArrayList<String>();
		metaInfo = new ArrayList<Map<String, String>>();
		
		SendingInvite = new ArrayList<FriendData>();
		SendedInvite = new ArrayList<FriendData>();

		if (BaseActivity.THIS_COUNTRY == BaseActivity.COUNTRY.KR) {
			PlatformManager.State = 0;
		}
	}

	/**
	 * A negative FriendNum queues every idat entry below idatcount whose isInviteChoice is set:
	 * flags true, false, true with idatcount 3 queue entries 0 and 2. Otherwise FriendNum must be
	 * a valid idat index, and that one friend is queued and marked chosen. Both queues and
	 * SendMessageError are cleared first.
	 */
	public static void InsertInviteList(int FriendNum) { // FriendNum 이 음수이면 전체
		SendingInvite.clear();
		SendedInvite.clear();
		SendMessageError.clear();

		if (FriendNum < 0) {
			for (int i = 0; i < idatcount; i++) {
				if (idat.get(i).isInviteChoice) {
					SendingInvite.add(idat.get(i));
					SendingInvite.get(SendingInvite.size() - 1).isInviteChoice = true;
				}
			}
		} else {
			SendingInvite.add(idat.get(FriendNum));
			SendingInvite.get(0).isInviteChoice = true;
		}

		SendInviteProcessing = true;
	}
	
	/**
	 * Returns the fdat position of the first friend whose KakaoID matches exactly, or -1;
	 * compareTo == 0 gives the same answer as equals for two strings.
	 */
	public static int getFriendsGameIdx(String KakaoID) {
		for (int i = 0; i < fdatcount; i++) {
			if (fdat.get(i).KakaoID.compareTo(KakaoID) == 0) {
				return i;
			}
		}
		return -1;
	}

	public static FriendData getFriendsData(String KakaoID) {
		for (int i = 0; i < fdatcount; i++) {
			if (fdat.get(i).KakaoID.compareTo(KakaoID) == 0) {
				return fdat.get(i);
			}
		}
		return null;
	}

	public static FriendData getFriendsData(long friendIDX) {
		for (int i = 0; i < fdatcount; i++) {
			if (fdat.get(i).userIdx == friendIDX) {
				return fdat.get(i);
			}
		}
		return null;
	}

	public static FriendData getInviteData(String KakaoID) {
		for (int i = 0; i < idatcount; i++) {
			if (idat.get(i).KakaoID.compareTo(KakaoID) == 0) {
				return idat.get(i);
			}
		}
		return null;
	}
	
	public static void setFriendTrumpet(boolean enable){
		for(int i=0; i<fdatcount; i++) fdat.get(i).sendTrumpet = enable;
	}

	public static FriendData getInviteData(long friendIDX) {
		for (int i = 0; i < idatcount; i++) {
			if (idat.get(i).userIdx == friendIDX) {
				return idat.get(i);
			}
		}
		return null;
	}

	/**
	 * Returns -100 rather than -1 both for a negative index and for no match, as getMessageDataNum
	 * does, so callers must test for -100.
	 */
	public static int getFriendNumByFriendIdx(long FriendIdx) {
		if (FriendIdx < 0) {
			return -100;
		}
		for (int i = 0; i < fdatcount; i++) {
			if (fdat.get(i).userIdx == FriendIdx) {
				return i;
			}
		}
		return -100;
	}

	public static int getMessageDataNum(long PresentIdx) {
		if (PresentIdx < 0) {
			return -100;
		}
		for (int i = 0; i < mdatcount; i++) {
			if (mdat.get(i).presentIDX == PresentIdx) {
				return i;
			}
		}
		return -100;
	}

	/**
	 * Login, localUser and getFriends only store their state code in PlatformManager.State.
	 */
	public void Login() {
		PlatformManager.State = 25;
	}

	public void localUser() {
		PlatformManager.State = 20;
	}

	private void getFriends() {
		PlatformManager.State = 30;
	}

	public void localUser_By_OptionChange() {
	}

	private void ChangeMessageBlockType() {
	}

	/**
	 * Unregister differs only in also setting PlatformManager.State to 0 and raising 600 instead
	 * of 500.
	 */
	public void Logout() {
		MainNetwork.BACK_SetNewPushID("");
		GameMain.SetError(500);
	}

	public void Unregister() {
		MainNetwork.BACK_SetNewPushID("");
		PlatformManager.State = 0;
		GameMain.SetError(600);
	}

	public void DrawProfileImage(float x, float y, float sx, float sy,
			String profile) {
	}

	public void DrawProfileImage(float x, float y, float sx, float sy,
			int profile) {
		// Profiles 0 to 3 draw CommonImg images 91 to 94 (profile 2 draws 93); any other value,
		// such as -1 or 4, draws image 35 and returns early, so the switch below covers every case
		// that reaches it.
		if (profile < 0 || profile >= 4) {
			GameMain.menu.im.DrawImgS(GameMain.CommonImg, 35, x, y, sx, sy);
			return;
		}
		switch (profile) {
		case 0:
			GameMain.menu.im.DrawImgS(GameMain.CommonImg, 91, x, y, sx, sy);
			break;
		case 1:
			GameMain.menu.im.DrawImgS(GameMain.CommonImg, 92, x, y, sx, sy);
			break;
		case 2:
			GameMain.menu.im.DrawImgS(GameMain.CommonImg, 93, x, y, sx, sy);
			break;
		case 3:
			GameMain.menu.im.DrawImgS(GameMain.CommonImg, 94, x, y, sx, sy);
			break;
		}
	}

	private void KakaoError() {
	}

	public void SendMessage(String txt, int templateID) {
	}

	private void SendKakaoMessage(String txt, int templateID) {

	}

	public void MessageBlock() {
	}

	public void SendAllFriendsPush_by_MessageBlockTypeChange() {

	}

	public static void MessageEnd(int friendNum) {
	}

	public void SendInviteProcess() {

	}
}
