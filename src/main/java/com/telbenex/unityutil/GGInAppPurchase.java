package com.telbenex.unityutil;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Google Play in app purchase billing. The activity hands it its purchase results; it tells
 * Unity's GGInAppPurchase object how each purchase ended.
 */
public class GGInAppPurchase {
    public static final String TAG = "GGInAppPurchase";

    /** Request code of the purchase flow. Results with any other code are not this helper's. */
    public static final int PURCHASE_REQUEST_CODE = 10001;

    protected static GGInAppPurchase instance;

    protected Activity activity;

    public static GGInAppPurchase instance() {
        if (instance == null) {
            instance = new GGInAppPurchase();
        }
        return instance;
    }

    public void onCreate(Activity activity) {
        this.activity = activity;
    }

    /**
     * Lets the static singleton release the destroyed activity.
     */
    public void onDestroy() {
        activity = null;
    }

    /**
     * Consumes only the result of its own purchase request, and returns true for it.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning false lets the caller hand the result on to its other handlers.
        if (requestCode != PURCHASE_REQUEST_CODE) {
            return false;
        }
        // sku stays empty when there is no intent, no purchase extra, invalid JSON or no
        // productId. optString returns "" for a missing key.
        String sku = "";
        String purchaseData = data != null ? data.getStringExtra("INAPP_PURCHASE_DATA") : null;
        if (purchaseData != null) {
            try {
                sku = new JSONObject(purchaseData).optString("productId");
            } catch (JSONException e) {
                Log.d(TAG, "Bad purchase data " + e.toString());
            }
        }
        // Success needs both RESULT_OK and a product id. Anything else is reported as failed with
        // whatever sku was read, so a cancelled purchase still names its product.
        if (resultCode == Activity.RESULT_OK && !sku.isEmpty()) {
            UnityPlayer.UnitySendMessage("GGInAppPurchase", "purchaseComplete", sku);
        } else {
            UnityPlayer.UnitySendMessage("GGInAppPurchase", "purchaseFailed", sku);
        }
        // Results with the purchase code are always consumed, even failed ones.
        return true;
    }
}
