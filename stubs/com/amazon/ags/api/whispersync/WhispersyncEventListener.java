// Stand-in for Amazon GameCircle (a game service, not rebuilt here). Whispersync's data events.
package com.amazon.ags.api.whispersync;

public interface WhispersyncEventListener {
    void onNewCloudData();

    void onDataUploadedToCloud();

    void onFirstSynchronize();

    void onThrottled();
}
