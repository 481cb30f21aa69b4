package com.telbenex.unityutil;

import android.app.Activity;
import android.util.Log;

/**
 * Giftiz rewards plugin. It keeps the activity it is used with and follows it into the background
 * and back.
 */
public class GGGiftizPlugin {
    public static final String TAG = "GGGiftizPlugin";
    private static GGGiftizPlugin instance;

    protected Activity activity;
    protected boolean inBackground;

    public static GGGiftizPlugin instance() {
        if (instance == null) {
            instance = new GGGiftizPlugin();
        }
        return instance;
    }

    /**
     * The activity is kept until the next call replaces it, and nothing here clears it.
     */
    public void startUsingGiftizWithActivity(Activity activity) {
        this.activity = activity;
        Log.d(TAG, "Using Giftiz with " + activity.getClass().getName());
    }

    /**
     * inBackground starts false, and only these two methods change it, so it reflects the last
     * pause or resume.
     */
    public void onPauseActivity() {
        inBackground = true;
    }

    public void onResumeActivity() {
        inBackground = false;
    }
}
