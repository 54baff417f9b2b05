// Stand-in for Google Play Billing (a store and billing service, not rebuilt). It knows the products in
// `products`, answers on the main looper as Play does, and answers unpaid: a purchase flow ends
// USER_CANCELED unless a test's own call has set nextFlowPays. Purchases it hands out can be consumed once.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Answers every call with made-up results posted to the main looper, using static state that all
 * clients share, instead of talking to the Play Store.
 */
public class BillingClient {
    public static final Set<String> products = new HashSet<>();
    public static boolean nextFlowPays;
    public static final Map<String, Purchase> owned = new HashMap<>();

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Always reports OK without connecting, and never calls onBillingServiceDisconnected,
        // unlike the real client, which binds to the Play Store service.
        main.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product p : params.products) {
            if (products.contains(p.productId)) {
                found.add(new ProductDetails(p.productId));
            }
        }
        main.post(() -> l.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), found));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!nextFlowPays) {
            main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "canceled"), null));
            return new BillingResult(BillingResponseCode.OK, "");
        }
        nextFlowPays = false;
        String token = UUID.randomUUID().toString();
        JSONObject json = new JSONObject();
        try {
            json.put("productId", params.productDetailsParamsList.get(0).productDetails.getProductId());
            json.put("purchaseToken", token);
            json.put("obfuscatedAccountId", params.obfuscatedAccountId);
            json.put("obfuscatedProfileId", params.obfuscatedProfileId);
            json.put("purchaseTime", System.currentTimeMillis());
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // The signature is only a Base64 SHA-256 digest of the JSON, not an RSA signature made
            // with the app's Play key, so it will not verify against that key.
            String signature = Base64.encodeToString(digest.digest(json.toString().getBytes()), Base64.NO_WRAP);
            Purchase purchase = new Purchase(json.toString(), signature, token);
            owned.put(token, purchase);
            main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), Collections.singletonList(purchase)));
        } catch (JSONException | java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        int code = owned.remove(params.purchaseToken) != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        main.post(() -> l.onConsumeResponse(new BillingResult(code, ""), params.purchaseToken));
    }
}
