// Stand-in for Play Games' AchievementsClient: no Play Games service here, so nothing is recorded and there is no achievements screen.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class AchievementsClient {
	static final int API_NOT_CONNECTED = 17;

	AchievementsClient() {
	}

	public void unlock(String id) {
	}

	public void increment(String id, int numSteps) {
	}

	public Task<Intent> getAchievementsIntent() {
		return Tasks.forException(new ApiException(API_NOT_CONNECTED, "API_NOT_CONNECTED"));
	}
}
