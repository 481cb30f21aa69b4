// Stand-in for Amazon GameCircle (a game service, not rebuilt here). The client: initialize makes it
// ready at once with the features asked; scores, progress and Whispersync data live in memory.
package com.amazon.ags.api;

import android.app.Activity;

import com.amazon.ags.api.achievements.AchievementsClient;
import com.amazon.ags.api.leaderboards.LeaderboardsClient;
import com.amazon.ags.api.overlay.PopUpLocation;
import com.amazon.ags.api.whispersync.WhispersyncClient;

import java.util.EnumSet;

public class AmazonGamesClient {
    private static AmazonGamesClient instance;
    private static final WhispersyncClient whispersyncClient = new WhispersyncClient();
    private static final LeaderboardsClient leaderboardsClient = new LeaderboardsClient();
    private static final AchievementsClient achievementsClient = new AchievementsClient();

    private final EnumSet<AmazonGamesFeature> features;
    private PopUpLocation popUpLocation;

    private AmazonGamesClient(EnumSet<AmazonGamesFeature> features) {
        this.features = EnumSet.copyOf(features);
    }

    public static void initialize(Activity activity, AmazonGamesCallback callback,
            EnumSet<AmazonGamesFeature> features) {
        instance = new AmazonGamesClient(features);
        // Calls back before initialize returns; the real GameCircle client calls back later.
        callback.onServiceReady(instance);
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    public static void release() {
        instance = null;
    }

    /** The initialized client, or null before initialize and after release. */
    public static AmazonGamesClient getInstance() {
        return instance;
    }

    public static WhispersyncClient getWhispersyncClient() {
        return whispersyncClient;
    }

    /** Null unless the client was started with leaderboards. */
    public LeaderboardsClient getLeaderboardsClient() {
        return features.contains(AmazonGamesFeature.Leaderboards) ? leaderboardsClient : null;
    }

    /** Null unless the client was started with achievements. */
    public AchievementsClient getAchievementsClient() {
        return features.contains(AmazonGamesFeature.Achievements) ? achievementsClient : null;
    }

    public void setPopUpLocation(PopUpLocation location) {
        popUpLocation = location;
    }
}
