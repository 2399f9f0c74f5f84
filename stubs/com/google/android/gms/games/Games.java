// Stand-in for Play Games services v1 (com.google.android.gms.games, served by no registry here):
// the leaderboard screen is an Intent carrying the leaderboard id, and a submitted score is logged.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

public final class Games {

    public static final Api API = new Api("Games.API");
    public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");

    public static void signOut(GoogleApiClient client) {
        client.disconnect();
    }

    public static final class Leaderboards {

        public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";

        public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD")
                    .putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
        }

        /**
         * This stub only logs; Play Games records the score on the leaderboard.
         */
        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            Log.i("Games", "submitScore leaderboard=" + leaderboardId + " score=" + score);
        }
    }
}
