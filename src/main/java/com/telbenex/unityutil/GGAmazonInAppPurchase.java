/*
 * Bridges Amazon in-app purchasing to Unity: one shared instance registers itself as the
 * purchasing listener in onCreate, and the service's asynchronous responses are turned into
 * messages for the Unity object "GGInAppPurchase". startSetup requests product data for a
 * comma-separated SKU list, and the product data response updates the started and finished flags
 * and reports "Success" or "Failed". Purchases and purchase-update queries are posted to the main
 * thread; each successful, non-cancelled receipt is reported as complete, and consumables are then
 * marked fulfilled. onResume asks for user data, which fills the two user fields when that
 * response succeeds.
 */
package com.telbenex.unityutil;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.ProductType;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserDataResponse;
import com.unity3d.player.UnityPlayer;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Amazon in app purchase billing
 */
public class GGAmazonInAppPurchase implements PurchasingListener {
    public static final String TAG = "GGAmazonInAppPurchase";

    /**
     * Created on the first call to instance() and shared by every caller after that.
     */
    protected static GGAmazonInAppPurchase instance;

    /**
     * Set only from a successful user data response, and null until one arrives.
     */
    private String currentUserId = null;
    private String currentMarketplace = null;

    /**
     * True from the moment a product data request is sent until its response arrives.
     */
    protected boolean setupStarted = false;
    /**
     * Set by any product data response, including a failed one, and never reset.
     */
    protected boolean setupFinished = false;

    public static GGAmazonInAppPurchase instance() {
        if (instance == null) {
            instance = new GGAmazonInAppPurchase();
        }

        return instance;
    }

    @Override
    public void onProductDataResponse(final ProductDataResponse productDataResponse) {
        // Any response ends setup, whatever its status; the outcome is passed to Unity separately.
        setupFinished = true;
        setupStarted = false;

        Log.d(
            TAG,
            "Setup Finished " + productDataResponse.getRequestStatus().toString()
        );

        if(productDataResponse.getRequestStatus() == ProductDataResponse.RequestStatus.SUCCESSFUL)
        {
            //Print list of products in console
            final Map<String, Product> products = productDataResponse.getProductData();
            // Logging only; the product data is not stored.
            for(final String key : products.keySet())
            {
                final Product product = products.get(key);
                Log.d(TAG,String.format("Product: %s\n Type: %s\n SKU: %s\n Price: %s\n Description: %s\n",
                        product.getTitle(), product.getProductType(), product.getSku(), product.getPrice(), product.getDescription()));
            }
        }

        // Unity receives "Success" only for SUCCESSFUL and "Failed" for every other status.
        SendSetupFinished(productDataResponse.getRequestStatus() == ProductDataResponse.RequestStatus.SUCCESSFUL);
    }

    @Override
    public void onPurchaseResponse(PurchaseResponse purchaseResponse) {
        try {
            if(purchaseResponse.getRequestStatus() == PurchaseResponse.RequestStatus.SUCCESSFUL)
            {
                final Receipt receipt = purchaseResponse.getReceipt();
                // A successful response's receipt is passed straight on; FulfilPurchase reads it
                // without a null check.
                FulfilPurchase(receipt);
            }
            else {
                final Receipt receipt = purchaseResponse.getReceipt();
                // A failed response without a receipt sends no purchaseFailed message, so Unity
                // hears nothing for it.
                if (receipt != null) {
                    SendPurchaseFailed(
                        receipt.getSku()
                    );
                }
            }
        }
        catch(Exception e) {
            // Any exception is logged and dropped, so Unity gets neither message for that
            // purchase.
            Log.d(TAG, "Exception " + e.toString());
        }
    }

    /**
     * Used by both new purchases and purchase updates, so a receipt returned by an inventory query
     * sends the same purchaseComplete message as a new purchase.
     */
    protected void FulfilPurchase(Receipt receipt) {
        //Report every non-cancelled receipt to Unity as a successful purchase.
        if(!receipt.isCanceled())
        {
            SendPurchaseSuccess(
                receipt.getSku()
            );

            //Consumable products have to be marked as fulfilled
            if(receipt.getProductType() == ProductType.CONSUMABLE)
            {
                // Runs only after Unity has been told, and only for consumables; other product
                // types are reported but not confirmed here.
                PurchasingService.notifyFulfillment(receipt.getSku(), FulfillmentResult.FULFILLED);
            }
        }
    }

    @Override
    public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse purchaseUpdatesResponse) {
        // Only SUCCESSFUL is handled; any other status is ignored and Unity is not told.
        switch(purchaseUpdatesResponse.getRequestStatus())
        {
            case SUCCESSFUL:
                for(final Receipt receipt : purchaseUpdatesResponse.getReceipts())
                {
                    if(!receipt.isCanceled())
                    {
                        FulfilPurchase(receipt);
                    }
                }
                // Results come in pages; each further request re-enters this method with the next
                // page until hasMore is false.
                if(purchaseUpdatesResponse.hasMore()) {
                    PurchasingService.getPurchaseUpdates(false);
                }
                break;
        }
    }

    @Override
    public void onUserDataResponse(UserDataResponse userDataResponse) {
        final UserDataResponse.RequestStatus status = userDataResponse.getRequestStatus();
        switch (status) {
            case SUCCESSFUL:
                // Overwritten on each successful response; a failed one leaves the previous values
                // in place.
                currentUserId = userDataResponse.getUserData().getUserId();
                currentMarketplace = userDataResponse.getUserData().getMarketplace();
                break;
            default:
                break;
        }
    }

    /**
     *
     * Unity setup handler.  Requests the product data for the given SKUs; setup is marked as started when a request is made.
     *
     * @param base64EncodedPublicKey Not used.
     * @param csvConsumableSkuList A Comma separated list of SKU ids to request product data for.
     * @param enableDebugLogging Not used.
     */
    public void startSetup(String base64EncodedPublicKey, String csvConsumableSkuList, boolean enableDebugLogging) {
        // A null or empty list sends no request and leaves setupStarted false, so no setupFinished
        // message follows.
        if (csvConsumableSkuList != null && !csvConsumableSkuList.isEmpty()) {
            // Entries are not trimmed: "gems,coins,gems" becomes the set {gems, coins}, and "gems,
            // coins" keeps " coins" with its leading space.
            final String[] csv = csvConsumableSkuList.split(",");
            final Set<String> productSkus = new HashSet<String>();

            for (String consumableSku : csv) {
                productSkus.add(consumableSku);
            }

            PurchasingService.getProductData(productSkus);
            // Set after the request is sent; onProductDataResponse clears it.
            setupStarted = true;
        }
    }

    /**
     *
     * Unity message handler.  Tests to see if the Amazon setup has finished.
     *
     * @return {@code true} if setup has finished
     */
    public boolean isSetupFinished() {
        return setupFinished;
    }

    /**
     *
     * Unity message handler.  Tests to see if the Amazon setup has started.
     *
     * @return {@code true} if setup has started
     */
    public boolean isSetupStarted() {
        return setupStarted;
    }

    /** Requests purchase updates on the main thread. */
    public void queryInventory()
    {
        // The request runs later on the Unity activity's main looper, not before this method
        // returns, and needs getActivity to be non-null.
        final Handler mainHandler = new Handler(getActivity().getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The outcome arrives in onPurchaseUpdatesResponse.
                PurchasingService.getPurchaseUpdates(false);
            }
        });
    }

    /** Starts a purchase of the given SKU on the main thread. */
    public void startPurchaseFlow(final String productSku)
    {
        final Handler mainHandler = new Handler(getActivity().getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The outcome arrives in onPurchaseResponse.
                PurchasingService.purchase(productSku);
            }
        });
    }

    /**
     * Both posting methods build their Handler from this activity.
     */
    public Activity getActivity() {
        return UnityPlayer.currentActivity;
    }

    public void onCreate(Activity activity) {

        // The application context is registered, so responses keep reaching this listener across
        // activity changes.
        PurchasingService.registerListener(activity.getApplicationContext(), this);

        //We can check the debug status of the purchasing service here
        Log.d(TAG, "Sandbox Mode Is: " + PurchasingService.IS_SANDBOX_MODE);
    }

    public void onResume() {
        // Runs on every resume; the result arrives in onUserDataResponse.
        PurchasingService.getUserData();
    }

    protected void SendSetupFinished(boolean status) {
        // All three senders target the Unity object "GGInAppPurchase"; the method names must match
        // the receivers on the Unity side.
        UnityPlayer.UnitySendMessage(
            "GGInAppPurchase", "setupFinished", status ? "Success" : "Failed"
        );
    }

    protected void SendPurchaseFailed(String sku) {
        UnityPlayer.UnitySendMessage(
                "GGInAppPurchase", "purchaseFailed", sku
        );
    }

    protected void SendPurchaseSuccess(String sku) {
        UnityPlayer.UnitySendMessage(
                "GGInAppPurchase", "purchaseComplete", sku
        );
    }
}
