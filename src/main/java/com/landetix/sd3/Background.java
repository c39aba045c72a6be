/*
 * Handles incoming push messages, each a numeric code with a delimited text payload, and keeps
 * per-friend fight counters in app-private files. When GameMain.menu is null, InGamePush acts on
 * codes 5 and 7 only: code 5 goes to CheckNoConnectFightPush, which loads a friend's three-int
 * record with LoadBackgroundFightInfo, bumps it and writes it back with SetBackgroundFightInfo,
 * and code 7 stores guild chat. Otherwise the switch updates static state in GameMain and Menu or
 * FriendData objects, or starts MainNetwork requests. Load and save must use the same array
 * length, since the file is a flat run of four-byte ints with no header.
 */
package com.landetix.sd3;

import android.content.Context;
import android.os.Environment;

import com.landetix.network.MainNetwork;
import com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class Background {

	public static final String GCM_SEND_ID_KAKAO = "YOUR_GCM_SEND_ID_KAKAO";
	public static final String GCM_SEND_ID_BAND = "YOUR_GCM_SEND_ID_BAND";

	public final static String ROOTING_PATH_1 = "/system/bin/su";

	public final static String ROOTING_PATH_2 = "/system/xbin/su";

	public final static String ROOTING_PATH_3 = "/system/app/SuperUser.apk";

	public final static String ROOTING_PATH_4 = "/data/data/com.noshufou.android.su";

	public static final String ROOT_PATH = Environment
			.getExternalStorageDirectory() + "";

	/**
	 * Writes data.length*4 bytes to the private file named "BackgroundFightInfo" plus userIdx
	 * (userIdx 42 gives BackgroundFightInfo42), with int i placed at byte offset i*4 by
	 * Utils.Int_Byte, and replaces any earlier content. Any exception is printed and swallowed, so
	 * the caller cannot tell whether the save happened.
	 */
	public static void SetBackgroundFightInfo(Context con, long userIdx,
			int[] data) {

		try {
			FileOutputStream fos = con.openFileOutput(
					"BackgroundFightInfo" + userIdx, Context.MODE_PRIVATE);
			DataOutputStream dos = new DataOutputStream(fos);
			try {
				byte[] byteData = new byte[data.length * 4];
				for (int i = 0; i < data.length; i++)
					Utils.Int_Byte(byteData, data[i], i * 4);
				dos.write(byteData);
			} finally {
				try {
					dos.close();
				} finally {
					fos.close();
				}
			}

		} catch (Exception e) {
			System.err.println("BackgroundFightInfo Save Error - " + e);
		}
	}

	/**
	 * Fills data in place from the layout SetBackgroundFightInfo writes: one read of data.length*4
	 * bytes, then int i decoded from offset i*4. On any exception, such as the file not existing
	 * yet, only entries 0 to 2 are zeroed, so data needs at least three entries or the catch block
	 * itself throws.
	 */
	public static void LoadBackgroundFightInfo(Context con, long userIdx,
			int[] data) {

		try {
			FileInputStream fis = con.openFileInput("BackgroundFightInfo"
					+ userIdx);
			BufferedInputStream bis = new BufferedInputStream(fis);

			byte[] byteData = new byte[data.length * 4];
			bis.read(byteData);

			for (int i = 0; i < data.length; i++)
				data[i] = Utils.getInt(byteData, i * 4);

			bis.close();
			fis.close();

		} catch (Exception e) {

			data[2] = 0;
			data[1] = 0;
			data[0] = 0;

			System.err.println("BackgroundFightInfo save file not exist.");
		}
	}

	/**
	 * Parses an '&'-separated payload of at least six fields: field 0 is myKing, field 4 is
	 * plusStage and everything after the fifth '&' is the friend index; fields 1 to 3 are not used
	 * here. Example: "1&a&b&c&3&77" gives myKing 1, plusStage 3, friendIdx 77.
	 */
	private static void CheckNoConnectFightPush(String cData, Context con) {
		int[] fightData = new int[3];
		int[] idx = new int[5];

		idx[0] = cData.indexOf("&");
		idx[1] = cData.indexOf("&", idx[0] + 1);
		idx[2] = cData.indexOf("&", idx[1] + 1);
		idx[3] = cData.indexOf("&", idx[2] + 1);
		idx[4] = cData.indexOf("&", idx[3] + 1);

		int myKing = Integer.parseInt(cData.substring(0, idx[0]));
		int plusStage = Integer.parseInt(cData.substring(idx[3] + 1, idx[4]));
		long friendIdx = Long.parseLong(cData
				.substring(idx[4] + 1, cData.length()));

		LoadBackgroundFightInfo(con, friendIdx, fightData);

		// (myKing + 1) % 2 sends 0 to slot 1 and 1 to slot 0, so each push bumps one of the first
		// two counters while slot 2 sums plusStage; with the example above, fightData[0] goes up
		// by one and fightData[2] by 3.
		fightData[(myKing + 1) % 2]++;
		fightData[2] += plusStage;
		SetBackgroundFightInfo(con, friendIdx, fightData);
	}

	/**
	 * Dispatches on pushcode; the layout of cData depends on the code, and pushString is used only
	 * by codes 5 (as a format) and 50 (as toast text). Codes not listed match no case and change
	 * nothing.
	 */
	public static void InGamePush(int pushcode, String cData, Context con,
			String pushString) {

		// With no menu, only fight results (5) and guild chat (7) are stored, the chat with mode 0
		// and -1 passed to noConnectChatCount; every other code is dropped by the return.
		if (GameMain.menu == null) {
			if (pushcode == 5)
				CheckNoConnectFightPush(cData, con);
			else if (pushcode == 7) {

				if (GuildAction.isSavePush(cData, 0)) {
					GuildAction.getAllGuildChat(con, 0);
					GuildAction.insertGuildChat(cData, 0);
					GuildAction.saveAllGuildChat(con);
					GuildAction.noConnectChatCount(con, -1);
				}
			}
			return;
		}

		FriendData f;
		String Str = "";

		int pushKind = pushcode;
		int[] idx = new int[5];

		switch (pushKind) {
		case 1:
		case 3:
		case 6:

			// During PLAY_GAME the present-list refresh is only flagged through
			// WantGetPresentList; in any other state GetPresentList is set.
			if (GameMain.GameState == GameMain.PLAY_GAME)
				GameMain.WantGetPresentList = true;
			else
				GameMain.GetPresentList = true;

			Menu.InsertToast(cData, 2);

			break;
		case 2:

			MainNetwork.BACK_GetFriendList(cData);

			break;
		case 4:
			// cData is "id,flag": the text before the first comma finds the friend, and only the
			// exact text "false" clears KakaoMessageBlock, anything else sets it. An unknown
			// friend ends the whole method through return.
			if (VER_CONFIG.IsPushType == VER_CONFIG.PUSH_ENUM.GOOGLE) {
				idx[0] = cData.indexOf(",");
				Str = cData.substring(0, idx[0]);

				String SubStr = cData.substring(idx[0] + 1, cData.length());
				f = KaKaoProcess.getFriendsData(Str);
				if (f == null)
					return;

				if (SubStr.compareTo("false") == 0)
					f.KakaoMessageBlock = false;
				else
					f.KakaoMessageBlock = true;
			}

			break;
		case 5:

			// Same '&' layout as in CheckNoConnectFightPush, read differently: field 1 is the name
			// for the toast, field 2 the replay string, field 3 the replay index. For
			// "1&N&R&12&3&5", Str is "N", replaystr is "R" and REPLAY_IDX is 12.
			idx[0] = cData.indexOf("&");
			idx[1] = cData.indexOf("&", idx[0] + 1);
			idx[2] = cData.indexOf("&", idx[1] + 1);
			idx[3] = cData.indexOf("&", idx[2] + 1);
			idx[4] = cData.indexOf("&", idx[3] + 1);

			if (VER_CONFIG.IsPushType == VER_CONFIG.PUSH_ENUM.GOOGLE) {
				Str = cData.substring(idx[0] + 1, idx[1]);
				long REPLAY_IDX = Long.parseLong(cData.substring(idx[2] + 1,
						idx[3]));
				String replaystr = cData.substring(idx[1] + 1, idx[2]);

				f = KaKaoProcess.getFriendsData(REPLAY_IDX);
				if (f != null)
					MainNetwork.BACK_GetFriendList(f.KakaoID);

				// The replay is requested, with 9350, only when PVP.SameReplayCheck returns false
				// for this index and string.
				if (!PVP.SameReplayCheck(REPLAY_IDX, replaystr)) {
					MainNetwork.SEND_PVP_GetReplay(replaystr, 9350);
				}

				// pushString serves as the format and Str as its only argument.
				Menu.InsertToast(String.format(pushString, Str), 3);
				GameMain.isNewReplay = true;
			}

			break;
		case 7:
			// 길드 채팅 push

			GuildAction.checkGuildPush(cData);
			// Unlike the offline path, mode 1 is passed, and after saving Menu's guild scroll flag
			// and chat count are refreshed.
			if (GuildAction.isSavePush(cData, 1)) {
				GuildAction.insertGuildChat(cData, 1);
				GuildAction.saveAllGuildChat(con);
				Menu.setGuildScroll = true;
				Menu.CheckChatCount();
			}

			break;
		case 8:

			// cData is "friendIdx,guildIdx,guildName", and the name takes everything after the
			// second comma, so "12,7,A,B" gives friend 12, guild 7 and name "A,B". Both numbers
			// are parsed before the push-type check, so a malformed payload throws whatever the
			// push type is.
			idx[0] = cData.indexOf(",");
			idx[1] = cData.indexOf(",", idx[0] + 1);

			long FriendIdx = Long.parseLong(cData.substring(0, idx[0]));

			long guildIdx = Long.parseLong(cData
					.substring(idx[0] + 1, idx[1]));

			String guildName = cData.substring(idx[1] + 1, cData.length());
			if (VER_CONFIG.IsPushType == VER_CONFIG.PUSH_ENUM.GOOGLE) {
				f = KaKaoProcess.getFriendsData(FriendIdx);
				if (f != null) {
					f.guildIdx = guildIdx;
					f.guildName = guildName;
				}
			}

			break;

		case 10:
			if (GameMain.isLogined) {
				MainNetwork.BACK_CheckProvider();
			}
			break;
		case 20:
			Menu.InsertToast(cData, 4);
			break;
		case 50:
			// Only 30, 36 and 47 set a king flag on mydata, but any valid integer shows
			// pushString; a non-numeric payload is caught and printed, and no toast is shown.
			int ChestID = 0;
			try {
				ChestID = Integer.parseInt(cData);

				switch (ChestID) {
				case 30:
					GameMain.mydata.king1Get = 1;
					break;
				case 36:
					GameMain.mydata.king2Get = 1;
					break;
				case 47:
					GameMain.mydata.king3Get = 1;
					break;
				}
				Menu.InsertToast(pushString, 2);
			} catch (Exception e) {
				System.err.println(e);
			}

			break;
		case 200:
		case 201:
		case 202:

			// Nothing happens while logged out; 200 runs all three requests, while 201 and 202 run
			// one each.
			if (GameMain.isLogined) {
				if (pushKind == 200) {
					MainNetwork.BACK_GetFriendList("");
					MainNetwork.BAND_BACK_GetRequestMe();
					MainNetwork.BAND_BACK_MySendRequestList();
				} else if (pushKind == 201) {
					MainNetwork.BAND_BACK_GetRequestMe();
				} else if (pushKind == 202) {
					MainNetwork.BAND_BACK_MySendRequestList();
				}
			}
			break;
		}

	}
}
