// Stand-in for Google Play Billing (a store and billing service, not rebuilt); see BillingClient.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
