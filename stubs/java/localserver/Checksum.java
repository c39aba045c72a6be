// Stand-in for the game server's request checks: the checksums of the native library stand-in (stubs/native/SDForKakaoNDKUtils.c) ported to Java for the local server stand-in.
package localserver;

import java.nio.charset.Charset;

/** The same formulas as the native stand-in: a seed-keyed hash over the posted values. */
final class Checksum {
	private static final int ENC_KEY_IN = 0x5A3C96E1, ENC_KEY_OUT = 0x1B873593;
	private static final int TAG_END_GAME = 0x45474D31, TAG_QUEST = 0x51535431, TAG_PVP = 0x50565031, TAG_THIEF = 0x54484631;
	private static final int TAG_ARRAY = 0x41525231, TAG_MISSION = 0x4D534E31, TAG_DAILY = 0x44534E31;

	private Checksum() {
	}

	private static int fmix32(int h) {
		h ^= h >>> 16;
		h *= 0x85EBCA6B;
		h ^= h >>> 13;
		h *= 0xC2B2AE35;
		h ^= h >>> 16;
		return h;
	}

	private static int step(int h, int v) {
		h = (h << 5) | (h >>> 27);
		return fmix32((h * 0x9E3779B1) ^ v);
	}

	private static int stepString(int h, String s) {
		if (s == null)
			return step(h, 0xFFFFFFFF);
		byte[] p = s.getBytes(Charset.forName("UTF-8"));
		h = step(h, p.length);
		for (int i = 0; i < p.length; i += 4) {
			int w = 0;
			for (int k = 0; k < 4 && i + k < p.length; k++)
				w |= (p[i + k] & 0xff) << (8 * k);
			h = step(h, w);
		}
		return h;
	}

	/** The key the client derives from a seed string (SetNetEncodeSeed). */
	static int seedKey(String seed) {
		return stepString(0x811C9DC5, seed);
	}

	/** Net_Encode: the fixed, seed-free encoding. */
	static int encode(int n) {
		return fmix32(n ^ ENC_KEY_IN) ^ ENC_KEY_OUT;
	}

	/** NET_EndGamePage(stageKey, king, mana, gold, five sub-mission flags). */
	static int endGame(String seed, int... v) {
		int h = step(seedKey(seed), TAG_END_GAME);
		for (int x : v)
			h = step(h, x);
		return h;
	}

	/** NET_QuestPage(king, isSkill, need, seedNum, isKillCount, cashType). */
	static int quest(String seed, int... v) {
		int h = step(seedKey(seed), TAG_QUEST);
		for (int x : v)
			h = step(h, x);
		return h;
	}

	/** NET_GetArray after one NET_InsertMissionArray (three values) or NET_InsertDailyMissionArray (two) per row. */
	static int array(String seed, int[][] rows, boolean daily) {
		int a = TAG_ARRAY;
		for (int[] r : rows) {
			a = step(a, daily ? TAG_DAILY : TAG_MISSION);
			for (int x : r)
				a = step(a, x);
		}
		return step(step(seedKey(seed), a), rows.length);
	}

	/** NET_PvpEndPage(rand, winMode, camp, camp, seed string). */
	static int pvpEnd(String seed, int rand, int mode, String s1, String s2, String s3) {
		int h = step(seedKey(seed), TAG_PVP);
		h = step(h, rand);
		h = step(h, mode);
		return stepString(stepString(stepString(h, s1), s2), s3);
	}

	/** NET_ThiefEnd(dungeon, ruby). */
	static int thiefEnd(String seed, int rand, int num) {
		return step(step(step(seedKey(seed), TAG_THIEF), rand), num);
	}
}
