// Stand-in for the game server's season event: each user's event items, found in stages, their draws and the gauge's rewards.
package localserver;

import java.util.Map;
import java.util.WeakHashMap;

import localserver.GameState.User;

/**
 * The season event (on while the master DB's config says so): each stage ended finds one event
 * item (the stand-in's rule), kept to draw with (the count popup 95 shows) and added to the gauge,
 * whose bronze, silver and gold rewards (at 50, 100 and 200 items, the marks the popup draws) go to
 * the present box. A draw spends one item or ten; its reward, times the items spent, goes there too.
 */
class Season {

	static final String IT = "NR_ItemProcess.";
	/** The gauge's marks, and the rubies each gives. */
	static final int[] MARK = { 50, 100, 200 }, MARK_RUBY = { 10, 30, 100 };
	/** A draw's rewards: present type (gold, ruby, candy, trumpets) and amount for one item. */
	static final int[][] DRAW = { { 1, 1000 }, { 2, 5 }, { 3, 100 }, { 4, 1 } };

	/** A user's event items: left to draw with, and found in all. */
	static class Items {
		int now, total;
	}

	private static final Map<User, Items> items = new WeakHashMap<User, Items>();

	static Items of(User u) {
		Items b = items.get(u);
		if (b == null)
			items.put(u, b = new Items());
		return b;
	}

	static boolean on() {
		return Shop.eventOn("Set_MasterDB.93");
	}

	static boolean fill(GameState gs, int state, Map<String, Object> r, User u, Map<String, String> p) {
		if (state != 10800)
			return false;
		draw(r, u, p);
		return true;
	}

	/** 10800: a draw for the items posted (1 or 10), refused (-1) while the event is off or the user holds fewer. */
	private static void draw(Map<String, Object> r, User u, Map<String, String> p) {
		Items b = of(u);
		Map<String, Object> a = GameState.row(r, IT + "314");
		int spend = Shop.I(p, "MakeQueue.773");
		if (!on() || (spend != 1 && spend != 10) || b.now < spend) {
			a.put(IT + "316", -1);
			return;
		}
		b.now -= spend;
		int[] got = DRAW[(int) (Math.random() * DRAW.length)];
		GameState.present(u, got[0], got[1] * spend, "Season event");
		a.put(IT + "316", 1);
		a.put(IT + "317", b.now);
		a.put(IT + "318", got[0]);
		a.put(IT + "319", got[1] * spend);
	}

	/**
	 * A stage ended while the event is on: one item found. The stage end's reply gets the items left,
	 * found in all, and the gauge's reward reached with it (1 bronze, 2 silver, 3 gold; 0 none).
	 */
	static int[] stageEnd(User u) {
		Items b = of(u);
		if (!on())
			return new int[] { b.now, b.total, 0 };
		b.now++;
		b.total++;
		for (int i = 0; i < MARK.length; i++)
			if (b.total == MARK[i]) {
				GameState.present(u, Shop.RUBY, MARK_RUBY[i], "Season event");
				return new int[] { b.now, b.total, i + 1 };
			}
		return new int[] { b.now, b.total, 0 };
	}
}
