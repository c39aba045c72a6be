package localserver;

import java.util.Map;

import localserver.GameState.User;

/** What the server stand-in has recorded for a user, for the tests to compare with what the game shows. */
public final class ServerRecord {
	private ServerRecord() {
	}

	private static User user(long userIdx) {
		return LocalServer.game.users.get(userIdx);
	}

	/** The tutorial steps done, one bit each. */
	public static int tutorial(long userIdx) {
		return user(userIdx).tutorial;
	}

	public static int gold(long userIdx) {
		return user(userIdx).gold;
	}

	public static int ruby(long userIdx) {
		return user(userIdx).ruby;
	}

	public static int candy(long userIdx) {
		return user(userIdx).candy;
	}

	public static int coin(long userIdx) {
		return user(userIdx).coin;
	}

	public static int generalCount(long userIdx) {
		return user(userIdx).generals.size();
	}

	/** The level of a general of the user, -1 when the user has no general of that idx. */
	public static int generalLevel(long userIdx, long generalIdx) {
		Map<String, Object> g = Shop.general(user(userIdx), generalIdx);
		return g == null ? -1 : Shop.gi(g, "NR_LoginProcess.91");
	}

	/** A general's number (grade * 1000 + general), -1 when the user has no general of that idx. */
	public static int generalNum(long userIdx, long generalIdx) {
		Map<String, Object> g = Shop.general(user(userIdx), generalIdx);
		return g == null ? -1 : Shop.gi(g, "NR_LoginProcess.90");
	}

	/** The idx of the general in a slot of the first king, -1 when empty. */
	public static long generalSlot(long userIdx, int slot) {
		return user(userIdx).slot[slot];
	}

	/** The pet id (type * 11 + skill) in a pet slot of the first king, -1 when empty. */
	public static int petSlot(long userIdx, int slot) {
		return user(userIdx).petSlot[slot];
	}

	/** The idx of the general in a place of a PVP slot, -1 when empty. */
	public static long pvpSlot(long userIdx, int slot, int place) {
		return user(userIdx).pvpSlot[slot][place];
	}

	public static int pvpSlotLevel(long userIdx, int slot) {
		return user(userIdx).pvpSlotLevel[slot];
	}

	public static int itemCount(long userIdx) {
		return user(userIdx).items.size();
	}

	/** The level of an item of the user, -1 when the user has no item of that idx. */
	public static int itemLevel(long userIdx, long itemIdx) {
		Map<String, Object> it = Shop.item(user(userIdx), itemIdx);
		return it == null ? -1 : Shop.gi(it, "NR_LoginProcess.206");
	}

	/** The idx of the general wearing an item, -1 when none does. */
	public static long itemWearer(long userIdx, long itemIdx) {
		for (Map<String, Object> g : user(userIdx).generals)
			for (int k = 98; k <= 100; k++)
				if (((Number) g.get("NR_LoginProcess." + k)).longValue() == itemIdx)
					return ((Number) g.get("NR_LoginProcess.89")).longValue();
		return -1;
	}

	/** The PVP event's counts (wins, battles) the server keeps for the user: the array itself, so a test can bring them near a step. */
	public static int[] pvpEvent(long userIdx) {
		return user(userIdx).pvpEvent;
	}

	public static int presentCount(long userIdx) {
		return user(userIdx).presents.size();
	}

	public static int relicCount(long userIdx) {
		return user(userIdx).relics.size();
	}

	public static int relicMaterial(long userIdx, int kind, int grade) {
		return user(userIdx).relicMaterial[kind][grade];
	}

	/** The idx of the relic in a relic slot, -1 when empty. */
	public static long relicSlot(long userIdx, int slot) {
		return user(userIdx).relicSlot[slot];
	}

	/** Whether the user has taken the item book's reward of an item type. */
	public static boolean itemDogamRewarded(long userIdx, int num) {
		return user(userIdx).dogamRewards.contains(num);
	}

	/** Whether the user has cleared the stage (normal mode). */
	public static boolean stageCleared(long userIdx, int stage) {
		int[] s = user(userIdx).stages.get(stage);
		return s != null && s[0] > 0;
	}

	/** The user's mark of the stage (normal mode): his best score there, 0 when not cleared. */
	public static int stagePoint(long userIdx, int stage) {
		int[] s = user(userIdx).stages.get(stage);
		return s == null ? 0 : s[0];
	}

	/** The guild skill country (-1 none), a skill slot's skill, a dep skill's level. */
	public static int guildCountry(long userIdx) {
		return user(userIdx).country;
	}

	public static int guildSkill(long userIdx, int slot) {
		return user(userIdx).guildSkill[slot];
	}

	public static int depSkill(long userIdx, int n) {
		return user(userIdx).depSkill[n];
	}

	/** A guild raid slot's general (idx, -1 none), a raid slot row's level, a guild war slot's general. */
	public static long raidSlot(long userIdx, int slot) {
		return user(userIdx).raidSlot[slot];
	}

	public static int raidSlotLevel(long userIdx, int row) {
		return user(userIdx).raidSlotLevel[row];
	}

	public static long warSlot(long userIdx, int slot) {
		return user(userIdx).warSlot[slot];
	}
}
