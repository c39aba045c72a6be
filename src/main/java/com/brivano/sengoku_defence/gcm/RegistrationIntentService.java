/*
 * Runs one token fetch per start. onStartCommand only launches the asynchronous Firebase
 * instance-ID request and returns at once. The completion listener later saves the result, records
 * success, broadcasts and stops the service for that start.
 */
package com.brivano.sengoku_defence.gcm;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brivano.sengoku_defence.BuildConfig;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import ddd.engine.PreferenceUtil;

/**
 * Started by MainActivity once Play services are there. Gets the push token, stores it, records
 * in SENT_TOKEN_TO_SERVER whether that worked and tells MainActivity through the
 * REGISTRATION_COMPLETE local broadcast. The game itself sends the token to its server
 * (GameMain.GCM_RegID / NeedSendPushID).
 */
public class RegistrationIntentService extends Service {
	private static final String TAG = "RegIntentService";

	/**
	 * Returns null, so the service can be started but not bound.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

		FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
			@Override
			public void onComplete(Task<InstanceIdResult> task) {
				if (task.isSuccessful()) {
					String token = task.getResult().getToken();
					Log.i(TAG, "token: " + token);
					PreferenceUtil.instance(getApplicationContext()).putRedId(token);
					PreferenceUtil.instance(getApplicationContext()).putAppVersion(BuildConfig.VERSION_CODE);
					// The flag is written on both paths, so a failure clears an earlier true.
					sharedPreferences.edit().putBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, true).apply();
				} else {
					Log.d(TAG, "Failed to complete token refresh", task.getException());
					sharedPreferences.edit().putBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, false).apply();
				}

				// Sent on success and failure alike; receivers tell them apart by the stored flag.
				Intent registrationComplete = new Intent(QuickstartPreferences.REGISTRATION_COMPLETE);
				LocalBroadcastManager.getInstance(RegistrationIntentService.this).sendBroadcast(registrationComplete);
				// Stops only if no later start has arrived since, so a newer request is not cut
				// off.
				stopSelf(startId);
			}
		});

		// If the process dies before the task completes, the system does not restart the service.
		return START_NOT_STICKY;
	}
}
