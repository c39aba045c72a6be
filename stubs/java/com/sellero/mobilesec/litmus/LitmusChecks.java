// Stand-in for the tamper-check SDK's LitmusChecks: plain platform checks over GameConfig's lists; no periodic checks.
package com.sellero.mobilesec.litmus;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import java.io.File;

public class LitmusChecks {
	public static boolean checkAdb(Context context) {
		return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) != 0;
	}

	public static boolean checkAvd(Context context) {
		return Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu");
	}

	public static boolean checkBlueStacks(Context context, String[] paths) {
		return anyFile(paths);
	}

	public static boolean checkRoot(Context context, String[] paths) {
		return anyFile(paths);
	}

	public static int checkMobizen(Context context, String[] packages) {
		int found = 0;
		for (String p : packages)
			if (installed(context, p))
				found++;
		return found;
	}

	public static Bundle checkGameCheat(Context context, String[] packages, String[] options) {
		Bundle found = new Bundle();
		for (String p : packages)
			if (installed(context, p))
				found.putBoolean(p, true);
		return found;
	}

	public static boolean isBlocked() {
		return false;
	}

	public static boolean startGameCheatCheck(Context context, int time, Handler handler, String[] packages, String[] options) {
		return false;
	}

	public static boolean stopGameCheatCheck() {
		return false;
	}

	public static boolean startRootCheck(Context context, int time, Handler handler, String[] paths) {
		return false;
	}

	public static boolean stopRootCheck() {
		return false;
	}

	private static boolean anyFile(String[] paths) {
		for (String p : paths)
			if (new File(p).exists())
				return true;
		return false;
	}

	private static boolean installed(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
