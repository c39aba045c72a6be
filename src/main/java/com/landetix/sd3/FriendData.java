/*
 * Describes one friend, or the player, in a list: identity, the kings' general, soldier and pet
 * slots and levels, and a computed power score. SetMyData copies the player's UserData in, adds
 * item and relic bonuses to plusPower, then calls MakePowerPoint, which turns these fields into
 * Power, PowerTotal and display strings. Both read GameMain's item, pet and king tables and write
 * GameMain.mydata's power records, so those tables must be loaded before either runs.
 */
package com.landetix.sd3;

import com.landetix.network.MainNetwork;
import com.landetix.sd3.menu.MenuInfo;

public class FriendData {
	public String KakaoID;
	public long userIdx;
	public String NickName;
	public String InviteName;
	public int pvp_tier;
	public int pvp_rankPoint;
	public long getInfoDelay = 0; // 정보 얻어온 시기
	public String ListName;
	public String ListName_pvpTier;
	public String pushID;

	public String pvpRankStr;
	public String pvpRankPointStr;

	public int WantTrumpet;

	// 정보들
	public int KingChoice = 0;
	public int[] KingLevel;
	public int[] clearMaxStage;
	public int[][] GeneralSlot;
	public int[][] GeneralLevel;
	public int[][] SoldierLevel;

	public int[] GeneralOverCount;
	public float[] GeneralPersent;
	public int[] superCount;

	public int[][] PetSlot;
	public int[][] PetLevel;
	public int[] Power;
	public int PowerTotal;
	public byte isTaxing;
	public boolean isMe;
	public int plusPower;
	public String PowerStr;
	public int[] KingPowerUpLevel;
	public long GuildInviteTime;

	public long guildIdx;
	public String guildName;
	public int guildMarkNum;
	public boolean isFriend;
	public boolean isRequested;
	public boolean isQQ;
	public int isPVP;

	public String ProfileURL;
	public int marketType;
	public int king1Get;
	public int king2Get;
	public int king3Get;

	public boolean isSupported_Device;

	public long nextSendTrumpetTime;
	public boolean sendTrumpet;
	public boolean KakaoMessageBlock;

	public boolean isInviteChoice;
	public long nextInviteTime;

	/**
	 * General slots start at -100, pet slots at -1 and soldier levels at 1 for the first three
	 * kings only; the fourth row of each [4][...] array stays zero. KingLevel starts as 1,0,0,
	 * which needs KING_MAX_COUNT of at least three.
	 */
	public FriendData() {
		KingLevel = new int[GameMain.KING_MAX_COUNT];

		isPVP = 0;
		KingChoice = 0;
		clearMaxStage = new int[4];
		GeneralSlot = new int[4][3];
		GeneralLevel = new int[4][3];
		SoldierLevel = new int[4][3];

		GeneralOverCount = new int[3];
		GeneralPersent = new float[3];
		superCount = new int[3];

		PetSlot = new int[4][2];
		PetLevel = new int[4][2];
		Power = new int[3];

		KingLevel[0] = 1;
		KingLevel[2] = 0;
		KingLevel[1] = 0;

		for (int i = 0; i < 3; i++) {
			for (int k = 0; k < 3; k++) {
				GeneralSlot[i][k] = -100;
				SoldierLevel[i][k] = 1;
			}

			for (int k = 0; k < 2; k++) {
				PetSlot[i][k] = PetSlot[i][1] = -1;
			}

		}
		PowerTotal = 0;
		isTaxing = 0;
		isMe = false;
		plusPower = 0;
		KingPowerUpLevel = new int[GameMain.KING_MAX_COUNT];
		GuildInviteTime = 0;
		isFriend = false;
		isRequested = false;
		isSupported_Device = false;
		isQQ = false;
	}

	/**
	 * Linear search of GameMain.itemInfo for the first entry whose idx matches, returning its
	 * stat[1], or 0 when none matches.
	 */
	private static int GetItemMaxStat(int idx) {

		for (int i = 0; i < GameMain.itemTotalCount; i++) {
			if (GameMain.itemInfo[i].idx == idx)
				return GameMain.itemInfo[i].stat[1];
		}

		return 0;
	}

	/**
	 * Fills f from u, marks it as isMe and recomputes power. GeneralOverCount, GeneralPersent and
	 * superCount are indexed by slot k alone and hold the values of king 0's generals.
	 */
	public static void SetMyData(FriendData f, UserData u, boolean isList) {

		f.userIdx = u.userIdx;
		f.NickName = u.NickName;
		f.pvp_tier = u.pvp_tier;
		f.pvp_rankPoint = u.pvp_rankpoint;

		f.KingChoice = u.KingChoice;
		f.plusPower = 0;

		for (int i = 0; i < 3; i++) {
			f.KingLevel[i] = u.King_Level[i];

			for (int k = 0; k < 3; k++) {

				// A negative UserData slot means empty and is stored as -1; a non-negative one
				// indexes u.gInven.
				if (u.General_Slot[i][k] >= 0) {
					GeneralInven g = u.gInven.get(u.General_Slot[i][k]);
					f.GeneralSlot[i][k] = g.Num;
					f.GeneralLevel[i][k] = g.Level;
					if (i == 0) {
						f.GeneralOverCount[k] = g.overPowerCount;
						f.GeneralPersent[k] = g.AttPercent + g.HPPercent;
						f.superCount[k] = g.superCount;
					}

					for (int a = 0; a < 3; a++) {
						if (g.equipItems[a] >= 0) {
							// Equipped items are looked up in GameMain.mydata's inventory, not in
							// u.
							int itemslot = ItemInven
									.FindIdx(GameMain.mydata, g.equipItems[a]);
							ItemInven current = GameMain.mydata.items
									.get(itemslot);

							// num/1000 is integer division: num 2005 at level 4 gives default
							// 6000, then 6000 + 5*6000/5 = 12000, and a stat at half its item's
							// maximum scales that to 6000.
							float defaultPower = (current.num / 1000 + 1) * 2000;
							float plusPowerF = defaultPower
									+ (((current.level + 1) * defaultPower) / 5);

							plusPowerF = plusPowerF * current.stat[0][1]
									/ GetItemMaxStat(current.num);

							f.plusPower += (int) plusPowerF;
						}
					}
				} else
					f.GeneralSlot[i][k] = -1;

				f.SoldierLevel[i][k] = u.Soldier_Level[i][k];
			}

			for (int k = 0; k < 2; k++) {
				f.PetSlot[i][k] = u.PetSlot[i][k];
				if (f.PetSlot[i][k] < 0)
					continue;

				// The level is read at the pet number modulo 11, so slot 25 reads index 3.
				f.PetLevel[i][k] = u.PetLevel[i][k][f.PetSlot[i][k] % 11];
			}

			f.clearMaxStage[i] = u.MaxStageClear[i];

			f.KingPowerUpLevel[i] = u.KingPowerUp[i];
		}

		f.isMe = true;

		for (int i = 0; i < 3; i++) {
			if (u.relicSlot[i] >= 0) {
				Relic r = u.relics.get(u.relicSlot[i]);
				// Adds (grade+1)*5000 scaled by stat over the table maximum for kind and grade;
				// grade 1 with stat 50 of a maximum 100 adds 5000. The float cast keeps the ratio
				// from truncating to zero.
				float t = (r.grade + 1) * 5000
						* (r.stat / (float) MenuInfo.RELIC_STAT_INFO[r.kind][r.grade][1]);

				f.plusPower += t;
			}
		}

		MakePowerPoint(f, isList);

	}

	/**
	 * Only Power[0] is recomputed; Power[1] and Power[2] keep their earlier values, yet PowerTotal
	 * still sums all three. With isList false it stops once the power numbers and mydata records
	 * are updated; with true it also builds the truncated list names.
	 */
	public static void MakePowerPoint(FriendData f, boolean isList) {
		int king = 0;

		int kingtotal = f.KingLevel[0] + f.KingLevel[1] + f.KingLevel[2];
		float powertotal;

		// 첫 번째 왕만 계산
		for (king = 0; king < 1; king++) {

			powertotal = f.plusPower;

			if (f.KingLevel[king] > 0) {
				// 병사 증가량
				for (int i = 0; i < 3; i++) {
					// Each soldier adds level*(250+80*(level/5)) with integer division, so level 7
					// adds 7*330 = 2310.
					powertotal += f.SoldierLevel[king][i]
							* (250 + 80 * (f.SoldierLevel[king][i] / 5));
				}

				// 장군들 능력치
				for (int i = 0; i < 3; i++) {

					// 장군 있을때
					if (f.GeneralSlot[king][i] >= 0) {

						// Grade is the general number's thousands; the loop adds 1200, 2000, 2800
						// and so on, grade+1 times, so grade 0 ends at 1700 and grade 1 at 3700.
						int Grade = f.GeneralSlot[king][i] / 1000;
						// 기본 능력치
						int M = 500;
						int plusM = 1200;

						for (int a = 0; a < Grade + 1; a++) {
							M += plusM;
							plusM += 800;
						}

						// 능력치 비율 보정
						M *= f.GeneralPersent[i] / 20000.0f;
						// 레벨업 스탯
						float plus = 200 * (f.GeneralLevel[king][i] - 1)
								+ M
								+ ((M + 200 * (f.GeneralLevel[king][i] - 1))
										* f.GeneralOverCount[i] / 10);
						plus += (f.superCount[i] * plus * 0.1f);

						powertotal += plus;
					}
				}

				// 펫 능력치
				for (int i = 0; i < 2; i++) {

					if (f.PetSlot[king][i] >= 0) {
						int petnum = f.PetSlot[king][i] % 11;

						// PData's first index is the pet slot position i, not the king.
						int Grade = GameMain.PData[i][petnum].Grade;

						powertotal += f.PetLevel[king][i] * (300 + Grade * 1000);
					}
				}

				// 왕 추가
				powertotal += f.KingLevel[king] * 0.03f * powertotal;

				powertotal += kingtotal * 0.003f * powertotal;
			}

			f.Power[king] = (int) powertotal;

			// The power-up adds 3% per level to the already truncated power, and the compound
			// assignment truncates again.
			f.Power[king] += f.Power[king] * (f.KingPowerUpLevel[king] * 0.03f);
		}

		f.PowerTotal = f.Power[0] + f.Power[1] + f.Power[2];

		if (f.KingChoice == 1) {
			// Choice 1 adds a tenth, with integer division, after summing.
			f.PowerTotal += f.PowerTotal / 10;
		}

		f.PowerStr = Utils.GetMoneyNumber(f.PowerTotal);

		// For the player, the best power is raised and sent through BACK_MyBestPowerSave only when
		// the new total exceeds the stored best.
		if (f.isMe) {
			GameMain.mydata.MyPowerNow = f.PowerTotal;

			if (GameMain.mydata.MyPowerNow > GameMain.mydata.MyPowerBest) {
				GameMain.mydata.MyPowerBest = GameMain.mydata.MyPowerNow;
				MainNetwork
						.BACK_MyBestPowerSave(GameMain.mydata.MyPowerBest);

			}

		}
		if (!isList)
			return;

		// List names are cut to widths at font size 18: 160 and 130 for the player, 150 and 120
		// for others, and FRIEND_IS_ME_NICKNAME chooses NickName or KaKaoNickName for the player.
		FontManager.SetFontSize(18);

		if (f.isMe) {

			if (VER_CONFIG.FRIEND_IS_ME_NICKNAME) {
				f.ListName = FontManager.GetWidInStringEmoji(f.NickName, 160, 0,
						"..");
			} else {
				f.ListName = FontManager.GetWidInStringEmoji(
						GameMain.mydata.KaKaoNickName, 160, 0, "..");
			}

		} else {
			f.ListName = FontManager.GetWidInStringEmoji(f.NickName, 150, 0,
					"..");
		}

		if (f.isMe) {

			if (VER_CONFIG.FRIEND_IS_ME_NICKNAME) {

				f.ListName_pvpTier = FontManager.GetWidInStringEmoji(f.NickName,
						130, 0, "..");
			} else {

				f.ListName_pvpTier = FontManager.GetWidInStringEmoji(
						GameMain.mydata.KaKaoNickName, 130, 0, "..");
			}
		} else {
			f.ListName_pvpTier = FontManager.GetWidInStringEmoji(f.NickName,
					120, 0, "..");
		}

		// MyPowerLast changes only on the list path, unlike MyPowerNow.
		if (f.isMe)
			GameMain.mydata.MyPowerLast = f.PowerTotal;

	}
}
