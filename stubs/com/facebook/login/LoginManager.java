// Stand-in for the Facebook SDK (sign-in and sharing, not rebuilt here). A log-in grants the permissions
// asked on top of those already held, makes the current token and profile, and tells the
// registered callback of its success. A log-out clears the current token and profile.
package com.facebook.login;

import android.app.Activity;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return instance;
    }

    /**
     * The callback manager is ignored; in the SDK, log-in results arrive through it.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        logIn(permissions);
    }

    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
        logIn(permissions);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }

    /**
     * Succeeds at once with no log-in screen; the SDK opens one and reports later.
     */
    private void logIn(Collection<String> permissions) {
        Set<String> granted = new HashSet<String>(permissions);
        AccessToken current = AccessToken.getCurrentAccessToken();
        if (current != null) {
            granted.addAll(current.getPermissions());
        }
        Log.d("LoginManager", "logged in with " + granted);
        AccessToken token = new AccessToken(UUID.randomUUID().toString(), granted);
        AccessToken.setCurrentAccessToken(token);
        if (Profile.getCurrentProfile() == null) {
            Profile.setCurrentProfile(new Profile());
        }
        if (callback != null) {
            callback.onSuccess(new LoginResult(token));
        }
    }
}
