// Stand-in for the game server's bingo event: each user's 3x3 board, its progress from stages played and its rewards.
package localserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import localserver.GameState.User;

/**
 * The bingo board (event on while the master DB's config says so): nine cells, each a general kind
 * and a count to reach; a stage ended counts for the first cell not yet full (the stand-in's rule).
 * A full cell's reward and each completed line's reward go to the present box.
 */
class Bingo {

	static final String MM = "NR_MenuAndMapProcess.";
	/** Each cell's general kind and target count (the stand-in's board). */
	static final int[][] BOARD = { { 0, 1 }, { 1, 2 }, { 2, 2 }, { 0, 3 }, { 1, 3 }, { 2, 3 }, { 0, 4 }, { 1, 4 }, { 2, 4 } };
	/** Rubies a full cell gives, and a completed line. */
	static final int CELL_RUBY = 5, LINE_RUBY = 10;

	/** A user's board: count and reward taken per cell, line rewards taken. */
	static class Board {
		final int[] count = new int[9], reward = new int[9];
		int lineReward;
	}

	private static final Map<User, Board> boards = new WeakHashMap<User, Board>();

	static Board of(User u) {
		Board b = boards.get(u);
		if (b == null)
			boards.put(u, b = new Board());
		return b;
	}

	static boolean fill(GameState gs, int state, Map<String, Object> r, User u, Map<String, String> p) {
		switch (state) {
		case 12260: info(r, u); return true;
		case 12261: reward(r, u, p); return true;
		}
		return false;
	}

	/** 12260: every cell of the board and the line rewards taken. */
	private static void info(Map<String, Object> r, User u) {
		Board b = of(u);
		Map<String, Object> a = GameState.row(r, MM + "132");
		r.remove(MM + "135");
		List<Object> cells = new ArrayList<Object>();
		for (int i = 0; i < 9; i++)
			cells.add(GameState.obj(MM + "136", i, MM + "137", BOARD[i][0], MM + "138", BOARD[i][1], MM + "139", b.count[i], MM + "140", b.reward[i]));
		a.put(MM + "135", cells);
		a.put(MM + "141", b.lineReward);
	}

	/** 12261: a full cell's reward (type 0) or the next line's (type 1); -1 when not yet earned or taken. */
	private static void reward(Map<String, Object> r, User u, Map<String, String> p) {
		Board b = of(u);
		Map<String, Object> a = GameState.row(r, MM + "142");
		int type = Shop.I(p, "MakeQueue.1020"), idx = Shop.I(p, "MakeQueue.1022");
		if (type == 0) {
			if (idx < 0 || idx >= 9 || b.count[idx] < BOARD[idx][1] || b.reward[idx] != 0) {
				a.put(MM + "144", -1);
				return;
			}
			b.reward[idx] = 1;
			GameState.present(u, Shop.RUBY, CELL_RUBY, "");
			a.put(MM + "146", -1);
			return;
		}
		if (b.lineReward >= lines(b)) {
			a.put(MM + "144", -1);
			return;
		}
		b.lineReward++;
		GameState.present(u, Shop.RUBY, LINE_RUBY, "");
		a.put(MM + "146", b.lineReward);
	}

	/** A stage ended: the first cell not yet full counts one; its index and count for the stage end's reply (-1 when all are full). */
	static int[] stageEnd(User u) {
		Board b = of(u);
		for (int i = 0; i < 9; i++)
			if (b.count[i] < BOARD[i][1])
				return new int[] { i, ++b.count[i] };
		return new int[] { -1, 0 };
	}

	/** Completed rows, columns and diagonals. */
	private static int lines(Board b) {
		int[][] all = { { 0, 1, 2 }, { 3, 4, 5 }, { 6, 7, 8 }, { 0, 3, 6 }, { 1, 4, 7 }, { 2, 5, 8 }, { 0, 4, 8 }, { 2, 4, 6 } };
		int n = 0;
		for (int[] l : all)
			if (b.count[l[0]] >= BOARD[l[0]][1] && b.count[l[1]] >= BOARD[l[1]][1] && b.count[l[2]] >= BOARD[l[2]][1])
				n++;
		return n;
	}
}
