/*
 * Runs the Amazon build of the game activity under Robolectric and checks its Amazon ads,
 * GameCircle and in-app purchase plug-ins. It reads back state recorded by the SDK classes:
 * fulfillments, leaderboard scores, achievement progress and log lines. Each test starts from
 * reset singletons and an empty list of Unity messages. Games.idle() lets queued work run, so
 * checks placed before and after it separate immediate effects from deferred ones.
 */
package com.telbenex.unityutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.amazon.ags.api.AmazonGamesClient;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.ProductType;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.telbenex.realvolleyball.GGUnityNativeActivityAmazon;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AmazonTest {
    /**
     * Controller of the running game, used to pause and resume it.
     */
    private ActivityController<GGUnityNativeActivityAmazon> game;
    /**
     * The GameCircle singleton is reused across tests, so its features are cleared before each
     * one.
     */
    private final GGAmazonGameCircle gameCircle = GGAmazonGameCircle.instance();

    @Before
    public void startGame() {
        // Singletons and SDK state outlive a single test in the same JVM, so they are reset before
        // the game starts; otherwise a loaded ad or a fulfillment from an earlier test would carry
        // over.
        GGAmazonAds.instance = null;
        GGAmazonInAppPurchase.instance = null;
        gameCircle.features = null;
        AmazonGamesClient.release();
        PurchasingService.fulfillments.clear();
        game = Games.start(GGUnityNativeActivityAmazon.class);
        // Cleared after start so messages sent during launch don't count in the assertions.
        UnityPlayer.messages.clear();
    }

    /**
     * Counts InterstitialAd log lines that begin with the given call name; this is how load and
     * show calls are observed.
     */
    private long adLogs(String message) {
        return ShadowLog.getLogsForTag("InterstitialAd").stream().filter(log -> log.msg.startsWith(message)).count();
    }

    @Test
    public void interstitialLoadsOnceAndShowsOncePerLoad() {
        GGAmazonAds ads = GGAmazonAds.instance();
        // A show before any load must not count; the final tally of one showAd proves it.
        ads.showInterstitial();
        ads.loadInterstitial("app-key");
        // Loading does not finish at once: the ad is not ready until queued work runs.
        assertFalse(ads.isReady());
        Games.idle();
        assertTrue(ads.isReady());

        // A second load while an ad is ready adds no loadAd call, and of the two shows only the
        // first displays, leaving the ad not ready.
        ads.loadInterstitial("app-key");
        ads.showInterstitial();
        ads.showInterstitial();
        Games.idle();

        assertEquals(1, adLogs("loadAd"));
        assertEquals(1, adLogs("showAd"));
        assertFalse(ads.isReady());
    }

    @Test
    public void gameCircleFeaturesAreFixedByTheFirstStart() {
        // The first call, with every feature off, fixes the features; the second call with all on
        // is ignored, so the client never initializes.
        gameCircle.StartWithFeatures(false, false, false);
        gameCircle.StartWithFeatures(true, true, true);

        assertFalse(AmazonGamesClient.isInitialized());
    }

    @Test
    public void gameCircleFollowsTheActivityAndReachesTheClientOnTheMainThread() {
        gameCircle.StartWithFeatures(true, false, false);
        assertTrue(AmazonGamesClient.isInitialized());
        // Pausing the activity releases the client and resuming initializes it again.
        game.pause();
        assertFalse(AmazonGamesClient.isInitialized());
        game.resume();

        // These calls are posted to the main thread, so nothing reaches the leaderboards client
        // until Games.idle().
        gameCircle.UnitySubmitScore("rally", 12);
        gameCircle.UnityUnlockAchievement("ace");
        gameCircle.UnityDisplayLeaderboard("rally");
        gameCircle.UnityDisplayAllLeaderboards();
        gameCircle.UnityDisplayAchivements();
        assertTrue(AmazonGamesClient.getInstance().getLeaderboardsClient().scores.isEmpty());
        Games.idle();

        // The score 12 arrives under its leaderboard id.
        assertEquals(Long.valueOf(12), AmazonGamesClient.getInstance().getLeaderboardsClient().scores.get("rally"));
        // Started without achievements, so there is no client to unlock with.
        assertNull(AmazonGamesClient.getInstance().getAchievementsClient());
    }

    @Test
    public void achievementsUnlockAtFullProgress() {
        // Only achievements enabled.
        gameCircle.StartWithFeatures(false, true, false);
        gameCircle.UnityUnlockAchievement("ace");
        Games.idle();

        // Unlocking reports progress 100, the full value.
        assertEquals(Float.valueOf(100f), AmazonGamesClient.getInstance().getAchievementsClient().progress.get("ace"));
    }

    @Test
    public void whispersyncStringsSyncAndTellUnity() {
        // Only Whispersync enabled; nothing is set yet.
        gameCircle.StartWithFeatures(false, false, true);
        assertFalse(gameCircle.wsIsSet("level"));

        // Local 3 is synchronized to the cloud; 4 set with false then conflicts with cloud 3; 5
        // set with true clears the conflict, while the cloud copy stays 3.
        gameCircle.wsSetString("level", "3", false);
        gameCircle.wsSynchronize();
        gameCircle.wsSetString("level", "4", false);
        assertTrue(gameCircle.wsIsInConflict("level"));
        gameCircle.wsSetString("level", "5", true);

        assertFalse(gameCircle.wsIsInConflict("level"));
        assertTrue(gameCircle.wsIsSet("level"));
        assertEquals("5", gameCircle.wsGetString("level"));
        assertEquals("3", gameCircle.wsGetCloudString("level"));
        // Calling the event listener directly simulates new cloud data; Unity gets DataUploaded
        // first and then NewData.
        gameCircle.wsEventListener.onNewCloudData();
        assertEquals(Arrays.asList("GGNotificationCenter.OnNotification(CloudSync.DataUploaded)",
                "GGNotificationCenter.OnNotification(CloudSync.NewData)"), UnityPlayer.messages);
    }

    @Test
    public void setupAsksForProductData() {
        GGAmazonInAppPurchase iap = GGAmazonInAppPurchase.instance();
        // An empty product list starts no setup at all.
        iap.startSetup("", "", false);
        assertFalse(iap.isSetupStarted() || iap.isSetupFinished());

        // Comma-separated SKUs start setup; it finishes only after idling, tells Unity Success,
        // and is then no longer marked as started.
        iap.startSetup("", "coins_100,coins_500", false);
        assertTrue(iap.isSetupStarted());
        Games.idle();

        assertTrue(iap.isSetupFinished());
        assertFalse(iap.isSetupStarted());
        assertEquals(Arrays.asList("GGInAppPurchase.setupFinished(Success)"), UnityPlayer.messages);
    }

    @Test
    public void unpaidPurchaseGrantsNothing() {
        // A purchase started with no payment answer sends no Unity message and records no
        // fulfillment.
        GGAmazonInAppPurchase.instance().startPurchaseFlow("coins_100");
        GGAmazonInAppPurchase.instance().queryInventory();
        Games.idle();

        assertTrue(UnityPlayer.messages.isEmpty());
        assertTrue(PurchasingService.fulfillments.isEmpty());
    }

    @Test
    public void purchaseAnswersReachUnity() {
        GGAmazonInAppPurchase iap = GGAmazonInAppPurchase.instance();
        // Responses are fed in directly: a successful consumable completes and is fulfilled, a
        // successful entitlement completes without fulfillment, and a failed one reports
        // purchaseFailed.
        iap.onPurchaseResponse(new PurchaseResponse(PurchaseResponse.RequestStatus.SUCCESSFUL,
                new Receipt("coins_100", ProductType.CONSUMABLE, false)));
        iap.onPurchaseResponse(new PurchaseResponse(PurchaseResponse.RequestStatus.SUCCESSFUL,
                new Receipt("no_ads", ProductType.ENTITLED, false)));
        iap.onPurchaseResponse(new PurchaseResponse(PurchaseResponse.RequestStatus.FAILED,
                new Receipt("coins_500", ProductType.CONSUMABLE, false)));
        // Among the updates, the receipt built with true sends nothing and the other one
        // completes.
        iap.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL,
                Arrays.asList(new Receipt("old", ProductType.ENTITLED, true), new Receipt("kept", ProductType.ENTITLED, false)),
                false));

        assertEquals(Arrays.asList("GGInAppPurchase.purchaseComplete(coins_100)",
                "GGInAppPurchase.purchaseComplete(no_ads)", "GGInAppPurchase.purchaseFailed(coins_500)",
                "GGInAppPurchase.purchaseComplete(kept)"), UnityPlayer.messages);
        // Only the consumable is marked FULFILLED.
        assertEquals(Collections.singletonMap("coins_100", FulfillmentResult.FULFILLED), PurchasingService.fulfillments);
    }
}
