// Stand-in for Amazon GameCircle (a game service, not rebuilt here). The game's synced data by name.
package com.amazon.ags.api.whispersync;

import com.amazon.ags.api.whispersync.model.SyncableDeveloperString;

import java.util.HashMap;
import java.util.Map;

public class GameDataMap {
    final Map<String, SyncableDeveloperString> strings = new HashMap<String, SyncableDeveloperString>();

    public SyncableDeveloperString getDeveloperString(String name) {
        SyncableDeveloperString string = strings.get(name);
        if (string == null) {
            string = new SyncableDeveloperString();
            strings.put(name, string);
        }
        return string;
    }
}
