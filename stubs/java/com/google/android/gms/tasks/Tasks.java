// Stand-in for Google Play services' Tasks: makes already-completed tasks for the other stand-ins.
package com.google.android.gms.tasks;

public final class Tasks {
	public static <TResult> Task<TResult> forResult(TResult result) {
		return new Task<TResult>(result, null);
	}

	public static <TResult> Task<TResult> forException(Exception e) {
		return new Task<TResult>(null, e);
	}
}
