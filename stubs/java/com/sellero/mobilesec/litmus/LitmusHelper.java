// Stand-in for the tamper-check SDK's LitmusHelper: its hidden strings are not rebuilt (empty), decode passes text through; the user id is kept in SharedPreferences.
package com.sellero.mobilesec.litmus;

import android.content.Context;

public class LitmusHelper {
	private static final String PREFS = "litmus";

	public static void init() {
	}

	public static String getString(int index) {
		return "";
	}

	public static String getParamName(int index) {
		return "";
	}

	public static String decode(String text) {
		return text;
	}

	public static String loadUserId(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("userid", null);
	}

	public static void saveUserId(Context context, String userId) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("userid", userId).commit();
	}
}
