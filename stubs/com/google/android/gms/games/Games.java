// Stand-in for com.google.android.gms.games.Games of Google Play Games (play-services-games),
// which is not part of this build: only the leaderboards client the app asks for.
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class Games {

	private Games() {
	}

	public static LeaderboardsClient getLeaderboardsClient(Context context, GoogleSignInAccount account) {
		// Both arguments are ignored here, unlike Play Games, which binds the client to the given
		// account.
		return new LeaderboardsClient();
	}
}
