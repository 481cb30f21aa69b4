/*
 * Checks the Facebook log-in, log-out and sharing paths of the game activities by reading the SDK
 * classes' state, ShareApi log lines and the latest alert dialog. Sharing is tested both through
 * the share dialog and, with dialogs turned off, through the API. The API path needs publish
 * permission and a profile first. A share waiting for them must survive saving and restoring the
 * activity, and must be dropped when the log-in is cancelled.
 */
package com.telbenex.unityutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.ShareDialog;
import com.telbenex.realvolleyball.GGUnityNativeActivityAmazon;
import com.telbenex.tabletennis3d.GGUnityNativeActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {
    /**
     * Shares are counted by log lines that end with this link.
     */
    private static final String LINK = "https://example.com/game";

    private static void share() {
        GGFacebook.instance().showShareDialog("Game", "I won", "Table tennis", "Play me", LINK);
    }

    private static long shares() {
        return ShadowLog.getLogsForTag("ShareApi").stream().filter(log -> log.msg.endsWith("shares " + LINK)).count();
    }

    /**
     * Null when no alert has been shown; otherwise its title, which tells which outcome the user
     * was shown.
     */
    private static String latestAlertTitle() {
        return ShadowAlertDialog.getLatestAlertDialog() == null ? null
                : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    /** Starts the Amazon game with a token, but no profile yet, and a share waiting for it. */
    private static ActivityController<GGUnityNativeActivityAmazon> startWithPendingShare() {
        // With dialogs off the API path is used; the token has publish permission but no profile
        // is set, so the share has to wait.
        ActivityController<GGUnityNativeActivityAmazon> game = Games.start(GGUnityNativeActivityAmazon.class);
        ShareDialog.dialogsAvailable = false;
        AccessToken.setCurrentAccessToken(new AccessToken("token", Collections.singleton("publish_actions")));
        share();
        assertEquals(0, shares());
        return game;
    }

    @Test
    public void loginConnectsAndTellsUnity() {
        Games.start(GGUnityNativeActivity.class);
        // Drops launch messages, including the connection state sent on resume.
        UnityPlayer.messages.clear();
        GGFacebookAuthentication auth = GGFacebookAuthentication.instance();
        assertFalse(auth.IsConnected());
        assertEquals("", auth.GetAccessToken());

        // The comma list with a space becomes two permissions, as the permission set check shows.
        auth.onClickLogin("public_profile, email");
        String token = auth.GetAccessToken();
        // Permissions already granted: answered at once, with no new log-in.
        auth.onClickLogin("email");

        assertTrue(auth.IsConnected());
        assertEquals(new HashSet<String>(Arrays.asList("public_profile", "email")),
                AccessToken.getCurrentAccessToken().getPermissions());
        // The second call keeps the same token.
        assertEquals(token, auth.GetAccessToken());
        // Each login call reports Connected, so there are two messages.
        assertEquals(Arrays.asList("GGFacebook.OnPlayerConnectSuccess(Connected)",
                "GGFacebook.OnPlayerConnectSuccess(Connected)"), UnityPlayer.messages);
    }

    @Test
    public void logoutDisconnectsAndTellsUnity() {
        Games.start(GGUnityNativeActivity.class);
        GGFacebookAuthentication auth = GGFacebookAuthentication.instance();
        auth.onClickLogin("public_profile");

        // Log-out empties the token and sends Disconnected as the last message.
        auth.onClickLogout();

        assertFalse(auth.IsConnected());
        assertEquals("", auth.GetAccessToken());
        assertEquals("GGFacebook.OnPlayerDisconnectSuccess(Disconnected)",
                UnityPlayer.messages.get(UnityPlayer.messages.size() - 1));
    }

    @Test
    public void shareDialogSharesTheLink() {
        Games.start(GGUnityNativeActivityAmazon.class);

        // With dialogs available, one share call shares once and shows the success alert.
        share();

        assertEquals(1, shares());
        assertEquals("Share Dialog Success", latestAlertTitle());
    }

    @Test
    public void withoutADialogSharesThroughTheApiOnlyWithPublishPermission() {
        Games.start(GGUnityNativeActivityAmazon.class);
        ShareDialog.dialogsAvailable = false;
        // With no token, nothing is shared and no alert appears.
        share();
        assertEquals(0, shares());
        assertNull(latestAlertTitle());

        // A token without publish_actions makes the share ask for that permission first;
        // afterwards the token holds it.
        AccessToken.setCurrentAccessToken(new AccessToken("token", Collections.singleton("public_profile")));
        share();
        assertTrue(AccessToken.getCurrentAccessToken().getPermissions().contains("publish_actions"));
        String token = AccessToken.getCurrentAccessToken().getToken();
        // With the permission held, the token stays the same, so no new log-in happens; that makes
        // two shares in all.
        share();

        assertEquals(token, AccessToken.getCurrentAccessToken().getToken());
        assertEquals(2, shares());
        assertEquals("Share Dialog Success", latestAlertTitle());
    }

    @Test
    public void pendingShareSurvivesARestart() {
        Bundle saved = new Bundle();
        // Pausing and then saving stores the pending action under this key.
        startWithPendingShare().pause().saveInstanceState(saved);
        assertEquals("POST_STATUS_UPDATE", saved.getString("com.telbenex.unityutil.ggfacebook:PendingAction"));

        // A new activity created from the saved bundle takes the pending share back, and setting a
        // profile lets it go out.
        Robolectric.buildActivity(GGUnityNativeActivityAmazon.class).create(saved);
        Profile.setCurrentProfile(new Profile());

        assertEquals(1, shares());
    }

    @Test
    public void cancelledLoginDropsThePendingShare() throws Exception {
        startWithPendingShare();
        // The private callback field of LoginManager is read by reflection so the log-in can be
        // cancelled.
        Field callback = LoginManager.class.getDeclaredField("callback");
        callback.setAccessible(true);

        ((FacebookCallback<?>) callback.get(LoginManager.getInstance())).onCancel();
        // Once the log-in is cancelled, a profile that arrives later shares nothing.
        Profile.setCurrentProfile(new Profile());

        assertEquals("Share cancelled", latestAlertTitle());
        assertEquals(0, shares());
    }
}
