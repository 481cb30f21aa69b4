// Stand-in for Amazon GameCircle (a game service, not rebuilt here). The features a client is started with.
package com.amazon.ags.api;

public enum AmazonGamesFeature {
    Leaderboards, Achievements, Whispersync
}
