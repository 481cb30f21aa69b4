/*
 * Connects Unity to Facebook login: one shared instance initializes the SDK in onCreate, logs in
 * with read permissions parsed from a comma-separated string, and logs out. Every login outcome
 * (success, cancel or error), each resume, each logout and a login request already covered by the
 * token end in onConnectionStateChange, which tells the Unity object "GGFacebook" whether a
 * current access token exists. Connected therefore means only that a token exists, not that it
 * holds the requested permissions. onCreate must come before onResume, onPause, onActivityResult
 * and login, since these use the stored activity or callback manager.
 */
package com.telbenex.unityutil;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.unity3d.player.UnityPlayer;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class GGFacebookAuthentication {
    private CallbackManager callbackManager;
    private static GGFacebookAuthentication instance;

    // Reference to the activity this is invoked from
    protected Activity activity;

    // singleton
    public static GGFacebookAuthentication instance() {
        if (instance == null) {
            instance = new GGFacebookAuthentication();
        }
        return instance;
    }

    /**
     * Get an Activity reference.
     * @return the activity
     */
    public Activity getActivity() {
        return activity != null ? activity : UnityPlayer.currentActivity;
    }

    public void onCreate(Activity activity) {
        this.activity = activity;

        // Runs before the callback manager is created and the login callback is registered.
        FacebookSdk.sdkInitialize(activity.getApplicationContext());
        callbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Log.i("GGFBFragment", "success");
                        // All three outcomes report current state rather than the result, so a
                        // cancel while an older token exists still reports Connected.
                        onConnectionStateChange();
                    }

                    @Override
                    public void onCancel() {
                        Log.i("GGFBFragment", "cancel");
                        onConnectionStateChange();
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        Log.i("GGFBFragment", "error");
                        onConnectionStateChange();
                    }
                });
    }

    /**
     * Start app activity tracking.
     */
    public void onResume() {
        AppEventsLogger.activateApp(activity.getApplicationContext());

        // Each resume re-sends the state, so Unity sees changes made while the app was paused.
        onConnectionStateChange();
    }

    /**
     * Forwards activity results to the Facebook callback manager.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Login results reach the registered callback only through this forward.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void onPause() {
        AppEventsLogger.deactivateApp(activity.getApplicationContext());
    }

    private void onConnectionStateChange() {
        if (this.IsConnected()) {
            Log.i("GGFBFragment", "Logged in...");
            UnityPlayer.UnitySendMessage(
                    "GGFacebook", "OnPlayerConnectSuccess", "Connected"
            );
        } else {
            Log.i("GGFBFragment", "Logged out...");
            UnityPlayer.UnitySendMessage(
                    "GGFacebook", "OnPlayerDisconnectSuccess", "Disconnected"
            );
        }
    }

    public void onClickLogin(String permissionsList) {
        Log.i("GGFBFragment", "Click to login");

        List<String> permissions = GetPermissionList(permissionsList);
        AccessToken accessToken = AccessToken.getCurrentAccessToken();

        // If the current token already holds every requested permission, no login screen is shown
        // and the state is reported at once.
        if (IsAccessTokenValidForPermissions(accessToken, permissions)) {
            onConnectionStateChange();
        } else {
            // The login result comes back through onActivityResult to the callback registered in
            // onCreate.
            LoginManager.getInstance().logInWithReadPermissions(activity, permissions);
        }
    }

    public void onClickLogout() {
        Log.i("GGFBFragment", "Click to logout");
        LoginManager.getInstance().logOut();
        onConnectionStateChange();
    }

    private List<String> GetPermissionList(String permissionsList) {
        // Spaces are removed before splitting: "email, public_profile" becomes ["email",
        // "public_profile"].
        String items[] = permissionsList.replace(" ", "").split(",");
        return Arrays.asList(items);
    }

    /**
     * A null token gives false; a token checked against an empty list gives true.
     */
    private boolean IsAccessTokenValidForPermissions(AccessToken accessToken, List<String> permissions) {
        if (accessToken != null) {
            Set<String> currentPermissions = accessToken.getPermissions();

            for (String permission : permissions) {
                if (!currentPermissions.contains(permission)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }



    public String GetAccessToken() {
        // An empty string stands for no token, so Unity never receives null.
        String accessToken = "";

        AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();
        if (currentAccessToken != null) {
            accessToken = currentAccessToken.getToken();
        }

        return accessToken;
    }

    public boolean IsConnected() {
        AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();
        return  currentAccessToken != null;
    }
}
