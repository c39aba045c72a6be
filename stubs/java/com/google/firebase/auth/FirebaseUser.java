// Stand-in for Firebase Auth's FirebaseUser: a local user; each ID token is a fresh UUID made on this machine.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseUser {
	private final String uid;

	FirebaseUser(String uid) {
		this.uid = uid;
	}

	public String getUid() {
		return uid;
	}

	public String getDisplayName() {
		return "Player";
	}

	public String getEmail() {
		return "";
	}

	public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
		return Tasks.forResult(new GetTokenResult(UUID.randomUUID().toString()));
	}
}
