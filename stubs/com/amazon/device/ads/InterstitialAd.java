// Stand-in for the Amazon Mobile Ads SDK (an ad service, not rebuilt here). A full-screen ad: loading
// gives an empty ad at once, and showing displays nothing and reports the ad dismissed.
package com.amazon.device.ads;

import android.app.Activity;
import android.util.Log;

public class InterstitialAd implements Ad {
    private final Activity activity;
    private DefaultAdListener listener = new DefaultAdListener();

    public InterstitialAd(Activity activity) {
        this.activity = activity;
    }

    public void setListener(DefaultAdListener listener) {
        this.listener = listener;
    }

    /** The empty ad loads at once, so no load is ever still running. */
    public boolean isLoading() {
        return false;
    }

    public void loadAd() {
        Log.d("InterstitialAd", "loadAd for " + activity.getClass().getName());
        listener.onAdLoaded(this, new AdProperties());
    }

    public void showAd() {
        Log.d("InterstitialAd", "showAd");
        // Reported as dismissed at once; the real SDK displays the ad first.
        listener.onAdDismissed(this);
    }
}
