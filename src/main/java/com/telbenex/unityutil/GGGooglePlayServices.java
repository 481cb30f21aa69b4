package com.telbenex.unityutil;

import android.content.Intent;

/**
 * Google Play Services plugin. GGUnityActivityBase hands it activity results when it is set; it
 * starts no activity of its own, so it has no result to handle.
 */
public class GGGooglePlayServices {
    /**
     * Every result is ignored, and unlike GGInAppPurchase nothing is returned.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
