// Stand-in for Amazon In-App Purchasing (a billing service, not rebuilt here). It answers unpaid: product data
// lists a consumable product for each SKU asked, a purchase fails with no receipt, purchase
// updates hold no receipt and user data fails, as nobody is signed in. Nothing here takes payment.
// Like the service, it answers later, on the main thread.
package com.amazon.device.iap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.ProductType;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserDataResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class PurchasingService {
    public static final boolean IS_SANDBOX_MODE = true;

    /** The fulfillment reported for each SKU. */
    public static final Map<String, FulfillmentResult> fulfillments = new HashMap<String, FulfillmentResult>();

    private static PurchasingListener listener;

    public static void registerListener(Context context, PurchasingListener purchasingListener) {
        listener = purchasingListener;
    }

    /**
     * Every SKU asked comes back as a consumable product; the real service reports unknown SKUs as
     * unavailable.
     */
    public static void getProductData(Set<String> skus) {
        Map<String, Product> products = new LinkedHashMap<String, Product>();
        for (String sku : skus) {
            products.put(sku, new Product(sku, ProductType.CONSUMABLE));
        }
        answer(() -> listener.onProductDataResponse(
                new ProductDataResponse(ProductDataResponse.RequestStatus.SUCCESSFUL, products)));
    }

    public static void getPurchaseUpdates(boolean reset) {
        answer(() -> listener.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(
                PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL, new ArrayList<Receipt>(), false)));
    }

    /**
     * Returns void; the real call returns a RequestId.
     */
    public static void purchase(String sku) {
        Log.d("PurchasingService", "purchase " + sku + ": not paid");
        answer(() -> listener.onPurchaseResponse(new PurchaseResponse(PurchaseResponse.RequestStatus.FAILED, null)));
    }

    public static void getUserData() {
        Log.d("PurchasingService", "getUserData");
        answer(() -> listener.onUserDataResponse(new UserDataResponse(UserDataResponse.RequestStatus.FAILED, null)));
    }

    private static void answer(Runnable response) {
        new Handler(Looper.getMainLooper()).post(response);
    }

    public static void notifyFulfillment(String sku, FulfillmentResult result) {
        fulfillments.put(sku, result);
    }
}
