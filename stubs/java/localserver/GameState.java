// Stand-in for the game server's logic: plain per-user state in memory and the replies built from it for the local server stand-in.
package localserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Per-user state (account, currencies, kings, generals, items, stages, missions, presents...) and
 * the reply to each request state. Replies start from the template of the request state (every
 * field the client handler reads, result 1) and the fields the state knows are filled in. Map keys
 * are string table keys ("=name" for a literal); LocalServer translates them on the way out.
 */
class GameState {

	static class User {
		long idx;
		String kakaoId;
		String token;
		String nick = "";
		int gold = 10000, ruby = 100, candy = 1000, coin = 0, superStone = 0, superStoneChip = 0, maxInven = 50, maxItemInven = 50, maxRelicInven = 50;
		int trumpet = 5, trumpetMax = 5, sweep = 10, pvpTrumpet = 5, historyTrumpet = 5, skillCount = 3, itemPoint = 0;
		/** The next trumpet time of each kind (stage, PVP, history), the stand-in's clock in ms, while its count is below the maximum; 0: none. */
		final long[] trumpetTime = new long[3];
		int kingChoice = 0;
		/** The tutorial steps done, one bit each (the client sends the whole mask with action 3); a new account has none. */
		int tutorial = LocalServer.tutorialDone ? Integer.MAX_VALUE : 0;
		/** Kings 1-3 owned (the login's king1Get..king3Get); king 0 is every user's. */
		int[] kingGet = { 0, 0, 0 };
		/** Each king row's NPCs (npc0-2.smd) as request 300 left them: state, entry (NowNum), count; null until then. */
		final int[][][] npc = new int[3][20][];
		int kingLevel = 1, kingExp = 0;
		int[][] soldier = { { 1, 1, 1 }, { 1, 1, 1 }, { 1, 1, 1 } };
		/** Server idx of the general in each slot of the king (-1 open and empty, -100 locked) and each slot's level. */
		long[] slot = { -1, -100, -100 };
		int[] slotLevel = { 1, 1, 1 };
		/** The pet in each pet slot of the king (its id, type * 11 + skill; -1 empty). */
		int[] petSlot = { -1, -1 };
		int[] kingPowerUp = new int[3];
		int[] gambleCoupon = new int[3], itemCoupon = new int[2], goldCoupon = new int[3];
		int[] petExType = new int[2], petExLevel = new int[2];
		long nextGeneralIdx = 1, nextItemIdx = 1, nextPresentIdx = 1, nextRelicIdx = 1;
		final List<Map<String, Object>> generals = new ArrayList<Map<String, Object>>();
		final List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		final List<Map<String, Object>> pets = new ArrayList<Map<String, Object>>();
		final List<Map<String, Object>> presents = new ArrayList<Map<String, Object>>();
		final List<Map<String, Object>> relics = new ArrayList<Map<String, Object>>();
		/** Relic materials: count by kind and grade. */
		final int[][] relicMaterial = new int[10][10];
		/** The idx of the relic in each relic slot (-1 empty). */
		final long[] relicSlot = { -1, -1, -1 };
		int relicCoupon = 0;
		/** The tax level (popup 75) and the last tax collection; none yet: the account's start. */
		int taxLevel = 0;
		String taxTime = LocalServer.now();
		final Map<Integer, int[]> stages = new LinkedHashMap<Integer, int[]>();
		/** History stages: clear count and cleared flag. */
		final Map<Integer, int[]> history = new LinkedHashMap<Integer, int[]>();
		final long[] historySlot = new long[12];
		/** The history slot levels (hp, attack, critical). */
		final int[] historySlotLevel = new int[3];
		final int[] missionCount = new int[40], missionLevel = new int[40];
		final int[] dailyCount = new int[32], dailyReward = new int[32];
		final java.util.Set<String> coupons = new java.util.HashSet<String>();
		final java.util.Set<Integer> dogamRewards = new java.util.HashSet<Integer>();
		String dailyRubyDay = "", dailyTrumpetDay = "", thiefDay = "";
		/** Days attended (the attendance board's marks) and the last day attended. */
		int attendCount = 0;
		/** No day attended yet: the new account's first login attends its first day. */
		String attendDay = "";
		/** Seeds sent to the client, newest last: a checksum made with any of them is honest. */
		final java.util.LinkedList<String> seeds = new java.util.LinkedList<String>();
		int rankPoint = 0, tier = 0, pvpWeekPlay = 0;
		/** The end of the user's PVP season (Modes.closeSeason), and what the last season closed left to reward: tier + 1, the guild's PVP rank, its war rank (0 none). */
		String seasonEnd = "";
		final int[] seasonRank = new int[3];
		/** The PVP event's counts (wins, battles) while the master DB has it on, and the steps of each whose reward was taken (Modes.PVP_EVENT_STEP). */
		final int[] pvpEvent = new int[2], pvpEventReward = new int[2];
		final long[][] pvpSlot = { { -1, -1 }, { -1, -1 }, { -1, -1 } };
		final int[] pvpSlotLevel = { 1, 1, 1 };
		long pvpEnemy = -1;
		String pvpEnemyCamp = "";
		final List<Map<String, Object>> replays = new ArrayList<Map<String, Object>>();
		int thiefPlay = 0, thiefBest = 0, thiefRewardCheck = 0;
		/** Guild skills: the chosen country, each slot's skill and its time, the dep-skill levels. */
		int country = -1;
		final int[] guildSkill = new int[3], depSkill = new int[8];
		final String[] guildSkillTime = { "", "", "" };
		/** The generals (idx, -1 none) set for the guild raid (3 rows of 3, a level per row) and the guild war. */
		final long[] raidSlot = { -1, -1, -1, -1, -1, -1, -1, -1, -1 }, warSlot = { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 };
		final int[] raidSlotLevel = new int[3];
		/** When the user may attack the guild raid again (a wait after each attack, popup 90 buys it off), and the guild war (a wait after each attack); none yet: in the past. */
		String raidCanTime = "2000-01-01 00:00:00", warCanTime = raidCanTime;
		/** The guild invitations pushed to this user (20000): the inviting guild's message. */
		final List<String> guildInvites = new ArrayList<String>();
		Guild guild;
		/** Friends and the friend requests waiting for this user (user idx), when a trumpet may go to each friend again, friend points. */
		final List<Long> friends = new ArrayList<Long>(), requestsIn = new ArrayList<Long>();
		final Map<Long, Long> trumpetNext = new HashMap<Long, Long>();
		int friendlyPoint = 0, friendlyPointToday = 0;
		String friendlyPointDay = "";
		/** The market inventory (Market): its entries, what each entry holds, the next entry id. */
		final List<Map<String, Object>> market = new ArrayList<Map<String, Object>>();
		final Map<String, Object> marketKept = new HashMap<String, Object>();
		long nextMarketId = 1;
	}

	/** A guild: its members, its message, raid boss and war points. */
	static class Guild {
		long idx;
		String name, message = "";
		int level = 1, exp = 0, bossLevel = 1, bossHp = BOSS_HP, warPoint = 0, warWin = 0;
		final List<User> members = new ArrayList<User>();
		/** The raid master (popup 61 of the master); 0: the master. */
		long raidMaster;
		/** The open raid (state 1 until raidTime): its boss kind, number, and each attacker's {attacks, damage}; bosses beaten per kind. */
		int raidState = 0, bossType = 0, raidNo = 0;
		String raidTime = "";
		final Map<Long, int[]> raidDamage = new HashMap<Long, int[]>();
		/** The result of the last raid that ended (Modes.raidEnd), the raid info's and the end's; "" none yet. */
		String lastRaid = "";
		final int[] bossClear = new int[3];
		/** War attacks made (the match's action count), and each attacker's {attacks, damage}. */
		int warActions = 0;
		final Map<Long, int[]> warDamage = new HashMap<Long, int[]>();
	}

	static final int BOSS_HP = 100000;
	/**
	 * Refusals by the codes of the client's table (NET.RC_*): gold, trumpets or candy short (it names no ruby shortage: those
	 * are -1), a full inventory, a failed general or soldier upgrade, an upgrade past the top, a reward taken already, a
	 * falsified checksum.
	 */
	static final int NO_GOLD = -2, NO_TRUMPET = -4, NO_CANDY = -31, FULL = -59, UPGRADE_FAIL = -24, SOLDIER_FAIL = -28, CANNOT_UPGRADE = -199,
			REWARDED = -89, FALSIFIED = -76;

	final Map<Long, User> users = new HashMap<Long, User>();
	private final Map<String, User> byKakao = new HashMap<String, User>();
	private final Map<String, User> byNick = new HashMap<String, User>();
	private long nextUser = 1000;

	static final int MAX_KING_LEVEL = 30;

	GameState() {
		Modes.bots(this);
	}

	/** The reply to a page; a page some builders send with more than one state gets the roots of each. */
	synchronized Object handle(List<Integer> states, Map<String, String> p) {
		User u = user(p);
		int first = states.get(0);
		if (first == 0)
			return address();
		if (first == 1)
			return LocalServer.masterDb;
		if (first == 10)
			return login(p);
		if (first == 400) {
			String[] n = notice();
			Map<String, Object> r = new LinkedHashMap<String, Object>();
			r.put("=getNotice", LocalServer.listOf(obj("=noticeIdx", Integer.parseInt(n[0].trim()), "=noticeMes", n[1].trim())));
			return r;
		}
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		for (int st : states)
			r.putAll(template(st));
		// A page some builders send with more than one state changes the state once (the states share
		// their roots), except stage start, whose retry root (201) copies the start's (200) result.
		for (int st : states)
			if (st == states.get(0) || st == 201)
				fill(st, r, u, p);
		// After the request changed the state, so the balances the client copies are the new ones.
		if (u != null)
			userFields(r, u);
		return r;
	}

	/** The one notice, from notice.txt beside the stand-in: its index, then its text. */
	static String[] notice() {
		try {
			return LocalServer.readData("notice.txt").split("\n", 2);
		} catch (java.io.IOException e) {
			return new String[] { "-1", "" };
		}
	}

	/** The result code of a reply, for the log: the first result field of the request state's first root. */
	@SuppressWarnings("unchecked")
	static Object resultOf(int state, Object reply) {
		Object t = LocalServer.asMap(LocalServer.replies.get("replies")).get(Integer.toString(state));
		if (t == null || !(reply instanceof Map))
			return "-";
		Map<String, Object> s = (Map<String, Object>) ((Map<String, Object>) t).get("s");
		for (String root : ((Map<String, Object>) ((Map<String, Object>) t).get("c")).keySet()) {
			Object o = ((Map<String, Object>) reply).get(root);
			if (o instanceof List)
				o = ((List<Object>) o).isEmpty() ? null : ((List<Object>) o).get(0);
			if (o instanceof Map)
				for (Map.Entry<String, Object> e : s.entrySet())
					if ("r".equals(e.getValue()) && ((Map<String, Object>) o).containsKey(e.getKey()))
						return ((Map<String, Object>) o).get(e.getKey());
		}
		return "-";
	}

	/** Fields the client copies into its own user data get the user's current values. */
	@SuppressWarnings("unchecked")
	private void userFields(Map<String, Object> r, User u) {
		Map<String, Object> targets = LocalServer.asMap(LocalServer.replies.get("targets"));
		if (targets == null)
			return;
		for (Object root : r.values()) {
			List<Object> rows = root instanceof List ? (List<Object>) root : LocalServer.listOf(root);
			for (Object o : rows) {
				if (!(o instanceof Map))
					continue;
				Map<String, Object> row = (Map<String, Object>) o;
				for (Map.Entry<String, Object> e : row.entrySet()) {
					Object t = targets.get(e.getKey());
					if (t == null)
						continue;
					Object v = userValue(u, (String) t);
					if (v != null)
						e.setValue(v);
				}
			}
		}
	}

	private static Object userValue(User u, String field) {
		if (field.equals("Gold")) return u.gold;
		if (field.equals("Ruby")) return u.ruby;
		if (field.equals("Candy")) return u.candy;
		if (field.equals("Coin")) return u.coin;
		if (field.equals("SuperStone")) return u.superStone;
		if (field.equals("TrumpetCount")) return u.trumpet;
		if (field.equals("TrumpetCount_Max")) return u.trumpetMax;
		if (field.equals("MaxInvenCount")) return u.maxInven;
		if (field.equals("MaxItemInvenCount")) return u.maxItemInven;
		if (field.equals("KingChoice")) return u.kingChoice;
		if (field.equals("pvp_tier")) return u.tier;
		if (field.equals("NickName")) return u.nick;
		if (field.equals("userIdx")) return u.idx;
		if (field.equals("LastLoginID")) return u.token;
		return null;
	}

	private void fill(int state, Map<String, Object> r, User u, Map<String, String> p) {
		switch (state) {
		case 16:
			nick(r, u, p);
			break;
		case 21:
			r.put("NR_FriendProcess.46", new ArrayList<Object>());
			break;
		case 30:
		case 31:
			presents(r, u);
			break;
		case 800:
			claim(r, u, p);
			break;
		case 310:
			missions(r, u, p);
			break;
		case 40:
			r.put("NR_FriendProcess.103", new ArrayList<Object>());
			row(r, "NR_FriendProcess.110").put("NR_FriendProcess.111", 1);
			break;
		case 5000:
			stageRank(r, u, p);
			break;
		case 350:
		case 320:
			daily(r, u, p);
			break;
		case 200:
		case 201:
			stageStart(state, r, u);
			break;
		case 210:
		case 211:
			stageEnd(state, r, u, p);
			break;
		case 11000:
		case 11010:
		case 11011:
		case 50100:
		case 9372:
			// guild war group and match, guild refresh, a ranked guild's PVP members: asked by guild, without the user
			Modes.fill(this, state, r, u, p);
			break;
		case 30000:
			// the ping carries the notice's index (the client asks for the notice when it is new)
			row(r, "Net_ReceiveProcess.5").put("=noticeIdx", Integer.parseInt(notice()[0].trim()));
			break;
		case 8000:
			// unregister: the account is gone, a later sign-in makes a new one
			if (u != null) {
				users.remove(u.idx);
				byKakao.remove(u.kakaoId);
			}
			break;
		default:
			if (u == null)
				return;
			if (Shop.fill(this, state, r, u, p))
				return;
			if (Friends.fill(this, state, r, u, p))
				return;
			if (Market.fill(this, state, r, u, p))
				return;
			if (Bingo.fill(this, state, r, u, p))
				return;
			if (Season.fill(this, state, r, u, p))
				return;
			Modes.fill(this, state, r, u, p);
		}
	}

	/** A new seed for the client's checksums; the last few stay valid so a reply that crosses a request does not fail honest play. */
	static String newSeed(User u) {
		String seed = Long.toHexString(u.idx) + Long.toHexString(Double.doubleToLongBits(Math.random()) & 0xffffffffL);
		u.seeds.add(seed);
		while (u.seeds.size() > 4)
			u.seeds.removeFirst();
		return seed;
	}

	/** True when the posted checksum is the one the client computes under one of the seeds it was sent. */
	static boolean checked(User u, Map<String, String> p, String key, ChecksumOf f) {
		String posted = p.get(LocalServer.S(key));
		if (posted == null)
			return false;
		for (String seed : u.seeds)
			if (posted.trim().equals(Integer.toString(f.of(seed))))
				return true;
		return false;
	}

	interface ChecksumOf {
		int of(String seed);
	}

	User user(Map<String, String> p) {
		String s = p.get("userIdx");
		if (s == null)
			return null;
		try {
			return users.get(Long.parseLong(s.trim()));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** The reply template of a request state: each root the handler reads, one row holding every field, result 1. */
	@SuppressWarnings("unchecked")
	static Map<String, Object> template(int state) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		Object t = LocalServer.asMap(LocalServer.replies.get("replies")).get(Integer.toString(state));
		if (t == null)
			return r;
		Map<String, Object> c = (Map<String, Object>) ((Map<String, Object>) t).get("c");
		Map<String, Object> s = (Map<String, Object>) ((Map<String, Object>) t).get("s");
		for (Map.Entry<String, Object> e : c.entrySet()) {
			Map<String, Object> row = scalars(s);
			for (Map.Entry<String, Object> n : c.entrySet())
				if (!n.getKey().equals(e.getKey()))
					row.put(n.getKey(), "A".equals(n.getValue()) ? new ArrayList<Object>() : scalars(s));
			r.put(e.getKey(), "A".equals(e.getValue()) ? LocalServer.listOf(row) : row);
		}
		return r;
	}

	private static Map<String, Object> scalars(Map<String, Object> s) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		String now = LocalServer.now();
		for (Map.Entry<String, Object> e : s.entrySet()) {
			String t = (String) e.getValue();
			if (t.equals("r"))
				row.put(e.getKey(), 1);
			else if (t.equals("s") || t.equals("t"))
				row.put(e.getKey(), now);
			else if (t.equals("b"))
				row.put(e.getKey(), Boolean.FALSE);
			else
				row.put(e.getKey(), 0);
		}
		return row;
	}

	/** Row 0 of a root array (or the root object). */
	@SuppressWarnings("unchecked")
	static Map<String, Object> row(Map<String, Object> r, String root) {
		Object o = r.get(root);
		if (o instanceof List) {
			List<Object> l = (List<Object>) o;
			if (l.isEmpty())
				l.add(new LinkedHashMap<String, Object>());
			return (Map<String, Object>) l.get(0);
		}
		if (o == null) {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			r.put(root, LocalServer.listOf(m));
			return m;
		}
		return (Map<String, Object>) o;
	}

	static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	private Object address() {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("Set_MasterDB.0", LocalServer.listOf(obj("Set_MasterDB.1", 0, "Set_MasterDB.2", LocalServer.baseUrl, "Set_MasterDB.3", LocalServer.baseUrl)));
		return r;
	}

	private Object login(Map<String, String> p) {
		// The account is the platform's user id (open_id); the ID keys carry a fresh sign-in token each time.
		String kakao = p.get("open_id");
		if (kakao == null)
			kakao = "";
		User u = byKakao.get(kakao);
		if (u == null) {
			u = new User();
			u.idx = nextUser++;
			u.kakaoId = kakao;
			users.put(u.idx, u);
			byKakao.put(kakao, u);
			// A welcome present of gold and one of ruby.
			present(u, 1, 1000, "Welcome");
			present(u, 2, 10, "Welcome");
		}
		u.token = Long.toHexString(System.nanoTime());
		Map<String, Object> r = template(10);
		Map<String, Object> a = row(r, "NR_LoginProcess.0");
		a.put("NR_LoginProcess.2", 1);
		a.put("NR_LoginProcess.3", u.idx);
		a.put("NR_LoginProcess.4", newSeed(u));
		a.put("NR_LoginProcess.5", u.token);
		a.put("NR_LoginProcess.33", u.nick);
		a.put("NR_LoginProcess.7", u.kingChoice);
		a.put("NR_LoginProcess.8", u.kingGet[0]);
		a.put("NR_LoginProcess.9", u.kingGet[1]);
		a.put("NR_LoginProcess.10", u.kingGet[2]);
		a.put("NR_LoginProcess.11", u.gold);
		a.put("NR_LoginProcess.12", u.ruby);
		a.put("NR_LoginProcess.13", u.candy);
		a.put("NR_LoginProcess.14", u.sweep);
		a.put("NR_LoginProcess.15", u.coin);
		a.put("NR_LoginProcess.16", u.superStone);
		a.put("NR_LoginProcess.17", u.superStoneChip);
		a.put("NR_LoginProcess.24", u.skillCount);
		a.put("NR_LoginProcess.25", u.friendlyPoint);
		a.put("NR_LoginProcess.26", u.friendlyPointToday);
		for (int i = 0; i < 3; i++)
			a.put("NR_LoginProcess." + (28 + i), u.gambleCoupon[i]);
		a.put("=gold_coupon_normal", u.goldCoupon[0]);
		a.put("=gold_coupon_premium", u.goldCoupon[1]);
		a.put("=gold_coupon_special", u.goldCoupon[2]);
		a.put("NR_LoginProcess.18", u.trumpet);
		a.put("NR_LoginProcess.19", u.trumpetMax);
		a.put("NR_LoginProcess.20", Shop.trumpetTime(u, 0));
		a.put("NR_LoginProcess.21", u.tutorial);
		a.put("NR_LoginProcess.31", u.maxInven);
		a.put("NR_LoginProcess.48", 0);
		a.put("=tax_time", u.taxTime);
		a.put("=tax_level", u.taxLevel);
		Map<String, Object> king = new LinkedHashMap<String, Object>(row(r, "NR_LoginProcess.51"));
		king.put("NR_LoginProcess.53", 0);
		king.put("NR_LoginProcess.54", u.kingLevel);
		king.put("NR_LoginProcess.55", u.kingExp);
		king.put("NR_LoginProcess.56", kingNextExp(u.kingLevel));
		for (int i = 0; i < 3; i++) {
			king.put("NR_LoginProcess." + (57 + i), u.soldier[0][i]);
			king.put("NR_LoginProcess." + (60 + i), u.slot[i]);
			king.put("NR_LoginProcess." + (63 + i), u.slotLevel[i]);
		}
		for (int i = 66; i <= 67; i++)
			king.put("NR_LoginProcess." + i, u.petSlot[i - 66]);
		king.put("NR_LoginProcess.68", u.kingPowerUp[0]);
		for (int i = 69; i <= 71; i++)
			king.put("NR_LoginProcess." + i, u.relicSlot[i - 69]);
		for (int i = 0; i < 12; i++)
			king.put("NR_LoginProcess." + (72 + i), u.historySlot[i]);
		for (int i = 0; i < 3; i++)
			king.put("NR_LoginProcess." + (84 + i), u.historySlotLevel[i]);
		r.put("NR_LoginProcess.51", LocalServer.listOf(king));
		r.put("NR_LoginProcess.87", new ArrayList<Object>(u.generals));
		r.put("NR_LoginProcess.202", new ArrayList<Object>(u.items));
		r.put("NR_LoginProcess.118", new ArrayList<Object>(u.pets));
		List<Object> stages = new ArrayList<Object>();
		for (Map.Entry<Integer, int[]> e : u.stages.entrySet())
			stages.add(obj("NR_LoginProcess.125", e.getKey(), "NR_LoginProcess.126", e.getValue()[0], "NR_LoginProcess.127", e.getValue()[1], "NR_LoginProcess.128", e.getValue()[2]));
		r.put("NR_LoginProcess.123", stages);
		List<Object> missions = new ArrayList<Object>(), daily = new ArrayList<Object>();
		for (int t : types("Set_MasterDB.19", "Set_MasterDB.131"))
			missions.add(obj("NR_LoginProcess.131", t, "NR_LoginProcess.132", missionReached(t, u.missionCount[t]), "NR_LoginProcess.133", u.missionCount[t], "NR_LoginProcess.134", u.missionLevel[t]));
		for (int t : types("Set_MasterDB.20", "Set_MasterDB.139"))
			daily.add(obj("NR_LoginProcess.137", t, "NR_LoginProcess.138", dailyReached(t, u.dailyCount[t]), "NR_LoginProcess.139", u.dailyCount[t], "NR_LoginProcess.140", u.dailyReward[t]));
		r.put("NR_LoginProcess.129", missions);
		r.put("NR_LoginProcess.135", daily);
		List<Object> pvpSlots = new ArrayList<Object>();
		for (int i = 0; i < 3; i++)
			pvpSlots.add(obj("NR_LoginProcess.154", i, "NR_LoginProcess.155", u.pvpSlotLevel[i], "NR_LoginProcess.156", u.pvpSlot[i][0], "NR_LoginProcess.157", u.pvpSlot[i][1]));
		r.put("NR_LoginProcess.152", pvpSlots);
		Map<String, Object> pvp = row(r, "NR_LoginProcess.141");
		pvp.put("NR_LoginProcess.143", u.rankPoint);
		pvp.put("NR_LoginProcess.144", u.tier);
		pvp.put("NR_LoginProcess.149", u.pvpWeekPlay);
		pvp.put("NR_LoginProcess.150", u.pvpTrumpet);
		pvp.put("NR_LoginProcess.151", Shop.trumpetTime(u, 1));
		Map<String, Object> info = row(r, "NR_LoginProcess.221");
		info.put("NR_LoginProcess.223", u.itemCoupon[0]);
		info.put("NR_LoginProcess.224", u.itemCoupon[1]);
		info.put("NR_LoginProcess.225", u.itemPoint);
		info.put("NR_LoginProcess.226", u.maxItemInven);
		info.put("NR_LoginProcess.227", Season.of(u).now);
		info.put("NR_LoginProcess.228", Season.of(u).total);
		for (int i = 0; i < 2; i++) {
			info.put("NR_LoginProcess." + (229 + i), u.pvpEvent[i]);
			info.put("NR_LoginProcess." + (231 + i), u.pvpEventReward[i]);
		}
		info.put("=historyTrumpetCount", u.historyTrumpet);
		info.put("=historyTrumpetNextTime", Shop.trumpetTime(u, 2));
		info.put("NR_LoginProcess.236", u.maxRelicInven);
		Map<String, Object> last = row(r, "NR_LoginProcess.158");
		last.put("NR_LoginProcess.160", 0L);
		last.put("NR_LoginProcess.161", "");
		for (String k : new String[] { "NR_LoginProcess.102", "NR_LoginProcess.111", "NR_LoginProcess.162", "NR_LoginProcess.237",
				"NR_LoginProcess.250", "NR_LoginProcess.252", "NR_LoginProcess.254" })
			r.put(k, new ArrayList<Object>());
		List<Object> npcs = new ArrayList<Object>();
		for (int k = 0; k < u.npc.length; k++)
			for (int n = 0; n < u.npc[k].length; n++)
				if (u.npc[k][n] != null)
					npcs.add(obj("NR_LoginProcess.113", k, "NR_LoginProcess.114", n, "NR_LoginProcess.115", u.npc[k][n][0],
							"NR_LoginProcess.116", u.npc[k][n][1], "NR_LoginProcess.117", u.npc[k][n][2]));
		r.put("NR_LoginProcess.111", npcs);
		List<Object> materials = new ArrayList<Object>();
		for (int k = 0; k < u.relicMaterial.length; k++)
			for (int g = 0; g < u.relicMaterial[k].length; g++)
				if (u.relicMaterial[k][g] > 0)
					materials.add(obj("NR_LoginProcess.255", k, "NR_LoginProcess.256", g, "NR_LoginProcess.257", u.relicMaterial[k][g]));
		r.put("NR_LoginProcess.254", materials);
		// the item book: each item type owned or rewarded, with its reward taken or not
		java.util.Set<Integer> book = new java.util.TreeSet<Integer>(u.dogamRewards);
		for (Map<String, Object> it : u.items)
			book.add(((Number) it.get("NR_LoginProcess.205")).intValue());
		List<Object> dogam = new ArrayList<Object>();
		for (int num : book)
			dogam.add(obj("NR_LoginProcess.239", num, "NR_LoginProcess.240", u.dogamRewards.contains(num) ? 1 : 0));
		r.put("NR_LoginProcess.237", dogam);
		List<Object> petEx = new ArrayList<Object>();
		for (int i = 0; i < 2; i++)
			if (u.petExType[i] != 0)
				petEx.add(obj("NR_LoginProcess.243", i, "NR_LoginProcess.244", u.petExType[i], "NR_LoginProcess.245", u.petExLevel[i]));
		r.put("NR_LoginProcess.241", petEx);
		List<Object> hist = new ArrayList<Object>();
		for (Map.Entry<Integer, int[]> e : u.history.entrySet())
			hist.add(obj("=stageIdx", e.getKey(), "=clear_count", e.getValue()[0], "=is_clear", e.getValue()[1]));
		r.put("=tbl_user_history_stage", hist);
		r.put("NR_LoginProcess.258", new ArrayList<Object>(u.relics));
		if (u.guild != null)
			r.put("NR_LoginProcess.162", LocalServer.listOf(Modes.loginGuild(row(template(10), "NR_LoginProcess.162"), u)));
		return r;
	}

	static Map<String, Object> present(User u, int type, int count, String message) {
		String expiry = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() + 7L * 86400000L));
		Map<String, Object> pr = obj("NR_FriendProcess.93", u.nextPresentIdx++, "NR_FriendProcess.94", 0L, "NR_FriendProcess.95", type,
				"NR_FriendProcess.96", count, "NR_FriendProcess.97", message, "NR_FriendProcess.98", expiry);
		u.presents.add(pr);
		return pr;
	}

	/** Present claim: each posted present index is taken out of the list and its gold, ruby, candy or trumpets added, or its general made. */
	@SuppressWarnings("unchecked")
	private void claim(Map<String, Object> r, User u, Map<String, String> p) {
		Map<String, Object> def = row(r, "NR_FriendProcess.173");
		List<Object> rows = new ArrayList<Object>();
		String posted = p.get(LocalServer.S("MakeQueue.244"));
		if (u != null && posted != null && posted.startsWith("[")) {
			for (Object o : (List<Object>) Json.parse(posted)) {
				for (Object v : ((Map<String, Object>) o).values()) {
					long idx;
					try {
						idx = Long.parseLong(String.valueOf(v).trim());
					} catch (NumberFormatException e) {
						continue;
					}
					Map<String, Object> pr = null;
					for (Map<String, Object> x : u.presents)
						if (((Number) x.get("NR_FriendProcess.93")).longValue() == idx)
							pr = x;
					Map<String, Object> row = new LinkedHashMap<String, Object>(def);
					row.put("NR_FriendProcess.176", idx);
					if (pr == null) {
						row.put("NR_FriendProcess.175", -1);
						rows.add(row);
						continue;
					}
					u.presents.remove(pr);
					int type = ((Number) pr.get("NR_FriendProcess.95")).intValue();
					int count = ((Number) pr.get("NR_FriendProcess.96")).intValue();
					int total = 0;
					switch (type) {
					case 1: total = u.gold += count; break;
					case 2: total = u.ruby += count; break;
					case 3: total = u.candy += count; break;
					case 4: total = u.trumpet += count; break;
					case 6:
						// a general (its number the present's itemIdx), made now as the client adds it
						Map<String, Object> g = Shop.newGeneral(u, ((Number) pr.get("=itemIdx")).intValue());
						row.put("=objectKey", g.get("NR_LoginProcess.89"));
						row.put("=itemIdx", g.get("NR_LoginProcess.90"));
						row.put("=attPercent", g.get("=AttPercent"));
						row.put("=hpPercent", g.get("=HPPercent"));
						break;
					default:
					}
					row.put("NR_FriendProcess.175", 1);
					row.put("NR_FriendProcess.177", type);
					row.put("NR_FriendProcess.178", count);
					row.put("NR_FriendProcess.179", total);
					rows.add(row);
				}
			}
			row(r, "NR_FriendProcess.201").put("NR_FriendProcess.204", Shop.trumpetTime(u, 0));
		}
		r.put("NR_FriendProcess.173", rows);
	}

	/** Posted mission rows ({MQ.4 type, MQ.5 level, MQ.6 plus}, or {type, plus} for daily missions) in the order posted. */
	@SuppressWarnings("unchecked")
	private static int[][] missionRows(Map<String, String> p, String key, boolean daily) {
		String posted = p.get(LocalServer.S(key));
		if (posted == null || !posted.trim().startsWith("["))
			return new int[0][];
		List<Object> l = (List<Object>) Json.parse(posted);
		int[][] rows = new int[l.size()][];
		for (int i = 0; i < rows.length; i++) {
			Map<String, Object> m = (Map<String, Object>) l.get(i);
			String[] k = daily ? new String[] { "MakeQueue.4", "MakeQueue.6" } : new String[] { "MakeQueue.4", "MakeQueue.5", "MakeQueue.6" };
			rows[i] = new int[k.length];
			for (int j = 0; j < k.length; j++) {
				Object v = m.get(LocalServer.S(k[j]));
				rows[i][j] = v instanceof Number ? ((Number) v).intValue() : Integer.parseInt(String.valueOf(v).trim());
			}
		}
		return rows;
	}

	/** Mission progress: each posted {type, level, plus} adds to that mission's count, when the array checksum holds. */
	private void missions(Map<String, Object> r, User u, Map<String, String> p) {
		if (u == null)
			return;
		final int[][] rows = missionRows(p, "MakeQueue.182", false);
		if (!checked(u, p, "MakeQueue.183", new ChecksumOf() {
			public int of(String seed) {
				return Checksum.array(seed, rows, false);
			}
		})) {
			row(r, "NR_MenuAndMapProcess.13").put("NR_MenuAndMapProcess.15", FALSIFIED);
			return;
		}
		List<Object> list = new ArrayList<Object>();
		for (int[] m : rows)
			if (m[0] > 0 && m[0] < u.missionCount.length) {
				u.missionCount[m[0]] += m[2];
				list.add(obj("NR_MenuAndMapProcess.17", m[0], "NR_MenuAndMapProcess.18", missionReached(m[0], u.missionCount[m[0]]), "NR_MenuAndMapProcess.21", missionReached(m[0], u.missionCount[m[0]]),
						"NR_MenuAndMapProcess.22", u.missionCount[m[0]], "NR_MenuAndMapProcess.23", u.missionLevel[m[0]]));
			}
		r.put("NR_MenuAndMapProcess.16", list);
	}

	static int kingNextExp(int level) {
		return 100 * level;
	}

	private void nick(Map<String, Object> r, User u, Map<String, String> p) {
		Map<String, Object> a = row(r, "NR_LoginProcess.268");
		String name = p.get(LocalServer.S("MakeQueue.30"));
		if (u == null || name == null || name.length() == 0) {
			a.put("NR_LoginProcess.269", -82);
		} else if (byNick.containsKey(name) && byNick.get(name) != u) {
			// The name is taken.
			a.put("NR_LoginProcess.269", -83);
		} else {
			byNick.remove(u.nick);
			u.nick = name;
			byNick.put(name, u);
			a.put("NR_LoginProcess.269", 1);
		}
		a.remove("=serverTime");
		a.remove("=roleCreateTime");
	}

	private void presents(Map<String, Object> r, User u) {
		r.put("NR_FriendProcess.91", u == null ? new ArrayList<Object>() : new ArrayList<Object>(u.presents));
		Map<String, Object> res = new LinkedHashMap<String, Object>();
		res.put("NR_FriendProcess.100", 1);
		r.put("NR_FriendProcess.99", res);
	}

	/** Daily missions: the posted progress is added when its checksum holds; the reply holds each type's count and a new seed. */
	private void daily(Map<String, Object> r, User u, Map<String, String> p) {
		boolean newDay = false;
		if (u != null) {
			final int[][] rows = missionRows(p, "MakeQueue.189", true);
			if (!checked(u, p, "MakeQueue.190", new ChecksumOf() {
				public int of(String seed) {
					return Checksum.array(seed, rows, true);
				}
			})) {
				row(r, "NR_MenuAndMapProcess.24").put("NR_MenuAndMapProcess.26", FALSIFIED);
				return;
			}
			// the login check and the in-game one post the same page: the first of a day attends
			if (!Shop.today().equals(u.attendDay))
				newDay = attend(u);
			for (int[] m : rows)
				if (m[0] > 0 && m[0] < u.dailyCount.length)
					u.dailyCount[m[0]] += m[1];
		}
		row(r, "NR_MenuAndMapProcess.24").put("NR_MenuAndMapProcess.26", 1);
		List<Object> list = new ArrayList<Object>();
		for (int t : types("Set_MasterDB.20", "Set_MasterDB.139"))
			list.add(obj("NR_MenuAndMapProcess.29", t, "NR_MenuAndMapProcess.30", u == null ? 0 : dailyReached(t, u.dailyCount[t]), "NR_MenuAndMapProcess.33", u == null ? 0 : dailyReached(t, u.dailyCount[t]),
					"NR_MenuAndMapProcess.34", u == null ? 0 : u.dailyCount[t], "NR_MenuAndMapProcess.35", u == null ? 0 : u.dailyReward[t]));
		r.put("NR_MenuAndMapProcess.27", list);
		Map<String, Object> info = row(r, "NR_MenuAndMapProcess.36");
		info.put("NR_MenuAndMapProcess.37", newDay ? 1 : 0);
		// the time left until the day turns (the client checks again then)
		java.util.Calendar next = java.util.Calendar.getInstance();
		next.setTimeInMillis(System.currentTimeMillis() + LocalServer.clockOffset);
		next.add(java.util.Calendar.DAY_OF_MONTH, 1);
		next.set(java.util.Calendar.HOUR_OF_DAY, 0);
		next.set(java.util.Calendar.MINUTE, 0);
		next.set(java.util.Calendar.SECOND, 0);
		next.set(java.util.Calendar.MILLISECOND, 0);
		info.put("NR_MenuAndMapProcess.38", next.getTimeInMillis() - System.currentTimeMillis() - LocalServer.clockOffset);
		info.put("NR_MenuAndMapProcess.39", u == null ? 0 : u.attendCount);
		info.put("NR_MenuAndMapProcess.42", u == null ? "" : newSeed(u));
		info.put("NR_MenuAndMapProcess.43", u == null ? 0 : u.thiefPlay);
		// no monthly ruby pack bought (the store answers unpaid): its end lies in the past
		info.put("NR_MenuAndMapProcess.44", "2000-01-01 00:00:00");
		info.put("NR_MenuAndMapProcess.52", 0);
		// No guild war group: a value of 0 or more would queue a war request. The war's round as its group reply (11000) gives it.
		info.put("NR_MenuAndMapProcess.67", -1);
		info.put("NR_MenuAndMapProcess.62", Modes.WAR_ROUND);
	}

	/** The first daily check of a day marks the next day of the attendance board, puts its reward (master DB: type, count) in the presents and starts the day's daily missions afresh. */
	private static boolean attend(User u) {
		u.attendDay = Shop.today();
		Object days = LocalServer.masterDb.get("Set_MasterDB.22");
		int n = days instanceof List ? ((List<?>) days).size() : 0;
		u.attendCount = n > 0 ? u.attendCount % n + 1 : u.attendCount + 1;
		int type = Shop.db("Set_MasterDB.22", "Set_MasterDB.145", u.attendCount, "Set_MasterDB.146", 0);
		int count = Shop.db("Set_MasterDB.22", "Set_MasterDB.145", u.attendCount, "Set_MasterDB.147", 0);
		if (type > 0 && count > 0)
			present(u, type, count, "Attendance");
		java.util.Arrays.fill(u.dailyCount, 0);
		java.util.Arrays.fill(u.dailyReward, 0);
		return true;
	}

	/** How many levels of a mission its count has reached: the master DB rows of the type whose goal the count meets. */
	@SuppressWarnings("unchecked")
	static int missionReached(int type, int count) {
		int n = 0;
		Object rows = LocalServer.masterDb.get("Set_MasterDB.19");
		if (rows instanceof List)
			for (Object o : (List<Object>) rows) {
				Map<String, Object> m = (Map<String, Object>) o;
				if (((Number) m.get("Set_MasterDB.131")).intValue() == type && count >= ((Number) m.get("Set_MasterDB.135")).intValue())
					n++;
			}
		return n;
	}

	/** A daily mission is reached (1) once its count meets the goal of its master DB row. */
	static int dailyReached(int type, int count) {
		return count >= Shop.db("Set_MasterDB.20", "Set_MasterDB.139", type, "Set_MasterDB.142", 3) ? 1 : 0;
	}

	/** The mission types a master DB table holds (1..3 when it holds none). */
	@SuppressWarnings("unchecked")
	static List<Integer> types(String table, String field) {
		List<Integer> t = new ArrayList<Integer>();
		Object rows = LocalServer.masterDb.get(table);
		if (rows instanceof List)
			for (Object o : (List<Object>) rows) {
				int v = ((Number) ((Map<String, Object>) o).get(field)).intValue();
				if (!t.contains(v) && v > 0 && v < 40)
					t.add(v);
			}
		if (t.isEmpty())
			for (int i = 1; i <= 3; i++)
				t.add(i);
		return t;
	}

	private void stageStart(int state, Map<String, Object> r, User u) {
		String root = state == 200 ? "NR_GameProcess.0" : "NR_GameProcess.9";
		int base = state == 200 ? 2 : 11;
		Map<String, Object> a = row(r, root);
		// The page serves both 200 and 201: the trumpet is spent once, while filling the 200 root.
		if (state == 201 && u != null && r.containsKey("NR_GameProcess.0")) {
			Map<String, Object> first = row(r, "NR_GameProcess.0");
			a.put("NR_GameProcess.11", first.get("NR_GameProcess.2"));
			a.put("NR_GameProcess.12", first.get("NR_GameProcess.3"));
			a.put("NR_GameProcess.13", first.get("NR_GameProcess.4"));
			return;
		}
		if (u != null && u.trumpet > 0) {
			u.trumpet--;
			a.put("NR_GameProcess." + base, 1);
		} else {
			// Not enough trumpets.
			a.put("NR_GameProcess." + base, NO_TRUMPET);
		}
		a.put("NR_GameProcess." + (base + 1), u == null ? 0 : u.trumpet);
		if (u != null)
			a.put("NR_GameProcess." + (base + 2), Shop.trumpetTime(u, 0));
	}

	static int intParam(Map<String, String> p, String key, int def) {
		String s = p.get(LocalServer.S(key));
		if (s == null)
			return def;
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	private void stageEnd(final int state, Map<String, Object> r, User u, final Map<String, String> p) {
		Map<String, Object> a = state == 210 ? row(r, "NR_GameProcess.18") : row(r, "NR_GameProcess.61");
		String res = state == 210 ? "NR_GameProcess.20" : "NR_GameProcess.63";
		if (u == null) {
			a.put(res, -1);
			return;
		}
		final int key = state == 210 ? intParam(p, "MakeQueue.146", 0) : intParam(p, "MakeQueue.1071", 0);
		final int king = state == 210 ? intParam(p, "MakeQueue.148", 0) : intParam(p, "MakeQueue.1073", 0);
		final int mana = state == 210 ? intParam(p, "MakeQueue.150", 0) : 0;
		final int gold = state == 210 ? intParam(p, "MakeQueue.152", 0) : 0;
		final int[] flags = new int[5];
		for (int i = 0; i < 5; i++)
			flags[i] = (state == 210 ? LocalServer.S("MakeQueue.155") : LocalServer.S("MakeQueue.1076"))
					.equals(p.get(LocalServer.S(state == 210 ? "MakeQueue.154" : "MakeQueue.1075") + i)) ? 1 : 0;
		if (!checked(u, p, state == 210 ? "MakeQueue.158" : "MakeQueue.1079", new ChecksumOf() {
			public int of(String seed) {
				return Checksum.endGame(seed, key, king, mana, gold, flags[0], flags[1], flags[2], flags[3], flags[4]);
			}
		})) {
			a.put(res, FALSIFIED);
			return;
		}
		if (state == 211) {
			// A sweep costs a sweep ticket and the stage's trumpet, like a start.
			if (u.trumpet <= 0 || u.sweep <= 0) {
				a.put(res, u.trumpet <= 0 ? NO_TRUMPET : -1);
				return;
			}
			u.trumpet--;
			u.sweep--;
		}
		int stage = key % 10000, hard = key / 10000;
		int[] pts = u.stages.get(stage);
		if (pts == null) {
			pts = new int[3];
			u.stages.put(stage, pts);
		}
		// the mark is the stage's best score (posted as mana); the candy picked up in the battle is posted as gold
		if (hard >= 0 && hard < 3)
			pts[hard] = Math.max(pts[hard], mana);
		int[] clear = stageClear(stage);
		int gotExp = clear[1], gotGold = clear[0];
		u.gold += gotGold;
		u.candy += Math.max(gold, 0);
		u.kingExp += gotExp;
		while (u.kingLevel < MAX_KING_LEVEL && u.kingExp >= kingNextExp(u.kingLevel)) {
			u.kingExp -= kingNextExp(u.kingLevel);
			u.kingLevel++;
		}
		int b = state == 210 ? 20 : 63;
		a.put(res, 1);
		a.put("NR_GameProcess." + (b + 1), gotExp);
		a.put("NR_GameProcess." + (b + 2), gotGold);
		a.put("NR_GameProcess." + (b + 3), 0);
		a.put("NR_GameProcess." + (b + 4), u.kingLevel);
		a.put("NR_GameProcess." + (b + 5), u.kingExp);
		a.put("NR_GameProcess." + (b + 6), kingNextExp(u.kingLevel));
		// the sweep's reply has one field more before it (its enemy count)
		a.put("NR_GameProcess." + (state == 210 ? 32 : 76), Shop.trumpetTime(u, 0));
		// No drop, boosters or guild; the season event's items and reward; the chapter-clear flag stays 0.
		int[] season = Season.stageEnd(u);
		if (state == 210) {
			for (int i = 33; i <= 47; i++)
				a.put("NR_GameProcess." + i, i == 38 ? u.skillCount : i >= 45 ? season[i - 45] : 0);
			a.put("NR_GameProcess.54", newSeed(u));
			a.put("NR_GameProcess.55", 0);
			// the bingo event, while the master DB has it on: the cell this stage counted for
			int[] bingo = Shop.eventOn("Set_MasterDB.95") ? Bingo.stageEnd(u) : null;
			if (bingo == null || bingo[0] < 0)
				a.remove("NR_GameProcess.59");
			else {
				a.put("NR_GameProcess.59", bingo[0]);
				a.put("NR_GameProcess.60", bingo[1]);
			}
		} else {
			a.put("NR_GameProcess.73", u.sweep);
			for (int i = 77; i <= 91; i++)
				a.put("NR_GameProcess." + i, i == 82 ? u.skillCount : i >= 89 ? season[i - 89] : 0);
			a.put("NR_GameProcess.98", newSeed(u));
			a.put("NR_GameProcess.99", 0);
			a.put("NR_GameProcess.103", -1);
		}
	}

	/** The clear gold and exp of a stage in map.smd (LoadScpritData.LoadStageData's layout); none for a stage it does not hold. */
	static int[] stageClear(int stage) {
		try {
			java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(java.nio.file.Files.readAllBytes(
					new java.io.File(LocalServer.assetsDir, "map.smd").toPath())).order(java.nio.ByteOrder.LITTLE_ENDIAN);
			int count = b.getInt();
			for (int n = 0; n < count; n++) {
				Shop.skip(b, b.getInt() + 16);
				int[] clear = { b.getInt(), b.getInt() };
				if (n == stage)
					return clear;
				Shop.skip(b, b.getInt() * 16);
				Shop.skip(b, b.getInt() * 12);
				for (int k = b.getInt(); k > 0; k--) {
					b.getInt();
					Shop.skip(b, b.getInt() * 12);
				}
				for (int t = 0; t < 2; t++)
					for (int k = b.getInt(); k > 0; k--) {
						Shop.skip(b, 8 + 4 * t);
						Shop.skip(b, b.getInt());
						Shop.skip(b, b.getInt() * 12);
					}
			}
		} catch (java.io.IOException e) {
		}
		return new int[2];
	}

	/** 5000: a stage's ranking by the best scores the users hold (hard mode as posted): the top five, and the ranks around the player's. */
	private void stageRank(Map<String, Object> r, User u, Map<String, String> p) {
		final int stage = intParam(p, "MakeQueue.261", 0), hard = intParam(p, "MakeQueue.263", 0);
		List<User> l = new ArrayList<User>();
		for (User o : users.values())
			if (hard >= 0 && hard < 3 && o.stages.containsKey(stage) && o.stages.get(stage)[hard] > 0)
				l.add(o);
		java.util.Collections.sort(l, new java.util.Comparator<User>() {
			public int compare(User x, User y) {
				return y.stages.get(stage)[hard] - x.stages.get(stage)[hard];
			}
		});
		List<Object> top = new ArrayList<Object>(), near = new ArrayList<Object>();
		int me = l.indexOf(u);
		for (int i = 0; i < l.size(); i++) {
			int score = l.get(i).stages.get(stage)[hard];
			if (i < 5)
				top.add(obj("NR_MenuAndMapProcess.92", i + 1, "NR_MenuAndMapProcess.93", l.get(i).idx, "NR_MenuAndMapProcess.94", score));
			if (me >= 0 && Math.abs(i - me) <= 3)
				near.add(obj("NR_MenuAndMapProcess.96", i + 1, "NR_MenuAndMapProcess.97", i + 1, "NR_MenuAndMapProcess.98", i + 1,
						"NR_MenuAndMapProcess.99", l.get(i).idx, "NR_MenuAndMapProcess.100", score));
		}
		r.put("NR_MenuAndMapProcess.90", top);
		r.put("NR_MenuAndMapProcess.95", near);
	}
}
