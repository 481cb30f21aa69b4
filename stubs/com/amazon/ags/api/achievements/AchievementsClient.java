// Stand-in for Amazon GameCircle (a game service, not rebuilt here). Achievement progress, kept in memory.
package com.amazon.ags.api.achievements;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class AchievementsClient {
    /** Percent complete by achievement id. */
    public final Map<String, Float> progress = new HashMap<String, Float>();

    /**
     * Only logs, unlike GameCircle's overlay.
     */
    public void showAchievementsOverlay() {
        Log.d("AchievementsClient", "overlay: " + progress);
    }

    public void updateProgress(String id, float percentComplete) {
        progress.put(id, percentComplete);
    }
}
