// Stand-in for Amazon In-App Purchasing (a billing service, not rebuilt here). The kinds of product.
package com.amazon.device.iap.model;

public enum ProductType {
    CONSUMABLE, ENTITLED
}
