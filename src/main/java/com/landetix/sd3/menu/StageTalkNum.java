/*
 * Builds a table of the first talk scene for each stage, counting a scene with negative nextTalk
 * as the end of a stage's chain.
 */
package com.landetix.sd3.menu;

import com.landetix.sd3.GameMain;

public class StageTalkNum {

	private static int[] TalkNum; 

	/**
	 * Valid only after GetTalkNum has filled the table.
	 */
	static int Num(int idx) {
		return TalkNum[idx];
	}
	
	public static void GetTalkNum() {
		TalkNum = new int[GameMain.STAGE.length];
		TalkNum[0] = 0;
		int index = 1;
		for (int t = 0; t < GameMain.TALK_SECEN.length; ++t) {
			if (GameMain.TALK_SECEN[t].nextTalk < 0) {
				// The next stage starts right after the scene that ends the chain: if scene 2 ends
				// the first chain, TalkNum[1] becomes 3.
				TalkNum[index] = t + 1;
				++index;
				if (index >= GameMain.STAGE.length)
					return;
			}
		}
	}
}
