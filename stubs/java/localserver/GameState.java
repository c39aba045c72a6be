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
		int gold = 10000, ruby = 100, candy = 1000, coin = 0, superStone = 0, maxInven = 50;
		int trumpet = 5, trumpetMax = 5;
		int kingChoice = 0;
		int[] kingGet = { 1, 0, 0 };
		int kingLevel = 1, kingExp = 0;
		int[] soldier = { 1, 1, 1 };
		long nextGeneralIdx = 1, nextItemIdx = 1, nextPresentIdx = 1;
		final List<Map<String, Object>> generals = new ArrayList<Map<String, Object>>();
		final List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		final List<Map<String, Object>> pets = new ArrayList<Map<String, Object>>();
		final List<Map<String, Object>> presents = new ArrayList<Map<String, Object>>();
		final Map<Integer, int[]> stages = new LinkedHashMap<Integer, int[]>();
		final int[] missionCount = new int[4];
		final int[] dailyCount = new int[4];
		int rankPoint = 0, tier = 0;
	}

	private final Map<Long, User> users = new HashMap<Long, User>();
	private final Map<String, User> byKakao = new HashMap<String, User>();
	private final Map<String, User> byNick = new HashMap<String, User>();
	private long nextUser = 1000;

	static final int MAX_KING_LEVEL = 30;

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
			Map<String, Object> r = new LinkedHashMap<String, Object>();
			r.put("=getNotice", LocalServer.listOf(obj("=noticeIdx", -1, "=noticeMes", "")));
			return r;
		}
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		for (int st : states)
			r.putAll(template(st));
		if (u != null)
			userFields(r, u);
		for (int st : states)
			fill(st, r, u, p);
		return r;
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
		if (field.equals("MaxInvenCount") || field.equals("MaxItemInvenCount")) return u.maxInven;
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
		case 20:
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
		case 60:
			generalGamble(r, u);
			break;
		case 140:
			sellGeneral(r, u, p);
			break;
		case 310:
			missions(u, p);
			break;
		case 40:
			r.put("NR_FriendProcess.103", new ArrayList<Object>());
			row(r, "NR_FriendProcess.110").put("NR_FriendProcess.111", 1);
			break;
		case 5000:
			r.put("NR_MenuAndMapProcess.90", new ArrayList<Object>());
			r.put("NR_MenuAndMapProcess.95", new ArrayList<Object>());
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
		case 9351: {
			Map<String, Object> row = row(r, "NR_PVPProcess.86");
			row.put("NR_PVPProcess.89", u == null ? 0 : u.rankPoint);
			row.put("NR_PVPProcess.90", u == null ? 0 : u.tier);
			row.put("NR_PVPProcess.91", new ArrayList<Object>());
			r.put("NR_PVPProcess.91", new ArrayList<Object>());
			break;
		}
		case 9370:
			row(r, "NR_PVPProcess.104").put("NR_PVPProcess.108", new ArrayList<Object>());
			r.put("NR_PVPProcess.108", new ArrayList<Object>());
			break;
		default:
		}
	}

	private User user(Map<String, String> p) {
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

	private static Map<String, Object> obj(Object... kv) {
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
		String kakao = p.get(LocalServer.S("MakeQueue.14"));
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
		a.put("NR_LoginProcess.4", "seed" + u.idx);
		a.put("NR_LoginProcess.5", u.token);
		a.put("NR_LoginProcess.33", u.nick);
		a.put("NR_LoginProcess.7", u.kingChoice);
		a.put("NR_LoginProcess.8", u.kingGet[0]);
		a.put("NR_LoginProcess.9", u.kingGet[1]);
		a.put("NR_LoginProcess.10", u.kingGet[2]);
		a.put("NR_LoginProcess.11", u.gold);
		a.put("NR_LoginProcess.12", u.ruby);
		a.put("NR_LoginProcess.13", u.candy);
		a.put("NR_LoginProcess.15", u.coin);
		a.put("NR_LoginProcess.18", u.trumpet);
		a.put("NR_LoginProcess.19", u.trumpetMax);
		// Every tutorial step counts as done.
		a.put("NR_LoginProcess.21", Integer.MAX_VALUE);
		a.put("NR_LoginProcess.31", 50);
		a.put("NR_LoginProcess.48", 0);
		Map<String, Object> king = new LinkedHashMap<String, Object>(row(r, "NR_LoginProcess.51"));
		king.put("NR_LoginProcess.53", 0);
		king.put("NR_LoginProcess.54", u.kingLevel);
		king.put("NR_LoginProcess.55", u.kingExp);
		king.put("NR_LoginProcess.56", kingNextExp(u.kingLevel));
		king.put("NR_LoginProcess.57", u.soldier[0]);
		king.put("NR_LoginProcess.58", u.soldier[1]);
		king.put("NR_LoginProcess.59", u.soldier[2]);
		king.put("NR_LoginProcess.60", -1L);
		king.put("NR_LoginProcess.61", -100L);
		king.put("NR_LoginProcess.62", -100L);
		for (int i = 63; i <= 65; i++)
			king.put("NR_LoginProcess." + i, 1);
		for (int i = 66; i <= 67; i++)
			king.put("NR_LoginProcess." + i, -1);
		for (int i = 69; i <= 83; i++)
			king.put("NR_LoginProcess." + i, -1L);
		r.put("NR_LoginProcess.51", LocalServer.listOf(king));
		r.put("NR_LoginProcess.87", new ArrayList<Object>(u.generals));
		r.put("NR_LoginProcess.202", new ArrayList<Object>(u.items));
		r.put("NR_LoginProcess.118", new ArrayList<Object>(u.pets));
		List<Object> stages = new ArrayList<Object>();
		for (Map.Entry<Integer, int[]> e : u.stages.entrySet())
			stages.add(obj("NR_LoginProcess.125", e.getKey(), "NR_LoginProcess.126", e.getValue()[0], "NR_LoginProcess.127", e.getValue()[1], "NR_LoginProcess.128", e.getValue()[2]));
		r.put("NR_LoginProcess.123", stages);
		List<Object> missions = new ArrayList<Object>(), daily = new ArrayList<Object>();
		for (int t = 1; t <= 3; t++) {
			missions.add(obj("NR_LoginProcess.131", t, "NR_LoginProcess.132", 0, "NR_LoginProcess.133", u.missionCount[t], "NR_LoginProcess.134", 0));
			daily.add(obj("NR_LoginProcess.137", t, "NR_LoginProcess.138", 0, "NR_LoginProcess.139", u.dailyCount[t], "NR_LoginProcess.140", 0));
		}
		r.put("NR_LoginProcess.129", missions);
		r.put("NR_LoginProcess.135", daily);
		List<Object> pvpSlots = new ArrayList<Object>();
		for (int i = 0; i < 3; i++)
			pvpSlots.add(obj("NR_LoginProcess.154", i, "NR_LoginProcess.155", 1, "NR_LoginProcess.156", -1L, "NR_LoginProcess.157", -1L));
		r.put("NR_LoginProcess.152", pvpSlots);
		Map<String, Object> last = row(r, "NR_LoginProcess.158");
		last.put("NR_LoginProcess.160", 0L);
		last.put("NR_LoginProcess.161", "");
		for (String k : new String[] { "NR_LoginProcess.102", "NR_LoginProcess.111", "NR_LoginProcess.162", "NR_LoginProcess.237",
				"NR_LoginProcess.241", "NR_LoginProcess.250", "NR_LoginProcess.252", "=tbl_user_history_stage", "NR_LoginProcess.254",
				"NR_LoginProcess.258" })
			r.put(k, new ArrayList<Object>());
		return r;
	}

	private void present(User u, int type, int count, String message) {
		String expiry = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() + 7L * 86400000L));
		u.presents.add(obj("NR_FriendProcess.93", u.nextPresentIdx++, "NR_FriendProcess.94", 0L, "NR_FriendProcess.95", type,
				"NR_FriendProcess.96", count, "NR_FriendProcess.97", message, "NR_FriendProcess.98", expiry));
	}

	/** Present claim: each posted present index is taken out of the list and its gold, ruby, candy or trumpets added. */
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
					default:
					}
					row.put("NR_FriendProcess.175", 1);
					row.put("NR_FriendProcess.177", type);
					row.put("NR_FriendProcess.178", count);
					row.put("NR_FriendProcess.179", total);
					rows.add(row);
				}
			}
		}
		r.put("NR_FriendProcess.173", rows);
	}

	/** General gamble: one grade-0 general joins the user's generals. */
	private void generalGamble(Map<String, Object> r, User u) {
		Map<String, Object> a = row(r, "NR_ItemProcess.81");
		if (u == null) {
			a.put("NR_ItemProcess.83", -1);
			return;
		}
		if (u.generals.size() >= u.maxInven) {
			// Inventory full: the client shows its toast.
			a.put("NR_ItemProcess.83", -59);
			return;
		}
		long idx = u.nextGeneralIdx++;
		int num = (int) (idx % 2);
		u.generals.add(obj("NR_LoginProcess.89", idx, "NR_LoginProcess.90", num, "NR_LoginProcess.91", 1, "NR_LoginProcess.92", 0,
				"NR_LoginProcess.93", 0, "NR_LoginProcess.94", 0, "NR_LoginProcess.95", 0, "NR_LoginProcess.96", 0, "NR_LoginProcess.97", 0,
				"NR_LoginProcess.98", -1L, "NR_LoginProcess.99", -1L, "NR_LoginProcess.100", -1L, "NR_LoginProcess.101", 0, "=AttPercent", 0, "=HPPercent", 0));
		Map<String, Object> g = new LinkedHashMap<String, Object>(a);
		g.remove("NR_ItemProcess.84");
		g.put("NR_ItemProcess.85", idx);
		g.put("NR_ItemProcess.86", num);
		a.put("NR_ItemProcess.83", 1);
		a.put("NR_ItemProcess.84", LocalServer.listOf(g));
	}

	private void sellGeneral(Map<String, Object> r, User u, Map<String, String> p) {
		Map<String, Object> a = row(r, "NR_ItemProcess.171");
		if (u == null) {
			a.put("NR_ItemProcess.173", -1);
			return;
		}
		String idx = p.get(LocalServer.S("MakeQueue.104"));
		for (int i = 0; i < u.generals.size(); i++)
			if (String.valueOf(u.generals.get(i).get("NR_LoginProcess.89")).equals(idx)) {
				u.generals.remove(i);
				u.gold += 100;
				break;
			}
		a.put("NR_ItemProcess.173", 1);
		a.put("NR_ItemProcess.174", u.gold);
	}

	/** Mission progress: each posted {type, level, plus} adds to that mission's count. */
	@SuppressWarnings("unchecked")
	private void missions(User u, Map<String, String> p) {
		String posted = p.get(LocalServer.S("MakeQueue.182"));
		if (u == null || posted == null || !posted.startsWith("["))
			return;
		for (Object o : (List<Object>) Json.parse(posted)) {
			Map<String, Object> m = (Map<String, Object>) o;
			try {
				int t = Integer.parseInt(String.valueOf(m.get(LocalServer.S("MakeQueue.4"))));
				if (t > 0 && t < u.missionCount.length)
					u.missionCount[t] += Integer.parseInt(String.valueOf(m.get(LocalServer.S("MakeQueue.6"))));
			} catch (NumberFormatException e) {
			}
		}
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

	@SuppressWarnings("unchecked")
	private void daily(Map<String, Object> r, User u, Map<String, String> p) {
		String posted = p.get(LocalServer.S("MakeQueue.189"));
		if (u != null && posted != null && posted.startsWith("[")) {
			for (Object o : (List<Object>) Json.parse(posted)) {
				Map<String, Object> m = (Map<String, Object>) o;
				Object type = m.get(LocalServer.S("MakeQueue.4")), plus = m.get(LocalServer.S("MakeQueue.6"));
				try {
					int t = Integer.parseInt(String.valueOf(type));
					if (t > 0 && t < u.dailyCount.length)
						u.dailyCount[t] += Integer.parseInt(String.valueOf(plus));
				} catch (NumberFormatException e) {
				}
			}
		}
		row(r, "NR_MenuAndMapProcess.24").put("NR_MenuAndMapProcess.26", 1);
		List<Object> list = new ArrayList<Object>();
		for (int t = 1; t <= 3; t++)
			list.add(obj("NR_MenuAndMapProcess.29", t, "NR_MenuAndMapProcess.30", 0, "NR_MenuAndMapProcess.33", 0,
					"NR_MenuAndMapProcess.34", u == null ? 0 : u.dailyCount[t], "NR_MenuAndMapProcess.35", 0));
		r.put("NR_MenuAndMapProcess.27", list);
		Map<String, Object> info = row(r, "NR_MenuAndMapProcess.36");
		info.put("NR_MenuAndMapProcess.37", 0);
		info.put("NR_MenuAndMapProcess.52", 0);
		// No guild war group: a value of 0 or more would queue a war request.
		info.put("NR_MenuAndMapProcess.67", -1);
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
			// Not enough trumpets: the client shows its retry dialog.
			a.put("NR_GameProcess." + base, -24);
		}
		a.put("NR_GameProcess." + (base + 1), u == null ? 0 : u.trumpet);
		a.put("NR_GameProcess." + (base + 2), LocalServer.now());
	}

	private static int intParam(Map<String, String> p, String key, int def) {
		String s = p.get(LocalServer.S(key));
		if (s == null)
			return def;
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	private void stageEnd(int state, Map<String, Object> r, User u, Map<String, String> p) {
		Map<String, Object> a = state == 210 ? row(r, "NR_GameProcess.18") : row(r, "NR_GameProcess.61");
		if (u == null) {
			a.put(state == 210 ? "NR_GameProcess.20" : "NR_GameProcess.63", -1);
			return;
		}
		int key = state == 210 ? intParam(p, "MakeQueue.146", 0) : intParam(p, "MakeQueue.1071", 0);
		int stage = key % 10000, hard = key / 10000;
		int[] pts = u.stages.get(stage);
		if (pts == null) {
			pts = new int[3];
			u.stages.put(stage, pts);
		}
		if (hard >= 0 && hard < 3)
			pts[hard] = Math.max(pts[hard], 1);
		int gotExp = 10, gotGold = 100;
		u.gold += gotGold;
		u.kingExp += gotExp;
		while (u.kingLevel < MAX_KING_LEVEL && u.kingExp >= kingNextExp(u.kingLevel)) {
			u.kingExp -= kingNextExp(u.kingLevel);
			u.kingLevel++;
		}
		u.missionCount[1]++;
		if (state == 211) {
			// Sweep: the template holds every field its handler reads; the result is 1.
			a.put("NR_GameProcess.63", 1);
			return;
		}
		a.put("NR_GameProcess.20", 1);
		a.put("NR_GameProcess.21", gotExp);
		a.put("NR_GameProcess.22", gotGold);
		a.put("NR_GameProcess.23", 0);
		a.put("NR_GameProcess.24", u.kingLevel);
		a.put("NR_GameProcess.25", u.kingExp);
		a.put("NR_GameProcess.26", kingNextExp(u.kingLevel));
		a.put("NR_GameProcess.27", u.gold);
		a.put("NR_GameProcess.28", u.candy);
		a.put("NR_GameProcess.29", u.ruby);
		a.put("NR_GameProcess.30", u.trumpet);
		a.put("NR_GameProcess.31", u.trumpetMax);
		a.put("NR_GameProcess.32", LocalServer.now());
		a.put("NR_GameProcess.33", 0);
		a.put("NR_GameProcess.34", 0);
		for (int i = 35; i <= 47; i++)
			a.put("NR_GameProcess." + i, 0);
		a.put("NR_GameProcess.54", "seed" + u.idx);
		a.put("NR_GameProcess.55", 0);
		a.remove("NR_GameProcess.59");
	}
}
