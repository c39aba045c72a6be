// Stand-in for Play Games' LeaderboardsClient: no Play Games service here, so scores go nowhere and there is no leaderboards screen.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class LeaderboardsClient {
	LeaderboardsClient() {
	}

	public void submitScore(String leaderboardId, long score) {
	}

	public Task<Intent> getAllLeaderboardsIntent() {
		return Tasks.forException(new ApiException(AchievementsClient.API_NOT_CONNECTED, "API_NOT_CONNECTED"));
	}
}
