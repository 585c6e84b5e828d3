// Stand-in for com.google.android.gms.games.LeaderboardsClient of Google Play Games
// (play-services-games), which is not part of this build. Nobody signs in, so the leaderboards
// screen can never be had: its task has failed.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class LeaderboardsClient {

	LeaderboardsClient() {
	}

	public Task<Intent> getAllLeaderboardsIntent() {
		return Tasks.forException(new IllegalStateException("not signed in"));
	}
}
