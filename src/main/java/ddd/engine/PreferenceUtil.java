package ddd.engine;

import android.content.Context;

/**
 * The push registration id and the app version it was stored with, in the default preferences.
 */
public class PreferenceUtil extends BasePreferenceUtil {
	private static PreferenceUtil _instance = null;

	private static final String PROPERTY_REG_ID = "registration_id";
	private static final String PROPERTY_APP_VERSION = "appVersion";

	public static synchronized PreferenceUtil instance(Context context) {
		if (_instance == null)
			_instance = new PreferenceUtil(context);
		return _instance;
	}

	protected PreferenceUtil(Context context) {
		super(context);
	}

	public void putRedId(String regId) {
		put(PROPERTY_REG_ID, regId);
	}

	public void putAppVersion(int appVersion) {
		put(PROPERTY_APP_VERSION, appVersion);
	}
}
