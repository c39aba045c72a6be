// Stand-in for Firebase Auth's AuthResult (the callers only look at whether the sign-in task succeeded).
package com.google.firebase.auth;

public class AuthResult {
	AuthResult() {
	}
}
