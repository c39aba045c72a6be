/*
 * Turns server replies to login, nickname, account removal and notice requests into client state:
 * Process picks a handler by the queue's State code, and a successful login fans out through
 * LoginSuccess into a chain of readers that fill the shared UserData (ud), static GameMain and
 * MenuUI fields and menu caches. The readers run in a fixed order because later ones depend on
 * earlier ones: slot ids saved by KingInfo_Get are resolved against the general list built by
 * GeneralInfo_Get, the item, PVP and guild readers use that list too, and the guild reader reuses
 * the tier and nickname read earlier. Server-side ids of equipped generals and relics wait in the
 * SaveServer arrays until the lookup helpers turn them into list positions. Most readers catch and
 * drop every exception, so a missing or malformed section keeps its earlier values and the next
 * reader still runs.
 */
package com.landetix.network;

import android.content.SharedPreferences;

import com.landetix.nativeengine.NativeUtils;
import com.landetix.sd3.FriendData;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.GeneralInven;
import com.landetix.sd3.GuildAction;
import com.landetix.sd3.ItemInven;
import com.landetix.sd3.Menu;
import com.landetix.sd3.Relic;
import com.landetix.sd3.TimeCheck;
import com.landetix.sd3.UserData;
import com.landetix.sd3.Utils;
import com.landetix.sd3.VER_CONFIG;
import com.landetix.sd3.game.GuildSkill;
import com.landetix.sd3.game.gamedata.MISSION_DATA;
import com.landetix.sd3.game.gamedata.NPCData;
import com.landetix.sd3.menu.GuildData;
import com.landetix.sd3.menu.MapInfo;
import com.landetix.sd3.menu.MenuString;
import com.landetix.sd3.menu.MenuUI;
import com.landetix.sd3.platform.country_kr.Band.BANDManager;
import com.landetix.string.Messages;

import org.json.JSONArray;
import org.json.JSONObject;

public class NR_LoginProcess {
	/**
	 * Game context passed in at construction; kept for subclasses, since the shown methods reach
	 * everything through static GameMain fields.
	 */
	protected GameMain gMain;
	/**
	 * Holds the GameMain.mydata reference current at construction, so every reader writes into
	 * that same UserData object.
	 */
	protected UserData ud;

	/**
	 * Server ids of the generals in each king's three slots, indexed [CharIdx][slot]; filled by
	 * KingInfo_Get and turned into gInven positions by GeneralInfo_Get.
	 */
	private long[][] SaveServerGeneralSlotIdx;
	/**
	 * Server ids of the two generals in each of the three PVP slots, indexed [slot][k]; read and
	 * resolved in PVPInfo_Get and then set to null.
	 */
	private long[][] SaveServerPVPSlotIdx;
	/**
	 * Server ids of the nine raid slot generals, read and resolved inside GuildInfo_Get only when
	 * the player has a guild row.
	 */
	private long[] SaveServerRaidSlotIdx;
	/**
	 * Server ids of the twelve war slot generals, read and resolved inside GuildInfo_Get.
	 */
	private long[] SaveServerWarSlotIdx;
	/**
	 * Server ids of the twelve history slot generals; KingInfo_Get fills them, GeneralInfo_Get
	 * resolves them and then sets this field to null.
	 */
	private long[] SaveServerHistorySlotIdx;
	/**
	 * Server ids of the three equipped relics; KingInfo_Get fills them and RelicInfo_Get resolves
	 * them against ud.relics.
	 */
	private long[] SaveServerRelicSlotIdx;

	/**
	 * Static, so the last PVP opponent outlives this instance; -1 until PVPSaveInfo_Get reads a
	 * value, and a failed read keeps the previous one.
	 */
	static long LastPVP_enemyIdx = -1;
	static String LastPVP_enemyCamp;

	/**
	 * Sizes the slot-id buffers and presets the first three rows with negative values, which the
	 * lookup helpers return unchanged instead of searching the inventory.
	 */
	public NR_LoginProcess(GameMain m) {
		gMain = m;
		SaveServerGeneralSlotIdx = new long[4][3];
		SaveServerPVPSlotIdx = new long[3][2];
		SaveServerRaidSlotIdx = new long[9];
		SaveServerWarSlotIdx = new long[12];
		SaveServerHistorySlotIdx = new long[12];
		SaveServerRelicSlotIdx = new long[3];

		ud = GameMain.mydata;
		for (int i = 0; i < 3; i++) {
			SaveServerGeneralSlotIdx[i][0] = -1;
			// Slots 1 and 2 start at -100 while slot 0 starts at -1; GetGeneralIdx_by_ServerIdx
			// passes either value straight into ud.General_Slot when the server sends nothing for
			// that king.
			SaveServerGeneralSlotIdx[i][1] = -100;
			SaveServerGeneralSlotIdx[i][2] = -100;
			SaveServerPVPSlotIdx[i][0] = -1;
			SaveServerPVPSlotIdx[i][1] = -1;
		}
	}

	/**
	 * Dispatches one queued reply by q.State and returns its result code: 10 is login, 400 notice,
	 * 16 nickname and 8000 account removal, and any other state yields -1; the nickname branch
	 * leaves res at 1 whatever the server answered.
	 */
	public int Process(JSONObject json, Queue q) {
		int res = 1;
		switch (q.State) {
		case 10:
			res = Login(json);
			// Codes 1 and 2 both count as success; with 2, Login stops before the currency and
			// timer fields, yet LoginSuccess still loads all the other sections.
			if (res == 1 || res == 2)
				LoginSuccess(json);

			// Runs after every login reply, failed ones included, so the one-line notice is
			// requested and the auto options are reloaded even when the login was refused.
			MainNetwork.BACK_GetNotice();
			GameMain.LoadUserAutoOption();

			break;
		case 400:
			res = GetNotice(json);
			break;
		case 16:
			SetNickName(json);
			break;
		case 8000:
			res = Unregister(json);
			break;
		default:
			res = -1;
		}

		return res;
	}

	/**
	 * Loads every section of a successful login reply into client state and then queues follow-up
	 * requests. The order is load-bearing: KingInfo_Get saves slot ids before GeneralInfo_Get
	 * builds ud.gInven and resolves them, PVPInfo_Get, GuildInfo_Get and Item_List mark equipment
	 * in that list, DailyMissionInfo_Get must come before ItemInfo_Get compares the history day
	 * count, and RelicInfo_Get uses relic ids saved by KingInfo_Get.
	 */
	public void LoginSuccess(JSONObject json) {
		KingInfo_Get(json);
		GeneralInfo_Get(json);
		NPCInfo_Get(json);
		PetInfo_Get(json);
		StageInfo_Get(json);
		MissionInfo_Get(json);
		DailyMissionInfo_Get(json);
		PVPInfo_Get(json);
		PVPSaveInfo_Get(json);
		GuildInfo_Get(json);

		Item_List(json);
		ItemInfo_Get(json);
		ItemDogamList(json);
		Coupon_List(json);
		PetExInfo(json);

		HistoryInfo_Get(json);
		RelicInfo_Get(json);

		// Computed only after StageInfo_Get has filled the clear points it reads.
		MapInfo.GetMaxStageClear(ud);

		// Builds without the in-game friend list queue SetFriendsList first; the friend list
		// request below is sent in both cases.
		if (!VER_CONFIG.INGAME_FRIEND)
			MakeQueue.SetFriendsList();
		MainNetwork.SEND_GetFriendsList();

		MainNetwork.BACK_PVP_Get_Ranker(1);

		// Both delays are in milliseconds, so 1 * 1000 schedules the first check one second after
		// login.
		TimeCheck.TrumpetCheckDelay = 1 * 1000;
		TimeCheck.PVPTrumpetCheckDelay = 1 * 1000;

		GameMain.CheckLoginMission();

		// Loads the guild chat stored on the device, then derives how many messages are not yet
		// shown for the menu badge.
		GuildAction.getAllGuildChat(GameMain.mContext, 1);
		GuildAction.checkAllChat();
		Menu.chatNoShowCount = GuildAction.getChatShowCount(GameMain.mContext);

		MenuUI.CheckPetEx();

		if (VER_CONFIG.INGAME_FRIEND) {
			MainNetwork.BAND_BACK_MySendRequestList();
			MainNetwork.BAND_BACK_GetRequestMe();
		}
	}

	/**
	 * Reads the account row and returns the server's result code. Code -603 shows a toast and
	 * stops before any user data is touched; code 2 sets identity, seed and server time and stops;
	 * other codes also load currencies, timers and events. ret is set before the later reads, so
	 * if one of them throws, the code is still returned and Process can run LoginSuccess with only
	 * the fields read up to that point.
	 */
	private int Login(JSONObject json) {

		int ret = -1;

		try {
			JSONArray datas = (JSONArray) json
					.get(Messages.getString("NR_LoginProcess.0"));
			// Only the first row of the login array is used.
			JSONObject j = datas.getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_LoginProcess.1"), j.toString());

			ret = j.getInt(Messages.getString("NR_LoginProcess.2"));

			if (ret == -603) {
				Menu.InsertToast(Messages.getString("NR_LoginProcess.276"), 1);
				return ret;
			}

			if (j.isNull("cbt_reward") == false)
				ud.cbt_reward = j.getInt("cbt_reward");

			ud.userIdx = j.getLong(Messages.getString("NR_LoginProcess.3"));

			// Hands the per-session seed from the reply to the native encoder, which later network
			// traffic depends on.
			NativeUtils.SetNetEncodeSeed(j
					.getString(Messages.getString("NR_LoginProcess.4")));

			ud.LastLoginID = j.getString(Messages.getString("NR_LoginProcess.5"));

			if (j.isNull("roleCreateTime") == false) {
				GameMain.roleCreateTime = Utils.GetTime_Long(j
						.getString("roleCreateTime"));
			}

			// The same server time string is parsed three ways: to a long, to a formatted
			// date-time string, and from that string to milliseconds.
			GameMain.ServerTime = Utils.GetTime_Long(j
					.getString(Messages.getString("NR_LoginProcess.6")));
			GameMain.ServerDateTimeString = Utils
					.ParseDateTimeString(j
							.getString(Messages.getString("NR_LoginProcess.6")));
			GameMain.ServercurrentTimeMillis = Utils
					.ParseDateTimeStringMillis(GameMain.ServerDateTimeString);

			// The cast to int keeps only the low 32 bits of userIdx.
			GameMain.Platform.TData.setAccount(Integer
					.valueOf((int) ud.userIdx));
			GameMain.Platform.TData.setAccountType(GameMain.Platform
					.getLoginType());

			if (!j.isNull(Messages.getString("NR_LoginProcess.33"))) {
				String accountName = j
						.getString(Messages.getString("NR_LoginProcess.33"));

				// An empty name falls back to the platform ID of the current login type; when the
				// field is null, no account name is set at all.
				if (!accountName.isEmpty()) {
					GameMain.Platform.TData.setAccountName(accountName);
				} else {
					GameMain.Platform.TData.setAccountName(GameMain.Platform
							.getID(GameMain.Platform.getLoginType()));
				}
			}

			// Reset before the code-2 return, so every successful login starts with -1 here until
			// ItemInfo_Get reads the history trumpet time.
			ud.HistoryNextTrumpetTime = -1;

			if (ret == 2)
				return ret;

			ud.KingType = 0;
			ud.KingChoice = j.getInt(Messages.getString("NR_LoginProcess.7"));
			ud.king1Get = j.getInt(Messages.getString("NR_LoginProcess.8"));
			ud.king2Get = j.getInt(Messages.getString("NR_LoginProcess.9"));
			ud.king3Get = j.getInt(Messages.getString("NR_LoginProcess.10"));

			ud.Gold = j.getInt(Messages.getString("NR_LoginProcess.11"));
			ud.Ruby = j.getInt(Messages.getString("NR_LoginProcess.12"));
			ud.Candy = j.getInt(Messages.getString("NR_LoginProcess.13"));
			ud.SweepEnemy = j.getInt(Messages.getString("NR_LoginProcess.14"));
			ud.Coin = j.getInt(Messages.getString("NR_LoginProcess.15"));
			ud.SuperStone = j.getInt(Messages.getString("NR_LoginProcess.16"));
			ud.SuperStoneChip = j
					.getInt(Messages.getString("NR_LoginProcess.17"));

			ud.TrumpetCount = j.getInt(Messages.getString("NR_LoginProcess.18"));
			ud.TrumpetCount_Max = j
					.getInt(Messages.getString("NR_LoginProcess.19"));

			ud.NextTrumpetTime = Utils.GetTime_Long(j
					.getString(Messages.getString("NR_LoginProcess.20")))
					- 0;

			ud.Tutorial = j.getInt(Messages.getString("NR_LoginProcess.21"));
			ud.LastLoginTime = Utils.GetTime_Long(j
					.getString(Messages.getString("NR_LoginProcess.22")));

			ud.WantTrumpet = j.getInt(Messages.getString("NR_LoginProcess.23"));
			ud.SkillCount = j.getInt(Messages.getString("NR_LoginProcess.24"));

			// Chained assignment sets both the stored value and the value the menu shows, so no
			// count-up animation plays from an old number.
			MenuUI.DisplayFriendlyPoint = ud.FriendlyPoint = j
					.getInt(Messages.getString("NR_LoginProcess.25"));
			ud.FriendlyPoint_Today = j
					.getInt(Messages.getString("NR_LoginProcess.26"));
			ud.todayTaxCount = j
					.getInt(Messages.getString("NR_LoginProcess.27"));

			ud.GambleCupon[0] = j.getInt(Messages.getString("NR_LoginProcess.28"));
			ud.GambleCupon[1] = j.getInt(Messages.getString("NR_LoginProcess.29"));
			ud.GambleCupon[2] = j.getInt(Messages.getString("NR_LoginProcess.30"));

			ud.MaxInvenCount = j.getInt(Messages.getString("NR_LoginProcess.31"));

			ud.LastPurchaseMonth = j
					.getInt(Messages.getString("NR_LoginProcess.32"));

			ud.NickName = j.getString(Messages.getString("NR_LoginProcess.33"));

			ud.purchaseEventCheck = j
					.getInt(Messages.getString("NR_LoginProcess.34"));
			ud.rellayPurchase = j.getInt(Messages.getString("NR_LoginProcess.35"));

			MenuUI.DisplayGoldMileage = ud.GoldMileage = j
					.getInt(Messages.getString("NR_LoginProcess.36"));
			MenuUI.DisplayRubyMileage = ud.RubyMileage = j
					.getInt(Messages.getString("NR_LoginProcess.37"));
			MenuUI.DisplayCandyMileage = ud.CandyMileage = j
					.getInt(Messages.getString("NR_LoginProcess.38"));

			GameMain.AutoBotTime = Utils.GetTime_Long(j
					.getString(Messages.getString("NR_LoginProcess.39")));
			GameMain.AutoRestartTime = Utils.GetTime_Long(j
					.getString(Messages.getString("NR_LoginProcess.40")));
			GameMain.ExpBoosterTime = Utils.GetTime_Long(j
					.getString(Messages.getString("NR_LoginProcess.41")));
			GameMain.GoldBoosterTime = Utils.GetTime_Long(j
					.getString(Messages.getString("NR_LoginProcess.42")));
			GameMain.PowerBoosterTime = Utils.GetTime_Long(j
					.getString(Messages.getString("NR_LoginProcess.43")));

			GameMain.Ratio_x4_Time = Utils.GetTime_Long(j
					.getString("x4BoosterTime"));

			if (VER_CONFIG.MAIN_MENU_VER == 1) {
				GameMain.GeneralBoosterTime[0] = Utils.GetTime_Long(j
						.getString("king1_time"));
				GameMain.GeneralBoosterTime[1] = Utils.GetTime_Long(j
						.getString("king2_time"));
				GameMain.GeneralBoosterTime[2] = Utils.GetTime_Long(j
						.getString("king3_time"));

				if (VER_CONFIG.GET_TAX) {
					GameMain.TAX_TIME = Utils.GetTime_Long(j
							.getString("tax_time"));
					GameMain.TAX_LEVEL = j.getInt("tax_level");
				}
			}

			GameMain.freeCouponTime = Utils.GetTime_Long(j
					.getString(Messages.getString("NR_LoginProcess.44")));
			// The next free coupon time starts equal to the time just read.
			GameMain.nextFreeCouponTime = GameMain.freeCouponTime;

			if (VER_CONFIG.MAIN_MENU_VER == 1) {
				GameMain.freeItemCouponTime = Utils.GetTime_Long(j
						.getString("freeItemCouponTime"));
				GameMain.nextFreeItemCouponTime = GameMain.freeItemCouponTime;
			}

			// A missing field sets 0 here rather than keeping the value from an earlier login.
			if (!j.isNull(Messages.getString("NR_LoginProcess.45")))
				GameMain.GoEventComebackPage = j
						.getInt(Messages.getString("NR_LoginProcess.45"));
			else
				GameMain.GoEventComebackPage = 0;

			// Takes characters 5-6 as the month and, on the next line, characters 8-9 as the day,
			// which fits a string with a four-digit year, then month and day, each followed by a
			// one-character separator.
			ud.NowMonth = Integer.parseInt(j.getString(Messages.getString("NR_LoginProcess.46")).substring(5, 7));
			ud.NowDay = Integer.parseInt(j.getString(Messages.getString("NR_LoginProcess.47")).substring(8, 10));

			GameMain.THIEF_LEAGUE = j.getInt(Messages.getString("NR_LoginProcess.48"));
			// 리그가 진행 중이면 종료 시간(해당 날짜 + 1일)을 구해서 넣어준다.
			if (GameMain.THIEF_LEAGUE > 0) {
				// Joins the first ten characters (the date part) with a time string whose spaces
				// are removed, parses the result, and adds 86,400,000 ms, which is 24 × 60 × 60 ×
				// 1000, one day.
				GameMain.THIEF_LEAGUE_END_TIME = Utils.GetTime_Long(
						j.getString(Messages.getString("NR_LoginProcess.49")).substring(0, 10)
						+ " " + Messages.getString("NR_LoginProcess.50").replace(" ", "")) + 86400000L;
			}

			// Admin type 2 stores NONE_CHECK = true in the private "servermode.pref" file and
			// shows a toast, type 4 stores false, and any other value leaves the preference as it
			// was; commit writes synchronously before the toast.
			if (j.isNull("AdminType") == false) {
				int adminType = j.getInt("AdminType");

				if (adminType == 2) {
					SharedPreferences pref = GameMain.MainActivity
							.getSharedPreferences("servermode.pref", 0);
					SharedPreferences.Editor ed = pref.edit();
					ed.putBoolean("NONE_CHECK", true);
					ed.commit();

					Menu.InsertToast("NONE CHECK MODE = TRUE", 0);
				} else if (adminType == 4) {
					SharedPreferences pref = GameMain.MainActivity
							.getSharedPreferences("servermode.pref", 0);
					SharedPreferences.Editor ed = pref.edit();
					ed.putBoolean("NONE_CHECK", false);
					ed.commit();
				}
			}
		} catch (Exception e) {
			// Any parse failure is printed and swallowed; the caller still gets whatever ret held
			// at that moment.
			System.err.println(e);
		}
		return ret;
	}

	/**
	 * Reads the king rows but applies only the row with CharIdx 0, so rows for other kings are
	 * parsed and then ignored. The finally block rebuilds the king info text even when parsing
	 * throws partway.
	 */
	private void KingInfo_Get(JSONObject json) {
		try {
			JSONArray datas = (JSONArray) json
					.get(Messages.getString("NR_LoginProcess.51"));
			for (int k = 0; k < datas.length(); k++) {
				JSONObject j = datas.getJSONObject(k);
				NET.DEBUG(Messages.getString("NR_LoginProcess.52") + k,
						j.toString());

				int CharIdx = j.getInt(Messages.getString("NR_LoginProcess.53"));
				if (CharIdx == 0) {
					ud.King_Level[CharIdx] = j
							.getInt(Messages.getString("NR_LoginProcess.54"));
					ud.King_Exp[CharIdx][0] = j
							.getInt(Messages.getString("NR_LoginProcess.55"));
					ud.King_Exp[CharIdx][1] = j
							.getInt(Messages.getString("NR_LoginProcess.56"));

					ud.Soldier_Level[CharIdx][0] = j
							.getInt(Messages.getString("NR_LoginProcess.57"));
					ud.Soldier_Level[CharIdx][1] = j
							.getInt(Messages.getString("NR_LoginProcess.58"));
					ud.Soldier_Level[CharIdx][2] = j
							.getInt(Messages.getString("NR_LoginProcess.59"));

					SaveServerGeneralSlotIdx[CharIdx][0] = j
							.getLong(Messages.getString("NR_LoginProcess.60"));
					SaveServerGeneralSlotIdx[CharIdx][1] = j
							.getLong(Messages.getString("NR_LoginProcess.61"));
					SaveServerGeneralSlotIdx[CharIdx][2] = j
							.getLong(Messages.getString("NR_LoginProcess.62"));

					ud.General_Slot_Level[CharIdx][0] = j
							.getInt(Messages.getString("NR_LoginProcess.63"));
					ud.General_Slot_Level[CharIdx][1] = j
							.getInt(Messages.getString("NR_LoginProcess.64"));
					ud.General_Slot_Level[CharIdx][2] = j
							.getInt(Messages.getString("NR_LoginProcess.65"));

					ud.PetSlot[CharIdx][0] = j
							.getInt(Messages.getString("NR_LoginProcess.66"));
					ud.PetSlot[CharIdx][1] = j
							.getInt(Messages.getString("NR_LoginProcess.67"));
					// Pet slot values of 11 or more are shifted down by one block of 11, for
					// example 13 becomes 2; the shift happens only once, so 23 becomes 12.
					if (ud.PetSlot[CharIdx][1] >= 11)
						ud.PetSlot[CharIdx][1] -= 11;

					ud.KingPowerUp[CharIdx] = j
							.getInt(Messages.getString("NR_LoginProcess.68"));
					// The encoded copies are rebuilt only after the levels above are set; the king
					// encoding also uses ud.SkillCount, so Login must have run first.
					GameMain.SoldierEncodeData = NativeUtils
							.SetEncode3(ud.Soldier_Level[0][0],
									ud.Soldier_Level[0][1],
									ud.Soldier_Level[0][2]);
					GameMain.GeneralSlotEncodeData = NativeUtils
							.SetEncode3(ud.General_Slot_Level[0][0],
									ud.General_Slot_Level[0][1],
									ud.General_Slot_Level[0][2]);
					GameMain.KingEncodeData = NativeUtils.SetEncode3(
							ud.King_Level[0], ud.KingPowerUp[0], ud.SkillCount);

					// Relic ids are read with getInt and widened into the long array that
					// RelicInfo_Get resolves later.
					SaveServerRelicSlotIdx[0] = j
							.getInt(Messages.getString("NR_LoginProcess.69"));
					SaveServerRelicSlotIdx[1] = j
							.getInt(Messages.getString("NR_LoginProcess.70"));
					SaveServerRelicSlotIdx[2] = j
							.getInt(Messages.getString("NR_LoginProcess.71"));

					SaveServerHistorySlotIdx[0] = j
							.getLong(Messages.getString("NR_LoginProcess.72"));
					SaveServerHistorySlotIdx[1] = j
							.getLong(Messages.getString("NR_LoginProcess.73"));
					SaveServerHistorySlotIdx[2] = j
							.getLong(Messages.getString("NR_LoginProcess.74"));

					SaveServerHistorySlotIdx[3] = j
							.getLong(Messages.getString("NR_LoginProcess.75"));
					SaveServerHistorySlotIdx[4] = j
							.getLong(Messages.getString("NR_LoginProcess.76"));
					SaveServerHistorySlotIdx[5] = j
							.getLong(Messages.getString("NR_LoginProcess.77"));

					SaveServerHistorySlotIdx[6] = j
							.getLong(Messages.getString("NR_LoginProcess.78"));
					SaveServerHistorySlotIdx[7] = j
							.getLong(Messages.getString("NR_LoginProcess.79"));
					SaveServerHistorySlotIdx[8] = j
							.getLong(Messages.getString("NR_LoginProcess.80"));

					SaveServerHistorySlotIdx[9] = j
							.getLong(Messages.getString("NR_LoginProcess.81"));
					SaveServerHistorySlotIdx[10] = j
							.getLong(Messages.getString("NR_LoginProcess.82"));
					SaveServerHistorySlotIdx[11] = j
							.getLong(Messages.getString("NR_LoginProcess.83"));

					ud.historySlotLevel[0] = j
							.getInt(Messages.getString("NR_LoginProcess.84"));
					ud.historySlotLevel[1] = j
							.getInt(Messages.getString("NR_LoginProcess.85"));
					ud.historySlotLevel[2] = j
							.getInt(Messages.getString("NR_LoginProcess.86"));

					int BestPower = j.getInt("topStrength");

					// The best power can only rise here: a stored 5000 stays 5000 when the server
					// reports 4800, and becomes 5200 when it reports 5200.
					if (ud.MyPowerBest < BestPower)
						ud.MyPowerBest = BestPower;

					System.err.println("####################### " + BestPower);

					MenuUI.MyPowerShowBest = ud.MyPowerBest;
				}
			}
		} catch (Exception e) {
		} finally {
			MenuString.MakeKingInfo();
		}
	}

	/**
	 * Maps a king's slot to a position in ud.gInven: a negative stored id is returned as is (for
	 * example -1 or -100), otherwise the list is searched for a general whose idx matches. When
	 * nothing matches, it queues an action with code 1 carrying the king, the slot and -1, and
	 * returns -1.
	 */
	private int GetGeneralIdx_by_ServerIdx(int slot, int CharIdx) {
		if (SaveServerGeneralSlotIdx[CharIdx][slot] < 0)
			return (int) SaveServerGeneralSlotIdx[CharIdx][slot];

		for (int i = 0; i < ud.gInven.size(); i++) {
			if (ud.gInven.get(i).idx == SaveServerGeneralSlotIdx[CharIdx][slot])
				return i;
		}

		MainNetwork.INSERT_ACTION(1, CharIdx, slot, -1, 0);
		return -1;
	}

	/**
	 * Same lookup for PVP slots, indexed [slot][k], but without queuing an action when the general
	 * is not found.
	 */
	private int GetGeneralIdx_by_ServerIdx_PVP(int slot, int CharIdx) {
		if (SaveServerPVPSlotIdx[CharIdx][slot] < 0)
			return (int) SaveServerPVPSlotIdx[CharIdx][slot];

		for (int i = 0; i < ud.gInven.size(); i++) {
			if (ud.gInven.get(i).idx == SaveServerPVPSlotIdx[CharIdx][slot])
				return i;
		}

		return -1;
	}

	/**
	 * History slot lookup; it must run before GeneralInfo_Get sets SaveServerHistorySlotIdx to
	 * null.
	 */
	private int GetGeneralIdx_by_ServerIdx_History(int slot) {
		if (SaveServerHistorySlotIdx[slot] < 0)
			return (int) SaveServerHistorySlotIdx[slot];

		for (int i = 0; i < ud.gInven.size(); i++) {
			if (ud.gInven.get(i).idx == SaveServerHistorySlotIdx[slot])
				return i;
		}

		return -1;
	}

	/**
	 * Raid slot lookup over the same general list, called from GuildInfo_Get.
	 */
	private int GetGeneralIdx_by_ServerIdx_Raid(int slot) {
		if (SaveServerRaidSlotIdx[slot] < 0)
			return (int) SaveServerRaidSlotIdx[slot];

		for (int i = 0; i < ud.gInven.size(); i++) {
			if (ud.gInven.get(i).idx == SaveServerRaidSlotIdx[slot])
				return i;
		}

		return -1;
	}

	/**
	 * War slot lookup over the same general list, called from GuildInfo_Get.
	 */
	private int GetGeneralIdx_by_ServerIdx_War(int slot) {
		if (SaveServerWarSlotIdx[slot] < 0)
			return (int) SaveServerWarSlotIdx[slot];

		for (int i = 0; i < ud.gInven.size(); i++) {
			if (ud.gInven.get(i).idx == SaveServerWarSlotIdx[slot])
				return i;
		}

		return -1;
	}

	/**
	 * Searches ud.relics instead of the general list, so RelicInfo_Get must have added the relics
	 * before it is called.
	 */
	private int RelicIdx_by_ServerIdx(int slot) {
		if (SaveServerRelicSlotIdx[slot] < 0)
			return (int) SaveServerRelicSlotIdx[slot];

		for (int i = 0; i < ud.relics.size(); i++) {
			if (ud.relics.get(i).idx == SaveServerRelicSlotIdx[slot])
				return i;
		}

		return -1;
	}

	/**
	 * Builds ud.gInven from the general rows, updates the collection book entries, and then
	 * resolves king and history slot ids into list positions. The three stages are independent: a
	 * failure in either parse block does not stop the slot resolution, which then works on
	 * whatever list was built.
	 */
	private void GeneralInfo_Get(JSONObject json) {
		try {
			JSONArray datas = (JSONArray) json
					.get(Messages.getString("NR_LoginProcess.87"));
			for (int k = 0; k < datas.length(); k++) {
				JSONObject j = datas.getJSONObject(k);
				NET.DEBUG(Messages.getString("NR_LoginProcess.88") + k,
						j.toString());
				GeneralInven gi = new GeneralInven();

				gi.idx = j.getInt(Messages.getString("NR_LoginProcess.89"));
				gi.Num = j.getInt(Messages.getString("NR_LoginProcess.90"));
				gi.Level = j.getInt(Messages.getString("NR_LoginProcess.91"));
				gi.Exp = j.getInt(Messages.getString("NR_LoginProcess.92"));
				// Equip flags start false and are set only by the slot resolution below or by the
				// PVP, raid and war readers that run later.
				gi.isUpgradeCheck = false;
				gi.isEquip = false;
				gi.isLock = j.getInt(Messages.getString("NR_LoginProcess.93"));

				gi.overPowerCount = j
						.getInt(Messages.getString("NR_LoginProcess.94"));
				gi.overPowerAtt = j
						.getInt(Messages.getString("NR_LoginProcess.95"));
				gi.overPowerHP = j
						.getInt(Messages.getString("NR_LoginProcess.96"));
				gi.overPowerSkill = j
						.getInt(Messages.getString("NR_LoginProcess.97"));

				gi.equipItems[0] = j
						.getLong(Messages.getString("NR_LoginProcess.98"));
				gi.equipItems[1] = j
						.getLong(Messages.getString("NR_LoginProcess.99"));
				gi.equipItems[2] = j
						.getLong(Messages.getString("NR_LoginProcess.100"));

				gi.superCount = j
						.getInt(Messages.getString("NR_LoginProcess.101"));
				gi.AttPercent = j.getInt("AttPercent");
				gi.HPPercent = j.getInt("HPPercent");

				// A general at or above the over-power cap gets +1 on each of attack, HP and skill
				// over-power on top of the server values.
				if (gi.overPowerCount >= GameMain.GENERAL_OVER_POWER_MAX) {
					gi.overPowerAtt++;
					gi.overPowerHP++;
					gi.overPowerSkill++;
				}

				// Encoding and display strings are built before the general is added, so every
				// entry in the list is ready to show.
				GeneralInven.setGeneralEncode(gi);
				GeneralInven.SetStr(gi);

				ud.gInven.add(gi);
			}
		} catch (Exception e) {
		}

		try {
			JSONArray datas = (JSONArray) json
					.get(Messages.getString("NR_LoginProcess.102"));
			for (int k = 0; k < datas.length(); k++) {
				JSONObject j = datas.getJSONObject(k);
				NET.DEBUG(Messages.getString("NR_LoginProcess.103") + k,
						j.toString());

				int idx = j.getInt(Messages.getString("NR_LoginProcess.105"));

				// The server idx indexes GameMain.GDogam directly; an idx outside the array throws
				// and drops the remaining rows together with the CheckGeneralDogam call.
				GameMain.GDogam[idx].geted[0] = j
						.getInt(Messages.getString("NR_LoginProcess.106"));
				GameMain.GDogam[idx].geted[1] = j
						.getInt(Messages.getString("NR_LoginProcess.107"));
				GameMain.GDogam[idx].geted[2] = j
						.getInt(Messages.getString("NR_LoginProcess.108"));
				GameMain.GDogam[idx].geted[3] = j
						.getInt(Messages.getString("NR_LoginProcess.109"));
				GameMain.GDogam[idx].rewardCheck = j
						.getInt(Messages.getString("NR_LoginProcess.110"));
			}

			GameMain.CheckGeneralDogam();
		} catch (Exception e) {
		}

		// Resolves three slots for each of kings 0-2; a non-negative result is a list position, so
		// the matching general is marked equipped.
		for (int CharIdx = 0; CharIdx < 3; CharIdx++) {
			for (int slot = 0; slot < 3; slot++) {
				ud.General_Slot[CharIdx][slot] = GetGeneralIdx_by_ServerIdx(
						slot, CharIdx);
				if (ud.General_Slot[CharIdx][slot] >= 0) {
					ud.gInven.get(ud.General_Slot[CharIdx][slot]).isEquip = true;
				}
			}
		}

		for (int i = 0; i < 12; i++) {
			ud.historyGeneralSlot[i] = GetGeneralIdx_by_ServerIdx_History(i);
			if (ud.historyGeneralSlot[i] >= 0) {
				ud.gInven.get(ud.historyGeneralSlot[i]).isHistoryEquip = true;
			}
		}

		// Dropped once the history ids have been turned into ud.historyGeneralSlot positions.
		SaveServerHistorySlotIdx = null;
	}

	/**
	 * Loads each NPC's state and counters by [multiple][no] and picks the matching data table: 0
	 * and 1 select their own tables, and any other value selects NData2.
	 */
	private void NPCInfo_Get(JSONObject json) {
		try {
			JSONArray datas = (JSONArray) json
					.get(Messages.getString("NR_LoginProcess.111"));
			for (int k = 0; k < datas.length(); k++) {
				JSONObject j = datas.getJSONObject(k);
				NET.DEBUG(Messages.getString("NR_LoginProcess.112") + k,
						j.toString());

				int multiple = j
						.getInt(Messages.getString("NR_LoginProcess.113"));
				int no = j.getInt(Messages.getString("NR_LoginProcess.114"));

				ud.npc[multiple][no].State = j
						.getInt(Messages.getString("NR_LoginProcess.115"));
				ud.npc[multiple][no].NowNum = j
						.getInt(Messages.getString("NR_LoginProcess.116"));
				ud.npc[multiple][no].SaveCount = j
						.getInt(Messages.getString("NR_LoginProcess.117"));

				NPCData[] data = null;

				switch (multiple) {
				case 0:
					data = GameMain.NData0;
					break;
				case 1:
					data = GameMain.NData1;
					break;
				default:
					data = GameMain.NData2;
					break;
				}

				// Example: datcount 5 and NowNum 3 pass the test (5 > 4), so NowNum becomes 4 with
				// State 1 and SaveCount 0; with NowNum already 4 the test 5 > 5 fails and the row
				// stays as read.
				if (ud.npc[multiple][no].State == 0
						&& data[no].datcount > ud.npc[multiple][no].NowNum + 1) {
					// 1. DB 상태값이 0(없음)
					// 2. 실제 DAT의 카운트가 현재 유저데이터의 카운트(NowNum)보다 크면 -> 다음squad 해금
					ud.npc[multiple][no].State = 1;
					ud.npc[multiple][no].NowNum++;
					ud.npc[multiple][no].SaveCount = 0;
				}
			}

		} catch (Exception e) {
		}
	}

	private void PetInfo_Get(JSONObject json) {
		try {
			JSONArray datas = (JSONArray) json
					.get(Messages.getString("NR_LoginProcess.118"));
			for (int k = 0; k < datas.length(); k++) {
				JSONObject j = datas.getJSONObject(k);
				NET.DEBUG(Messages.getString("NR_LoginProcess.119") + k,
						j.toString());

				int kingIdx = j
						.getInt(Messages.getString("NR_LoginProcess.120"));
				int petIdx = j.getInt(Messages.getString("NR_LoginProcess.121"));

				// A flat pet index splits into a group of 11 and a position inside it: 25 maps to
				// [2][3].
				ud.PetLevel[kingIdx][petIdx / 11][petIdx % 11] = j
						.getInt(Messages.getString("NR_LoginProcess.122"));
				// Holds 1000 minus the level, for example 993 for level 7; this array has no king
				// index, so when several kings report the same pet, the last row read wins.
				ud.PetLevelCheck[petIdx / 11][petIdx % 11] = 1000 - ud.PetLevel[kingIdx][petIdx / 11][petIdx % 11];
			}
		} catch (Exception e) {
		}
	}

	private void StageInfo_Get(JSONObject json) {
		try {
			JSONArray datas = (JSONArray) json
					.get(Messages.getString("NR_LoginProcess.123"));
			for (int k = 0; k < datas.length(); k++) {
				JSONObject j = datas.getJSONObject(k);
				NET.DEBUG(Messages.getString("NR_LoginProcess.124") + k,
						j.toString());

				int stageIdx = j
						.getInt(Messages.getString("NR_LoginProcess.125"));

				ud.StageClearPoint[0][stageIdx] = j
						.getInt(Messages.getString("NR_LoginProcess.126"));
				ud.StageClearPoint[1][stageIdx] = j
						.getInt(Messages.getString("NR_LoginProcess.127"));
				ud.StageClearPoint[2][stageIdx] = j
						.getInt(Messages.getString("NR_LoginProcess.128"));

				// Resets the sub-mission count only for stages present in the reply; other stages
				// keep their values.
				ud.SubMissionClearCount[stageIdx] = 0;

			}
		} catch (Exception e) {
		}
	}

	private void MissionInfo_Get(JSONObject json) {
		try {
			JSONArray datas = (JSONArray) json
					.get(Messages.getString("NR_LoginProcess.129"));
			for (int k = 0; k < datas.length(); k++) {
				JSONObject j = datas.getJSONObject(k);
				NET.DEBUG(Messages.getString("NR_LoginProcess.130") + k,
						j.toString());

				int idx = j.getInt(Messages.getString("NR_LoginProcess.131"));
				// Mission ids from the server start at 1, so id 1 goes to MissionData[0].
				GameMain.MissionData[idx - 1].nowLevel = j
						.getInt(Messages.getString("NR_LoginProcess.132"));
				GameMain.MissionData[idx - 1].NowCount = j
						.getInt(Messages.getString("NR_LoginProcess.133"));
				GameMain.MissionData[idx - 1].rewardLevel = j
						.getInt(Messages.getString("NR_LoginProcess.134"));
			}
		} catch (Exception e) {
		}

		// Runs outside the try, so the texts of every mission are rebuilt even when parsing failed
		// partway.
		for (int i = 0; i < GameMain.MissionData.length; i++) {
			MISSION_DATA.SetTitleAndRewardText(GameMain.MissionData[i]);
			MISSION_DATA.SetCountText(GameMain.MissionData[i]);
		}
	}

	private void DailyMissionInfo_Get(JSONObject json) {
		try {
			JSONArray datas = (JSONArray) json
					.get(Messages.getString("NR_LoginProcess.135"));
			for (int k = 0; k < datas.length(); k++) {
				JSONObject j = datas.getJSONObject(k);
				NET.DEBUG(Messages.getString("NR_LoginProcess.136") + k,
						j.toString());

				int idx = j.getInt(Messages.getString("NR_LoginProcess.137"));

				// Uses the same 1-based id to pick the TYPE constant by position, so
				// DailyMissionData and TYPE.values() must list missions in the same order; rows
				// for disabled types are skipped.
				if (MISSION_DATA.TYPE.values()[idx - 1].ENABLE()) {
					GameMain.DailyMissionData[idx - 1].nowLevel = j
							.getInt(Messages.getString("NR_LoginProcess.138"));
					GameMain.DailyMissionData[idx - 1].NowCount = j
							.getInt(Messages.getString("NR_LoginProcess.139"));
					GameMain.DailyMissionData[idx - 1].rewardLevel = j
							.getInt(Messages.getString("NR_LoginProcess.140"));
				}
			}
		} catch (Exception e) {
			System.err.println(e);
		}

		// Rebuilds texts only for enabled types, which leaves disabled entries without texts.
		for (int i = 0; i < GameMain.DailyMissionData.length; i++) {
			if (MISSION_DATA.TYPE.values()[i].ENABLE()) {
				MISSION_DATA.SetTitleAndRewardText(GameMain.DailyMissionData[i]);
				MISSION_DATA.SetCountText(GameMain.DailyMissionData[i]);
			}
		}

	}

	private void PVPInfo_Get(JSONObject json) {
		try {
			JSONArray pvpInfo = (JSONArray) json
					.get(Messages.getString("NR_LoginProcess.141"));
			JSONObject j = pvpInfo.getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_LoginProcess.142"), j.toString());

			ud.pvp_rankpoint = j.getInt(Messages.getString("NR_LoginProcess.143"));
			ud.pvp_tier = j.getInt(Messages.getString("NR_LoginProcess.144"));

			ud.pvp_record[0] = j.getInt(Messages.getString("NR_LoginProcess.145"));
			ud.pvp_record[1] = j.getInt(Messages.getString("NR_LoginProcess.146"));
			// Adds 5000 ms, so the season time is taken as five seconds later than the server
			// value.
			GameMain.PVPSeasonTime = Utils.GetTime_Long(j
					.getString(Messages.getString("NR_LoginProcess.147"))) + 5000;
			GameMain.PVPSeasonEndCheck = j
					.getInt(Messages.getString("NR_LoginProcess.148"));
			ud.pvp_weekPlayCount = j
					.getInt(Messages.getString("NR_LoginProcess.149"));

			ud.PVPTrumpetCount = j
					.getInt(Messages.getString("NR_LoginProcess.150"));

			ud.PVPNextTrumpetTime = Utils.GetTime_Long(j
					.getString(Messages.getString("NR_LoginProcess.151")))
					- 0;

			if (VER_CONFIG.MAIN_MENU_VER == 1) {
				// Only menu version 1 reads this separate init time into ud, next to the GameMain
				// season time read above.
				ud.PVPSeasonTime = Utils.GetTime_Long(j
						.getString("pvpInitTime"));
			}

			JSONArray slots = (JSONArray) json
					.get(Messages.getString("NR_LoginProcess.152"));
			for (int i = 0; i < slots.length(); i++) {
				JSONObject client = slots.getJSONObject(i);
				NET.DEBUG(Messages.getString("NR_LoginProcess.153") + i,
						client.toString());

				int index = client
						.getInt(Messages.getString("NR_LoginProcess.154"));
				// The row's own index field picks the PVP slot; slots missing from the reply keep
				// the -1 ids set in the constructor.
				ud.pvp_slotLevel[index] = client
						.getInt(Messages.getString("NR_LoginProcess.155"));
				SaveServerPVPSlotIdx[index][0] = client
						.getLong(Messages.getString("NR_LoginProcess.156"));
				SaveServerPVPSlotIdx[index][1] = client
						.getLong(Messages.getString("NR_LoginProcess.157"));
			}

			// Built only after all slot rows are read, so the encoding holds the final three
			// levels.
			GameMain.PVPSlotEncodeData = NativeUtils.SetEncode3(
					ud.pvp_slotLevel[0], ud.pvp_slotLevel[1],
					ud.pvp_slotLevel[2]);
		} catch (Exception e) {
		}

		// Runs even when the PVP section failed to parse, and resolves against the list from
		// GeneralInfo_Get; each resolved general is flagged for PVP.
		for (int i = 0; i < 3; i++) {
			for (int k = 0; k < 2; k++) {
				ud.pvp_slotNum[i][k] = GetGeneralIdx_by_ServerIdx_PVP(k, i);

				if (ud.pvp_slotNum[i][k] >= 0)
					ud.gInven.get(ud.pvp_slotNum[i][k]).isPVPEquip = true;
			}
		}

		SaveServerPVPSlotIdx = null;
	}

	/**
	 * Stores the last PVP opponent in the static fields; a missing section keeps the values from
	 * an earlier call.
	 */
	private void PVPSaveInfo_Get(JSONObject json) {
		try {
			JSONArray pvpInfo = (JSONArray) json
					.get(Messages.getString("NR_LoginProcess.158"));
			JSONObject j = pvpInfo.getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_LoginProcess.159"), j.toString());

			LastPVP_enemyIdx = j
					.getLong(Messages.getString("NR_LoginProcess.160"));
			LastPVP_enemyCamp = j
					.getString(Messages.getString("NR_LoginProcess.161"));
		} catch (Exception e) {
		}
	}

	/**
	 * Loads the player's guild row; with an empty array it returns at once, so raid and war slots,
	 * guild fields and the member entry stay unchanged. The raid and war ids are resolved right
	 * after they are read, so ud.gInven must already be built.
	 */
	private void GuildInfo_Get(JSONObject json) {
		try {
			JSONArray guildInfo = (JSONArray) json
					.get(Messages.getString("NR_LoginProcess.162"));

			if (guildInfo.length() <= 0)
				return;

			JSONObject j = guildInfo.getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_LoginProcess.163"), j.toString());

			GameMain.myGuild.guildIdx = j.getLong(Messages.getString("NR_LoginProcess.164"));
			GameMain.myGuild.myExp = j.getInt(Messages.getString("NR_LoginProcess.165"));
			GameMain.myGuild.myLevel = j.getInt(Messages.getString("NR_LoginProcess.166"));
			GameMain.myGuild.todayGetExp = j.getInt(Messages.getString("NR_LoginProcess.167"));

			GameMain.myGuild.myBossAttackTime = Utils.GetTime_Long(j
					.getString(Messages.getString("NR_LoginProcess.168")));
			GameMain.GuildSeasonEndCheck = j.getInt(Messages.getString("NR_LoginProcess.169"));

			SaveServerRaidSlotIdx[0] = j.getInt(Messages.getString("NR_LoginProcess.170"));
			SaveServerRaidSlotIdx[1] = j.getInt(Messages.getString("NR_LoginProcess.171"));
			SaveServerRaidSlotIdx[2] = j.getInt(Messages.getString("NR_LoginProcess.172"));

			SaveServerRaidSlotIdx[3] = j.getInt(Messages.getString("NR_LoginProcess.173"));
			SaveServerRaidSlotIdx[4] = j.getInt(Messages.getString("NR_LoginProcess.174"));
			SaveServerRaidSlotIdx[5] = j.getInt(Messages.getString("NR_LoginProcess.175"));

			SaveServerRaidSlotIdx[6] = j.getInt(Messages.getString("NR_LoginProcess.176"));
			SaveServerRaidSlotIdx[7] = j.getInt(Messages.getString("NR_LoginProcess.177"));
			SaveServerRaidSlotIdx[8] = j.getInt(Messages.getString("NR_LoginProcess.178"));

			for (int i = 0; i < 9; i++) {
				ud.raidSlot[i] = GetGeneralIdx_by_ServerIdx_Raid(i);
				if (ud.raidSlot[i] >= 0)
					ud.gInven.get(ud.raidSlot[i]).isRaidEquip = true;
			}
			ud.raidSlotLevel[0] = j.getInt(Messages.getString("NR_LoginProcess.179"));
			ud.raidSlotLevel[1] = j.getInt(Messages.getString("NR_LoginProcess.180"));
			ud.raidSlotLevel[2] = j.getInt(Messages.getString("NR_LoginProcess.181"));

			ud.raidCanTime = Utils.GetTime_Long(j
					.getString(Messages.getString("NR_LoginProcess.182")));

			ud.thiefBestPoint = j.getInt(Messages.getString("NR_LoginProcess.183"));
			ud.thiefRewardCheck = j.getInt(Messages.getString("NR_LoginProcess.184"));

			SaveServerWarSlotIdx[0] = j.getLong(Messages.getString("NR_LoginProcess.185"));
			SaveServerWarSlotIdx[1] = j.getLong(Messages.getString("NR_LoginProcess.186"));
			SaveServerWarSlotIdx[2] = j.getLong(Messages.getString("NR_LoginProcess.187"));

			SaveServerWarSlotIdx[3] = j.getLong(Messages.getString("NR_LoginProcess.188"));
			SaveServerWarSlotIdx[4] = j.getLong(Messages.getString("NR_LoginProcess.189"));
			SaveServerWarSlotIdx[5] = j.getLong(Messages.getString("NR_LoginProcess.190"));

			SaveServerWarSlotIdx[6] = j.getLong(Messages.getString("NR_LoginProcess.191"));
			SaveServerWarSlotIdx[7] = j.getLong(Messages.getString("NR_LoginProcess.192"));
			SaveServerWarSlotIdx[8] = j.getLong(Messages.getString("NR_LoginProcess.193"));

			SaveServerWarSlotIdx[9] = j.getLong(Messages.getString("NR_LoginProcess.194"));
			SaveServerWarSlotIdx[10] = j.getLong(Messages.getString("NR_LoginProcess.195"));
			SaveServerWarSlotIdx[11] = j.getLong(Messages.getString("NR_LoginProcess.196"));

			for (int i = 0; i < 12; i++) {
				ud.warSlot[i] = GetGeneralIdx_by_ServerIdx_War(i);
				if (ud.warSlot[i] >= 0)
					ud.gInven.get(ud.warSlot[i]).isWarEquip = true;
			}

			ud.WarAttackDelayTime = Utils.GetTime_Long(j
					.getString(Messages.getString("NR_LoginProcess.197")));

			GuildSkill.countryNum = j.getInt(Messages.getString("NR_LoginProcess.198"));

			// Adds the player to the guild member list using the nickname from Login and the tier
			// from PVPInfo_Get, so both readers must run before this one; the list is then sorted
			// by experience.
			GuildData.InsertGuildMember(GameMain.myGuild, ud.userIdx,
					GameMain.myGuild.myExp, GameMain.myGuild.myLevel,
					ud.NickName, ud.pvp_tier, GameMain.GCM_RegID,
					NET.THIS_MARKET.INDEX(),GuildSkill.countryNum);
			GuildData.SortGuildMemberByExp(GameMain.myGuild);

			GuildSkill.myDepSkillLevel[0] = j.getInt(Messages.getString("NR_LoginProcess.199"));
			GuildSkill.myDepSkillLevel[1] = j.getInt(Messages.getString("NR_LoginProcess.200"));
			
			GameMain.PVPGuildRankRewardLogin = j.getInt(Messages.getString("NR_LoginProcess.201"));
			
			// Reads the capture reward only when the message flag is true; VER_CONFIG supplies the
			// default used by getBoolean.
			if (Messages.getBoolean("BUFF_CAPTURE_GUILD",VER_CONFIG.BUFF_CAPTURE_GUILD))
				GameMain.CaptureGuildReward = j.getInt("occupation_reward");
			

		} catch (Exception e) {
			System.err.println(e);
		}
	}

	/**
	 * Builds ud.items from the item rows, resolving each catalogue number with ItemInven.FindNo,
	 * then marks every item that a general in ud.gInven has equipped. The marking runs outside the
	 * try and needs GeneralInfo_Get to have filled the general list.
	 */
	private void Item_List(JSONObject json) {

		try {
			JSONArray datas = (JSONArray) json
					.get(Messages.getString("NR_LoginProcess.202"));
			for (int i = 0; i < datas.length(); i++) {
				JSONObject client = datas.getJSONObject(i);
				NET.DEBUG(Messages.getString("NR_LoginProcess.203") + i,
						client.toString());

				ItemInven nr = new ItemInven();
				nr.idx = client.getLong(Messages.getString("NR_LoginProcess.204"));
				nr.num = client.getInt(Messages.getString("NR_LoginProcess.205"));
				nr.level = client.getInt(Messages.getString("NR_LoginProcess.206"));
				nr.stat[0][0] = client.getInt(Messages.getString("NR_LoginProcess.207"));
				nr.stat[0][1] = client.getInt(Messages.getString("NR_LoginProcess.208"));
				nr.stat[1][0] = client.getInt(Messages.getString("NR_LoginProcess.209"));
				nr.stat[1][1] = client.getInt(Messages.getString("NR_LoginProcess.210"));
				nr.stat[2][0] = client.getInt(Messages.getString("NR_LoginProcess.211"));
				nr.stat[2][1] = client.getInt(Messages.getString("NR_LoginProcess.212"));
				nr.stat[3][0] = client.getInt(Messages.getString("NR_LoginProcess.213"));
				nr.stat[3][1] = client.getInt(Messages.getString("NR_LoginProcess.214"));
				nr.isLock = client.getInt(Messages.getString("NR_LoginProcess.215"));

				nr.No = ItemInven.FindNo(nr.num);

				ItemInven.setItemEncode(nr);
				ItemInven.SetStr(nr);
				ud.items.add(nr);
			}

			// Reads row 0 only for the debug log; with an empty list this throws after the loop
			// has already finished, and the catch drops it.
			JSONObject j = datas.getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_LoginProcess.216"), j.toString());
		} catch (Exception e) {
		}

		int idx = -1;
		for (int k = 0; k < ud.gInven.size(); k++) {
			GeneralInven gi = ud.gInven.get(k);
			for (int i = 0; i < 3; i++) {
				// Only non-negative item ids are looked up, and ItemInven.FindIdx returning a
				// negative position leaves the item unmarked.
				if (gi.equipItems[i] >= 0) {
					idx = ItemInven.FindIdx(ud, gi.equipItems[i]);
					if (idx >= 0)
						ud.items.get(idx).isEquip = true;
				}
			}
		}
	}

	/**
	 * Reads coupons, inventory limits, event counters and the history trumpet, then syncs one
	 * daily mission and calls the subclass hook. Any exception ends the method at once, so a
	 * failure before the last line also skips ItemInfo_Get_Module.
	 */
	private void ItemInfo_Get(JSONObject json) {
		try {
			if (json.isNull(Messages.getString("NR_LoginProcess.221")))
				return;

			JSONArray UserItemInfo = (JSONArray) json
					.get(Messages.getString("NR_LoginProcess.221"));
			JSONObject j = UserItemInfo.getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_LoginProcess.222"), j.toString());

			// Cleared on every login, whether or not any shop purchase list follows.
			GameMain.select_store_1000_num = -1;
			
			if (j.isNull("buyShopEvent") == false) {
				String temp = j.getString("buyShopEvent");

				// For a non-empty list, flags 0-9 are cleared and each entry minus 55 that lands
				// in 0-5 sets its flag: "55,57,70" sets flags 0 and 2 and ignores 70 (70 - 55 =
				// 15). A non-numeric entry throws and ends the whole method.
				if (!temp.isEmpty()) {
					for (int i = 0; i < 10; i++) {
						GameMain.check_store_1000[i] = 0;
					}
				
					String split[] = temp.split(",");
					int tmp = 0;
					
					for (int i = 0; i < split.length; i++) {
						tmp = Integer.parseInt(split[i]);
						tmp -= 55;
						
						if (tmp >= 0 && tmp < 6)
						{
							GameMain.check_store_1000[tmp] = 1;								
						}
					}
				}
			}

			ud.itemCoupon[0] = j.getInt(Messages.getString("NR_LoginProcess.223"));
			ud.itemCoupon[1] = j.getInt(Messages.getString("NR_LoginProcess.224"));
			ud.itemPoint = j.getInt(Messages.getString("NR_LoginProcess.225"));

			ud.MaxItemInvenCount = j.getInt(Messages.getString("NR_LoginProcess.226"));

			ud.eventNowCount = j.getInt(Messages.getString("NR_LoginProcess.227"));
			ud.eventTotalCount = j.getInt(Messages.getString("NR_LoginProcess.228"));

			ud.pvpEventCount[0] = j.getInt(Messages.getString("NR_LoginProcess.229"));
			ud.pvpEventCount[1] = j.getInt(Messages.getString("NR_LoginProcess.230"));
			ud.pvpEventReward[0] = j.getInt(Messages.getString("NR_LoginProcess.231"));
			ud.pvpEventReward[1] = j.getInt(Messages.getString("NR_LoginProcess.232"));

			ud.HistoryTrumpetCount = j.getInt("historyTrumpetCount");
			ud.HistoryNextTrumpetTime = Utils.GetTime_Long(j.getString("historyTrumpetNextTime"));

			if (!j.isNull("historyDayCount"))
			{
				int dayCount = j.getInt("historyDayCount");

				// Needs DailyMissionInfo_Get to have run. Both branches pass the positive gap
				// between the stored count and the server count: stored 2 with server 5 passes 3,
				// and stored 5 with server 2 also passes 3. The update is then sent to the server.
				if (MISSION_DATA.TYPE.DAILY_TYPE_6.ENABLE())
				{
					if (GameMain.DailyMissionData[MISSION_DATA.TYPE.DAILY_TYPE_6.INDEX()].NowCount != dayCount)
					{
						if (GameMain.DailyMissionData[MISSION_DATA.TYPE.DAILY_TYPE_6.INDEX()].NowCount < dayCount)
						{
							GameMain.CheckDailyMission(MISSION_DATA.TYPE.DAILY_TYPE_6.INDEX(),dayCount - GameMain.DailyMissionData[MISSION_DATA.TYPE.DAILY_TYPE_6.INDEX()].NowCount);
						}
						else
						{
							GameMain.CheckDailyMission(MISSION_DATA.TYPE.DAILY_TYPE_6.INDEX(),GameMain.DailyMissionData[MISSION_DATA.TYPE.DAILY_TYPE_6.INDEX()].NowCount - dayCount);
						}

						MainNetwork.SEND_DailyMission();
					}
				}
			}

			ud.relicCoupon = j.getInt(Messages.getString("NR_LoginProcess.235"));
			ud.MaxRelicInvenCount = j.getInt(Messages.getString("NR_LoginProcess.236"));

			if (VER_CONFIG.ABLE_DAILY_COUPON_SET) {
				if (j.isNull("coupon_set") == false) {
					GameMain.DailyCouponSet = j.getInt("coupon_set");
				}
			}

			// Hook for subclasses to read more item fields from the same reply; it is empty here.
			ItemInfo_Get_Module(json);
		} catch (Exception e) {
		}
	}

	/**
	 * Marks each collected item in GameMain.itemInfo and whether its reward is set (0 means false,
	 * any other value true); catalogue numbers that FindNo cannot place are skipped. The
	 * collection check runs even when parsing fails.
	 */
	private void ItemDogamList(JSONObject json) {
		try {
			JSONArray datas = (JSONArray) json
					.get(Messages.getString("NR_LoginProcess.237"));
			for (int k = 0; k < datas.length(); k++) {
				JSONObject j = datas.getJSONObject(k);
				NET.DEBUG(Messages.getString("NR_LoginProcess.238"),
						j.toString());

				int dataNo = ItemInven.FindNo(j
						.getInt(Messages.getString("NR_LoginProcess.239")));
				if (dataNo >= 0) {
					GameMain.itemInfo[dataNo].isGeted = true;
					if (j.getInt(Messages.getString("NR_LoginProcess.240")) == 0)
						GameMain.itemInfo[dataNo].reward = false;
					else
						GameMain.itemInfo[dataNo].reward = true;
				}
			}
		} catch (Exception e) {
		}

		MenuUI.CheckItemDogam();
	}

	private void Coupon_List(JSONObject json) {
		// Gold coupons exist only in menu version 1 builds that allow buying gold; other builds
		// return before touching the reply.
		if (VER_CONFIG.MAIN_MENU_VER != 1
				|| VER_CONFIG.ABLE_BUY_GOLD == false)
			return;

		try {
			JSONArray datas = (JSONArray) json.get("tbl_user_gamble_coupon");
			JSONObject j = datas.getJSONObject(0);
			NET.DEBUG("COUPON_LIST", j.toString());

			if (VER_CONFIG.MAIN_MENU_VER == 1 && VER_CONFIG.ABLE_BUY_GOLD) {
				ud.goldCoupon[0] = j.getInt("gold_coupon_normal");
				ud.goldCoupon[1] = j.getInt("gold_coupon_premium");
				ud.goldCoupon[2] = j.getInt("gold_coupon_special");
			}
		} catch (Exception e) {
			System.err.println("Coupon_List : " + e);
		}
	}

	/**
	 * Loads each king's pet extension type and level, then reruns the item collection check.
	 */
	private void PetExInfo(JSONObject json) {
		try {
			JSONArray datas = (JSONArray) json
					.get(Messages.getString("NR_LoginProcess.241"));
			for (int k = 0; k < datas.length(); k++) {
				JSONObject j = datas.getJSONObject(k);
				NET.DEBUG(Messages.getString("NR_LoginProcess.242"),
						j.toString());

				int king = j.getInt(Messages.getString("NR_LoginProcess.243"));
				// Maps the server king index to a local slot: 0 becomes 1, 1 becomes 0, and 2
				// becomes 1 again.
				king = (king + 1) % 2;

				ud.petExType[king] = j.getInt(Messages.getString("NR_LoginProcess.244"));
				ud.petExLevel[king] = j.getInt(Messages.getString("NR_LoginProcess.245"));
			}
		} catch (Exception e) {
		}

		MenuUI.CheckItemDogam();
	}

	/**
	 * Replaces the list of friend requests the player has sent with the rows in the reply; the
	 * received flag is set only when every row parses, although the list is already cleared by
	 * then.
	 */
	private void CheckBandRequestFriend(JSONObject json) {
		try {
			JSONArray datas = (JSONArray) json
					.get(Messages.getString("NR_LoginProcess.246"));

			BANDManager.receiveMySendRequestDat.clear();
			for (int k = 0; k < datas.length(); k++) {
				JSONObject j = datas.getJSONObject(k);
				NET.DEBUG(Messages.getString("NR_LoginProcess.247"),
						j.toString());

				FriendData fKain = new FriendData();
				fKain.KakaoID = j.getString(Messages.getString("NR_LoginProcess.248"));
				fKain.userIdx = j
						.getLong(Messages.getString("NR_LoginProcess.249"));

				BANDManager.receiveMySendRequestDat.add(fKain);
			}

			BANDManager.mySendDataReceived = true;

		} catch (Exception e) {
		}
		MenuUI.CheckItemDogam();
	}

	/**
	 * Loads cleared history stages, claimed rewards and per-stage clear counts, and sets
	 * HistoryLastClearStage to the stage after the highest cleared one. With NEW_HISTORY on, the
	 * first 35 stage flags and 7 reward flags are set to true after the parse, whatever the server
	 * sent.
	 */
	private void HistoryInfo_Get(JSONObject json) {
		try {
			JSONArray dataClear = (JSONArray) json
					.get(Messages.getString("NR_LoginProcess.250"));
			for (int k = 0; k < dataClear.length(); k++) {
				JSONObject j = dataClear.getJSONObject(k);

				int stageIdx = j.getInt(Messages.getString("NR_LoginProcess.251"));
				ud.historyStageClear[stageIdx] = true;
			}

			JSONArray dataReward = (JSONArray) json
					.get(Messages.getString("NR_LoginProcess.252"));
			for (int k = 0; k < dataReward.length(); k++) {
				JSONObject j = dataReward.getJSONObject(k);

				int rewardIdx = j
						.getInt(Messages.getString("NR_LoginProcess.253"));
				ud.historyReward[rewardIdx] = true;
			}

			// Zeroes all clear info first, so stages missing from the reply count as never played.
			Utils.SetArray(ud.HistoryClearInfo, 0);

			JSONArray dataStageClear = (JSONArray) json
					.get("tbl_user_history_stage");

			ud.HistoryLastClearStage = -1;

			for (int k = 0; k < dataStageClear.length(); k++) {
				JSONObject j = dataStageClear.getJSONObject(k);
				int stageIdx = j.getInt("stageIdx");

				ud.HistoryClearInfo[stageIdx][0] = j.getInt("clear_count");
				ud.HistoryClearInfo[stageIdx][1] = j.getInt("is_clear");

				if (ud.HistoryClearInfo[stageIdx][1] == 1) {
					if (stageIdx > ud.HistoryLastClearStage) {
						ud.HistoryLastClearStage = stageIdx;
					}
				}
			}

			// Turns the highest cleared stage into the next stage: cleared stages 0, 1 and 4 give
			// 4 and then 5; no cleared stage gives -1 and then 0. A parse failure earlier skips
			// this step.
			ud.HistoryLastClearStage++;
		} catch (Exception e) {
		}

		if (GameMain.NEW_HISTORY) {
			// 7 * 5 = 35 stage flags.
			for (int i = 0; i < 7 * 5; i++) {
				ud.historyStageClear[i] = true;
			}

			for (int i = 0; i < 7; i++) {
				ud.historyReward[i] = true;
			}
		}
	}

	/**
	 * Fills relic material counts by [kind][idx], builds ud.relics, then resolves the three
	 * equipped relic ids saved by KingInfo_Get. The resolution runs outside the try, so it works
	 * on whatever relics were added.
	 */
	private void RelicInfo_Get(JSONObject json) {
		try {
			JSONArray datas = (JSONArray) json
					.get(Messages.getString("NR_LoginProcess.254"));

			for (int k = 0; k < datas.length(); k++) {
				JSONObject j = datas.getJSONObject(k);

				int matKind = j.getInt(Messages.getString("NR_LoginProcess.255"));
				int matIdx = j.getInt(Messages.getString("NR_LoginProcess.256"));

				ud.relicMaterial[matKind][matIdx] = j
						.getInt(Messages.getString("NR_LoginProcess.257"));
			}

			JSONArray relicDatas = (JSONArray) json
					.get(Messages.getString("NR_LoginProcess.258"));
			for (int k = 0; k < relicDatas.length(); k++) {
				JSONObject j = relicDatas.getJSONObject(k);
				Relic r = new Relic();

				r.idx = j.getLong(Messages.getString("NR_LoginProcess.259"));
				r.kind = j.getInt(Messages.getString("NR_LoginProcess.260"));
				r.grade = j.getInt(Messages.getString("NR_LoginProcess.261"));
				r.stat = j.getInt(Messages.getString("NR_LoginProcess.262"));

				r.opt[0] = j.getInt(Messages.getString("NR_LoginProcess.263"));
				r.opt_stat[0] = j
						.getInt(Messages.getString("NR_LoginProcess.264"));
				r.opt[1] = j.getInt(Messages.getString("NR_LoginProcess.265"));
				r.opt_stat[1] = j
						.getInt(Messages.getString("NR_LoginProcess.266"));

				ud.relics.add(r);
			}
		} catch (Exception e) {
		}

		for (int i = 0; i < 3; i++) {
			ud.relicSlot[i] = RelicIdx_by_ServerIdx(i);
			if (ud.relicSlot[i] >= 0)
				ud.relics.get(ud.relicSlot[i]).isEquip = true;
		}
	}

	/**
	 * Handles the nickname reply: the code is stored in GameMain.SetNickNameRetCode for the UI; 1
	 * closes the name box and adopts the locally typed name, -82, -83 and -84 show toasts, and any
	 * other code does nothing more.
	 */
	private void SetNickName(JSONObject json) {
		int ret = -1;
		try {
			NET.DEBUG(Messages.getString("NR_LoginProcess.267"),
					json.toString());

			JSONArray jarray = json
					.getJSONArray(Messages.getString("NR_LoginProcess.268"));
			JSONObject j = jarray.getJSONObject(0);

			GameMain.SetNickNameRetCode = ret = j
					.getInt(Messages.getString("NR_LoginProcess.269"));

			// The reply may carry a fresh server time; when it does, all three server time fields
			// are refreshed the same way Login sets them.
			if (j.isNull("serverTime") == false) {
				GameMain.ServerTime = Utils.GetTime_Long(j
						.getString("serverTime"));
				GameMain.ServerDateTimeString = Utils.ParseDateTimeString(j
						.getString("serverTime"));
				GameMain.ServercurrentTimeMillis = Utils
						.ParseDateTimeStringMillis(GameMain.ServerDateTimeString);
			}

			switch (ret) {
			case 1:
				GameMain.CloseNameBox = true;

				// The name comes from the local input box, not from the reply, so it must still
				// hold the submitted text when the reply arrives.
				ud.NickName = GameMain.NameBoxString;

				if (j.isNull("roleCreateTime") == false) {
					GameMain.roleCreateTime = Utils.GetTime_Long(j
							.getString("roleCreateTime"));
				}

				GameMain.Platform.createRoleStat();
				GameMain.Platform.TData.onRegister(ud.NickName);
				GameMain.Platform.TData.onCreateRole(ud.NickName);

				break;
			case -82:
				Menu.InsertToast(Messages.getString("NR_LoginProcess.270"), 0);
				break;
			case -83:
				Menu.InsertToast(Messages.getString("NR_LoginProcess.271"), 1);
				break;
			case -84:
				Menu.InsertToast(Messages.getString("NR_LoginProcess.272"), 0);
				break;
			}

		} catch (Exception e) {
		}
	}

	/**
	 * Returns the server code; only code 1 triggers the unregister call, on the platform when
	 * PLATFORM_LOGIN is set and on kp otherwise.
	 */
	private int Unregister(JSONObject json) {

		int ret = -1;
		try {
			NET.DEBUG(Messages.getString("NR_LoginProcess.273"),
					json.toString());

			JSONArray jarray = json
					.getJSONArray(Messages.getString("NR_LoginProcess.274"));
			JSONObject j = jarray.getJSONObject(0);
			ret = j.getInt(Messages.getString("NR_LoginProcess.275"));

			if (ret == 1) {
				if (VER_CONFIG.PLATFORM_LOGIN) {
					GameMain.Platform.Unregister();
				} else {
					GameMain.kp.Unregister();
				}
			}

		} catch (Exception e) {
		}

		return ret;
	}

	/**
	 * Called at the end of ItemInfo_Get with the full reply; does nothing unless a subclass
	 * overrides it.
	 */
	protected void ItemInfo_Get_Module(JSONObject json) {
	}

	/**
	 * Updates the one-line notice and always returns 1, even when parsing fails. The show flag is
	 * only ever set to true here, never cleared.
	 */
	private int GetNotice(JSONObject json) {
		try {
			NET.DEBUG("NOTICE", json.toString());

			JSONArray jarray = json.getJSONArray("getNotice");
			JSONObject j = jarray.getJSONObject(0);

			int lastIdx = Menu.ONELINE_NOTICE_IDX;

			Menu.ONELINE_NOTICE_IDX = j.getInt("noticeIdx");

			// A negative index means there is no server notice, so a local message is shown
			// instead.
			if(Menu.ONELINE_NOTICE_IDX < 0) {
				Menu.ONELINE_NOTICE_MENT = Messages.getString("MenuAdd.145");
			}
			else
			{
				Menu.ONELINE_NOTICE_MENT = j.getString("noticeMes");
			}
			
			// Shows the notice only when it is real (index 0 or more), differs from the index held
			// before this reply, and differs from ONELINE_NOTICE_LAST_IDX, so a notice is not
			// shown again once that field holds its index.
			if (Menu.ONELINE_NOTICE_IDX >= 0
					&& lastIdx != Menu.ONELINE_NOTICE_IDX
					&& Menu.ONELINE_NOTICE_IDX != Menu.ONELINE_NOTICE_LAST_IDX)
				Menu.ONELINE_NOTICE_SHOW = true;

		} catch (Exception e) {
		}

		return 1;
	}
}
