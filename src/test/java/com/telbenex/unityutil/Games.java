package com.telbenex.unityutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.share.widget.ShareDialog;
import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts a game activity as Android does, with no plug-in switched on and no message sent yet. */
final class Games {
    /**
     * All seven plug-in flags are static, so a value set by an earlier test would carry over; each
     * start clears them.
     */
    static <T extends Activity> ActivityController<T> start(Class<T> activity) {
        GGUnityActivityBase.inAppActive = false;
        GGUnityActivityBase.playServicesActive = false;
        GGUnityActivityBase.isFacebookActive = false;
        GGUnityActivityBase.isFacebookAuthenticationActive = false;
        GGUnityActivityBase.isFacebookFriendRequestActive = false;
        GGUnityActivityBase.isGameCircleActive = false;
        GGUnityActivityBase.isAmazonInAppActive = false;
        // The current token and profile are also static, so every game starts with no signed-in
        // user.
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
        ShareDialog.dialogsAvailable = true;
        // Cleared so a test sees only the messages its own game sends.
        UnityPlayer.messages.clear();
        // Runs create, start and resume, so the plug-in code in those callbacks has run before the
        // test begins.
        return Robolectric.buildActivity(activity).create().start().resume();
    }

    /** Runs what the plug-ins posted to the main thread. */
    static void idle() {
        // Posted tasks wait on Robolectric's main looper until it is idled here.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
