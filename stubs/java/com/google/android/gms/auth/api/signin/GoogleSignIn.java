// Stand-in for Google Sign-In's GoogleSignIn: signs in one local user whose id (a UUID) is kept in SharedPreferences.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class GoogleSignIn {
	private static final String PREFS = "google_signin_local";
	static Context appContext;

	public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
		appContext = activity.getApplicationContext();
		return new GoogleSignInClient(activity);
	}

	/** The sign-in screen always lets the local user in, whatever it hands back. */
	public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
		// Relies on getClient having run first to set appContext.
		prefs(appContext).edit().putBoolean("signed_in", true).commit();
		return Tasks.forResult(account(appContext));
	}

	public static GoogleSignInAccount getLastSignedInAccount(Context context) {
		return prefs(context).getBoolean("signed_in", false) ? account(context) : null;
	}

	public static boolean hasPermissions(GoogleSignInAccount account, Scope... scopes) {
		// Any non-null account counts as granted for every scope, whereas the real method checks
		// the scopes granted to the account.
		return account != null;
	}

	static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	static GoogleSignInAccount account(Context context) {
		SharedPreferences sp = prefs(context);
		String id = sp.getString("id", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			sp.edit().putString("id", id).commit();
		}
		return new GoogleSignInAccount(id, UUID.nameUUIDFromBytes(("idToken:" + id).getBytes()).toString(),
				UUID.nameUUIDFromBytes(("authCode:" + id).getBytes()).toString());
	}
}
