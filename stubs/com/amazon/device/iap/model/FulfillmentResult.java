// Stand-in for Amazon In-App Purchasing (a billing service, not rebuilt here). How a purchase was fulfilled.
package com.amazon.device.iap.model;

public enum FulfillmentResult {
    FULFILLED
}
