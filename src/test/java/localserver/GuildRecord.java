package localserver;

import localserver.GameState.Guild;
import localserver.GameState.User;

/** What the server stand-in holds for a user's guild: its name and members, its raid and its war (for the guild tests). */
public final class GuildRecord {
	public final String name;
	/** The master (the first member) and the raid master (0: the master). */
	public final long master, raidMaster;
	public final int members, bossType, bossLevel, bossHp, bossFullHp, raidState, raidAttacks, raidDamage, warPoint, warAttacks;

	private GuildRecord(Guild g, User u) {
		name = g.name;
		members = g.members.size();
		master = g.members.get(0).idx;
		raidMaster = g.raidMaster;
		bossType = g.bossType;
		bossLevel = g.bossLevel;
		bossHp = g.bossHp;
		bossFullHp = Modes.bossHp(g.bossType, g.bossLevel);
		raidState = g.raidState;
		int[] r = g.raidDamage.get(u.idx), w = g.warDamage.get(u.idx);
		raidAttacks = r == null ? 0 : r[0];
		raidDamage = r == null ? 0 : r[1];
		warPoint = g.warPoint;
		warAttacks = w == null ? 0 : w[0];
	}

	/** The guild of the user, or null when the server has the user in none. */
	public static GuildRecord of(long userIdx) {
		synchronized (LocalServer.game) {
			User u = LocalServer.game.users.get(userIdx);
			return u == null || u.guild == null ? null : new GuildRecord(u.guild, u);
		}
	}
}
