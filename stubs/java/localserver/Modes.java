// Stand-in for the game server's play modes: PVP, thief league, guild (members, message, raid, war) and history with relics, kept per user by the local server stand-in.
package localserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import localserver.GameState.Guild;
import localserver.GameState.User;

/** Each play mode's requests: start, end and results kept in the users' state. Reply keys are string table keys. */
final class Modes {
	private Modes() {
	}

	static final String PV = "NR_PVPProcess.", GP = "NR_GameProcess.", GU = "NR_GuildProcess.", HR = "NR_HistoryRelicProcess.";
	private static final List<Guild> guilds = new ArrayList<Guild>();
	private static long nextGuild = 1;

	static void fill(GameState gs, int state, Map<String, Object> r, User u, Map<String, String> p) {
		switch (state) {
		// PVP
		case 9500: pvpSlot(r, u, p); break;
		case 9510: case 9550: pvpSearch(gs, r, u, true); break;
		case 9560: pvpSearch(gs, r, u, false); break;
		case 9520: pvpStart(r, u, p); break;
		case 9530: case 9570: pvpEnd(gs, r, u, p, false); break;
		case 9540: pvpEnd(gs, r, u, p, true); break;
		case 9350: case 9351: replays(r, u); break;
		case 9360: pvpSlotUpgrade(r, u, p); break;
		case 9370: ranker(gs, r, u, Shop.I(p, "MakeQueue.405")); break;
		case 9371: guildRanker(r, u, Shop.I(p, "MakeQueue.412")); break;
		case 9372: guildMembers(r, Shop.L(p, "MakeQueue.415"), PVP_POINT); break;
		case 9373: guildRankReward(r, u); break;
		case 13000: pvpEventReward(r, u, p); break;
		case 9390: seasonReward(r, u); break;
		case 9391: guildSeasonReward(r, u); break;
		case 9380: userInfo(gs, r, p); break;
		// thief league
		case 9800: thiefStart(r, u); break;
		case 9801: thiefEnd(r, u, p); break;
		case 10600: thiefRanker(gs, r, u); break;
		case 10610: thiefGuildRanker(r, u); break;
		case 10620: guildMembers(r, Shop.L(p, "MakeQueue.761"), THIEF_POINT); break;
		case 10700: thiefReward(r, u); break;
		// history and relics
		case 12100: historySlot(r, u, p); break;
		case 12110: historyStart(r, u); break;
		case 12120: historyEnd(r, u, p); break;
		case 12130: historyReward(r, u); break;
		case 12250: historySlotUpgrade(r, u, p); break;
		case 12200: relicGamble(r, u, p); break;
		case 12211: relicMake(r, u, p); break;
		case 12210: relicUpgrade(r, u, p); break;
		case 12220: relicSet(r, u, p); break;
		case 12230: relicDestroy(r, u, p); break;
		// guild
		case 9900: guildMake(r, u, p); break;
		case 9901: case 9902: guildOut(r, u); break;
		case 9903: guildKick(r, u, p); break;
		case 9906: guildOption(r, u, p); break;
		case 9904: case 9905: guildInfo(gs, r, u, p); break;
		case 9910: guildFind(r, u); break;
		case 9920: guildJoin(gs, r, u, p); break;
		case 9930: GameState.row(r, GU + "52").put(GU + "55", u.guild == null || u.guild.members.isEmpty() ? 0L : u.guild.members.get(0).idx); break;
		case 50100: guildRefresh(r, guild(Shop.L(p, "MakeQueue.821"))); break;
		case 230: guildMessage(r, u, p); break;
		case 20000: guildInvite(gs, u, p); break;
		// guild skills
		case 12000: u.country = Shop.I(p, "MakeQueue.897"); break;
		case 12005: if (skillPay(r, u, "246", "248", Shop.RUBY, 300)) u.country = -1; break;
		case 12010: skills(r, u, "250", "253", 254); break;
		case 12020: skillChange(r, u, p); break;
		case 12030: skillMake(r, u, p); break;
		case 12050: skillUse(r, u, p); break;
		case 12060: depSkill(r, u, p); break;
		// guild raid
		case 9950: case 9951: raidInfo(r, u); break;
		case 9960: raidStart(r, u, p); break;
		case 9980: raidAttackStart(r, u); break;
		case 9981: raidAttackEnd(r, u, p); break;
		case 9961: raidEnd(r, u, p); break;
		case 9970: guildSlot(r, u.raidSlot, GU + "97", GU + "99", -1, Shop.I(p, "MakeQueue.561"), Shop.L(p, "MakeQueue.563"), u); break;
		case 9990: raidSlotUpgrade(r, u, p); break;
		case 9979: raidTimeSet(r, u, p); break;
		case 11020: guildSlot(r, u.warSlot, GU + "195", GU + "197", -145, Shop.I(p, "MakeQueue.615"), Shop.L(p, "MakeQueue.617"), u); break;
		// guild war
		case 11000: warGroup(r, p); break;
		case 11010: case 11011: warMatch(r, p); break;
		case 11030: warAttackStart(r, u); break;
		case 11031: warAttackEnd(r, u, p); break;
		default:
		}
	}

	// ---- PVP ----

	private static void pvpSlot(Map<String, Object> r, User u, Map<String, String> p) {
		int slot = Shop.I(p, "MakeQueue.323"), place = Shop.I(p, "MakeQueue.325");
		long idx = Shop.L(p, "MakeQueue.327");
		Map<String, Object> a = GameState.row(r, PV + "0");
		if (slot < 0 || slot > 2 || place < 0 || place > 1 || (idx >= 0 && Shop.general(u, idx) == null)) {
			a.put(PV + "2", -1);
			return;
		}
		u.pvpSlot[slot][place] = idx;
	}

	/** The opponent: the highest-ranked other user (the bots are there when the player is alone). */
	private static User opponent(GameState gs, User u) {
		User best = null;
		for (User o : gs.users.values())
			if (o != u && (best == null || o.rankPoint > best.rankPoint))
				best = o;
		return best == null ? u : best;
	}

	/**
	 * The other players no one logs in as, there from the server's start, each of the guild level
	 * (SM.255) with one squad of soldiers led by the first general: the PVP bot, in no guild, and the
	 * guild bot, master of the guild "Bot Guild". Each accepts a friend request at once; the PVP bot
	 * joins the guild that invites him.
	 */
	static void bots(GameState gs) {
		for (long idx = BOT; idx <= GUILD_BOT; idx++) {
			User b = new User();
			b.idx = idx;
			b.kakaoId = "";
			b.nick = idx == BOT ? "PVP_Bot" : "GuildBot";
			b.kingLevel = Shop.db("Set_MasterDB.56", null, null, "Set_MasterDB.255", 10);
			b.pvpSlotLevel[1] = b.pvpSlotLevel[2] = 0;
			b.pvpSlot[0][0] = ((Number) Shop.newGeneral(b, 0).get("NR_LoginProcess.89")).longValue();
			gs.users.put(idx, b);
		}
		Guild g = new Guild();
		g.idx = nextGuild++;
		g.name = "Bot Guild";
		join(g, gs.users.get(GUILD_BOT));
		guilds.add(g);
	}

	private static final long BOT = 1, GUILD_BOT = 2;

	static boolean isBot(User u) {
		return u.idx == BOT || u.idx == GUILD_BOT;
	}

	/** 9510 / 9550: a search spends a PVP trumpet (its reply carries the ones left and the next one's time); a friend match does not. */
	private static void pvpSearch(GameState gs, Map<String, Object> r, User u, boolean pay) {
		User e = opponent(gs, u);
		Map<String, Object> a = GameState.row(r, PV + "3");
		if (pay && !Shop.pay(u, Shop.PVP_TRUMPET, 1)) {
			a.put(PV + "5", GameState.NO_TRUMPET);
			return;
		}
		a.put(PV + "6", e.idx);
		a.put(PV + "8", e.nick);
		a.put(PV + "9", e.guild == null ? "" : e.guild.name);
		a.put(PV + "10", e.rankPoint);
		a.put(PV + "11", e.tier);
		a.put(PV + "12", SEARCH_POINT);
		for (int i = 0; i < 3; i++)
			a.put(PV + (13 + i), e.soldier[0][i]);
		a.put(PV + "16", u.pvpTrumpet);
		a.put(PV + "17", Shop.trumpetTime(u, 1));
		a.put(PV + "18", 0);
		List<Object> slots = new ArrayList<Object>();
		for (int s = 0; s < 3; s++) {
			Map<String, Object> row = GameState.obj(PV + "20", s, PV + "21", e.pvpSlotLevel[s]);
			for (int k = 0; k < 2; k++) {
				Map<String, Object> g = Shop.general(e, e.pvpSlot[s][k]);
				row.put(PV + (22 + k), g == null ? -1 : g.get("NR_LoginProcess.90"));
				row.put(PV + (24 + k), g == null ? 0 : g.get("NR_LoginProcess.91"));
				row.put(PV + (30 + k), g == null ? 0 : g.get("NR_LoginProcess.101"));
				row.put("=general_" + k + "_AttPercent", 0);
				row.put("=general_" + k + "_HpPercent", 0);
			}
			for (int k = 26; k <= 29; k++)
				row.put(PV + k, 0);
			for (int k = 32; k <= 35; k++)
				row.put(PV + k, 0);
			slots.add(row);
		}
		a.put(PV + "19", slots);
		a.put(PV + "36", new ArrayList<Object>());
		r.put(PV + "19", slots);
		r.put(PV + "36", new ArrayList<Object>());
	}

	/** 9380: another user's army (a ranker's row): soldier levels and the generals of his PVP slots. */
	private static void userInfo(GameState gs, Map<String, Object> r, Map<String, String> p) {
		Map<String, Object> a = GameState.row(r, PV + "125");
		User e = gs.users.get(Shop.L(p, "MakeQueue.424"));
		if (e == null) {
			a.put(PV + "127", -1);
			return;
		}
		for (int i = 0; i < 3; i++)
			a.put(PV + (128 + i), e.soldier[0][i]);
		List<Object> slots = new ArrayList<Object>();
		for (int s = 0; s < 3; s++) {
			Map<String, Object> row = GameState.obj(PV + "132", s);
			for (int k = 0; k < 2; k++) {
				Map<String, Object> g = Shop.general(e, e.pvpSlot[s][k]);
				row.put(PV + (133 + k), g == null ? -1 : g.get("NR_LoginProcess.90"));
				row.put(PV + (135 + k), g == null ? 0 : g.get("NR_LoginProcess.91"));
				row.put(PV + (137 + k), 0);
				row.put(PV + (139 + k), 0);
			}
			slots.add(row);
		}
		a.put(PV + "131", slots);
		a.put(PV + "142", new ArrayList<Object>());
	}

	/** 9520: the opponent found (its trumpet spent by the search) and its camp are kept for the end. */
	private static void pvpStart(Map<String, Object> r, User u, Map<String, String> p) {
		u.pvpEnemy = Shop.L(p, "MakeQueue.339");
		String camp = p.get(LocalServer.S("MakeQueue.341"));
		u.pvpEnemyCamp = camp == null ? "" : camp;
	}

	/** The tier of a rank point: the highest tier of the master DB tier table whose lower bound it reaches. */
	@SuppressWarnings("unchecked")
	static int tier(int point) {
		int t = 0;
		Object rows = LocalServer.masterDb.get("Set_MasterDB.39");
		if (rows instanceof List)
			for (Object o : (List<Object>) rows) {
				Map<String, Object> m = (Map<String, Object>) o;
				if (point >= ((Number) m.get("Set_MasterDB.191")).intValue())
					t = Math.max(t, ((Number) m.get("Set_MasterDB.190")).intValue());
			}
		return t;
	}

	/** The points a win over the found opponent gives. */
	private static final int SEARCH_POINT = 10;

	/** The master DB tier row of a tier. */
	@SuppressWarnings("unchecked")
	private static Map<String, Object> tierRow(int tier) {
		Object rows = LocalServer.masterDb.get("Set_MasterDB.39");
		if (rows instanceof List)
			for (Object o : (List<Object>) rows)
				if (((Number) ((Map<String, Object>) o).get("Set_MasterDB.190")).intValue() == tier)
					return (Map<String, Object>) o;
		return null;
	}

	/** 9530 / 9570 end and 9540 drop (a loss): checksum, rank points and tier, gold and candy, and a replay for both sides. */
	private static void pvpEnd(GameState gs, Map<String, Object> r, final User u, final Map<String, String> p, boolean drop) {
		String root = drop ? "76" : "57";
		int b = drop ? 78 : 59;
		Map<String, Object> a = GameState.row(r, PV + root);
		final int mode = drop ? 2 : Shop.I(p, "MakeQueue.352");
		final String c0 = drop ? LocalServer.S("MakeQueue.380") : p.get(LocalServer.S("MakeQueue.354"));
		final String c1 = drop ? p.get(LocalServer.S("MakeQueue.375")) : p.get(LocalServer.S("MakeQueue.355"));
		final String seed = drop ? LocalServer.S("MakeQueue.381") : p.get(LocalServer.S("MakeQueue.358"));
		if (!GameState.checked(u, p, drop ? "MakeQueue.382" : "MakeQueue.359", new GameState.ChecksumOf() {
			public int of(String s) {
				return Checksum.pvpEnd(s, 0, mode, c0, c1, seed);
			}
		})) {
			a.put(PV + b, GameState.FALSIFIED);
			return;
		}
		boolean win = mode == 0;
		// What the search showed (MenuString.MakePVPSearchString): the found points for a win, 40 less them for a loss, gold and candy of the tier.
		Map<String, Object> t = tierRow(u.tier);
		int point = win ? SEARCH_POINT : -(40 - SEARCH_POINT);
		int gold = t == null ? 0 : ((Number) t.get(win ? "Set_MasterDB.193" : "Set_MasterDB.195")).intValue();
		int candy = t == null ? 0 : ((Number) t.get(win ? "Set_MasterDB.194" : "Set_MasterDB.196")).intValue();
		point = Math.max(point, -u.rankPoint);
		u.rankPoint += point;
		u.tier = tier(u.rankPoint);
		u.gold += gold;
		u.candy += candy;
		u.pvpWeekPlay++;
		if (Shop.eventOn("Set_MasterDB.94")) {
			// the PVP event, while the master DB has it on: its wins and its battles
			u.pvpEvent[0] += win ? 1 : 0;
			u.pvpEvent[1]++;
		}
		String now = LocalServer.now();
		long enemy = drop ? Shop.L(p, "MakeQueue.369") : Shop.L(p, "MakeQueue.350");
		u.replays.add(0, GameState.obj(PV + "92", enemy, PV + "93", mode, PV + "94", u.tier, PV + "95", c0 == null ? "" : c0, PV + "96",
				c1 == null ? "" : c1, PV + "97", seed == null ? "" : seed, PV + "98", now, PV + "99", 0));
		User e = gs.users.get(enemy);
		if (e != null && e != u)
			// the defender's replay: the attacked one (himself) as enemy, the attacker's camp as "my" camp, the result for him
			e.replays.add(0, GameState.obj(PV + "92", e.idx, PV + "93", win ? 1 : 0, PV + "94", e.tier, PV + "95", c0 == null ? "" : c0, PV + "96",
					c1 == null ? "" : c1, PV + "97", seed == null ? "" : seed, PV + "98", now, PV + "99", 1));
		while (u.replays.size() > 10)
			u.replays.remove(u.replays.size() - 1);
		u.pvpEnemy = -1;
		a.put(PV + b, 1);
		if (drop) {
			a.put(PV + "79", u.tier);
			a.put(PV + "80", point);
			a.put(PV + "81", gold);
			a.put(PV + "82", candy);
			a.put(PV + "83", now);
			a.put(PV + "84", u.rankPoint);
			return;
		}
		a.put(PV + "60", u.tier);
		a.put(PV + "61", point);
		a.put(PV + "62", gold);
		a.put(PV + "63", candy);
		a.put(PV + "64", now);
		a.put(PV + "65", u.pvpWeekPlay);
		a.put(PV + "66", u.rankPoint);
		for (int i = 67; i <= 75; i++)
			a.put(PV + i, 0);
		a.remove(PV + "72");
		a.put(PV + "74", u.pvpEvent[0]);
		a.put(PV + "75", u.pvpEvent[1]);
	}

	/** The PVP event's steps: the count each needs (the client's PopupInfo.checkPVPEvent), and what each gives: wins in rubies, battles in gold (the popup's words). */
	private static final int[] PVP_EVENT_STEP = { 25, 50, 100, 150, 200 };
	private static final int[][] PVP_EVENT_PRIZE = { { 10, 20, 30, 50, 100 }, { 1000, 2000, 3000, 5000, 10000 } };

	/** 13000: the next step's reward of an event row (0 wins, 1 battles) once its count has reached the step, as a present; -89 before that and after the last. */
	private static void pvpEventReward(Map<String, Object> r, User u, Map<String, String> p) {
		Map<String, Object> a = GameState.row(r, PV + "163");
		int row = Shop.I(p, "MakeQueue.940"), step = row == 0 || row == 1 ? u.pvpEventReward[row] : PVP_EVENT_STEP.length;
		if (step >= PVP_EVENT_STEP.length || u.pvpEvent[row] < PVP_EVENT_STEP[step]) {
			a.put(PV + "165", GameState.REWARDED);
			return;
		}
		GameState.present(u, row == 0 ? Shop.RUBY : Shop.GOLD, PVP_EVENT_PRIZE[row][step], "PVP event");
		u.pvpEventReward[row]++;
		a.put(PV + "166", u.pvpEventReward[0]);
		a.put(PV + "167", u.pvpEventReward[1]);
	}

	private static void replays(Map<String, Object> r, User u) {
		Map<String, Object> a = GameState.row(r, PV + "86");
		a.put(PV + "89", u.rankPoint);
		a.put(PV + "90", u.tier);
		a.put(PV + "91", new ArrayList<Object>(u.replays));
		r.put(PV + "91", new ArrayList<Object>(u.replays));
	}

	private static void pvpSlotUpgrade(Map<String, Object> r, User u, Map<String, String> p) {
		Map<String, Object> a = GameState.row(r, PV + "100");
		int slot = Shop.I(p, "MakeQueue.397");
		if (slot < 0 || slot > 2)
			slot = 0;
		// the client's PRICE.PVP_Slot_Upgrade_Price of the slot's level
		if (!Shop.pay(u, Shop.CANDY, Shop.db("Set_MasterDB.38", "Set_MasterDB.188", u.pvpSlotLevel[slot], "Set_MasterDB.189", 100 * u.pvpSlotLevel[slot]))) {
			a.put(PV + "102", GameState.NO_CANDY);
			return;
		}
		u.pvpSlotLevel[slot]++;
	}

	private static List<User> ranked(GameState gs, Comparator<User> c) {
		List<User> l = new ArrayList<User>(gs.users.values());
		Collections.sort(l, c);
		return l;
	}

	/** 9370: the PVP ranking of a tab: 0 every player, 1 the player and his friends, 2 his guild's members. */
	private static void ranker(GameState gs, Map<String, Object> r, User u, int tab) {
		List<User> l = ranked(gs, new Comparator<User>() {
			public int compare(User x, User y) {
				return y.rankPoint - x.rankPoint;
			}
		});
		for (java.util.Iterator<User> it = l.iterator(); it.hasNext();) {
			User o = it.next();
			if (tab == 1 && o != u && !u.friends.contains(o.idx) || tab == 2 && (u.guild == null || o.guild != u.guild))
				it.remove();
		}
		List<Object> rows = new ArrayList<Object>();
		for (int i = 0; i < l.size() && i < 50; i++)
			rows.add(GameState.obj("MenuUI.70", i + 1, "=userIdx", l.get(i).idx, "MenuUI.71", l.get(i).nick, "MenuUI.72", l.get(i).rankPoint, "=tier", l.get(i).tier));
		Map<String, Object> a = GameState.row(r, PV + "104");
		a.put(PV + "107", l.indexOf(u) + 1);
		a.put(PV + "108", rows);
		r.put(PV + "108", rows);
	}

	/** The end of the PVP season running now: the next Monday, 00:00. */
	private static String seasonEnd() {
		return java.time.LocalDate.parse(Shop.today()).with(java.time.temporal.TemporalAdjusters.next(java.time.DayOfWeek.MONDAY)) + " 00:00:00";
	}

	/** Once the user's season has ended, the ranks it closed on are kept for its rewards (9390, 9373, 9391) and a new season starts. */
	private static void closeSeason(User u) {
		String now = LocalServer.now();
		if (u.seasonEnd.length() > 0 && u.seasonEnd.compareTo(now) <= 0) {
			u.seasonRank[0] = u.tier + 1;
			u.seasonRank[1] = u.guild == null || points(u.guild, PVP_POINT) <= 0 ? 0 : byPoint(PVP_POINT).indexOf(u.guild) + 1;
			u.seasonRank[2] = u.guild == null || points(u.guild, WAR_POINT) <= 0 ? 0 : byPoint(WAR_POINT).indexOf(u.guild) + 1;
			u.pvpWeekPlay = 0;
		}
		if (u.seasonEnd.compareTo(now) <= 0)
			u.seasonEnd = seasonEnd();
	}

	/** 9390: the season's end; once it has passed, the reward of the tier the season closed on (SM.39's week ruby) comes as a present. */
	private static void seasonReward(Map<String, Object> r, User u) {
		closeSeason(u);
		Map<String, Object> a = GameState.row(r, PV + "156");
		a.put(PV + "158", u.seasonEnd);
		a.put(PV + "159", u.pvpWeekPlay);
		Map<String, Object> t = tierRow(u.seasonRank[0] - 1);
		int ruby = t == null ? 0 : ((Number) t.get("Set_MasterDB.197")).intValue();
		if (ruby > 0)
			GameState.present(u, Shop.RUBY, ruby, "PVP season");
		a.put(PV + "161", ruby);
		a.put(PV + "162", Math.max(u.seasonRank[0] - 1, 0));
		u.seasonRank[0] = 0;
	}

	// ---- thief league ----

	/** 9800: a run (the day's count; the client shows no price for one, so none is asked); a new seed for the end's checksum. */
	private static void thiefStart(Map<String, Object> r, User u) {
		Map<String, Object> a = GameState.row(r, GP + "112");
		if (!Shop.today().equals(u.thiefDay)) {
			u.thiefDay = Shop.today();
			u.thiefPlay = 0;
		}
		u.thiefPlay++;
		a.put(GP + "115", u.thiefPlay);
		a.put(GP + "116", GameState.newSeed(u));
	}

	/** 9801: checksum of the money and ruby picked up; the money is added to the gold, ruby (at most 10) and item points by the money. */
	private static void thiefEnd(Map<String, Object> r, User u, Map<String, String> p) {
		Map<String, Object> a = GameState.row(r, GP + "118");
		final int dungeon = Shop.I(p, "MakeQueue.462");
		final int ruby = (int) Shop.L(p, "=getRuby");
		if (!GameState.checked(u, p, "MakeQueue.464", new GameState.ChecksumOf() {
			public int of(String seed) {
				return Checksum.thiefEnd(seed, dungeon, ruby);
			}
		})) {
			a.put(GP + "120", GameState.FALSIFIED);
			return;
		}
		u.gold += Math.max(dungeon, 0);
		u.ruby += Math.max(0, Math.min(ruby, 10));
		u.itemPoint += 10 * Math.max(dungeon, 0);
		int point = Math.max(dungeon, 0);
		if (point > u.thiefBest)
			u.thiefBest = point;
		u.thiefRewardCheck = 1;
		a.put(GP + "121", u.gold);
		a.put("=remainRuby", u.ruby);
		a.put(GP + "122", u.itemPoint);
	}

	private static void thiefRanker(GameState gs, Map<String, Object> r, User u) {
		List<User> l = ranked(gs, new Comparator<User>() {
			public int compare(User x, User y) {
				return y.thiefBest - x.thiefBest;
			}
		});
		List<Object> rows = new ArrayList<Object>();
		for (int i = 0; i < l.size() && i < 50; i++)
			rows.add(GameState.obj("Popup.770", i + 1, "=userIdx", l.get(i).idx, "Popup.771", l.get(i).nick, "Popup.772", l.get(i).thiefBest));
		Map<String, Object> a = GameState.row(r, GP + "123");
		a.put(GP + "126", rows);
		a.put(GP + "127", l.indexOf(u) + 1);
		a.put(GP + "128", u.thiefBest);
		r.put(GP + "126", rows);
	}

	/** 10610: the guilds by their thief league points, and the player's guild's rank and points. */
	private static void thiefGuildRanker(Map<String, Object> r, User u) {
		List<Guild> l = byPoint(THIEF_POINT);
		List<Object> rows = new ArrayList<Object>();
		for (int i = 0; i < l.size() && i < 10; i++)
			rows.add(GameState.obj("Popup.770", i + 1, "Popup.771", l.get(i).name, "Popup.772", points(l.get(i), THIEF_POINT)));
		Map<String, Object> a = GameState.row(r, GP + "129");
		a.put(GP + "132", rows);
		a.put(GP + "133", l.indexOf(u.guild) + 1);
		a.put(GP + "134", u.guild == null ? 0 : points(u.guild, THIEF_POINT));
		r.put(GP + "132", rows);
	}

	/** 10700: the league reward (a ruby present) once per finished run. */
	private static void thiefReward(Map<String, Object> r, User u) {
		Map<String, Object> a = GameState.row(r, GP + "139");
		a.put(GP + "142", u.thiefRewardCheck);
		if (u.thiefRewardCheck == 1)
			GameState.present(u, 2, 5, "Thief league");
		u.thiefRewardCheck = 0;
		a.put(GP + "144", 0);
		Guild g = u.guild;
		a.put(GP + "145", g == null ? 0 : g.exp);
		a.put(GP + "146", g == null ? 0 : g.level);
	}

	// ---- history and relics ----

	private static void historySlot(Map<String, Object> r, User u, Map<String, String> p) {
		int slot = Shop.I(p, "MakeQueue.946");
		long idx = Shop.L(p, "MakeQueue.948");
		Map<String, Object> a = GameState.row(r, HR + "0");
		if (slot < 0 || slot >= u.historySlot.length || (idx >= 0 && Shop.general(u, idx) == null)) {
			a.put(HR + "2", -1);
			return;
		}
		u.historySlot[slot] = idx;
	}

	/** 12110: a history trumpet is spent. */
	private static void historyStart(Map<String, Object> r, User u) {
		Map<String, Object> a = GameState.row(r, HR + "3");
		if (!(u.historyTrumpet > 0)) {
			a.put(HR + "5", GameState.NO_TRUMPET);
			return;
		}
		u.historyTrumpet--;
		a.put("=remainHistoryTrumpet", u.historyTrumpet);
		a.put("=nextHistoryTrumpetTime", Shop.trumpetTime(u, 2));
	}

	/** 12120: the score's check (Net_Encode, seed-free) must hold; the kills add to the stage's clear count (cleared at history_clear_count; a first clear gives a relic material) and a new seed. */
	private static void historyEnd(Map<String, Object> r, User u, Map<String, String> p) {
		Map<String, Object> a = GameState.row(r, HR + "6");
		int stage = Shop.I(p, "MakeQueue.960");
		int score = (int) Shop.L(p, "=clear_count");
		if (Shop.L(p, "MakeQueue.962") != Checksum.encode(score)) {
			a.put(HR + "8", GameState.FALSIFIED);
			return;
		}
		int[] h = u.history.get(stage);
		if (h == null) {
			h = new int[2];
			u.history.put(stage, h);
		}
		h[0] += Math.max(score, 0);
		List<Object> got = new ArrayList<Object>();
		if (h[1] == 0 && h[0] >= Shop.db("Set_MasterDB.79", null, null, "history_clear_count", 300)) {
			// the first clear of a stage gives one relic material (grade 0) of the stage's kind
			h[1] = 1;
			int kind = stage % 5;
			u.relicMaterial[kind][0]++;
			got.add(GameState.obj(HR + "13", kind, HR + "14", 1, HR + "15", u.relicMaterial[kind][0]));
		}
		a.put(HR + "11", GameState.newSeed(u));
		a.put(HR + "12", got);
		a.put(HR + "16", -1);
		a.put(HR + "17", 0);
		a.put("=clear_count", h[0]);
		r.put(HR + "12", got);
	}

	private static void historyReward(Map<String, Object> r, User u) {
		Map<String, Object> a = GameState.row(r, HR + "18");
		u.ruby += 10;
		a.put(HR + "22", 10);
	}

	/** 12250: a history slot one level up (to history_slot_max_level), for the candy of its level (SM.83). */
	private static void historySlotUpgrade(Map<String, Object> r, User u, Map<String, String> p) {
		Map<String, Object> a = GameState.row(r, HR + "72");
		int slot = Shop.I(p, "MakeQueue.1010");
		if (slot < 0 || slot >= u.historySlotLevel.length
				|| u.historySlotLevel[slot] >= Shop.db("Set_MasterDB.79", null, null, "Set_MasterDB.357", 5)) {
			a.put(HR + "74", -1);
			return;
		}
		if (!Shop.pay(u, Shop.CANDY, Shop.db("Set_MasterDB.83", "Set_MasterDB.365", u.historySlotLevel[slot], "Set_MasterDB.366", 500))) {
			a.put(HR + "74", GameState.NO_CANDY);
			return;
		}
		u.historySlotLevel[slot]++;
		a.put(HR + "76", u.historySlotLevel[slot]);
	}

	/** 12200: the material draw for 150 ruby (type 0, the client's Relic_Gamble_Price[0]) or a relic coupon (type 2): three grade-0 materials of one kind. */
	private static void relicGamble(Map<String, Object> r, User u, Map<String, String> p) {
		Map<String, Object> a = GameState.row(r, HR + "26");
		int type = Shop.I(p, "MakeQueue.974");
		if (type == 2 ? u.relicCoupon <= 0 : !Shop.pay(u, Shop.RUBY, 150)) {
			a.put(HR + "28", Shop.shortOf(Shop.RUBY));
			return;
		}
		if (type == 2)
			u.relicCoupon--;
		int kind = (int) (Math.random() * 5);
		u.relicMaterial[kind][0] += 3;
		List<Object> got = new ArrayList<Object>();
		got.add(GameState.obj(HR + "30", kind, HR + "31", 0, HR + "32", 3, HR + "33", u.relicMaterial[kind][0]));
		a.put(HR + "29", got);
		r.put(HR + "29", got);
		a.put(HR + "35", u.itemPoint);
		a.put(HR + "36", u.relicCoupon);
	}

	/** A relic grade's value (SM.76 columns 335-339: 0 make gold, 1 upgrade gold, 3 gold and 4 ruby given back on destroy). */
	private static int gradeInfo(int grade, int col, int def) {
		return Shop.db("Set_MasterDB.76", "Set_MasterDB.334", grade, "Set_MasterDB.33" + (5 + col), def);
	}

	private static boolean material(User u, int kind, int grade) {
		return kind >= 0 && kind < u.relicMaterial.length && grade >= 0 && grade < Shop.db("Set_MasterDB.77", null, null, "Set_MasterDB.342", 6)
				&& grade < u.relicMaterial[kind].length;
	}

	/** 12211: a relic of the material's kind and grade, made from SM.77's make count of that material and the grade's gold. */
	private static void relicMake(Map<String, Object> r, User u, Map<String, String> p) {
		Map<String, Object> a = GameState.row(r, HR + "43");
		int kind = Shop.I(p, "MakeQueue.988"), grade = Shop.I(p, "MakeQueue.990");
		int need = Shop.db("Set_MasterDB.77", null, null, "Set_MasterDB.344", 3);
		if (!material(u, kind, grade) || u.relicMaterial[kind][grade] < need) {
			a.put(HR + "45", -1);
			return;
		}
		if (u.relics.size() >= u.maxRelicInven) {
			a.put(HR + "45", GameState.FULL);
			return;
		}
		if (!Shop.pay(u, Shop.GOLD, gradeInfo(grade, 0, 100))) {
			a.put(HR + "45", GameState.NO_GOLD);
			return;
		}
		u.relicMaterial[kind][grade] -= need;
		long idx = u.nextRelicIdx++;
		int stat = Shop.db("Set_MasterDB.81", "Set_MasterDB.360", kind, "Set_MasterDB.362", 100);
		u.relics.add(GameState.obj("NR_LoginProcess.259", idx, "NR_LoginProcess.260", kind, "NR_LoginProcess.261", grade, "NR_LoginProcess.262", stat * (grade + 1),
				"NR_LoginProcess.263", 0, "NR_LoginProcess.264", 0, "NR_LoginProcess.265", 0, "NR_LoginProcess.266", 0));
		a.put(HR + "47", idx);
		a.put(HR + "48", kind);
		a.put(HR + "49", grade);
		a.put(HR + "50", stat * (grade + 1));
		for (int i = 51; i <= 54; i++)
			a.put(HR + i, 0);
		a.put(HR + "55", u.relicMaterial[kind][grade]);
	}

	/** 12210: SM.77's upgrade count of a material grade makes one of the next grade, for the grade's gold. */
	private static void relicUpgrade(Map<String, Object> r, User u, Map<String, String> p) {
		Map<String, Object> a = GameState.row(r, HR + "37");
		int kind = Shop.I(p, "MakeQueue.980"), grade = Shop.I(p, "MakeQueue.982");
		int need = Shop.db("Set_MasterDB.77", null, null, "Set_MasterDB.343", 5);
		if (!material(u, kind, grade + 1) || u.relicMaterial[kind][grade] < need) {
			a.put(HR + "39", -1);
			return;
		}
		if (!Shop.pay(u, Shop.GOLD, gradeInfo(grade, 1, 100))) {
			a.put(HR + "39", GameState.NO_GOLD);
			return;
		}
		u.relicMaterial[kind][grade] -= need;
		u.relicMaterial[kind][grade + 1]++;
		a.put(HR + "40", u.relicMaterial[kind][grade]);
		a.put(HR + "41", u.relicMaterial[kind][grade + 1]);
	}

	private static Map<String, Object> relic(User u, long idx) {
		for (Map<String, Object> m : u.relics)
			if (((Number) m.get("NR_LoginProcess.259")).longValue() == idx)
				return m;
		return null;
	}

	/** 12220: a relic of the user into a relic slot, or the slot emptied (idx -1). */
	private static void relicSet(Map<String, Object> r, User u, Map<String, String> p) {
		Map<String, Object> a = GameState.row(r, HR + "57");
		int slot = Shop.I(p, "MakeQueue.996");
		long idx = Shop.L(p, "MakeQueue.998");
		if (slot < 0 || slot >= u.relicSlot.length || (idx >= 0 && relic(u, idx) == null)) {
			a.put(HR + "59", -1);
			return;
		}
		u.relicSlot[slot] = idx < 0 ? -1 : idx;
	}

	/** 12230: a relic not in a slot is destroyed for its grade's gold and ruby (SM.76). */
	private static void relicDestroy(Map<String, Object> r, User u, Map<String, String> p) {
		Map<String, Object> a = GameState.row(r, HR + "61");
		long idx = Shop.L(p, "MakeQueue.1004");
		Map<String, Object> found = relic(u, idx);
		boolean equipped = false;
		for (long s : u.relicSlot)
			equipped |= s == idx;
		if (found == null || equipped) {
			a.put(HR + "63", -1);
			return;
		}
		u.relics.remove(found);
		int grade = ((Number) found.get("NR_LoginProcess.261")).intValue();
		int gold = Shop.db("Set_MasterDB.76", "Set_MasterDB.334", grade, "Set_MasterDB.338", 0);
		int ruby = gold > 0 ? 0 : Shop.db("Set_MasterDB.76", "Set_MasterDB.334", grade, "Set_MasterDB.339", 0);
		u.gold += gold;
		u.ruby += ruby;
		a.put(HR + "64", gold);
		a.put(HR + "65", ruby);
	}

	// ---- guild ----

	static Guild guild(long idx) {
		for (Guild g : guilds)
			if (g.idx == idx)
				return g;
		return null;
	}

	/** The login row of a guild member (fields from the login template; the guild idx, the guild skill country, dep-skill levels and the raid and war waits' ends filled). */
	static Map<String, Object> loginGuild(Map<String, Object> row, User u) {
		Map<String, Object> m = new java.util.LinkedHashMap<String, Object>(row);
		m.put("NR_LoginProcess.164", u.guild.idx);
		m.put("NR_LoginProcess.198", u.country);
		for (int i = 0; i < u.raidSlot.length; i++)
			m.put("NR_LoginProcess." + (170 + i), u.raidSlot[i]);
		for (int i = 0; i < u.raidSlotLevel.length; i++)
			m.put("NR_LoginProcess." + (179 + i), u.raidSlotLevel[i]);
		m.put("NR_LoginProcess.199", u.depSkill[0]);
		m.put("NR_LoginProcess.200", u.depSkill[1]);
		m.put("NR_LoginProcess.182", u.raidCanTime);
		m.put("NR_LoginProcess.197", u.warCanTime);
		return m;
	}

	/** 9900: a new guild for gold (SM.56 price), the maker its master; a name taken is refused (-83). */
	private static void guildMake(Map<String, Object> r, User u, Map<String, String> p) {
		Map<String, Object> a = GameState.row(r, GU + "0");
		String name = p.get(LocalServer.S("MakeQueue.474"));
		if (u.guild != null || name == null || name.trim().length() == 0) {
			a.put(GU + "2", -84);
			return;
		}
		for (Guild g : guilds)
			if (g.name.equals(name.trim())) {
				a.put(GU + "2", -83);
				return;
			}
		if (!Shop.pay(u, Shop.GOLD, Shop.db("Set_MasterDB.56", null, null, "Set_MasterDB.256", 1000))) {
			a.put(GU + "2", GameState.NO_GOLD);
			return;
		}
		Guild g = new Guild();
		g.idx = nextGuild++;
		g.name = name.trim();
		g.members.add(u);
		guilds.add(g);
		u.guild = g;
		a.put(GU + "5", u.gold);
		a.put(GU + "6", g.idx);
	}

	private static void guildOut(Map<String, Object> r, User u) {
		Map<String, Object> a = GameState.row(r, GU + "8");
		if (u.guild == null) {
			a.put(GU + "10", -1);
			return;
		}
		u.guild.members.remove(u);
		if (u.guild.members.isEmpty())
			guilds.remove(u.guild);
		u.guild = null;
		a.put(GU + "11", u.idx);
	}

	private static void guildKick(Map<String, Object> r, User u, Map<String, String> p) {
		Map<String, Object> a = GameState.row(r, GU + "12");
		long who = Shop.L(p, "MakeQueue.493");
		Guild g = u.guild;
		if (g == null || g.members.get(0) != u) {
			a.put(GU + "14", -1);
			return;
		}
		for (User m : new ArrayList<User>(g.members))
			if (m.idx == who && m != u) {
				g.members.remove(m);
				m.guild = null;
			}
	}

	/** 9906: the master sets the guild's options: a new master (who comes first in the members) and the raid master, both members. */
	private static void guildOption(Map<String, Object> r, User u, Map<String, String> p) {
		Map<String, Object> a = GameState.row(r, GU + "57");
		Guild g = u.guild;
		long master = Shop.L(p, "MakeQueue.529"), raid = Shop.L(p, "MakeQueue.531");
		User m = null, rm = null;
		if (g != null)
			for (User o : g.members) {
				if (o.idx == master)
					m = o;
				if (o.idx == raid)
					rm = o;
			}
		if (g == null || g.members.get(0) != u || g.idx != Shop.L(p, "MakeQueue.523") || m == null || rm == null) {
			a.put(GU + "59", -1);
			return;
		}
		g.members.remove(m);
		g.members.add(0, m);
		g.raidMaster = rm.idx;
	}

	/** 9904 (own guild) and 9905 (another): the guild row with its members (guild exp and level 0: the stand-in keeps none, as in its login row). */
	private static void guildInfo(GameState gs, Map<String, Object> r, User u, Map<String, String> p) {
		Map<String, Object> a = GameState.row(r, GU + "15");
		Guild g = guild(Shop.L(p, "MakeQueue.499"));
		if (g == null)
			g = u.guild;
		if (g == null) {
			a.put(GU + "17", -1);
			return;
		}
		a.put("=guildCount", guilds.size());
		a.put(GU + "18", -1);
		a.put(GU + "19", g.warWin);
		a.put("=guild_mes", g.message);
		a.put(GU + "20", g.name);
		a.put(GU + "21", GUILD_MAX);
		a.put(GU + "24", g.exp);
		a.put(GU + "25", g.level);
		a.put(GU + "26", g.members.get(0).idx);
		a.put(GU + "27", g.raidMaster > 0 ? g.raidMaster : g.members.get(0).idx);
		List<Object> members = new ArrayList<Object>();
		for (User m : g.members)
			members.add(GameState.obj(GU + "29", m.idx, GU + "30", "", GU + "31", m.nick, GU + "32", 0, GU + "33", 0, GU + "34", m.tier,
					GU + "35", 0, GU + "36", m.country));
		a.put(GU + "28", members);
		r.put(GU + "28", members);
	}

	private static void guildFind(Map<String, Object> r, User u) {
		Map<String, Object> a = GameState.row(r, GU + "37");
		List<Object> list = new ArrayList<Object>();
		for (Guild g : guilds)
			list.add(GameState.obj("MenuUI.60", g.idx, "MenuUI.61", g.name, "MenuUI.62", g.members.size(), "MenuUI.63", GUILD_MAX, "MenuUI.64", g.level,
					"MenuUI.65", 0, "MenuUI.66", 0, "MenuUI.67", 0));
		a.put(GU + "40", list);
		r.put(GU + "40", list);
		Guild g = u.guild;
		a.put(GU + "41", g == null ? 0 : guilds.indexOf(g) + 1);
		a.put(GU + "42", g == null ? 0 : g.members.size());
		a.put(GU + "43", GUILD_MAX);
		a.put(GU + "44", g == null ? 0 : g.exp);
		a.put(GU + "45", g == null ? 0 : g.level);
	}

	/** 9920: joins a guild (-101 already in one, -102 no such guild, -103 full). */
	private static void guildJoin(GameState gs, Map<String, Object> r, User u, Map<String, String> p) {
		Map<String, Object> a = GameState.row(r, GU + "46");
		Guild g = guild(Shop.L(p, "MakeQueue.515"));
		if (u.guild != null)
			a.put(GU + "48", -101);
		else if (g == null)
			a.put(GU + "48", -102);
		else if (!join(g, u))
			a.put(GU + "48", -103);
	}

	/** The members a guild holds. */
	private static final int GUILD_MAX = 30;

	/** Puts a player in a guild that has room for him; false when it is full. */
	private static boolean join(Guild g, User m) {
		if (g.members.size() >= GUILD_MAX)
			return false;
		g.members.add(m);
		m.guild = g;
		return true;
	}

	/** 20000: a guild member's invitation, pushed to the user of that name when he is in no guild; a bot joins at once. */
	private static void guildInvite(GameState gs, User u, Map<String, String> p) {
		String name = p.get(LocalServer.S("MakeQueue.796")), mes = p.get(LocalServer.S("MakeQueue.793"));
		if (u.guild == null || name == null)
			return;
		for (User o : gs.users.values())
			if (name.equals(o.nick) && o.guild == null) {
				if (!isBot(o))
					o.guildInvites.add(mes);
				else
					join(u.guild, o);
			}
	}

	/** 230: the guild's message, which every member's guild info shows. */
	private static void guildMessage(Map<String, Object> r, User u, Map<String, String> p) {
		Map<String, Object> a = GameState.row(r, "=setGuildMes");
		String mes = p.get("guild_mes");
		if (u.guild == null || mes == null) {
			a.put("=retCode", -1);
			return;
		}
		u.guild.message = mes;
	}

	/** 50100: the guild's member count and maximum, exp and level. */
	private static void guildRefresh(Map<String, Object> r, Guild g) {
		Map<String, Object> a = GameState.row(r, GU + "236");
		if (g == null) {
			a.put(GU + "238", -1);
			return;
		}
		a.put(GU + "239", g.members.size());
		a.put(GU + "240", GUILD_MAX);
		a.put(GU + "241", g.exp);
		a.put(GU + "242", g.level);
	}

	private static final int PVP_POINT = 0, WAR_POINT = 1, THIEF_POINT = 2;

	/** A guild's points of a kind: its members' PVP rank points or best thief league scores, or its war points. */
	private static int points(Guild g, int kind) {
		if (kind == WAR_POINT)
			return g.warPoint;
		int n = 0;
		for (User m : g.members)
			n += kind == PVP_POINT ? m.rankPoint : m.thiefBest;
		return n;
	}

	/** 10620 / 9372: the members of a guild by their best thief league score (the first ten) or by their PVP rank points (the guild's points are theirs together). */
	private static void guildMembers(Map<String, Object> r, long guildIdx, final int kind) {
		final boolean pvp = kind == PVP_POINT;
		Map<String, Object> a = GameState.row(r, pvp ? PV + "115" : GP + "135");
		Guild g = guild(guildIdx);
		if (g == null) {
			a.put(pvp ? PV + "118" : GP + "137", -1);
			return;
		}
		List<User> l = new ArrayList<User>(g.members);
		Collections.sort(l, new Comparator<User>() {
			public int compare(User x, User y) {
				return pvp ? y.rankPoint - x.rankPoint : y.thiefBest - x.thiefBest;
			}
		});
		List<Object> rows = new ArrayList<Object>();
		for (int i = 0; i < l.size() && (pvp || i < 10); i++)
			rows.add(pvp ? GameState.obj("MenuUI.70", i + 1, "MenuUI.71", l.get(i).nick, "MenuUI.72", l.get(i).rankPoint)
					: GameState.obj("Popup.770", i + 1, "Popup.771", l.get(i).nick, "Popup.772", l.get(i).thiefBest));
		String list = pvp ? PV + "119" : GP + "138";
		a.put(list, rows);
		r.put(list, rows);
		if (pvp)
			// the client reads the PVP list only when this key is there
			a.put(PV + "117", rows);
	}

	/** The guilds by their points of a kind, highest first. */
	private static List<Guild> byPoint(final int kind) {
		List<Guild> l = new ArrayList<Guild>(guilds);
		Collections.sort(l, new Comparator<Guild>() {
			public int compare(Guild x, Guild y) {
				return points(y, kind) - points(x, kind);
			}
		});
		return l;
	}

	/** 9371: the guilds by their PVP points, ten a page, and the player's guild's rank. */
	private static void guildRanker(Map<String, Object> r, User u, int page) {
		List<Guild> l = byPoint(PVP_POINT);
		List<Object> rows = new ArrayList<Object>();
		for (int i = Math.max(page, 0) * 10; i < l.size() && i < (Math.max(page, 0) + 1) * 10; i++)
			rows.add(GameState.obj("MenuUI.70", i + 1, "MenuUI.72", points(l.get(i), PVP_POINT), "MenuUI.73", l.get(i).name, "MenuUI.74", l.get(i).idx));
		Map<String, Object> a = GameState.row(r, PV + "109");
		// the client reads the list only when its first key is there
		a.put(PV + "112", rows);
		a.put(PV + "113", rows);
		a.put(PV + "114", l.indexOf(u.guild) + 1);
		r.put(PV + "113", rows);
	}

	/** The rubies of a guild's rank at a season's end, by the ranks the guild rank reward popup names (1, 2, 3, 10, 50, 100, 300, any). */
	private static int guildRankRuby(int rank) {
		int[] upTo = { 1, 2, 3, 10, 50, 100, 300 }, ruby = { 1000, 700, 500, 300, 200, 100, 50 };
		for (int i = 0; i < upTo.length; i++)
			if (rank <= upTo[i])
				return ruby[i];
		return 30;
	}

	/** 9373: the reward of the guild's PVP rank the season closed on (-173 none), as a present. */
	private static void guildRankReward(Map<String, Object> r, User u) {
		closeSeason(u);
		Map<String, Object> a = GameState.row(r, PV + "120");
		int rank = u.seasonRank[1];
		u.seasonRank[1] = 0;
		if (rank <= 0) {
			a.put(PV + "122", -173);
			return;
		}
		GameState.present(u, Shop.RUBY, guildRankRuby(rank), "PVP guild rank");
		a.put(PV + "123", guildRankRuby(rank));
		a.put(PV + "124", rank - 1);
	}

	/** 9391: the reward of the guild's war rank the season closed on (1st, 2nd, 3rd, top 10, top 50, the others), as a present. */
	private static void guildSeasonReward(Map<String, Object> r, User u) {
		closeSeason(u);
		Map<String, Object> a = GameState.row(r, GU + "136");
		int rank = u.seasonRank[2];
		u.seasonRank[2] = 0;
		int ruby = rank <= 0 ? 0 : guildRankRuby(rank);
		if (ruby > 0)
			GameState.present(u, Shop.RUBY, ruby, "Guild season");
		a.put(GU + "139", ruby);
		a.put(GU + "140", rank <= 0 ? 0 : rank <= 3 ? rank : rank <= 10 ? 4 : rank <= 50 ? 5 : 6);
		a.put(GU + "141", u.kingLevel);
	}

	// ---- guild skills ----

	private static boolean skillPay(Map<String, Object> r, User u, String root, String res, int kind, int price) {
		Map<String, Object> a = GameState.row(r, GU + root);
		if (u.guild == null || !Shop.pay(u, kind, price)) {
			a.put(GU + res, u.guild == null ? -1 : Shop.shortOf(kind));
			return false;
		}
		return true;
	}

	/** The skill slots {slot, skill, time} under a root's list key, the list's keys numbered from first. */
	private static void skills(Map<String, Object> r, User u, String root, String list, int first) {
		List<Object> rows = new ArrayList<Object>();
		for (int i = 0; i < 3; i++)
			rows.add(GameState.obj(GU + first, i, GU + (first + 1), u.guildSkill[i], GU + (first + 2),
					u.guildSkillTime[i].length() == 0 ? LocalServer.now() : u.guildSkillTime[i]));
		GameState.row(r, GU + root).put(GU + list, rows);
		r.put(GU + list, rows);
	}

	/** Whole minutes plus one of a slot's wait left, 0 when it is over: the unit of the skill change and make prices popups 116 and 117 show. */
	private static int skillWait(User u, int slot) {
		long left = slot < 0 || slot > 2 || u.guildSkillTime[slot].length() == 0 ? 0 : java.time.Duration.between(
				java.time.LocalDateTime.parse(LocalServer.now().replace(' ', 'T')), java.time.LocalDateTime.parse(u.guildSkillTime[slot].replace(' ', 'T'))).toMillis();
		return left > 0 ? 1 + (int) (left / 60000) : 0;
	}

	/** 12020: a slot's skill changes, for candy: the guild config's skill change price a unit of the wait left (at least one). */
	private static void skillChange(Map<String, Object> r, User u, Map<String, String> p) {
		int slot = Shop.I(p, "MakeQueue.911");
		if (slot < 0 || slot > 2)
			slot = 0;
		if (!skillPay(r, u, "259", "261", Shop.CANDY, Math.max(1, skillWait(u, slot)) * Shop.db("Set_MasterDB.56", null, null, "Set_MasterDB.260", 100)))
			return;
		u.guildSkill[slot] = (u.guildSkill[slot] + 1) % 20;
		skills(r, u, "259", "262", 263);
		GameState.row(r, GU + "259").put(GU + "266", u.candy);
	}

	/** 12030: a slot's skill is made ready, for a ruby a unit of the wait left. */
	private static void skillMake(Map<String, Object> r, User u, Map<String, String> p) {
		int slot = Shop.I(p, "MakeQueue.917");
		if (!skillPay(r, u, "268", "270", Shop.RUBY, skillWait(u, slot)))
			return;
		if (slot >= 0 && slot < 3)
			u.guildSkillTime[slot] = LocalServer.now();
	}

	/** 12050: a skill (buff) is used: it runs for an hour. */
	private static void skillUse(Map<String, Object> r, User u, Map<String, String> p) {
		int slot = Shop.I(p, "MakeQueue.923");
		if (u.guild == null) {
			GameState.row(r, GU + "274").put(GU + "276", -1);
			return;
		}
		if (slot >= 0 && slot < 3)
			u.guildSkillTime[slot] = Shop.later(3600000L);
		skills(r, u, "274", "277", 278);
	}

	/** 12060: a dep skill level up, for the candy of its level (SM.75, the client's depSkillPrice). */
	private static void depSkill(Map<String, Object> r, User u, Map<String, String> p) {
		int i = Math.max(0, Math.min(Shop.I(p, "MakeQueue.929"), u.depSkill.length - 1));
		if (!skillPay(r, u, "281", "283", Shop.CANDY, Shop.db("Set_MasterDB.75", "Set_MasterDB.331", u.depSkill[i], "Set_MasterDB.332", 500 * (u.depSkill[i] + 1))))
			return;
		u.depSkill[i]++;
		GameState.row(r, GU + "281").put(GU + "284", u.candy);
	}

	// ---- guild raid ----

	private static void raidInfo(Map<String, Object> r, User u) {
		Map<String, Object> a = GameState.row(r, GU + "61");
		Guild g = u.guild;
		if (g == null) {
			a.put(GU + "63", -1);
			return;
		}
		a.put(GU + "64", g.raidState);
		a.put(GU + "65", g.bossType);
		a.put(GU + "66", g.bossLevel);
		a.put(GU + "67", g.bossHp);
		a.put(GU + "68", g.raidNo);
		a.put(GU + "69", g.raidTime.length() == 0 ? LocalServer.now() : g.raidTime);
		List<Object> members = new ArrayList<Object>();
		for (User m : g.members) {
			int[] d = g.raidDamage.get(m.idx);
			members.add(GameState.obj(GU + "71", m.idx, GU + "75", 0, GU + "76", d == null ? 0 : d[0], GU + "77", d == null ? 0 : d[1]));
		}
		a.put(GU + "70", members);
		r.put(GU + "70", members);
		List<Object> clear = new ArrayList<Object>();
		for (int i = 0; i < g.bossClear.length; i++)
			clear.add(GameState.obj(GU + "79", i, GU + "80", g.bossClear[i]));
		a.put(GU + "78", clear);
		r.put(GU + "78", clear);
		a.put(GU + "81", g.lastRaid);
	}

	/** 9970 / 11020: a general (idx, -1 to empty it) into a raid or war slot of a guild member; the war's refusal (-145) when the general sits in the other slots already. */
	private static void guildSlot(Map<String, Object> r, long[] slots, String root, String res, int taken, int slot, long idx, User u) {
		Map<String, Object> a = GameState.row(r, root);
		if (u.guild == null || slot < 0 || slot >= slots.length || (idx >= 0 && Shop.general(u, idx) == null)) {
			a.put(res, -1);
			return;
		}
		for (long s : slots)
			if (idx >= 0 && s == idx) {
				a.put(res, taken);
				return;
			}
		slots[slot] = idx;
	}

	/** 9990: a raid slot row's level up, for candy (the master DB's raid slot price of its level); -116 at the top level. */
	private static void raidSlotUpgrade(Map<String, Object> r, User u, Map<String, String> p) {
		Map<String, Object> a = GameState.row(r, GU + "127");
		int row = Shop.I(p, "MakeQueue.595");
		if (u.guild == null || row < 0 || row >= u.raidSlotLevel.length) {
			a.put(GU + "129", -1);
			return;
		}
		if (u.raidSlotLevel[row] >= 20) {
			a.put(GU + "129", -116);
			return;
		}
		if (!Shop.pay(u, Shop.CANDY, Shop.db("Set_MasterDB.59", "Set_MasterDB.280", u.raidSlotLevel[row], "Set_MasterDB.281", 100 * (u.raidSlotLevel[row] + 1)))) {
			a.put(GU + "129", GameState.NO_CANDY);
			return;
		}
		u.raidSlotLevel[row]++;
	}

	/** A raid boss's HP from the master DB's boss table (kind, level), as the client reads it. */
	@SuppressWarnings("unchecked")
	static int bossHp(int type, int level) {
		Object rows = LocalServer.masterDb.get("Set_MasterDB.71");
		if (rows instanceof List)
			for (Object o : (List<Object>) rows) {
				Map<String, Object> m = (Map<String, Object>) o;
				if (((Number) m.get("Set_MasterDB.269")).intValue() == type && ((Number) m.get("Set_MasterDB.270")).intValue() == level)
					return ((Number) m.get("Set_MasterDB.271")).intValue();
			}
		return GameState.BOSS_HP;
	}

	/** 9960: the raid opens for a day on the chosen boss (kind, level), at full HP. */
	private static void raidStart(Map<String, Object> r, User u, Map<String, String> p) {
		Map<String, Object> a = GameState.row(r, GU + "82");
		Guild g = u.guild;
		if (g == null) {
			a.put(GU + "84", -1);
			return;
		}
		g.bossType = Shop.I(p, "MakeQueue.545");
		g.bossLevel = Shop.I(p, "MakeQueue.547");
		g.bossHp = bossHp(g.bossType, g.bossLevel);
		g.raidState = 1;
		g.raidNo++;
		g.raidTime = Shop.later(86400000L);
		g.raidDamage.clear();
		a.put(GU + "85", g.raidTime);
	}

	/** 9980: an attack on the open raid costs a trumpet (-111 no raid open, -112 no trumpet). */
	private static void raidAttackStart(Map<String, Object> r, User u) {
		Map<String, Object> a = GameState.row(r, GU + "107");
		Guild g = u.guild;
		if (g == null || g.raidState != 1) {
			a.put(GU + "109", -111);
			return;
		}
		if (u.trumpet <= 0) {
			a.put(GU + "109", -112);
			return;
		}
		u.trumpet--;
		a.put(GU + "112", g.bossHp);
		a.put(GU + "113", u.trumpet);
		a.put(GU + "114", Shop.trumpetTime(u, 0));
		u.raidCanTime = Shop.later(RAID_WAIT);
		a.put(GU + "115", u.raidCanTime);
	}

	/** The wait after a raid attack; popup 90 buys it off for a ruby a battle (two minutes of the wait, at least one), as it shows. */
	static final long RAID_WAIT = 600000L;

	/** 9979: the raid wait bought off (-114 when there is none left). */
	private static void raidTimeSet(Map<String, Object> r, User u, Map<String, String> p) {
		Map<String, Object> a = GameState.row(r, GU + "100");
		String now = LocalServer.now();
		if (u.guild == null || u.raidCanTime.compareTo(now) <= 0) {
			a.put(GU + "102", -114);
			return;
		}
		if (!Shop.pay(u, Shop.RUBY, Math.max(1, Shop.I(p, "MakeQueue.569")))) {
			a.put(GU + "102", Shop.shortOf(Shop.RUBY));
			return;
		}
		u.raidCanTime = now;
		a.put(GU + "103", now);
		a.put(GU + "104", now);
	}

	/** 9981: the damage's check (Net_Encode(damage + 1)) must hold; the boss loses it, the attacker's count and damage are kept; a beaten boss closes the raid. */
	private static void raidAttackEnd(Map<String, Object> r, User u, Map<String, String> p) {
		Map<String, Object> a = GameState.row(r, GU + "117");
		int dam = Shop.I(p, "MakeQueue.583");
		Guild g = u.guild;
		if (g == null || g.raidState != 1) {
			a.put(GU + "119", -110);
			return;
		}
		if (Shop.L(p, "MakeQueue.585") != Checksum.encode(dam + 1)) {
			a.put(GU + "119", GameState.FALSIFIED);
			return;
		}
		dam = Math.max(dam, 0);
		g.bossHp = Math.max(g.bossHp - dam, 0);
		int[] d = g.raidDamage.get(u.idx);
		if (d == null)
			g.raidDamage.put(u.idx, d = new int[2]);
		d[0]++;
		d[1] += dam;
		if (g.bossHp <= 0)
			raidSettle(g);
		a.put(GU + "121", g.bossHp);
		a.put(GU + "122", d[0]);
		a.put(GU + "123", d[1]);
	}

	/** 9961: the raid asked about (its number) once it is over, its boss beaten or its day past: settled once, its result answered to each member who asks; -113 while it runs (asked again later), -120 for another raid (the raid info is asked again). */
	private static void raidEnd(Map<String, Object> r, User u, Map<String, String> p) {
		Map<String, Object> a = GameState.row(r, GU + "86");
		Guild g = u.guild;
		if (g == null || g.raidNo == 0 || Shop.I(p, "MakeQueue.555") != g.raidNo) {
			a.put(GU + "88", -120);
			return;
		}
		if (g.raidState == 1 && g.bossHp > 0 && g.raidTime.compareTo(LocalServer.now()) > 0) {
			a.put(GU + "88", -113);
			return;
		}
		if (g.raidState == 1)
			raidSettle(g);
		a.put(GU + "89", g.exp);
		a.put(GU + "90", g.level);
		a.put(GU + "94", g.raidNo);
		a.put(GU + "95", g.lastRaid);
		List<Object> clear = new ArrayList<Object>();
		for (int i = 0; i < g.bossClear.length; i++)
			clear.add(GameState.obj(GU + "92", i, GU + "93", g.bossClear[i]));
		a.put(GU + "91", clear);
		r.put(GU + "91", clear);
	}

	/** The damage a raid reward tier needs (hundredths of a percent of the boss's HP) and the bonus percent it gives, as popup 82 shows them (PopupInfo.RaidReward). */
	private static final int[] RAID_TIER = { 2500, 5000, 7500, 10000 }, RAID_BONUS = { 10, 30, 50, 100 };

	/**
	 * The raid is over: its result kept as the guild's last raid (RaidResult's fields: the boss, its HP left, the bonus of the
	 * damage's tier, each attacker's attacks and damage, and the damage's percent), and what RaidResult computes from it given: the
	 * boss table's points (SM.71) as guild exp, each attacker's gold and candy as presents and his item points.
	 */
	private static void raidSettle(Guild g) {
		int full = bossHp(g.bossType, g.bossLevel), dmg = (int) ((float) (full - g.bossHp) / full * 10000), bonus = 0;
		for (int i = 0; i < RAID_TIER.length; i++)
			if (dmg >= RAID_TIER[i])
				bonus = RAID_BONUS[i];
		List<Object> list = new ArrayList<Object>();
		for (User m : g.members) {
			int[] d = g.raidDamage.get(m.idx);
			if (d == null)
				continue;
			list.add(GameState.obj("=userIdx", m.idx, "=userNickName", m.nick, "=userAttackCount", d[0], "=userDamage", d[1]));
			int gold = bossReward(g, "273") * d[0] + bossReward(g, "275") * dmg / 10000, candy = bossReward(g, "274") * d[0] + bossReward(g, "276") * dmg / 10000;
			GameState.present(m, Shop.GOLD, gold + gold * bonus / 100, "Guild raid");
			GameState.present(m, Shop.CANDY, candy + candy * bonus / 100, "Guild raid");
			m.itemPoint += bossReward(g, "279") * (int) ((float) d[1] / full * 10000) / 10000;
		}
		int pp = bossReward(g, "277") * dmg / 10000;
		g.exp += pp + pp * bonus / 100;
		if (g.bossHp <= 0)
			g.bossClear[Math.min(g.bossType, g.bossClear.length - 1)]++;
		g.lastRaid = Json.write(LocalServer.translate(GameState.obj("=raid_bossType", g.bossType, "=raid_bossLevel", g.bossLevel, "=raid_bossHP", g.bossHp,
				"=bonusPersent", bonus, "=memberList", list, GU + "96", dmg / 100)));
		g.raidState = 0;
	}

	/** A column of the boss table (SM.71) for the raid's boss and level. */
	private static int bossReward(Guild g, String column) {
		return Shop.db("Set_MasterDB.71", "Set_MasterDB.269", g.bossType, "Set_MasterDB.270", g.bossLevel, "Set_MasterDB." + column, 0);
	}

	// ---- guild war ----

	private static void warGroup(Map<String, Object> r, Map<String, String> p) {
		Map<String, Object> a = GameState.row(r, GU + "142");
		if (guild(Shop.L(p, "MakeQueue.599")) == null) {
			a.put(GU + "144", -140);
			return;
		}
		a.put(GU + "146", 0);
		a.put(GU + "147", Shop.later(86400000L));
		a.put(GU + "148", WAR_ROUND);
		List<Object> list = new ArrayList<Object>();
		for (Guild g : guilds)
			list.add(GameState.obj(GU + "156", guilds.indexOf(g), GU + "157", g.idx, GU + "158", g.level, GU + "159", g.name, GU + "160", g.members.size(), GU + "161",
					g.warWin));
		a.put(GU + "155", list);
		r.put(GU + "155", list);
	}

	/** The guild a war is fought against: another guild, or none (0) when the guild is alone. */
	private static Guild enemy(Guild g) {
		for (Guild o : guilds)
			if (o != g)
				return o;
		return null;
	}

	/** 11010/11011: the guild's match this round: the two guilds, each line's gate HP, and the members on line 0 with their attacks and damage. */
	private static void warMatch(Map<String, Object> r, Map<String, String> p) {
		Map<String, Object> a = GameState.row(r, GU + "162");
		Guild g = guild(Shop.L(p, "MakeQueue.606"));
		if (g == null) {
			a.put(GU + "164", -139);
			return;
		}
		Guild e = enemy(g);
		int hp = Shop.db("Set_MasterDB.67", null, null, "Set_MasterDB.313", 1000);
		a.put(GU + "167", g.warActions);
		a.put(GU + "168", 1);
		a.put(GU + "169", g.idx);
		a.put(GU + "170", e == null ? 0L : e.idx);
		a.put(GU + "171", 1);
		a.put(GU + "172", 2);
		a.put(GU + "173", g.name);
		a.put(GU + "174", e == null ? "" : e.name);
		for (int i = 0; i < 7; i++)
			a.put(GU + (175 + i), hp);
		a.put(GU + "182", 1);
		a.put(GU + "183", g.warActions);
		List<Object> users = new ArrayList<Object>();
		for (int i = 0; i < g.members.size() && i < 6; i++) {
			User m = g.members.get(i);
			int[] d = g.warDamage.get(m.idx);
			users.add(GameState.obj(GU + "185", m.idx, GU + "186", m.nick, GU + "187", m.tier, GU + "188", g.idx, GU + "189", 0, GU + "190", i,
					GU + "191", 3, GU + "192", d == null ? 0 : d[0], GU + "193", d == null ? 0 : d[1], GU + "194", 0));
		}
		a.put(GU + "184", users);
		r.put(GU + "184", users);
	}

	/** 11030: an attack, refused (-112) until the wait after the last one ends; its reply gives the new wait's end. The defenders are the enemy guild's members (the guild's own when it is alone), each with king level and soldier levels. */
	private static void warAttackStart(Map<String, Object> r, User u) {
		Map<String, Object> a = GameState.row(r, GU + "199");
		Guild g = u.guild;
		if (g == null) {
			a.put(GU + "201", -140);
			return;
		}
		if (u.warCanTime.compareTo(LocalServer.now()) > 0) {
			a.put(GU + "201", -112);
			return;
		}
		Guild e = enemy(g);
		List<User> defenders = (e == null ? g : e).members;
		u.warCanTime = Shop.later(WAR_WAIT);
		a.put(GU + "207", u.warCanTime);
		List<Object> rows = new ArrayList<Object>();
		for (int i = 0; i < defenders.size() && i < 10; i++) {
			User d = defenders.get(i);
			rows.add(GameState.obj(GU + "209", i, GU + "210", d.kingLevel, GU + "211", 0, GU + "212", 1, GU + "213", 1, GU + "214", 1, GU + "215",
					d.country, GU + "216", d.depSkill[0], GU + "217", d.depSkill[1], GU + "218", new ArrayList<Object>()));
		}
		a.put(GU + "208", rows);
		r.put(GU + "208", rows);
	}

	/** The wait after a war attack: nothing in the client tells its length, so the raid's ten minutes (RAID_WAIT). */
	static final long WAR_WAIT = RAID_WAIT;
	/** The war's round, as the client counts it (the guilds left: WarMatch.GetRoundOfCount): 32, the first, as no guild wins here; the war tab's attack button needs it. */
	static final int WAR_ROUND = 32;

	/** 11031: the damage's check (Net_Encode(damage + 1)) must hold; war points for the guild and a ruby. */
	private static void warAttackEnd(Map<String, Object> r, User u, Map<String, String> p) {
		Map<String, Object> a = GameState.row(r, GU + "220");
		int dam = Shop.I(p, "MakeQueue.635");
		if (u.guild == null) {
			a.put(GU + "222", -110);
			return;
		}
		if (Shop.L(p, "MakeQueue.637") != Checksum.encode(dam + 1)) {
			a.put(GU + "222", GameState.FALSIFIED);
			return;
		}
		u.guild.warPoint += Math.max(dam, 0);
		u.guild.warActions++;
		int[] d = u.guild.warDamage.get(u.idx);
		if (d == null)
			u.guild.warDamage.put(u.idx, d = new int[2]);
		d[0]++;
		d[1] += Math.max(dam, 0);
		u.ruby += 1;
		a.put(GU + "228", 1);
	}
}
