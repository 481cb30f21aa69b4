// Stand-in for Amazon In-App Purchasing (a billing service, not rebuilt here). A product on sale,
// known only by its SKU: no price is known here.
package com.amazon.device.iap.model;

public class Product {
    private final String sku;
    private final ProductType productType;

    public Product(String sku, ProductType productType) {
        this.sku = sku;
        this.productType = productType;
    }

    public String getSku() {
        return sku;
    }

    public ProductType getProductType() {
        return productType;
    }

    public String getTitle() {
        return sku;
    }

    public String getPrice() {
        return "";
    }

    public String getDescription() {
        return sku;
    }
}
