/*
 * Holds one guild chat message: sender, guild, text, time, a height and six ints in gNum. Copy
 * assigns each field from src to dst, sharing the string references, and copies gNum element by
 * element, so dst.gNum must be at least as long as src.gNum.
 */
package com.landetix.sd3;

public class GChat {
	public int code;
	public long userIdx;
	public long guildIdx;
	public String guildName;
	public int pvpTier;
	public String nickName;
	public String talkMent;
	public int myLevel;
	public long talkTime;
	public float hei;
	public int[] gNum = new int[6];

	public static void Copy(GChat src, GChat dst) {
		dst.code = src.code;
		dst.userIdx = src.userIdx;
		dst.pvpTier = src.pvpTier;
		dst.nickName = src.nickName;
		
		dst.guildIdx = src.guildIdx;
		dst.guildName = src.guildName;

		dst.myLevel = src.myLevel;
		dst.talkMent = src.talkMent;
		dst.talkTime = src.talkTime;
		dst.hei = src.hei;
		System.arraycopy(src.gNum, 0, dst.gNum, 0, src.gNum.length);
	}
}
