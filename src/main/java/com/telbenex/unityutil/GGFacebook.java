/*
 * Shares a link on Facebook for Unity. showShareDialog stores the title, description and link in
 * currentRequestInfo, sets POST_STATUS_UPDATE as the pending action, and either runs it at once or
 * first asks LoginManager for publish permission; a later login success or profile change runs the
 * pending action. postStatusUpdate shows the share dialog when it can, shares through ShareApi
 * when the user has publish permission, and otherwise leaves the action pending. The pending
 * action survives activity recreation through onSaveInstanceState and the bundle read in onCreate.
 * onCreate must run first, since it sets the activity and creates the callback manager that
 * onActivityResult forwards to.
 */
package com.telbenex.unityutil;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.unity3d.player.UnityPlayer;

import java.util.Arrays;

public class GGFacebook {
    /**
     * Checked by hasPublishPermission and requested by performPublish when missing.
     */
    private static final String PERMISSION = "publish_actions";
    /**
     * Key for the saved pending action's enum name.
     */
    private final String PENDING_ACTION_BUNDLE_KEY = "com.telbenex.unityutil.ggfacebook:PendingAction";

    private CallbackManager callbackManager;
    private ProfileTracker profileTracker;
    private ShareDialog shareDialog;
    /**
     * At most one action waits at a time; NONE means there is nothing to run.
     */
    private PendingAction pendingAction = PendingAction.NONE;
    private static GGFacebook instance;
    /**
     * One shared object, overwritten by each showShareDialog call and read when postStatusUpdate
     * actually runs, which may be after a login round trip.
     */
    private ShareInfo currentRequestInfo = new ShareInfo();

    // Reference to the activity this is invoked from
    protected Activity activity;

    private enum PendingAction {
        NONE,
        POST_STATUS_UPDATE
    }

    // singleton
    public static GGFacebook instance() {
        if (instance == null) {
            instance = new GGFacebook();
        }
        return instance;
    }

    /**
     * Get an Activity reference.
     * @return the activity
     */
    public Activity getActivity() {
        // Prefers the activity stored by onCreate and falls back to Unity's current activity.
        return activity != null ? activity : UnityPlayer.currentActivity;
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        this.activity = activity;

        FacebookSdk.sdkInitialize(activity.getApplicationContext());
        callbackManager = CallbackManager.Factory.create();

        // Login success runs whatever action was waiting for permission.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        handlePendingAction();
                    }

                    @Override
                    public void onCancel() {
                        // A cancel shows the alert only if a share was waiting, then drops that
                        // share.
                        if (pendingAction != PendingAction.NONE) {
                            showAlert();
                            pendingAction = PendingAction.NONE;
                        }
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        // Only authorization errors drop the pending action; other errors leave it
                        // pending for a later login success or profile change.
                        if (pendingAction != PendingAction.NONE
                                && exception instanceof FacebookAuthorizationException) {
                            showAlert();
                            pendingAction = PendingAction.NONE;
                        }
                    }

                    private void showAlert() {
                        // Uses the activity stored by onCreate.
                        new AlertDialog.Builder(GGFacebook.this.activity)
                                .setTitle("Share cancelled")
                                .setMessage("App doesn't currently have the permission to share to facebook")
                                .setPositiveButton("Ok", null)
                                .show();
                    }
                });

        // Dialog results go to shareCallback through the same callback manager, so
        // onActivityResult must be forwarded for them as well.
        shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(
                callbackManager,
                shareCallback);

        // The stored name was written by onSaveInstanceState, so valueOf maps it back to the same
        // constant.
        if (savedInstanceState != null) {
            String name = savedInstanceState.getString(PENDING_ACTION_BUNDLE_KEY);
            pendingAction = PendingAction.valueOf(name);
        }

        // Any profile change, such as the one that follows a login, runs the pending action;
        // tracking is stopped in onDestroy.
        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                handlePendingAction();
            }
        };
    }

    /**
     * False until onCreate has set the activity, and otherwise false whenever the SDK reports it
     * cannot show a link share dialog.
     */
    public boolean canPresentShareDialog() {
        return activity != null && ShareDialog.canShow(ShareLinkContent.class);
    }

    /**
     * Start app activity tracking.
     */
    public void onResume() {
            // Needs the activity set by onCreate.
            AppEventsLogger.activateApp(this.activity);
    }

    public void onSaveInstanceState(Bundle outState) {
            // Stores the enum's name so a recreated activity can resume a share that was still
            // waiting.
            outState.putString(PENDING_ACTION_BUNDLE_KEY, pendingAction.name());
    }

    /**
     * Forwards activity results to the Facebook callback manager.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both login and share dialog results reach their callbacks only through this call.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void onPause() {
        AppEventsLogger.deactivateApp(this.activity);
    }

    public void onDestroy() {
        profileTracker.stopTracking();
    }

    private void handlePendingAction() {
        // The switch runs the copy, so postStatusUpdate can set the field back to
        // POST_STATUS_UPDATE without the old value being run twice.
        PendingAction previouslyPendingAction = pendingAction;
        // These actions may re-set pendingAction if they are still pending, but we assume they
        // will succeed.
        pendingAction = PendingAction.NONE;

        switch (previouslyPendingAction) {
            case NONE:
                break;
            case POST_STATUS_UPDATE:
                postStatusUpdate();
                break;
        }
    }

    /**
     * Receives results from both the share dialog and ShareApi.
     */
    private FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
        @Override
        public void onCancel() {
            Log.d("ShareDialog", "Canceled");
        }

        @Override
        public void onError(FacebookException error) {
            Log.e("ShareDialog", String.format("Error: %s", error.toString()));
            String title = "Share Dialog error";
            String alertMessage = error.getMessage();
            showResult(title, alertMessage);
        }

        @Override
        public void onSuccess(Sharer.Result result) {
            Log.i("ShareDialog", "Success!");
            // The success alert appears only when a post id is returned; otherwise the success is
            // only logged.
            if (result.getPostId() != null) {
                String title = "Share Dialog Success";
                String alertMessage = "Link was shared successfully";
                showResult(title, alertMessage);
            }
        }

        private void showResult(String title, String alertMessage) {
            new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(alertMessage)
                    .setPositiveButton("Ok", null)
                    .show();
        }
    };

    private void postStatusUpdate() {
        Profile profile = Profile.getCurrentProfile();
        // Built from whatever currentRequestInfo holds when the action runs.
        ShareLinkContent linkContent = new ShareLinkContent.Builder()
                .setContentTitle(currentRequestInfo.title)
                .setContentDescription(currentRequestInfo.description)
                .setContentUrl(Uri.parse(currentRequestInfo.link))
                .build();
        // Order of preference: the dialog, then a direct API share, then waiting.
        if (canPresentShareDialog()) {
            shareDialog.show(linkContent);
        } else {
            if (profile != null && hasPublishPermission()) {
                ShareApi.share(linkContent, shareCallback);
            } else {
                // Neither route works yet, so the share waits for a login success or profile
                // change to call handlePendingAction again.
                pendingAction = PendingAction.POST_STATUS_UPDATE;
            }
        }
    }

    private boolean hasPublishPermission() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // True only when a current token exists and its permissions include publish_actions.
        return accessToken != null && accessToken.getPermissions().contains(PERMISSION);
    }

    public void showShareDialog(String applicationName, String title, String subtitle, String description, String link) {
        SetCurrentRequestInfo(applicationName, title, subtitle, description, link);
        // Without a token, the share goes ahead only if the dialog can be shown.
        performPublish(PendingAction.POST_STATUS_UPDATE, canPresentShareDialog());
    }
    void SetCurrentRequestInfo(String applicationName, String title, String subtitle, String description, String link)
    {
        currentRequestInfo.applicationName = applicationName;
        currentRequestInfo.title = title;
        currentRequestInfo.subtitle = subtitle;
        currentRequestInfo.description = description;
        currentRequestInfo.link = link;
    }

    /**
     * With a token, the action runs now or after a publish-permission login; without a token and
     * with allowNoToken false, nothing happens and pendingAction is left as it was.
     */
    private void performPublish(PendingAction action, boolean allowNoToken) {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {
            pendingAction = action;
            if (hasPublishPermission()) {
                // We can do the action right away.
                handlePendingAction();
            } else {
                // We need to get new permissions, then complete the action when we get called back.
                LoginManager.getInstance().logInWithPublishPermissions(activity, Arrays.asList(PERMISSION));
            }
        }
        else if (allowNoToken)
        {
            pendingAction = action;
            handlePendingAction();
        }
    }



    /**
     * Plain holder; the single instance in currentRequestInfo is reused for every request.
     */
    class ShareInfo {
        public String applicationName;
        public String title;
        public String subtitle;
        public String description;
        public String link;
    }
}
