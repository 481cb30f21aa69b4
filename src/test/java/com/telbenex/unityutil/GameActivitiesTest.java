/*
 * Checks which plug-ins each game activity sets up and how they follow its life cycle. The plain
 * volleyball activity has the purchase helper but none of the Facebook or Amazon plug-ins. The
 * Amazon one adds Amazon purchasing, GameCircle and Facebook sharing. The 3D table tennis one adds
 * Facebook log-in and requests. The table tennis activities also keep Giftiz. Activity results
 * reach the purchase helper first.
 */
package com.telbenex.unityutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.telbenex.tabletennis.GGTableTennisActivity;
import com.telbenex.tabletennis.GGTableTennisNativeActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GameActivitiesTest {

    @Test
    public void playActivityStartsOnlyThePurchaseHelper() {
        // Games.start returns a controller; get() gives the created activity.
        GGUnityActivityBase game = Games.start(com.telbenex.realvolleyball.GGUnityNativeActivity.class).get();

        // The purchase helper singleton holds the activity it was created with.
        assertSame(game, GGInAppPurchase.instance().activity);
        assertNull(game.ggFacebook);
        assertNull(game.ggFBAuthentication);
        assertNull(game.ggGameCircle);
        assertNull(game.ggAmazonInApp);
    }

    @Test
    public void amazonActivityStartsAmazonPluginsAndAsksForUserDataOnResume() {
        GGUnityActivityBase game = Games.start(com.telbenex.realvolleyball.GGUnityNativeActivityAmazon.class).get();

        assertSame(GGAmazonInAppPurchase.instance(), game.ggAmazonInApp);
        assertSame(GGAmazonGameCircle.instance(), game.ggGameCircle);
        assertSame(GGFacebook.instance(), game.ggFacebook);
        assertNull(game.ggFBAuthentication);
        // On resume the activity asks Amazon purchasing for user data and activates Facebook app
        // events; both are seen only through the logs.
        assertTrue(ShadowLog.getLogsForTag("PurchasingService").stream()
                .anyMatch(log -> log.msg.equals("getUserData")));
        assertTrue(ShadowLog.getLogsForTag("AppEventsLogger").stream()
                .anyMatch(log -> log.msg.startsWith("activateApp")));
    }

    @Test
    public void facebookLoginActivityTellsUnityTheConnectionStateOnResume() {
        ActivityController<com.telbenex.tabletennis3d.GGUnityNativeActivity> controller =
                Games.start(com.telbenex.tabletennis3d.GGUnityNativeActivity.class);
        GGUnityActivityBase game = controller.get();

        assertNotNull(game.ggFBAuthentication);
        assertNotNull(game.ggFBRequest);
        assertNull(game.ggFacebook);
        // Resuming tells Unity the current connection state; nobody is logged in, so it is
        // Disconnected.
        assertEquals(Arrays.asList("GGFacebook.OnPlayerDisconnectSuccess(Disconnected)"), UnityPlayer.messages);

        // Another pause and resume sends the state again.
        controller.pause().resume();
        assertEquals(2, UnityPlayer.messages.size());
    }

    @Test
    public void purchaseHelperSeesActivityResultsFirst() {
        GGUnityActivityBase game = Games.start(com.telbenex.tabletennis3d.GGUnityNativeActivity.class).get();
        UnityPlayer.messages.clear();

        // The productId in the purchase data JSON is the sku reported to Unity.
        Intent bought = new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"coins\"}");
        // OK with a sku completes; cancelled with a sku fails; OK with no data fails with an empty
        // sku.
        game.onActivityResult(GGInAppPurchase.PURCHASE_REQUEST_CODE, Activity.RESULT_OK, bought);
        game.onActivityResult(GGInAppPurchase.PURCHASE_REQUEST_CODE, Activity.RESULT_CANCELED, bought);
        game.onActivityResult(GGInAppPurchase.PURCHASE_REQUEST_CODE, Activity.RESULT_OK, null);
        // Any other request code goes on to the Unity activity and the Facebook plug-ins.
        game.onActivityResult(64206, Activity.RESULT_OK, bought);

        // The fourth result adds no purchase message.
        assertEquals(Arrays.asList("GGInAppPurchase.purchaseComplete(coins)",
                "GGInAppPurchase.purchaseFailed(coins)", "GGInAppPurchase.purchaseFailed()"),
                UnityPlayer.messages);
        // The helper returns false for a request code that is not its own, so the activity passes
        // that result on.
        assertFalse(GGInAppPurchase.instance().onActivityResult(64206, Activity.RESULT_OK, bought));
    }

    @Test
    public void tableTennisActivitiesCarryGiftizAndReleaseThePurchaseHelper() {
        // Both table tennis activities must behave the same, so each is started in turn.
        for (Class<? extends Activity> type : Arrays.asList(GGTableTennisActivity.class, GGTableTennisNativeActivity.class)) {
            ActivityController<? extends Activity> controller = Games.start(type);
            GGGiftizPlugin giftiz = GGGiftizPlugin.instance();
            assertSame(controller.get(), giftiz.activity);
            assertSame(controller.get(), GGInAppPurchase.instance().activity);

            // Pause and resume switch Giftiz's background flag.
            controller.pause();
            assertTrue(giftiz.inBackground);
            controller.resume();
            assertFalse(giftiz.inBackground);

            // Destroying the activity clears it from the purchase helper, and the next start in
            // the loop sets it again.
            controller.pause().stop().destroy();
            assertNull(GGInAppPurchase.instance().activity);
        }
    }
}
