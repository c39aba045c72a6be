// Stand-in for the tamper-check SDK's GameConfig: the lists its policy server would send are not rebuilt (empty); root checks the usual su paths.
package com.sellero.mobilesec.litmus;

import android.content.Context;

public class GameConfig {
	public static String gameVersion;
	private static final String[] NONE = new String[0];

	public GameConfig() {
	}

	public int init(Context context) {
		return 0;
	}

	public int update(Context context, String pverRecord, String pver) {
		return 0;
	}

	public String[] getBlueStacksConfig() {
		return NONE;
	}

	public String[] getGameCheatConfig() {
		return NONE;
	}

	public String[] getGameCheatOptions() {
		return NONE;
	}

	public String[] getMobizenConfig() {
		return NONE;
	}

	public String[] getRootConfig() {
		return new String[] { "/system/bin/su", "/system/xbin/su", "/sbin/su" };
	}
}
