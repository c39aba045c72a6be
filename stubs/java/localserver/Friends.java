// Stand-in for the game server's friend logic: the in-game friend list, search, requests and trumpets sent to friends.
package localserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import localserver.GameState.User;

/**
 * Friends are kept both ways in each user's list once a request is accepted; a request waits in the
 * list of the one asked. A trumpet to a friend is a trumpet present in his box and friend points
 * for the sender (master DB friend config: points a send, day limit).
 */
class Friends {

	static final String FP = "NR_FriendProcess.", BP = "NR_BandProcess.";
	/** How long before a trumpet may go to the same friend again (the stand-in's choice). */
	static final long TRUMPET_DELAY = 3600000L;

	static boolean fill(GameState gs, int state, Map<String, Object> r, User u, Map<String, String> p) {
		switch (state) {
		case 20: list(gs, r, u); return true;
		case 100000: requestsMe(gs, r, u); return true;
		case 100010: delete(gs, r, u, p); return true;
		case 100020: accept(gs, r, u, p); return true;
		case 100021: refuse(gs, r, u, p); return true;
		case 100030: case 100040: search(gs, state, r, u, p); return true;
		case 100050: request(gs, r, u, p); return true;
		case 100060: mySent(gs, r, u); return true;
		case 700: trumpet(gs, r, u, p); return true;
		case 710: trumpetAll(gs, r, u); return true;
		case 5100: roulette(r, u); return true;
		}
		return false;
	}

	/** 20: each friend with his king, army and when the next trumpet may go to him. */
	private static void list(GameState gs, Map<String, Object> r, User u) {
		List<Object> rows = new ArrayList<Object>();
		Map<String, Object> blank = GameState.row(GameState.template(20), FP + "46");
		for (long idx : u.friends) {
			User f = gs.users.get(idx);
			if (f == null)
				continue;
			Map<String, Object> row = new LinkedHashMap<String, Object>(blank);
			row.put(FP + "48", f.kakaoId);
			row.put(FP + "49", f.nick);
			row.put(FP + "50", f.idx);
			row.put(FP + "52", time(u.trumpetNext.containsKey(f.idx) ? u.trumpetNext.get(f.idx) : 0L));
			row.put(FP + "53", f.kingChoice);
			row.put(FP + "57", f.tier);
			row.put(FP + "58", f.rankPoint);
			row.put(FP + "59", f.guild == null ? -1L : f.guild.idx);
			row.put(FP + "60", f.guild == null ? "" : f.guild.name);
			row.put(FP + "62", "");
			Map<String, Object> king = GameState.obj(FP + "65", 0, FP + "66", f.kingLevel, FP + "67", 0);
			for (int i = 0; i < 3; i++) {
				king.put(FP + (68 + i), f.soldier[0][i]);
				king.put(FP + (71 + i), -1);
				king.put(FP + (74 + i), 1);
				king.put(FP + (77 + i), 0);
				king.put(FP + (80 + i), 0);
			}
			king.put(FP + "83", -1);
			king.put(FP + "84", -1);
			king.put(FP + "85", 0);
			king.put(FP + "86", 0);
			king.put(FP + "87", u.kingPowerUp[0]);
			row.put(FP + "64", LocalServer.listOf(king));
			rows.add(row);
		}
		r.put(FP + "46", rows);
	}

	/** 100000: the requests waiting for this user. */
	private static void requestsMe(GameState gs, Map<String, Object> r, User u) {
		List<Object> rows = new ArrayList<Object>();
		for (long idx : u.requestsIn) {
			User f = gs.users.get(idx);
			if (f != null)
				rows.add(GameState.obj(BP + "4", f.idx, BP + "5", f.nick, BP + "6", f.tier, BP + "7", f.kingLevel));
		}
		GameState.row(r, BP + "0").put(BP + "3", rows);
	}

	/** 100010: the friend is gone from both lists. */
	private static void delete(GameState gs, Map<String, Object> r, User u, Map<String, String> p) {
		User f = gs.users.get(Shop.L(p, "MakeQueue.830"));
		Map<String, Object> a = GameState.row(r, BP + "8");
		if (f == null || !u.friends.contains(f.idx)) {
			a.put(BP + "10", -1);
			return;
		}
		u.friends.remove(Long.valueOf(f.idx));
		f.friends.remove(Long.valueOf(u.idx));
	}

	/** 100020: a request waiting for this user is accepted: each is in the other's list. */
	private static void accept(GameState gs, Map<String, Object> r, User u, Map<String, String> p) {
		User f = gs.users.get(Shop.L(p, "MakeQueue.836"));
		Map<String, Object> a = GameState.row(r, BP + "13");
		if (f == null || !u.requestsIn.contains(f.idx)) {
			a.put(BP + "15", -1);
			return;
		}
		u.requestsIn.remove(Long.valueOf(f.idx));
		if (u.friends.contains(f.idx)) {
			a.put(BP + "15", -206);
			return;
		}
		u.friends.add(f.idx);
		f.friends.add(u.idx);
	}

	/** 100021: a request waiting for this user is refused. */
	private static void refuse(GameState gs, Map<String, Object> r, User u, Map<String, String> p) {
		long idx = Shop.L(p, "MakeQueue.842");
		Map<String, Object> a = GameState.row(r, BP + "21");
		if (!u.requestsIn.remove(Long.valueOf(idx))) {
			a.put(BP + "23", -1);
			return;
		}
		a.put("=friendIdx", idx);
		a.put(BP + "25", "");
	}

	/** 100030 recommendations / 100040 search by nickname: players with a name, not yet friends or asked. */
	private static void search(GameState gs, int state, Map<String, Object> r, User u, Map<String, String> p) {
		String word = state == 100040 ? p.get(LocalServer.S("MakeQueue.859")) : null;
		String root = state == 100040 ? "36" : "28", list = state == 100040 ? "38" : "30";
		int k = state == 100040 ? 40 : 32;
		List<Object> rows = new ArrayList<Object>();
		for (User f : gs.users.values()) {
			if (f == u || f.nick.length() == 0 || u.friends.contains(f.idx) || f.requestsIn.contains(u.idx))
				continue;
			if (word != null && !f.nick.toLowerCase().contains(word.trim().toLowerCase()))
				continue;
			rows.add(GameState.obj(BP + k, f.idx, BP + (k + 1), f.tier, BP + (k + 2), f.kingLevel, BP + (k + 3), f.nick));
			if (rows.size() >= 10)
				break;
		}
		GameState.row(r, BP + root).put(BP + list, rows);
	}

	/** 100050: a friend request waits in the list of the one asked. */
	private static void request(GameState gs, Map<String, Object> r, User u, Map<String, String> p) {
		User f = gs.users.get(Shop.L(p, "MakeQueue.868"));
		Map<String, Object> a = GameState.row(r, BP + "45");
		if (f == null || f == u)
			a.put(BP + "47", -1);
		else if (u.friends.contains(f.idx))
			a.put(BP + "47", -202);
		else if (f.requestsIn.contains(u.idx))
			a.put(BP + "47", -201);
		else {
			f.requestsIn.add(u.idx);
			a.put(BP + "53", f.idx);
			a.put(BP + "54", "");
			// a bot accepts at once
			if (Modes.isBot(f)) {
				f.requestsIn.remove(Long.valueOf(u.idx));
				u.friends.add(f.idx);
				f.friends.add(u.idx);
			}
		}
	}

	/** 100060: the requests this user sent that still wait. */
	private static void mySent(GameState gs, Map<String, Object> r, User u) {
		List<Object> rows = new ArrayList<Object>();
		for (User f : gs.users.values())
			if (f.requestsIn.contains(u.idx))
				rows.add(GameState.obj(BP + "61", "", BP + "62", f.idx));
		GameState.row(r, BP + "57").put(BP + "59", rows);
	}

	/** 700: a trumpet to one friend (-49 sent to him too recently). */
	private static void trumpet(GameState gs, Map<String, Object> r, User u, Map<String, String> p) {
		User f = gs.users.get(Shop.L(p, "MakeQueue.219"));
		Map<String, Object> a = GameState.row(r, FP + "144");
		if (f == null || !u.friends.contains(f.idx)) {
			a.put(FP + "146", -1);
			return;
		}
		if (!send(u, f)) {
			a.put(FP + "146", -49);
			return;
		}
		a.put(FP + "150", u.friendlyPoint);
		a.put(FP + "151", u.friendlyPointToday);
		a.put(FP + "153", time(u.trumpetNext.get(f.idx)));
	}

	/** 710: a trumpet to every friend it may go to now (-49 when none). */
	private static void trumpetAll(GameState gs, Map<String, Object> r, User u) {
		Map<String, Object> a = GameState.row(r, FP + "157");
		StringBuilder sent = new StringBuilder();
		for (long idx : u.friends) {
			User f = gs.users.get(idx);
			if (f != null && send(u, f))
				sent.append(sent.length() == 0 ? "" : LocalServer.S(FP + "168")).append(f.idx);
		}
		if (sent.length() == 0) {
			a.put(FP + "159", -49);
			return;
		}
		a.put(FP + "163", u.friendlyPoint);
		a.put(FP + "164", u.friendlyPointToday);
		a.put(FP + "166", time(System.currentTimeMillis() + LocalServer.clockOffset + TRUMPET_DELAY));
		a.put(FP + "167", sent.toString());
	}

	/** The trumpet goes to the friend's present box and the sender gets his friend points; false while the delay runs. */
	private static boolean send(User u, User f) {
		long now = System.currentTimeMillis() + LocalServer.clockOffset;
		Long next = u.trumpetNext.get(f.idx);
		if (next != null && next > now)
			return false;
		u.trumpetNext.put(f.idx, now + TRUMPET_DELAY);
		GameState.present(f, Shop.TRUMPET, 1, u.nick);
		f.presents.get(f.presents.size() - 1).put(FP + "94", u.idx);
		if (!Shop.today().equals(u.friendlyPointDay)) {
			u.friendlyPointDay = Shop.today();
			u.friendlyPointToday = 0;
		}
		int limit = Shop.db("Set_MasterDB.24", "Set_MasterDB.150", null, "Set_MasterDB.150", 100);
		int add = Math.min(Shop.db("Set_MasterDB.24", "Set_MasterDB.153", null, "Set_MasterDB.153", 10), limit - u.friendlyPointToday);
		if (add > 0) {
			u.friendlyPoint += add;
			u.friendlyPointToday += add;
		}
		return true;
	}

	/** The roulette's twelve slots: trumpets won on each (the stand-in's choice). */
	static final int[] ROULETTE = { 1, 2, 1, 3, 1, 2, 1, 5, 1, 2, 1, 3 };
	/** Friend points a spin costs (the spin count the popup shows is points / 100). */
	static final int ROULETTE_COST = 100;

	/** 5100: a spin for 100 friend points stops on a random slot, its trumpets added (-1 too few points). */
	private static void roulette(Map<String, Object> r, User u) {
		Map<String, Object> a = GameState.row(r, "NR_MenuAndMapProcess.101");
		if (u.friendlyPoint < ROULETTE_COST) {
			a.put("NR_MenuAndMapProcess.103", -1);
			return;
		}
		u.friendlyPoint -= ROULETTE_COST;
		int slot = (int) (Math.random() * ROULETTE.length);
		u.trumpet += ROULETTE[slot];
		a.put("NR_MenuAndMapProcess.104", slot);
		a.put("NR_MenuAndMapProcess.105", Shop.TRUMPET);
		a.put("NR_MenuAndMapProcess.106", ROULETTE[slot]);
		a.put("NR_MenuAndMapProcess.107", u.friendlyPoint);
		a.put("NR_MenuAndMapProcess.108", u.trumpet);
		a.put("NR_MenuAndMapProcess.109", Shop.trumpetTime(u, 0));
	}

	private static String time(long ms) {
		return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(ms));
	}
}
