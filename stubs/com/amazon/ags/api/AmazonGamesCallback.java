// Stand-in for Amazon GameCircle (a game service, not rebuilt here). Told whether the client is ready.
package com.amazon.ags.api;

public interface AmazonGamesCallback {
    void onServiceReady(AmazonGamesClient client);

    void onServiceNotReady(AmazonGamesStatus status);
}
