// Stand-in for Google Play Billing (a store and billing service, not rebuilt); see BillingClient.
package com.android.billingclient.api;

public final class ProductDetails {
    private final String productId;

    ProductDetails(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
