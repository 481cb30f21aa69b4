// Stand-in for Amazon GameCircle (a game service, not rebuilt here). Whispersync: synchronize copies
// each local value to the cloud side and reports the upload.
package com.amazon.ags.api.whispersync;

import com.amazon.ags.api.whispersync.model.SyncableDeveloperString;

public class WhispersyncClient {
    private final GameDataMap gameData = new GameDataMap();
    private WhispersyncEventListener listener;
    private boolean synchronizedOnce;

    public void setWhispersyncEventListener(WhispersyncEventListener listener) {
        this.listener = listener;
    }

    public GameDataMap getGameData() {
        return gameData;
    }

    public void synchronize() {
        for (SyncableDeveloperString string : gameData.strings.values()) {
            string.upload();
        }
        if (listener != null) {
            if (!synchronizedOnce) {
                listener.onFirstSynchronize();
            }
            listener.onDataUploadedToCloud();
        }
        synchronizedOnce = true;
    }
}
