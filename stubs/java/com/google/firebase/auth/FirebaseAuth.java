// Stand-in for Firebase Auth: signs a local user in; the uid follows from the credential, so one sign-in account keeps one uid.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseAuth {
	private static final FirebaseAuth instance = new FirebaseAuth();
	private FirebaseUser currentUser;

	public static FirebaseAuth getInstance() {
		return instance;
	}

	public FirebaseUser getCurrentUser() {
		return currentUser;
	}

	public void signOut() {
		currentUser = null;
	}

	public Task<AuthResult> signInWithCredential(AuthCredential credential) {
		currentUser = new FirebaseUser(UUID.nameUUIDFromBytes((credential.provider + ":" + credential.token).getBytes()).toString());
		return Tasks.forResult(new AuthResult());
	}
}
