// Stand-in for the outside market service the JP client reaches through the game server (requests 13100-13104): each user's market inventory, kept plainly in memory.
package localserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import localserver.GameState.User;

/**
 * Every user has a market account. A deposit of gold, ruby or candy (13102) or of a general or an
 * item (13101) leaves the user's state and becomes an entry of the user's market inventory (at most
 * DEPOSIT_LIMIT entries); the list (13103) shows the entries; a pick-up (13104) gives an entry back.
 * Refusals use the market's codes the client toasts (QueueManager): -703 gold, -704 ruby, -709
 * candy short, -708 inventory of the market full, -705 the user's inventory full, -710 no such entry.
 */
final class Market {
	private Market() {
	}

	static final int DEPOSIT_LIMIT = 10;
	static final int GENERAL = 6, ITEM = 35;

	static boolean fill(GameState gs, int state, Map<String, Object> r, User u, Map<String, String> p) {
		switch (state) {
		case 13100: connect(r, u); return true;
		case 13101: entryItem(r, u, p); return true;
		case 13102: entryGoods(r, u, p); return true;
		case 13103: list(r, u); return true;
		case 13104: pickup(r, u, p); return true;
		default: return false;
		}
	}

	private static int remaining(User u) {
		return Math.max(0, DEPOSIT_LIMIT - u.market.size());
	}

	private static Map<String, Object> root(Map<String, Object> r, String name, int code, User u) {
		r.clear();
		Map<String, Object> a = new LinkedHashMap<String, Object>();
		a.put("=retCode", code);
		a.put("=depositLimit", DEPOSIT_LIMIT);
		a.put("=depositRemaining", remaining(u));
		r.put(name, a);
		return a;
	}

	private static int param(Map<String, String> p, String name) {
		try {
			return Integer.parseInt(p.get(name).trim());
		} catch (RuntimeException e) {
			return -1;
		}
	}

	/** 13100: the account and what may still be deposited (the client then opens the market). */
	private static void connect(Map<String, Object> r, User u) {
		r.clear();
		Map<String, Object> a = new LinkedHashMap<String, Object>();
		a.put("=retCode", 1);
		a.put("=asobiAccount", GameState.obj("=hasAccount", Boolean.TRUE, "=depositLimit", DEPOSIT_LIMIT, "=depositRemaining", remaining(u)));
		a.put("=ott", Long.toHexString(u.idx) + Long.toHexString(System.nanoTime()));
		r.put("=testConnect", a);
	}

	private static Map<String, Object> entry(User u, int type, int num, int level, int count, Object kept) {
		Map<String, Object> e = GameState.obj("=itemId", Long.toString(u.nextMarketId++), "=type", type, "=num", num, "=level", level,
				"=count", count, "=overType", 0, "=purchased", Boolean.FALSE);
		u.market.add(e);
		u.marketKept.put((String) e.get("=itemId"), kept);
		return e;
	}

	/** 13102: gold (1), ruby (2) or candy (3) leaves the balance for the market. */
	private static void entryGoods(Map<String, Object> r, User u, Map<String, String> p) {
		int type = param(p, "type"), count = param(p, "count");
		int code = 1;
		if (type < Shop.GOLD || type > Shop.CANDY || count <= 0)
			code = -710;
		else if (remaining(u) <= 0)
			code = -708;
		else if (!Shop.pay(u, type, count))
			code = type == Shop.GOLD ? -703 : type == Shop.RUBY ? -704 : -709;
		else
			entry(u, type, 0, 0, count, null);
		Map<String, Object> a = root(r, "=testAsobiEntryGoods", code, u);
		a.put("=remainType", type);
		a.put("=remainCount", Shop.balance(u, type));
	}

	/** 13101: a general (6) or an item (35) of the user, by idx, goes to the market. */
	private static void entryItem(Map<String, Object> r, User u, Map<String, String> p) {
		int type = param(p, "type");
		long idx;
		try {
			idx = Long.parseLong(p.get("idx").trim());
		} catch (RuntimeException e) {
			idx = -1;
		}
		Map<String, Object> g = type == GENERAL ? Shop.general(u, idx) : type == ITEM ? Shop.item(u, idx) : null;
		int code = 1;
		if (g == null)
			code = -710;
		else if (remaining(u) <= 0)
			code = -708;
		else if (type == GENERAL) {
			u.generals.remove(g);
			entry(u, GENERAL, Shop.gi(g, "NR_LoginProcess.90"), Shop.gi(g, "NR_LoginProcess.91"), 1, g);
		} else {
			u.items.remove(g);
			entry(u, ITEM, Shop.gi(g, "NR_LoginProcess.205"), Shop.gi(g, "NR_LoginProcess.206"), 1, g);
		}
		root(r, "=testAsobiEntryItem", code, u);
	}

	/** 13103: the user's market inventory. */
	private static void list(Map<String, Object> r, User u) {
		r.clear();
		Map<String, Object> a = new LinkedHashMap<String, Object>();
		a.put("=retCode", 1);
		a.put("=itemList", new ArrayList<Object>(u.market));
		r.put("=testItemList", a);
	}

	/** 13104: an entry comes back: its goods to the balance, its general or item to the user's lists. */
	@SuppressWarnings("unchecked")
	private static void pickup(Map<String, Object> r, User u, Map<String, String> p) {
		String id = p.get("itemId");
		Map<String, Object> e = null;
		for (Map<String, Object> x : u.market)
			if (x.get("=itemId").equals(id))
				e = x;
		int type = e == null ? 0 : ((Number) e.get("=type")).intValue();
		Map<String, Object> option = new LinkedHashMap<String, Object>();
		int code = 1;
		if (e == null)
			code = -710;
		else if (type == GENERAL && u.generals.size() >= u.maxInven || type == ITEM && u.items.size() >= u.maxItemInven)
			code = -705;
		else {
			u.market.remove(e);
			Map<String, Object> kept = (Map<String, Object>) u.marketKept.remove(id);
			if (type == GENERAL) {
				u.generals.add(kept);
				String[] k = { "idx", "89", "num", "90", "level", "91", "exp", "92", "opCount", "94", "opAtt", "95", "opHp", "96", "opSkill", "97", "spCount", "101" };
				for (int i = 0; i < k.length; i += 2)
					option.put("=" + k[i], kept.get("NR_LoginProcess." + k[i + 1]));
				option.put("=attPercent", kept.get("=AttPercent"));
				option.put("=hpPercent", kept.get("=HPPercent"));
			} else if (type == ITEM) {
				u.items.add(kept);
				String[] k = { "idx", "default", "default_stat", "opt_1", "opt_1stat", "opt_2", "opt_2stat", "opt_3", "opt_3stat" };
				option.put("=idx", kept.get("NR_LoginProcess.204"));
				option.put("=num", kept.get("NR_LoginProcess.205"));
				option.put("=level", kept.get("NR_LoginProcess.206"));
				for (int i = 1; i < k.length; i++)
					option.put("=" + k[i], kept.get("NR_LoginProcess." + (206 + i)));
			} else {
				Shop.add(u, type, ((Number) e.get("=count")).intValue());
				option.put("=remainCount", Shop.balance(u, type));
			}
		}
		Map<String, Object> a = root(r, "=testAsobiGetItem", code, u);
		a.put("=type", type);
		a.put("=itemId", id == null ? "" : id);
		a.put("=option", option);
	}
}
