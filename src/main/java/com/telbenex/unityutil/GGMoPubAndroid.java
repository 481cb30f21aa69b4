package com.telbenex.unityutil;

/**
 * MoPub ads plugin. No ad is created through it, so destroying it only drops the singleton.
 */
public class GGMoPubAndroid {
    private static GGMoPubAndroid instance;

    public static GGMoPubAndroid instance() {
        if (instance == null) {
            instance = new GGMoPubAndroid();
        }
        return instance;
    }

    /**
     * The next instance() call builds a new object.
     */
    public void onDestroy() {
        instance = null;
    }
}
