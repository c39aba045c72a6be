// Stand-in for Google Sign-In's GoogleSignInClient: the sign-in intent opens LocalSignInActivity.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
	private static final int SIGN_IN_REQUIRED = 4;
	private final Context context;

	GoogleSignInClient(Context context) {
		this.context = context.getApplicationContext();
	}

	public Intent getSignInIntent() {
		return new Intent(context, LocalSignInActivity.class);
	}

	public Task<Void> signOut() {
		// Clears only the flag; the stored id stays, so the next sign-in returns the same account.
		GoogleSignIn.prefs(context).edit().putBoolean("signed_in", false).commit();
		return Tasks.forResult(null);
	}

	public Task<GoogleSignInAccount> silentSignIn() {
		GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
		if (account == null)
			return Tasks.forException(new ApiException(SIGN_IN_REQUIRED, "SIGN_IN_REQUIRED"));
		return Tasks.forResult(account);
	}
}
