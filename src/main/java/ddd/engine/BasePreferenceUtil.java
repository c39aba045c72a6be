/*
 * Wraps the app's default SharedPreferences in overloaded put/get pairs for String, boolean and
 * int, for subclasses. Each put opens its own editor and calls apply, so a later get sees the
 * value at once while the disk write may still be pending.
 */
package ddd.engine;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * プリファレンス簡易アクセス
 *
 */
public class BasePreferenceUtil {
	private SharedPreferences _sharedPreferences;

	protected BasePreferenceUtil(Context context) {
		_sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	protected void put(String key, String data) {
		SharedPreferences.Editor e = _sharedPreferences.edit();
		e.putString(key, data);
		e.apply();
	}

	protected String get(String key) {
		// Returns null for a missing key, whereas the boolean and int getters fall back to a
		// default the caller supplies.
		String r = _sharedPreferences.getString(key, null);
		return r;
	}

	protected void put(String key, boolean data) {
		SharedPreferences.Editor e = _sharedPreferences.edit();
		e.putBoolean(key, data);
		e.apply();
	}

	protected boolean get(String key, boolean defaultData) {
		boolean r = _sharedPreferences.getBoolean(key, defaultData);
		return r;
	}

	protected void put(String key, int data) {
		SharedPreferences.Editor e = _sharedPreferences.edit();
		e.putInt(key, data);
		e.apply();
	}

	protected int get(String key, int defaultData) {
		return _sharedPreferences.getInt(key, defaultData);
	}
}
