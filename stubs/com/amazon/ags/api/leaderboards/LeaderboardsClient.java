// Stand-in for Amazon GameCircle (a game service, not rebuilt here). Leaderboards keep each one's best
// score in memory.
package com.amazon.ags.api.leaderboards;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class LeaderboardsClient {
    /** Best score by leaderboard id. */
    public final Map<String, Long> scores = new HashMap<String, Long>();

    public void submitScore(String leaderboardId, long score) {
        Long best = scores.get(leaderboardId);
        if (best == null || score > best) {
            scores.put(leaderboardId, score);
        }
    }

    /**
     * Only logs; GameCircle shows an overlay screen.
     */
    public void showLeaderboardsOverlay() {
        Log.d("LeaderboardsClient", "overlay: " + scores);
    }

    public void showLeaderboardOverlay(String leaderboardId) {
        Log.d("LeaderboardsClient", "overlay: " + leaderboardId + "=" + scores.get(leaderboardId));
    }
}
