// Stand-in for Google Play Billing (a store and billing service, not rebuilt); see BillingClient.
package com.android.billingclient.api;

public final class Purchase {
    private final String originalJson;
    private final String signature;
    private final String purchaseToken;

    Purchase(String originalJson, String signature, String purchaseToken) {
        this.originalJson = originalJson;
        this.signature = signature;
        this.purchaseToken = purchaseToken;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
