package com.telbenex.unityutil;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;

/**
 * Facebook friend requests. Set up like GGFacebookAuthentication: activity results go to its
 * callback manager.
 */
public class GGFacebookFriendsRequest {
    private CallbackManager callbackManager;
    private static GGFacebookFriendsRequest instance;

    // Reference to the activity this is invoked from
    protected Activity activity;

    // singleton
    public static GGFacebookFriendsRequest instance() {
        // Created on first use and never reset here. The check is not synchronized.
        if (instance == null) {
            instance = new GGFacebookFriendsRequest();
        }
        return instance;
    }

    public void onCreate(Activity activity) {
        this.activity = activity;

        // The SDK is initialized before the callback manager is created.
        FacebookSdk.sdkInitialize(activity.getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
    }

    /**
     * Forwards activity results to the Facebook callback manager.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // onCreate must run first. Before it callbackManager is null and this throws
        // NullPointerException.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
