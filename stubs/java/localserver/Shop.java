// Stand-in for the game server's shop and inventory logic: prices, purchases, upgrades, sales, coupons and mission rewards of the local server stand-in.
package localserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import localserver.GameState.User;

/**
 * Each request that spends or grants something: it is paid from the user's balance (prices from the
 * master DB tables the client also reads, else the defaults below) or refused with the client's code
 * for its cause, and its effect is kept in the user's state. Reply keys are string table keys, as in GameState.
 */
final class Shop {
	private Shop() {
	}

	static final String IT = "NR_ItemProcess.";

	/** Cash kinds as the client's SetReturnCash numbers them. */
	static final int GOLD = 1, RUBY = 2, CANDY = 3, TRUMPET = 4, SKILL = 9, PVP_TRUMPET = 29;

	static int balance(User u, int kind) {
		switch (kind) {
		case GOLD: return u.gold;
		case RUBY: return u.ruby;
		case CANDY: return u.candy;
		case TRUMPET: return u.trumpet;
		case SKILL: return u.skillCount;
		case PVP_TRUMPET: return u.pvpTrumpet;
		case 84: return u.sweep;
		default: return 0;
		}
	}

	static void add(User u, int kind, int n) {
		switch (kind) {
		case GOLD: u.gold += n; break;
		case RUBY: u.ruby += n; break;
		case CANDY: u.candy += n; break;
		case TRUMPET: u.trumpet += n; break;
		case SKILL: u.skillCount += n; break;
		case PVP_TRUMPET: u.pvpTrumpet += n; break;
		case 84: u.sweep += n; break;
		default:
		}
	}

	/** The code of the client's table (NET.RC_*) for a balance too short to pay: gold, candy, trumpets; the table has none for the others. */
	static int shortOf(int kind) {
		return kind == GOLD ? GameState.NO_GOLD : kind == CANDY ? GameState.NO_CANDY : kind == TRUMPET || kind == PVP_TRUMPET ? GameState.NO_TRUMPET : -1;
	}

	/** Takes a price; false, with nothing taken, when the balance is short. */
	static boolean pay(User u, int kind, int price) {
		if (price < 0 || balance(u, kind) < price)
			return false;
		add(u, kind, -price);
		return true;
	}

	/** A value of a master DB table row whose field matches (the first row when match is null), or def. */
	static int db(String table, String field, Object match, String value, int def) {
		return db(table, field, match, null, null, value, def);
	}

	/** The same for a table keyed by two fields (the second not checked when field2 is null). */
	@SuppressWarnings("unchecked")
	static int db(String table, String field, Object match, String field2, Object match2, String value, int def) {
		Object rows = LocalServer.masterDb.get(table);
		if (rows instanceof List)
			for (Object o : (List<Object>) rows) {
				Map<String, Object> m = (Map<String, Object>) o;
				if ((match == null || String.valueOf(m.get(field)).equals(String.valueOf(match)))
						&& (field2 == null || String.valueOf(m.get(field2)).equals(String.valueOf(match2)))) {
					Object v = m.get(value);
					if (v instanceof Number && ((Number) v).intValue() > 0)
						return ((Number) v).intValue();
					return def;
				}
			}
		return def;
	}

	static int I(Map<String, String> p, String key) {
		return GameState.intParam(p, key, 0);
	}

	static long L(Map<String, String> p, String key) {
		String s = p.get(key.startsWith("=") ? key.substring(1) : LocalServer.S(key));
		try {
			return s == null ? -1 : Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	static String later(long ms) {
		return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() + LocalServer.clockOffset + ms));
	}

	static String today() {
		return LocalServer.now().substring(0, 10);
	}

	// ---- generals and items ----

	static Map<String, Object> general(User u, long idx) {
		for (Map<String, Object> g : u.generals)
			if (((Number) g.get("NR_LoginProcess.89")).longValue() == idx)
				return g;
		return null;
	}

	static Map<String, Object> item(User u, long idx) {
		for (Map<String, Object> g : u.items)
			if (((Number) g.get("NR_LoginProcess.204")).longValue() == idx)
				return g;
		return null;
	}

	static int gi(Map<String, Object> g, String k) {
		return ((Number) g.get(k)).intValue();
	}

	/** A general's attack and HP in hundredths of a percent of its grade's stats (UnitStat: 10000 = as listed). */
	static final int PERCENT_BASE = 10000;

	/** A new general (in the login layout) of a general number the script data holds. */
	static Map<String, Object> newGeneral(User u, int num) {
		Map<String, Object> g = GameState.obj("NR_LoginProcess.89", u.nextGeneralIdx++, "NR_LoginProcess.90", num, "NR_LoginProcess.91", 1,
				"NR_LoginProcess.92", 0, "NR_LoginProcess.93", 0, "NR_LoginProcess.94", 0, "NR_LoginProcess.95", 0, "NR_LoginProcess.96", 0,
				"NR_LoginProcess.97", 0, "NR_LoginProcess.98", -1L, "NR_LoginProcess.99", -1L, "NR_LoginProcess.100", -1L, "NR_LoginProcess.101", 0,
				"=AttPercent", PERCENT_BASE, "=HPPercent", PERCENT_BASE);
		u.generals.add(g);
		return g;
	}

	/** A general a gamble shop row offers: a grade of the row's range (its grade columns, the client's GeneralShop_GradeInfo), a general of that grade's script data. */
	static int drawGeneral(Map<String, Object> row) {
		int low = row == null ? 0 : gi(row, "Set_MasterDB.174"), high = row == null ? 0 : Math.max(gi(row, "Set_MasterDB.175"), low);
		int grade = low + (int) (Math.random() * (high - low + 1));
		return grade * 1000 + (int) (Math.random() * generalCount(grade));
	}

	/** How many generals a grade's script data (general_info_NN.sgd, its first value) holds. */
	private static int generalCount(int grade) {
		try {
			byte[] b = java.nio.file.Files.readAllBytes(new java.io.File(LocalServer.assetsDir, String.format("general_info_%02d.sgd", grade)).toPath());
			return Math.max(java.nio.ByteBuffer.wrap(b).order(java.nio.ByteOrder.LITTLE_ENDIAN).getInt(), 1);
		} catch (java.io.IOException e) {
			return 1;
		}
	}

	/** A new level-0 item of an item number the master DB item table holds, with its base stat. */
	@SuppressWarnings("unchecked")
	static Map<String, Object> newItem(User u) {
		List<Object> info = (List<Object>) LocalServer.masterDb.get("Set_MasterDB.61");
		int num = 0, stat = 0;
		if (info != null && !info.isEmpty()) {
			Map<String, Object> m = (Map<String, Object>) info.get((int) (u.nextItemIdx % info.size()));
			num = ((Number) m.get("Set_MasterDB.286")).intValue();
			Object st = m.get("Set_MasterDB.289");
			stat = st instanceof Number ? ((Number) st).intValue() : 0;
		}
		Map<String, Object> it = GameState.obj("NR_LoginProcess.204", u.nextItemIdx++, "NR_LoginProcess.205", num, "NR_LoginProcess.206", 0);
		for (int i = 207; i <= 214; i++)
			it.put("NR_LoginProcess." + i, i == 208 ? stat : 0);
		it.put("NR_LoginProcess.215", 0);
		u.items.add(it);
		return it;
	}

	/** An item in the layout of a reply list whose idx key is first: idx, num, level, then the eight stats. */
	static Map<String, Object> itemRow(Map<String, Object> it, int firstKey) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < 11; i++)
			m.put(IT + (firstKey + i), it.get("NR_LoginProcess." + (204 + i)));
		return m;
	}

	/** Removes the generals of a list of idx (separated by the client's separator); the count removed. */
	static int removeGenerals(User u, String list) {
		int n = 0;
		if (list == null)
			return 0;
		for (String s : list.split(java.util.regex.Pattern.quote(LocalServer.S("MakeQueue.82")))) {
			try {
				Map<String, Object> g = general(u, Long.parseLong(s.trim()));
				if (g != null && u.generals.remove(g))
					n++;
			} catch (NumberFormatException e) {
			}
		}
		return n;
	}

	/** Handles the request states of the shop, generals, items, pets, kings, coupons and rewards; false for others. */
	static boolean fill(GameState gs, int state, Map<String, Object> r, User u, Map<String, String> p) {
		switch (state) {
		case 50: buyItem(r, u, p); return true;
		case 60: generalGamble(r, u, p); return true;
		case 70: itemGamble(r, u, p); return true;
		case 100: upgradeGeneral(r, u, p); return true;
		case 110: overPower(r, u, p); return true;
		case 113: superPower(r, u, p); return true;
		case 115: remake(r, u, p); return true;
		case 120: upgradePet(r, u, p); return true;
		case 130: upgradeSoldier(r, u, p); return true;
		case 140: sellGenerals(r, u, LocalServer.S("MakeQueue.104"), p, "171", "173", "174"); return true;
		case 12019: sellGenerals(r, u, LocalServer.S("MakeQueue.935"), p, "320", "322", "323"); return true;
		case 145: sellItem(r, u, p); return true;
		case 360: changeKing(r, u, p); return true;
		case 6000: invenUpgrade(r, u, p); return true;
		case 6100: kingArrow(r, u, p); return true;
		case 7000: slotOpen(r, u, p); return true;
		case 7001: slotUpgrade(r, u, p); return true;
		case 255: slotLift(r, u, p); return true;
		case 15000: actions(r, u, p); return true;
		case 10000: equip(r, u, p); return true;
		case 10100: itemUpgrade(r, u, p); return true;
		case 10200: itemSum(r, u, p); return true;
		case 10210: itemReSum(r, u, p); return true;
		case 10300: itemDogam(r, u, p); return true;
		case 10500: petEx(r, u, p); return true;
		case 13010: superStone(r, u); return true;
		case 9420: coinGamble(r, u, p); return true;
		case 9590: getTax(r, u); return true;
		case 9591: upgradeTax(r, u); return true;
		case 9592: goldCoupon(r, u, p); return true;
		case 9700: freeCoupon(r, u, false); return true;
		case 9701: freeCoupon(r, u, true); return true;
		case 9810: dailyRuby(r, u); return true;
		case 9811: dailyTrumpet(r, u); return true;
		case 500: gameItem(r, u, p); return true;
		case 300: quest(r, u, p); return true;
		case 330: missionReward(r, u, p); return true;
		case 9400: coupon(r, u, p); return true;
		case 900: case 910: case 920: trumpetCheck(state, r, u); return true;
		default: return false;
		}
	}

	private static Map<String, Object> res(Map<String, Object> r, String root, String result, int code) {
		Map<String, Object> a = GameState.row(r, IT + root);
		a.put(IT + result, code);
		return a;
	}

	/** 50: a shop purchase; the kind says what is bought, the cash type what pays. */
	private static void buyItem(Map<String, Object> r, User u, Map<String, String> p) {
		int kind = I(p, "MakeQueue.64"), idx = I(p, "MakeQueue.60"), need = I(p, "MakeQueue.66"), cash = I(p, "MakeQueue.62");
		int price, amount = 0, got = kind;
		switch (kind) {
		case GOLD:
			price = db("Set_MasterDB.14", "Set_MasterDB.118", need, "Set_MasterDB.120", 10);
			amount = db("Set_MasterDB.14", "Set_MasterDB.118", need, "Set_MasterDB.119", 1000);
			break;
		case CANDY:
			price = db("Set_MasterDB.15", "Set_MasterDB.122", need, "Set_MasterDB.125", 10);
			amount = db("Set_MasterDB.15", "Set_MasterDB.122", need, "Set_MasterDB.123", 100);
			break;
		case 5:
			price = db("Set_MasterDB.58", "Set_MasterDB.261", idx, "Set_MasterDB.267", 100);
			break;
		case 8:
			// a pet bought is its level 1: the pet price table's level-1 price (the table prices by level only)
			price = db("Set_MasterDB.10", "Set_MasterDB.110", 1, "Set_MasterDB.111", 500);
			break;
		case 6:
			price = 50;
			break;
		default:
			price = db("Set_MasterDB.17", "Set_MasterDB.127", need, "Set_MasterDB.128", 10);
			amount = kind == TRUMPET ? 5 : 1;
		}
		Map<String, Object> a = res(r, "0", "2", 1);
		if (kind == cash) {
			a.put(IT + "2", -1);
			return;
		}
		if (!pay(u, cash, price)) {
			a.put(IT + "2", shortOf(cash));
			a.put(IT + "4", balance(u, cash));
			return;
		}
		String day = later(86400000L);
		switch (kind) {
		case 5:
			if (idx >= 0 && idx < 3)
				u.kingGet[idx] = 1;
			break;
		case 8: {
			Map<String, Object> pet = pet(u, idx, need);
			pet.put("NR_LoginProcess.122", 1);
			break;
		}
		case 6:
			newGeneral(u, need);
			break;
		case 11: case 14: case 15: case 40: case 89:
			for (String k : new String[] { "56", "57", "71", "38" })
				a.put(IT + k, day);
			a.put("=x4BoosterTime", day);
			break;
		default:
			add(u, kind, amount);
		}
		a.put(IT + "3", balance(u, got));
		a.put(IT + "4", balance(u, cash));
		a.put(IT + "5", 0);
		a.put(IT + "6", trumpetTime(u, 0));
	}

	/** The pet row of a king and pet id (type * 11 + skill), made at level 0 when missing. */
	static Map<String, Object> pet(User u, int king, int id) {
		for (Map<String, Object> m : u.pets)
			if (gi(m, "NR_LoginProcess.120") == king && gi(m, "NR_LoginProcess.121") == id)
				return m;
		Map<String, Object> m = GameState.obj("NR_LoginProcess.120", king, "NR_LoginProcess.121", id, "NR_LoginProcess.122", 0);
		u.pets.add(m);
		return m;
	}

	/** 60: general gamble at the gamble shop row's gold and ruby price and count (SM.32, the client's General_Shop_Price); a coupon of the index pays first; while the coin event runs, a coin for each general drawn. */
	@SuppressWarnings("unchecked")
	private static void generalGamble(Map<String, Object> r, User u, Map<String, String> p) {
		int index = I(p, "MakeQueue.72");
		List<Object> shop = (List<Object>) LocalServer.masterDb.get("Set_MasterDB.32");
		Map<String, Object> row = shop != null && index >= 0 && index < shop.size() ? (Map<String, Object>) shop.get(index) : null;
		int count = row == null ? 1 : Math.max(gi(row, "gamble_count"), 1);
		int gold = row == null ? 1000 : gi(row, "Set_MasterDB.172"), ruby = row == null ? 0 : gi(row, "Set_MasterDB.173");
		Map<String, Object> a = res(r, "81", "83", 1);
		if (u.generals.size() + count > u.maxInven) {
			a.put(IT + "83", GameState.FULL);
			return;
		}
		boolean coupon = index < 3 && u.gambleCoupon[index] > 0;
		if (coupon)
			u.gambleCoupon[index]--;
		else if (u.gold < gold || u.ruby < ruby) {
			a.put(IT + "83", shortOf(u.gold < gold ? GOLD : RUBY));
			return;
		} else {
			u.gold -= gold;
			u.ruby -= ruby;
		}
		List<Object> got = new ArrayList<Object>();
		for (int i = 0; i < count; i++) {
			Map<String, Object> g = newGeneral(u, drawGeneral(row));
			got.add(GameState.obj(IT + "85", g.get("NR_LoginProcess.89"), IT + "86", g.get("NR_LoginProcess.90"), "=AttPercent", g.get("=AttPercent"), "=HPPercent", g.get("=HPPercent")));
		}
		a.put(IT + "84", got);
		for (int i = 0; i < 3; i++)
			a.put(IT + (87 + i), u.gambleCoupon[i]);
		a.put(IT + "100", 0);
		if (coinEvent()) {
			u.coin += count;
			a.put(IT + "99", count);
		}
	}

	/** 70: item gamble for ruby (the client's ITEM_GAMBLE_PRICE[1]), or an item coupon (index 1 or 2), one item; a coin while the coin event runs. */
	private static void itemGamble(Map<String, Object> r, User u, Map<String, String> p) {
		int index = I(p, "MakeQueue.690");
		Map<String, Object> a = res(r, "103", "105", 1);
		if (u.items.size() >= u.maxItemInven) {
			a.put(IT + "105", GameState.FULL);
			return;
		}
		if (index >= 1 && index <= 2 && u.itemCoupon[index - 1] > 0)
			u.itemCoupon[index - 1]--;
		else if (!pay(u, RUBY, 60)) {
			a.put(IT + "105", shortOf(RUBY));
			return;
		}
		u.itemPoint += 10;
		a.put(IT + "106", LocalServer.listOf(itemRow(newItem(u), 107)));
		a.put(IT + "119", u.itemPoint);
		a.put(IT + "120", u.itemCoupon[0]);
		a.put(IT + "121", u.itemCoupon[1]);
		if (coinEvent()) {
			u.coin++;
			a.put("=getCoin", 1);
		}
	}

	/**
	 * 100: upgrade a general with materials; gold per material by the grade's upgrade info. Without
	 * materials it is the promotion: the general one grade up (below the top grade), for one
	 * material's gold; its answer is type 100.
	 */
	private static void upgradeGeneral(Map<String, Object> r, User u, Map<String, String> p) {
		Map<String, Object> a = res(r, "122", "124", 1);
		Map<String, Object> g = general(u, L(p, "MakeQueue.78"));
		String list = p.get(LocalServer.S("MakeQueue.83"));
		int n = 0;
		if (list != null)
			for (String s : list.split(java.util.regex.Pattern.quote(LocalServer.S("MakeQueue.82"))))
				if (s.trim().length() > 0 && !s.trim().equals("-1"))
					n++;
		int grade = g == null ? 0 : gi(g, "NR_LoginProcess.90") / 1000;
		int price = Math.max(n, 1) * db("Set_MasterDB.8", "Set_MasterDB.101", grade, "Set_MasterDB.102", 100);
		if (g != null && n == 0 && grade < 10 && pay(u, GOLD, price)) {
			g.put("NR_LoginProcess.90", gi(g, "NR_LoginProcess.90") + 1000);
			a.put(IT + "125", 100);
			return;
		}
		if (g == null || n == 0 || !pay(u, GOLD, price)) {
			a.put(IT + "124", g == null || n == 0 && grade >= 10 ? GameState.UPGRADE_FAIL : GameState.NO_GOLD);
			return;
		}
		// each material gives (its grade + 1) * 100 exp, the client's GeneralExpUpPoint; 100 exp make a level
		int exp = 0;
		for (String s : list.split(java.util.regex.Pattern.quote(LocalServer.S("MakeQueue.82")))) {
			try {
				Map<String, Object> m = general(u, Long.parseLong(s.trim()));
				if (m != null)
					exp += (gi(m, "NR_LoginProcess.90") / 1000 + 1) * 100;
			} catch (NumberFormatException e) {
			}
		}
		removeGenerals(u, list);
		g.put("NR_LoginProcess.92", gi(g, "NR_LoginProcess.92") + exp);
		while (gi(g, "NR_LoginProcess.92") >= 100 && gi(g, "NR_LoginProcess.91") < 30) {
			g.put("NR_LoginProcess.92", gi(g, "NR_LoginProcess.92") - 100);
			g.put("NR_LoginProcess.91", gi(g, "NR_LoginProcess.91") + 1);
		}
		a.put(IT + "125", 1);
		a.put(IT + "130", exp);
		a.put("=generalPotion", 0);
	}

	/** 110: over power: the material general is used up, the target's over-power count and one stat go up, for the gold the client checks
	 * (SM.52 by the target's grade and over-power count; the client's table has no grade below 3, which goes for none). */
	private static void overPower(Map<String, Object> r, User u, Map<String, String> p) {
		Map<String, Object> a = res(r, "133", "135", 1);
		Map<String, Object> g = general(u, L(p, "MakeQueue.90")), m = general(u, L(p, "MakeQueue.92"));
		if (g == null || m == null || g == m || !pay(u, GOLD, db("Set_MasterDB.52", "Set_MasterDB.236", gi(g, "NR_LoginProcess.90") / 1000,
				"Set_MasterDB.237", gi(g, "NR_LoginProcess.94"), "Set_MasterDB.238", 0))) {
			a.put(IT + "135", g == null || m == null || g == m ? -1 : GameState.NO_GOLD);
			return;
		}
		u.generals.remove(m);
		int type = gi(g, "NR_LoginProcess.94") % 3;
		g.put("NR_LoginProcess.94", gi(g, "NR_LoginProcess.94") + 1);
		g.put("NR_LoginProcess." + (95 + type), gi(g, "NR_LoginProcess." + (95 + type)) + 1);
		for (int i = 0; i < 4; i++)
			a.put(IT + (136 + i), gi(g, "NR_LoginProcess." + (94 + i)));
		a.put(IT + "140", type);
	}

	/** 113: super power for a super stone and the gold the client checks (SM.85 by grade and super count; the client's table has no grade below 8, which goes for none). */
	private static void superPower(Map<String, Object> r, User u, Map<String, String> p) {
		Map<String, Object> a = res(r, "145", "147", 1);
		Map<String, Object> g = general(u, L(p, "MakeQueue.1055"));
		int gold = g == null ? 0 : db("Set_MasterDB.85", "Set_MasterDB.240", gi(g, "NR_LoginProcess.90") / 1000, "Set_MasterDB.241", gi(g, "NR_LoginProcess.101"), "Set_MasterDB.242", 0);
		if (g == null || u.superStone < 1 || !pay(u, GOLD, gold)) {
			a.put(IT + "147", g == null || u.superStone < 1 ? -1 : GameState.NO_GOLD);
			return;
		}
		u.superStone--;
		g.put("NR_LoginProcess.101", gi(g, "NR_LoginProcess.101") + 1);
	}

	/** 115: remake: the general becomes another of its grade at level 1, for the gold popup 22 shows (its grade's SM.66 price) on either choice. */
	private static void remake(Map<String, Object> r, User u, Map<String, String> p) {
		Map<String, Object> a = res(r, "152", "154", 1);
		long idx = L(p, "MakeQueue.98");
		if (idx < 0)
			idx = L(p, "MakeQueue.1085");
		Map<String, Object> g = general(u, idx);
		if (g == null || !pay(u, GOLD, db("Set_MasterDB.66", "Set_MasterDB.311", gi(g, "NR_LoginProcess.90") / 1000, "Set_MasterDB.312", 0))) {
			a.put(IT + "154", g == null ? -1 : GameState.NO_GOLD);
			return;
		}
		int num = gi(g, "NR_LoginProcess.90") ^ 1;
		g.put("NR_LoginProcess.90", num);
		g.put("NR_LoginProcess.91", 1);
		for (int i = 92; i <= 97; i++)
			if (i != 93)
				g.put("NR_LoginProcess." + i, 0);
		g.put("NR_LoginProcess.101", 0);
		a.put(IT + "155", num);
	}

	/** 120: pet level up, paid in the posted cash kind. */
	private static void upgradePet(Map<String, Object> r, User u, Map<String, String> p) {
		int king = I(p, "MakeQueue.112"), id = I(p, "MakeQueue.114"), cash = I(p, "MakeQueue.116");
		Map<String, Object> a = res(r, "159", "161", 1);
		Map<String, Object> pet = pet(u, king, id);
		int price = db("Set_MasterDB.10", "Set_MasterDB.110", gi(pet, "NR_LoginProcess.122") + 1, "Set_MasterDB.111", 100 * (gi(pet, "NR_LoginProcess.122") + 1));
		if (!pay(u, cash, price)) {
			a.put(IT + "161", shortOf(cash));
			a.put(IT + "162", balance(u, cash));
			return;
		}
		pet.put("NR_LoginProcess.122", gi(pet, "NR_LoginProcess.122") + 1);
		a.put(IT + "162", balance(u, cash));
	}

	/** 130: soldier level up for gold. */
	private static void upgradeSoldier(Map<String, Object> r, User u, Map<String, String> p) {
		int king = I(p, "MakeQueue.122"), unit = I(p, "MakeQueue.124"), level = I(p, "MakeQueue.126");
		Map<String, Object> a = res(r, "163", "165", 1);
		int price = db("Set_MasterDB.9", "Set_MasterDB.107", level, "Set_MasterDB.108", 100 * Math.max(level, 1));
		if (king < 0 || king > 2 || unit < 0 || unit > 2 || !pay(u, GOLD, price))
			a.put(IT + "165", king < 0 || king > 2 || unit < 0 || unit > 2 ? GameState.SOLDIER_FAIL : GameState.NO_GOLD);
		else
			u.soldier[king][unit]++;
		a.put(IT + "166", u.gold);
	}

	/** 140 and 12019: generals sold for gold each. */
	private static void sellGenerals(Map<String, Object> r, User u, String param, Map<String, String> p, String root, String result, String gold) {
		Map<String, Object> a = res(r, root, result, 1);
		int n = removeGenerals(u, p.get(param));
		if (n == 0) {
			a.put(IT + result, -1);
			return;
		}
		u.gold += 100 * n;
		a.put(IT + gold, u.gold);
	}

	private static void sellItem(Map<String, Object> r, User u, Map<String, String> p) {
		Map<String, Object> a = res(r, "175", "177", 1);
		Map<String, Object> it = item(u, L(p, "MakeQueue.696"));
		if (it == null) {
			a.put(IT + "177", -1);
			return;
		}
		u.items.remove(it);
		unequip(u, gi(it, "NR_LoginProcess.204"));
		// the sell price of the item's group (num / 1000), the client's ITEM_PRICE[group][0]
		u.gold += db("Set_MasterDB.63", "Set_MasterDB.301", gi(it, "NR_LoginProcess.205") / 1000, "Set_MasterDB.302", 100);
	}

	/** 360: the king in play; only a king the user holds. */
	@SuppressWarnings("unchecked")
	private static void changeKing(Map<String, Object> r, User u, Map<String, String> p) {
		Map<String, Object> a = res(r, "247", "249", 1);
		int king = -1;
		String posted = p.get(LocalServer.S("MakeQueue.685"));
		if (posted != null && posted.trim().startsWith("[")) {
			List<Object> l = (List<Object>) Json.parse(posted);
			if (!l.isEmpty()) {
				Object v = ((Map<String, Object>) l.get(0)).get(LocalServer.S("MakeQueue.1"));
				if (v instanceof Number)
					king = ((Number) v).intValue();
			}
		}
		if (king < 0 || king > 3 || (king > 0 && u.kingGet[king - 1] == 0)) {
			a.put(IT + "249", -1);
			return;
		}
		u.kingChoice = king;
	}

	/** 6000: more places in the general (0), item (1) or relic (2) inventory, for ruby, by the inventory config (SM.29: price, price step, maximum, places per step, default). */
	private static void invenUpgrade(Map<String, Object> r, User u, Map<String, String> p) {
		int which = I(p, "MakeQueue.273");
		Map<String, Object> a = res(r, "179", "181", 1);
		int step = db("Set_MasterDB.29", null, null, "Set_MasterDB.166", 5), max = db("Set_MasterDB.29", null, null, "Set_MasterDB.165", 200);
		int[] inv = { u.maxInven, u.maxItemInven, u.maxRelicInven };
		int now = which >= 0 && which <= 2 ? inv[which] : max;
		int price = db("Set_MasterDB.29", null, null, "Set_MasterDB.163", 100)
				+ db("Set_MasterDB.29", null, null, "Set_MasterDB.164", 10) * ((now - db("Set_MasterDB.29", null, null, "Set_MasterDB.167", 50)) / step);
		if (now + step > max || !pay(u, RUBY, price)) {
			a.put(IT + "181", now + step > max ? GameState.CANNOT_UPGRADE : shortOf(RUBY));
			return;
		}
		if (which == 0)
			u.maxInven += step;
		else if (which == 1)
			u.maxItemInven += step;
		else
			u.maxRelicInven += step;
		a.put(IT + "186", u.maxRelicInven);
	}

	/** 6100: the king's arrow power-up, for ruby. */
	private static void kingArrow(Map<String, Object> r, User u, Map<String, String> p) {
		int king = I(p, "MakeQueue.279");
		Map<String, Object> a = res(r, "189", "191", 1);
		int price = king < 0 || king > 2 ? 0 : db("Set_MasterDB.33", "Set_MasterDB.176", u.kingPowerUp[king], "Set_MasterDB.177", 50);
		boolean top = king < 0 || king > 2 || u.kingPowerUp[king] >= db("Set_MasterDB.31", null, null, "Set_MasterDB.170", 10);
		if (top || !pay(u, RUBY, price)) {
			a.put(IT + "191", top ? GameState.CANNOT_UPGRADE : shortOf(RUBY));
			return;
		}
		u.kingPowerUp[king]++;
	}

	/**
	 * 7000: opens a locked general slot (the first posted value is the king, the second the slot) for what popup 29 shows
	 * (SM.37): its candy once the king has its level, its ruby before.
	 */
	private static void slotOpen(Map<String, Object> r, User u, Map<String, String> p) {
		int slot = I(p, "MakeQueue.293");
		Map<String, Object> a = res(r, "193", "195", 1);
		boolean early = u.kingLevel < db("Set_MasterDB.37", "Set_MasterDB.184", slot, "Set_MasterDB.185", 0);
		if (slot < 0 || slot > 2 || u.slot[slot] != -100
				|| !pay(u, early ? RUBY : CANDY, db("Set_MasterDB.37", "Set_MasterDB.184", slot, early ? "Set_MasterDB.187" : "Set_MasterDB.186", 0))) {
			a.put(IT + "195", slot < 0 || slot > 2 || u.slot[slot] != -100 ? -1 : shortOf(early ? RUBY : CANDY));
			return;
		}
		u.slot[slot] = -1;
	}

	/**
	 * 7001: a general slot's level (the first posted value is the king, the second the slot), for the candy of its level (SM.36,
	 * the table's 1 for level 0); refused (-199) at level 30 or while the king's level / 3 is not above it, as the slot's text says.
	 */
	private static void slotUpgrade(Map<String, Object> r, User u, Map<String, String> p) {
		int slot = I(p, "MakeQueue.301");
		Map<String, Object> a = res(r, "199", "201", 1);
		boolean top = slot >= 0 && slot <= 2 && (u.slotLevel[slot] >= 30 || u.kingLevel / 3 <= u.slotLevel[slot]);
		if (slot < 0 || slot > 2 || top || !pay(u, CANDY, db("Set_MasterDB.36", "Set_MasterDB.182", u.slotLevel[slot] + 1, "Set_MasterDB.183", 500 * u.slotLevel[slot]))) {
			a.put(IT + "201", slot < 0 || slot > 2 ? -1 : top ? GameState.CANNOT_UPGRADE : GameState.NO_CANDY);
			return;
		}
		u.slotLevel[slot]++;
	}

	/** 255: takes a general out of every slot it stands in. */
	private static void slotLift(Map<String, Object> r, User u, Map<String, String> p) {
		long idx = L(p, "=generalIdx");
		for (int i = 0; i < 3; i++)
			if (u.slot[i] == idx)
				u.slot[i] = -1;
		GameState.row(r, "=general_lift").put("=retCode", 1);
	}

	/** 15000: the action rows {type, value, value, value}: 0 king change, 1 a general into a king's slot (king, slot, general idx or -1), 2 a pet into a king's pet slot (king, slot, pet id), 3 the tutorial steps done (mask). */
	@SuppressWarnings("unchecked")
	private static void actions(Map<String, Object> r, User u, Map<String, String> p) {
		String posted = p.get(LocalServer.S("MakeQueue.783"));
		GameState.row(r, "NR_MenuAndMapProcess.10").put("NR_MenuAndMapProcess.12", 1);
		if (posted == null || !posted.trim().startsWith("["))
			return;
		for (Object o : (List<Object>) Json.parse(posted)) {
			Map<String, Object> m = (Map<String, Object>) o;
			long[] v = new long[4];
			for (int i = 0; i < 4; i++) {
				Object x = m.get(LocalServer.S("MakeQueue." + i));
				v[i] = x instanceof Number ? ((Number) x).longValue() : -1;
			}
			if (v[0] == 0 && v[1] >= 0 && v[1] <= 3 && (v[1] == 0 || u.kingGet[(int) v[1] - 1] != 0))
				u.kingChoice = (int) v[1];
			else if (v[0] == 1 && v[1] == 0 && v[2] >= 0 && v[2] < 3 && u.slot[(int) v[2]] != -100 && (v[3] < 0 || general(u, v[3]) != null)) {
				for (int i = 0; i < 3; i++)
					if (v[3] >= 0 && u.slot[i] == v[3])
						u.slot[i] = -1;
				u.slot[(int) v[2]] = v[3] < 0 ? -1 : v[3];
			} else if (v[0] == 2 && v[1] == 0 && v[2] >= 0 && v[2] < 2 && v[3] / 11 == v[2])
				u.petSlot[(int) v[2]] = (int) v[3];
			else if (v[0] == 3)
				u.tutorial = (int) v[3];
		}
	}

	static void unequip(User u, long itemIdx) {
		for (Map<String, Object> g : u.generals)
			for (int k = 98; k <= 100; k++)
				if (((Number) g.get("NR_LoginProcess." + k)).longValue() == itemIdx)
					g.put("NR_LoginProcess." + k, -1L);
	}

	/** 10000: puts an item on a general (the client posts the item idx under the general's name and the general's under the item's). */
	private static void equip(Map<String, Object> r, User u, Map<String, String> p) {
		Map<String, Object> a = res(r, "250", "252", 1);
		long x = L(p, "MakeQueue.702"), y = L(p, "MakeQueue.704");
		Map<String, Object> it = item(u, x), g = general(u, y);
		if (it == null || g == null) {
			it = item(u, y);
			g = general(u, x);
		}
		if (it == null || g == null) {
			a.put(IT + "252", -1);
			return;
		}
		long idx = ((Number) it.get("NR_LoginProcess.204")).longValue();
		int slot = 98 + Math.abs(gi(it, "NR_LoginProcess.205") / 1000) % 3;
		boolean on = ((Number) g.get("NR_LoginProcess." + slot)).longValue() == idx;
		unequip(u, idx);
		if (!on)
			g.put("NR_LoginProcess." + slot, idx);
	}

	/** An auto upgrade's try succeeds by this chance in percent, by the item's level (the last for any above): the client's MenuInfo.ItemUpgradePersent. */
	static final int[] ITEM_UPGRADE_PERCENT = { 100, 80, 60, 40, 20 };

	/**
	 * 10100: one level up of an item, for gold. With "checked" it is the auto upgrade: tries, each paid, until one
	 * succeeds or ten have failed, answered as their count and each one's result (1 success); one short of gold stops them.
	 */
	private static void itemUpgrade(Map<String, Object> r, User u, Map<String, String> p) {
		Map<String, Object> a = res(r, "253", "255", 1);
		Map<String, Object> it = item(u, L(p, "MakeQueue.712"));
		boolean auto = L(p, "=checked") == 1, up = false;
		List<Object> tries = new ArrayList<Object>();
		// a try costs the gold upgrade price of the item's group, the client's ITEM_PRICE[group][1]
		while (it != null && !up && tries.size() < (auto ? 10 : 1)) {
			if (!pay(u, GOLD, db("Set_MasterDB.63", "Set_MasterDB.301", gi(it, "NR_LoginProcess.205") / 1000, "Set_MasterDB.303", 100))) {
				a.put(IT + "255", GameState.NO_GOLD);
				break;
			}
			up = !auto || Math.random() * 100 < ITEM_UPGRADE_PERCENT[Math.min(gi(it, "NR_LoginProcess.206"), ITEM_UPGRADE_PERCENT.length - 1)];
			tries.add(up ? 1 : 0);
		}
		if (it == null) {
			a.put(IT + "255", -1);
			return;
		}
		if (up) {
			it.put("NR_LoginProcess.206", gi(it, "NR_LoginProcess.206") + 1);
			it.put("NR_LoginProcess.208", gi(it, "NR_LoginProcess.208") + 1);
		}
		// short of gold the client still reads the item (as it is)
		a.put(IT + "256", LocalServer.listOf(itemRow(it, 257)));
		a.put("=count", auto ? tries.size() : 0);
		a.put("=try", auto ? tries : new ArrayList<Object>());
	}

	/** 10200: the posted items make one new item; the client has no price for it (none in PRICE or the master DB, none shown), so none is asked. */
	private static void itemSum(Map<String, Object> r, User u, Map<String, String> p) {
		Map<String, Object> a = res(r, "270", "272", 1);
		String list = p.get(LocalServer.S("MakeQueue.722"));
		List<Map<String, Object>> used = new ArrayList<Map<String, Object>>();
		if (list != null)
			for (String s : list.split("[^0-9-]+"))
				if (s.length() > 0 && !s.equals("-")) {
					Map<String, Object> it = item(u, Long.parseLong(s));
					if (it != null && !used.contains(it))
						used.add(it);
				}
		if (used.size() < 2) {
			a.put(IT + "272", -1);
			return;
		}
		for (Map<String, Object> it : used) {
			u.items.remove(it);
			unequip(u, ((Number) it.get("NR_LoginProcess.204")).longValue());
		}
		a.put(IT + "273", LocalServer.listOf(itemRow(newItem(u), 274)));
	}

	/** 10210: two items make one new item, for gold and ruby. */
	private static void itemReSum(Map<String, Object> r, User u, Map<String, String> p) {
		Map<String, Object> a = res(r, "286", "288", 1);
		Map<String, Object> x = item(u, L(p, "MakeQueue.729")), y = item(u, L(p, "MakeQueue.731"));
		int gold = db("Set_MasterDB.73", null, null, "Set_MasterDB.321", 500), ruby = db("Set_MasterDB.73", null, null, "Set_MasterDB.322", 10);
		if (x == null || y == null || x == y || u.gold < gold || u.ruby < ruby) {
			a.put(IT + "288", x == null || y == null || x == y ? -1 : shortOf(u.gold < gold ? GOLD : RUBY));
			return;
		}
		u.gold -= gold;
		u.ruby -= ruby;
		u.items.remove(x);
		u.items.remove(y);
		unequip(u, ((Number) x.get("NR_LoginProcess.204")).longValue());
		unequip(u, ((Number) y.get("NR_LoginProcess.204")).longValue());
		a.put(IT + "289", LocalServer.listOf(itemRow(newItem(u), 290)));
	}

	/** 10300: the item collection reward, once per item type. */
	private static void itemDogam(Map<String, Object> r, User u, Map<String, String> p) {
		Map<String, Object> a = res(r, "303", "305", 1);
		if (!u.dogamRewards.add(I(p, "MakeQueue.737"))) {
			a.put(IT + "305", GameState.REWARDED);
			return;
		}
		u.ruby += 10;
	}

	/** 10500: a king's pet EX type (0 resets), for candy. */
	private static void petEx(Map<String, Object> r, User u, Map<String, String> p) {
		int index = I(p, "MakeQueue.743"), id = I(p, "MakeQueue.745");
		int slot = (index + 1) % 2;
		Map<String, Object> a = res(r, "309", "311", 1);
		// the price popup 16 shows: the first row, kinds 1 and 4 its first price, the others the second; the second tab half. The client
		// shows no price for a reset (0): the stand-in asks the first price, which the client checks before it sends one
		int price = db("Set_MasterDB.65", null, null, id == 0 || id == 1 || id == 4 ? "Set_MasterDB.309" : "Set_MasterDB.310", 1000) / (slot == 1 ? 2 : 1);
		if (!pay(u, CANDY, price)) {
			a.put(IT + "311", GameState.NO_CANDY);
			return;
		}
		u.petExType[slot] = id;
		u.petExLevel[slot] = id == 0 ? 0 : 1;
		a.put(IT + "312", u.candy);
		a.put(IT + "313", u.petExLevel[slot]);
	}

	/** 13010: ten super stone chips make a stone. */
	private static void superStone(Map<String, Object> r, User u) {
		Map<String, Object> a = res(r, "324", "326", 1);
		if (u.superStoneChip < 10) {
			a.put(IT + "326", -165);
			return;
		}
		u.superStoneChip -= 10;
		u.superStone++;
		a.put(IT + "329", u.superStoneChip);
	}

	/** Whether an event of the master DB's event config (SM.87) is on: its flag (SM.93 season, 94 PVP, 95 bingo) is 1. */
	static boolean eventOn(String flag) {
		return db("Set_MasterDB.87", null, null, flag, 0) == 1;
	}

	/** Whether the coin event runs: now is before its end in the master DB's event config (the client's GAMBLE_COIN_EVENT_TIME). */
	@SuppressWarnings("unchecked")
	static boolean coinEvent() {
		Object rows = LocalServer.masterDb.get("Set_MasterDB.88");
		return rows instanceof List && LocalServer.now().compareTo(String.valueOf(((Map<String, Object>) ((List<Object>) rows).get(0)).get("Set_MasterDB.92"))) < 0;
	}

	/** The coin event's gold, ruby and candy (the stand-in's choice: the client and the master DB name no amounts). */
	private static final int[] COIN_REWARD = { 1000, 30, 100 };

	/** 9420: the coin event gamble: ten coins for the reward chosen (cointype 0-3: gold, ruby, candy, a general of the first grade, the stand-in's choice) into the present box. */
	private static void coinGamble(Map<String, Object> r, User u, Map<String, String> p) {
		Map<String, Object> a = res(r, "330", "332", 1);
		if (u.coin < 10) {
			a.put(IT + "332", -171);
			return;
		}
		u.coin -= 10;
		int type = I(p, "MakeQueue.1065");
		if (type == 3)
			GameState.present(u, 6, 1, "Coin event").put("=itemIdx", drawGeneral(null));
		else
			GameState.present(u, type + 1, COIN_REWARD[type], "Coin event");
	}

	/**
	 * 9590: the tax as popup 75 counts it (config_Tax): tax_default and tax_chapter for each seven stages cleared from the
	 * first in each mode, 10% more a tax level, a minute's worth each minute since the last collection, at most tax_time_limit.
	 */
	private static void getTax(Map<String, Object> r, User u) {
		int chapters = 0;
		for (int h = 0; h < 3; h++) {
			int k = 0;
			while (u.stages.containsKey(k) && u.stages.get(k)[h] > 0)
				k++;
			chapters += k / 7;
		}
		int base = db("config_Tax", null, null, "tax_default", 0) + db("config_Tax", null, null, "tax_chapter", 0) * chapters;
		base += base * (u.taxLevel * 10) / 100;
		long minutes = java.time.Duration.between(java.time.LocalDateTime.parse(u.taxTime.replace(' ', 'T')),
				java.time.LocalDateTime.parse(LocalServer.now().replace(' ', 'T'))).toMinutes();
		int gold = base * (int) Math.max(0, Math.min(minutes, db("config_Tax", null, null, "tax_time_limit", 0)));
		u.gold += gold;
		u.taxTime = LocalServer.now();
		Map<String, Object> a = GameState.row(r, "=getTax");
		a.put("=getGold", gold);
		a.put("=tax_time", u.taxTime);
	}

	/** 9591: the next tax level for its ruby (static_tbl_tax: the row of that level), up to tax_upgrade_max. */
	private static void upgradeTax(Map<String, Object> r, User u) {
		Map<String, Object> a = GameState.row(r, "=upgradeTax");
		boolean top = u.taxLevel >= db("config_Tax", null, null, "tax_upgrade_max", 0);
		if (top || !pay(u, RUBY, db("static_tbl_tax", "level", u.taxLevel + 1, "use_ruby", 0))) {
			a.put("=retCode", top ? GameState.CANNOT_UPGRADE : shortOf(RUBY));
			return;
		}
		u.taxLevel++;
		a.put("=tax_level", u.taxLevel);
	}

	/** 9592: a gold coupon (posted as 74 + its index) turns into gold. */
	private static void goldCoupon(Map<String, Object> r, User u, Map<String, String> p) {
		Map<String, Object> a = GameState.row(r, "=useGoldCoupon");
		int use = (int) L(p, "=useCoupon"), i = use - 74;
		if (i < 0 || i > 2 || u.goldCoupon[i] <= 0) {
			a.put("=retCode", -615);
			return;
		}
		u.goldCoupon[i]--;
		u.gold += 1000 * (i + 1);
		a.put("=retCode", 1);
		a.put("=useCoupon", use);
		a.put("=remainCoupon", u.goldCoupon[i]);
	}

	/** 9700 and 9701: the free gamble coupon (or item coupon) of the day. */
	private static void freeCoupon(Map<String, Object> r, User u, boolean item) {
		String next = later(86400000L);
		if (item) {
			Map<String, Object> a = GameState.row(r, "=freeItemCoupon");
			u.itemCoupon[0]++;
			a.put("=freeItemCouponTime", next);
		} else {
			Map<String, Object> a = res(r, "236", "238", 1);
			u.gambleCoupon[0]++;
			a.put(IT + "239", next);
		}
	}

	private static void dailyRuby(Map<String, Object> r, User u) {
		Map<String, Object> a = res(r, "242", "244", 1);
		if (today().equals(u.dailyRubyDay)) {
			a.put(IT + "244", GameState.REWARDED);
			return;
		}
		u.dailyRubyDay = today();
		u.ruby += db("Set_MasterDB.48", null, null, "Set_MasterDB.227", 5);
		a.put(IT + "246", 1);
	}

	private static void dailyTrumpet(Map<String, Object> r, User u) {
		Map<String, Object> a = GameState.row(r, "=getMonthTrumpet");
		if (today().equals(u.dailyTrumpetDay)) {
			a.put(IT + "244", GameState.REWARDED);
			return;
		}
		u.dailyTrumpetDay = today();
		u.trumpet += 5;
		a.put("=monthTrumpetTodayGet", 1);
	}

	/** 500: a battle item: 0 and 1 cost ruby (retry and general revival prices), 2 spends one of the stage's yeon-no. */
	private static void gameItem(Map<String, Object> r, User u, Map<String, String> p) {
		int item = I(p, "MakeQueue.204");
		Map<String, Object> a = GameState.row(r, "NR_GameProcess.105");
		a.put("NR_GameProcess.107", 1);
		if (item == 2) {
			// The count left goes back in the remaining field, as the client reads it for this item.
			if (u.skillCount > 0)
				u.skillCount--;
			else
				a.put("NR_GameProcess.107", -1);
			a.put("NR_GameProcess.108", 0);
			a.put("NR_GameProcess.109", u.skillCount);
			return;
		}
		if (!pay(u, RUBY, db("Set_MasterDB.12", "Set_MasterDB.112", item, "Set_MasterDB.113", 10)))
			a.put("NR_GameProcess.107", shortOf(RUBY));
		a.put("NR_GameProcess.108", RUBY);
		a.put("NR_GameProcess.109", u.ruby);
	}

	/**
	 * 300: an NPC's quest (MakeQueue.UPDATE_QUEST: king row, NPC, entry, state, count, reward entry) when its checksum
	 * holds: the NPC's state is kept for the login; a reward entry of 0 or more pays that entry's reward (npc0-2.smd).
	 */
	private static void quest(Map<String, Object> r, User u, Map<String, String> p) {
		final int[] v = { I(p, "MakeQueue.164"), I(p, "MakeQueue.166"), I(p, "MakeQueue.168"), I(p, "MakeQueue.170"), I(p, "MakeQueue.172"),
				I(p, "MakeQueue.174") };
		Map<String, Object> a = GameState.row(r, "NR_MenuAndMapProcess.1");
		if (!GameState.checked(u, p, "MakeQueue.176", new GameState.ChecksumOf() {
			public int of(String seed) {
				return Checksum.quest(seed, v[0], v[1], v[2], v[3], v[4], v[5]);
			}
		})) {
			a.put("NR_MenuAndMapProcess.3", GameState.FALSIFIED);
			return;
		}
		u.npc[v[0]][v[1]] = new int[] { v[3], v[2], v[4] };
		int[] reward = v[5] >= 0 ? npcReward(v[0], v[1], v[5]) : new int[] { 0, 0 };
		add(u, reward[0], reward[1]);
		a.put("NR_MenuAndMapProcess.3", 1);
		a.put("NR_MenuAndMapProcess.4", reward[0]);
		a.put("NR_MenuAndMapProcess.5", reward[1]);
		a.put("NR_MenuAndMapProcess.6", balance(u, reward[0]));
		a.put("NR_MenuAndMapProcess.7", GameState.newSeed(u));
		a.put("NR_MenuAndMapProcess.8", 0);
		a.put("NR_MenuAndMapProcess.9", -1);
	}

	/** The reward type and count of an NPC's entry in npc<king>.smd (LoadScpritData.LoadNPCData's layout). */
	private static int[] npcReward(int king, int npc, int entry) {
		try {
			java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(java.nio.file.Files.readAllBytes(
					new java.io.File(LocalServer.assetsDir, "npc" + king + ".smd").toPath())).order(java.nio.ByteOrder.LITTLE_ENDIAN);
			b.getInt();
			for (int n = 0; n <= npc; n++) {
				int count = b.getInt();
				for (int k = 0; k < count; k++) {
					b.position(b.position() + 12);
					skip(b, b.getInt() + 4 * 4 + 4 * 3);
					int type = b.getInt();
					b.getInt();
					int amount = b.getInt();
					if (n == npc && k == entry)
						return new int[] { type, amount };
					skip(b, b.getInt());
					skip(b, b.getInt());
				}
			}
		} catch (java.io.IOException e) {
		}
		return new int[] { 0, 0 };
	}

	static void skip(java.nio.ByteBuffer b, int n) {
		b.position(b.position() + n);
	}

	/** 330: a mission's (or daily mission's) reward once its goal is reached: gold, ruby, candy or trumpets by the table's reward type. */
	private static void missionReward(Map<String, Object> r, User u, Map<String, String> p) {
		boolean daily = I(p, "MakeQueue.196") != 0;
		int type = I(p, "MakeQueue.198");
		Map<String, Object> a = GameState.row(r, "NR_MenuAndMapProcess.69");
		if (type <= 0 || type >= 32) {
			a.put("NR_MenuAndMapProcess.71", -1);
			return;
		}
		int goal, kind, amount;
		if (daily) {
			goal = db("Set_MasterDB.20", "Set_MasterDB.139", type, "Set_MasterDB.142", 3);
			kind = db("Set_MasterDB.20", "Set_MasterDB.139", type, "Set_MasterDB.143", 0);
			amount = db("Set_MasterDB.20", "Set_MasterDB.139", type, "Set_MasterDB.144", 100);
			if (u.dailyReward[type] > 0) {
				a.put("NR_MenuAndMapProcess.71", -63);
				return;
			}
			if (u.dailyCount[type] < goal) {
				a.put("NR_MenuAndMapProcess.71", -1);
				return;
			}
			u.dailyReward[type] = 1;
		} else {
			int level = u.missionLevel[type];
			goal = 0;
			kind = 0;
			amount = 0;
			@SuppressWarnings("unchecked")
			List<Object> rows = (List<Object>) LocalServer.masterDb.get("Set_MasterDB.19");
			boolean found = false;
			if (rows != null)
				for (Object o : rows) {
					@SuppressWarnings("unchecked")
					Map<String, Object> m = (Map<String, Object>) o;
					if (((Number) m.get("Set_MasterDB.131")).intValue() == type && ((Number) m.get("Set_MasterDB.132")).intValue() == level) {
						goal = ((Number) m.get("Set_MasterDB.135")).intValue();
						kind = ((Number) m.get("Set_MasterDB.136")).intValue();
						amount = ((Number) m.get("Set_MasterDB.137")).intValue();
						found = true;
					}
				}
			if (!found || u.missionCount[type] < goal) {
				a.put("NR_MenuAndMapProcess.71", -1);
				return;
			}
			u.missionLevel[type]++;
		}
		// the table's reward type is the client's item type (1 gold, 2 ruby, 3 candy, 4 trumpets)
		add(u, kind > 0 ? kind : GOLD, amount);
		a.put("NR_MenuAndMapProcess.71", 1);
		a.put("NR_MenuAndMapProcess.77", u.missionLevel[type]);
		a.put("NR_MenuAndMapProcess.82", trumpetTime(u, 0));
		a.put("NR_MenuAndMapProcess.83", u.dailyReward[type]);
		boolean all = true;
		for (int t : GameState.types("Set_MasterDB.20", "Set_MasterDB.139"))
			all &= u.dailyReward[t] > 0;
		a.put("NR_MenuAndMapProcess.86", all ? 1 : 0);
	}

	/** The coupon codes the server gives out, with the number of their coupon event (eventname.swd, from 1). */
	static final Map<String, Integer> COUPONS = java.util.Collections.singletonMap("WELCOME", 1);

	/** 9400: a coupon code the server gave out, once per user (-87 used, -88 unknown): its reward (ruby) comes as a present. */
	private static void coupon(Map<String, Object> r, User u, Map<String, String> p) {
		Map<String, Object> a = GameState.row(r, "NR_MenuAndMapProcess.118");
		String code = p.get(LocalServer.S("MakeQueue.445"));
		code = code == null ? "" : code.trim();
		a.put("NR_MenuAndMapProcess.121", COUPONS.containsKey(code) ? COUPONS.get(code) : 1);
		if (!COUPONS.containsKey(code)) {
			a.put("NR_MenuAndMapProcess.120", -88);
		} else if (!u.coupons.add(code)) {
			a.put("NR_MenuAndMapProcess.120", -87);
		} else {
			GameState.present(u, 2, 10, "Coupon");
			a.put("NR_MenuAndMapProcess.120", 1);
		}
	}

	/** Whether a trumpet kind's count (0 stage, 1 PVP, 2 history) is below its maximum. */
	private static boolean belowMax(User u, int kind) {
		return kind == 0 ? u.trumpet < u.trumpetMax : (kind == 1 ? u.pvpTrumpet : u.historyTrumpet) < 5;
	}

	/**
	 * The next trumpet time of a kind (0 stage, 1 PVP, 2 history), as each reply carrying it answers it: below the maximum,
	 * the wait (ten minutes, as 900 answered) started by the first reply since the count dropped; at the maximum none runs,
	 * and the time answered is now (the client asks nothing then).
	 */
	static String trumpetTime(User u, int kind) {
		long now = System.currentTimeMillis() + LocalServer.clockOffset;
		if (!belowMax(u, kind))
			u.trumpetTime[kind] = 0;
		else if (u.trumpetTime[kind] == 0)
			u.trumpetTime[kind] = now + 600000L;
		return later(u.trumpetTime[kind] == 0 ? 0 : u.trumpetTime[kind] - now);
	}

	/**
	 * 900, 910, 920: a trumpet (stage, PVP, history) comes back once its time has come, below the maximum. A choice: one a
	 * check, the next wait counted from the time come, so where several waits have passed the time answered has too, and
	 * the client asks again for the next.
	 */
	private static void trumpetCheck(int state, Map<String, Object> r, User u) {
		int kind = (state - 900) / 10;
		long time = u.trumpetTime[kind];
		boolean due = belowMax(u, kind) && time != 0 && time <= System.currentTimeMillis() + LocalServer.clockOffset;
		if (due)
			u.trumpetTime[kind] = time + 600000L;
		if (state == 900) {
			if (due)
				u.trumpet++;
			GameState.row(r, "NR_FriendProcess.208").put("NR_FriendProcess.213", trumpetTime(u, 0));
		} else if (state == 910) {
			if (due)
				u.pvpTrumpet++;
			Map<String, Object> a = GameState.row(r, "NR_FriendProcess.214");
			a.put("NR_FriendProcess.217", u.pvpTrumpet);
			a.put("NR_FriendProcess.218", trumpetTime(u, 1));
		} else {
			if (due)
				u.historyTrumpet++;
			Map<String, Object> a = GameState.row(r, "NR_FriendProcess.219");
			a.put("NR_FriendProcess.222", u.historyTrumpet);
			a.put("NR_FriendProcess.223", trumpetTime(u, 2));
		}
	}
}
