/*
 * Tests the SupportMenu singleton against a freshly started native game activity. URL builders are
 * checked directly. Page openers, dialogs and window changes are posted to the main thread, so
 * each such test calls Games.idle before it reads started activities, the latest AlertDialog or
 * window flags. Unity callbacks are read from UnityPlayer.messages. Network state is changed
 * through the shadow ConnectivityManager.
 */
package com.telbenex.unityutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.WindowManager;

import com.telbenex.realvolleyball.GGUnityNativeActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SupportMenuTest {
    private Activity game;
    /**
     * Taken once per test instance through instance(), so every test uses the same shared menu.
     */
    private final SupportMenu menu = SupportMenu.instance();

    @Before
    public void startGame() {
        game = Games.start(GGUnityNativeActivity.class).get();
    }

    /**
     * Pops the next started activity, checks that it is a VIEW intent and returns the address it
     * opens.
     */
    private String nextOpened() {
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    /**
     * A null network leaves the device with no active connection.
     */
    private void setNetwork(NetworkInfo network) {
        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
    }

    @Test
    public void storeAddressesFollowTheBuildType() {
        String pkg = "com.telbenex.unityutil";
        // Store names match in any letter case; false gives the store's app address.
        assertEquals("market://details?id=" + pkg, menu.getStoreUrl("play", false));
        assertEquals("https://play.google.com/store/apps/details?id=" + pkg, menu.getStoreUrl("Play", true));
        // With true, Play and Samsung give the Play web page, but Amazon keeps its app address.
        assertEquals("amzn://apps/android?p=" + pkg, menu.getStoreUrl("AMAZON", true));
        assertEquals("samsungapps://ProductDetail/" + pkg, menu.getStoreUrl("samsung", false));
        assertEquals("https://play.google.com/store/apps/details?id=" + pkg, menu.getStoreUrl("samsung", true));
        // A store name outside play, amazon and samsung falls back to the Play market address.
        assertEquals("market://details?id=" + pkg, menu.getStoreUrl("ouya", false));
        assertEquals("market://details?id=" + pkg, menu.getAppStoreUrl(game, false, SupportMenu.BUILD_TYPE_PLAY));
        // The publisher store is chosen by number: 0 Play, 1 Amazon, 2 Samsung.
        assertEquals("market://search?q=pub:Telbenex", menu.getPublisherAppStoreUrl("Telbenex", 0));
        assertEquals("amzn://apps/android?s=Telbenex", menu.getPublisherAppStoreUrl("Telbenex", 1));
        assertEquals("samsungapps://SellerDetail/Telbenex", menu.getPublisherAppStoreUrl("Telbenex", 2));
    }

    @Test
    public void pagesOpenOnTheMainThreadAndUnityHearsRateAndLike() {
        menu.showRateApp("amazon");
        menu.openStoreUrl("com.example.other", "play");
        menu.openPublisherStoreUrl("Telbenex", "samsung");
        menu.showFacebookLike();
        menu.showFeedbackWebPage("https://example.com/feedback");
        // Nothing has started yet, because each call only posts its work to the main thread.
        assertNull(shadowOf(game).peekNextStartedActivity());

        // Runs the posted work, which starts the five VIEW activities.
        Games.idle();

        // The newest page comes first.
        assertEquals("https://example.com/feedback", nextOpened());
        assertEquals(menu.getLikeUrl(), nextOpened());
        assertEquals("samsungapps://SellerDetail/Telbenex", nextOpened());
        assertEquals("market://details?id=com.example.other", nextOpened());
        assertEquals("amzn://apps/android?p=com.telbenex.unityutil", nextOpened());
        // Only rating and liking report to Unity, in call order; opening store and feedback pages
        // sends nothing.
        assertEquals(Arrays.asList("GGNotificationCenter.OnNotification(Rate.Success)",
                "GGNotificationCenter.OnNotification(Like.Success)"), UnityPlayer.messages);
    }

    @Test
    public void withNoNetworkPagesShowTheNoInternetDialogAndOpenNothing() {
        setNetwork(null);

        // With no network, both of these show a dialog on the main thread instead of opening a
        // page.
        menu.showRateApp("play");
        menu.showFacebookLike();
        Games.idle();

        assertEquals("No internet connection.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertNull(shadowOf(game).getNextStartedActivity());
        // No Rate or Like message is sent when the page never opened.
        assertTrue(UnityPlayer.messages.isEmpty());
    }

    @Test
    public void exitAsksAndOnlyYesFinishes() {
        menu.showExit();
        Games.idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit?", shadowOf(dialog).getMessage());
        // Idling after each click lets any work the button posts run before the check.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Games.idle();
        assertFalse(game.isFinishing());

        menu.showExit();
        Games.idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Games.idle();
        assertTrue(game.isFinishing());
    }

    @Test
    public void screenSleepIsDisabled() {
        menu.dissableScreenSleep();
        Games.idle();

        // The keep-screen-on flag is set on the activity window once the posted work runs.
        assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void deviceQueries() {
        assertTrue(menu.isAppInstalled(game.getPackageName()));
        assertFalse(menu.isAppInstalled("com.example.missing"));
        // The default active network counts as connected but not as Wi-Fi, until a Wi-Fi network
        // is set below.
        assertTrue(menu.isNetworkConnected());
        assertFalse(menu.isWifiConnected());
        setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(menu.isWifiConnected());
        // The application label comes from the test app's resources.
        assertEquals("Unity Game", menu.getApplicationName(game));
        assertEquals("com.telbenex.unityutil", menu.getPackageName());
        // The internal path is the activity's files directory.
        assertEquals(game.getFilesDir().getAbsolutePath(), menu.getInternalPath());
    }

    @Test
    public void promoUserOnlyWhileAPromoAppIsInstalled() {
        AppturboUnlockTools tools = AppturboUnlockTools.instance();
        assertFalse(tools.IsPromoUser());

        PackageInfo promo = new PackageInfo();
        promo.packageName = "com.appturbo.appoftheday2015";
        // Installing a package with this name makes the device count as a promo user.
        shadowOf(game.getPackageManager()).installPackage(promo);
        assertTrue(tools.IsPromoUser());

        // Without a current Unity activity, the check answers false even though the package is
        // still installed.
        UnityPlayer.currentActivity = null;
        assertFalse(tools.IsPromoUser());
    }
}
