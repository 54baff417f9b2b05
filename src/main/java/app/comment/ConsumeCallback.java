/*
 * Handles the answer to consuming one purchase. It holds that purchase's token, JSON and
 * signature, so a successful consumption is reported to the BillingManager's listener, while a
 * failed one is only recorded in SharedPreferences.
 */
package app.comment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;

public final class ConsumeCallback implements ConsumeResponseListener {
    public final BillingManager manager;
    public final String purchaseToken;
    public final String originalJson;
    public final String signature;
    public ConsumeCallback(BillingManager manager, String purchaseToken, String originalJson, String signature) {
        this.manager = manager;
        this.purchaseToken = purchaseToken;
        this.originalJson = originalJson;
        this.signature = signature;
    }
    /**
     * outToken is ignored and the token captured at construction is reported instead. On failure
     * the listener gets no callback at all.
     */
    @Override
    public void onConsumeResponse(BillingResult billingResult, String outToken) {
        int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            // 确认成功
            BillingManager.notifySuccess(this.manager, this.purchaseToken, this.originalJson, this.signature);
        } else {
            // 确认失败
            BillingManager.savePurchaseRecord(BillingManager.getContext(this.manager));
        }
    }
}
