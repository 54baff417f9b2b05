/*
 * Runs one Google Play in-app purchase, from connecting to consuming it, and reports the outcome
 * to a BillingListener. startBillingConnection builds the BillingClient and connects. When setup
 * succeeds it queries the product, launchPurchaseFlow opens the purchase screen, and Play delivers
 * the result to onPurchasesUpdated, which consumes each purchase through ConsumeCallback. The
 * billingClient field is shared by these steps, so startBillingConnection must run before
 * queryProductDetails or launchPurchaseFlow. Errors reach onError through notifyError and success
 * reaches onSucc through notifySuccess; a failed consumption is recorded in SharedPreferences by
 * savePurchaseRecord.
 */
package app.comment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.gson.Gson;
import com.mz.solbetor.R;

import java.util.ArrayList;
import java.util.List;

import app.common.DeviceIdUtil;

public final class BillingManager implements PurchasesUpdatedListener {
    /**
     * Used for Toasts, strings and SharedPreferences. launchPurchaseFlow casts it to Activity, so
     * it must be an Activity when a purchase starts.
     */
    public Context context;
    public BillingClient billingClient;
    public String obfuscatedAccountId;
    public String obfuscatedProfileId;
    /**
     * May be null; notifyError and notifySuccess then drop the result.
     */
    public BillingListener listener;

    public BillingManager(Context context, BillingListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Receives the final outcome of a purchase: onSucc only after the purchase has been consumed,
     * and onError with a message for failed or cancelled flows and missing products.
     */
    public interface BillingListener {
        void onSucc(String originalJson, String signature, String purchaseToken);
        void onError(String str);
    }

    /**
     * These static accessors let ConsumeCallback and the query listener reach the manager's
     * context and its error reporting.
     */
    public static Context getContext(BillingManager manager) {
        return manager.context;
    }

    public static void notifyNoProduct(BillingManager manager) {
        manager.notifyError("无产品信息");
    }

    // 启动购买流程
    public static void launchPurchaseFlow(BillingManager manager, ProductDetails productDetails) {
        // Wraps the single product in a one-element list and opens the Play purchase UI. The
        // result arrives later in onPurchasesUpdated, not as a return value, and billingClient
        // must already be connected.
        ArrayList<BillingFlowParams.ProductDetailsParams> productList = new ArrayList<BillingFlowParams.ProductDetailsParams>();
        productList.add(BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .build());

        DeviceIdUtil.readAndroidId(manager.context);

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productList)
                .setObfuscatedAccountId(manager.obfuscatedAccountId)
                .setObfuscatedProfileId(manager.obfuscatedProfileId)
                .build();
        manager.billingClient.launchBillingFlow((Activity) manager.context, billingFlowParams);
    }

    // IAP 更新购买状态时收到回调。购买成功时消耗商品，否则按返回码通知错误。
    // @param billingResult 当前购买状态的信息（如错误、取消等）
    // @param purchases 购买成功的购物列表
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A null or empty purchase list is treated as a failed flow and mapped to a message by
        // response code. Codes not listed, including OK with no purchases, report nothing to the
        // listener.
        if (purchases == null || purchases.size() <= 0) {
            int responseCode = billingResult.getResponseCode();
            switch (responseCode) {
                case BillingResponseCode.SERVICE_DISCONNECTED: // -1
                    this.notifyError("服务未连接");
                    break;
                case BillingResponseCode.SERVICE_UNAVAILABLE: // 2
                    this.notifyError("服务不可用");
                    break;
                case BillingResponseCode.BILLING_UNAVAILABLE: // 3
                    this.notifyError("购买不可用");
                    break;
                case BillingResponseCode.ITEM_UNAVAILABLE: // 4
                    this.notifyError("商品不存在");
                    break;
                case BillingResponseCode.DEVELOPER_ERROR: // 5
                    this.notifyError("提供给 API 的无效参数");
                    break;
                case BillingResponseCode.ERROR: // 6
                    this.notifyError("错误");
                    break;
                case BillingResponseCode.USER_CANCELED: // 1
                    this.notifyError("取消");
                    break;
                case BillingResponseCode.FEATURE_NOT_SUPPORTED: // -2
                    this.notifyError("FEATURE_NOT_SUPPORTED");
                    break;
                case BillingResponseCode.SERVICE_TIMEOUT: // -3
                    this.notifyError("服务连接超时");
                    break;
                case BillingResponseCode.ITEM_NOT_OWNED: // 8
                    this.notifyError("不可购买");
                    break;
            }
            return;
        }
        // Each purchase is consumed on its own, and the listener hears about it only once
        // ConsumeCallback gets the consume answer, so two purchases give two separate callbacks.
        if (billingResult.getResponseCode() == BillingResponseCode.OK) {
            for (Purchase purchase : purchases) {

                String signature = purchase.getSignature();
                String originalJson = purchase.getOriginalJson();
                String purchaseToken = purchase.getPurchaseToken();

                // 交易成功，确认交易完成，消耗商品
                ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
                // The callback keeps the token, JSON and signature so they can be reported after
                // consumption.
                billingClient.consumeAsync(consumeParams, new ConsumeCallback(this, purchaseToken, originalJson, signature));

            }
        }
    }

    // 查询 Google Play商店中的商品信息
    public void queryProductDetails(String productId) {
        // "inapp" is the Play product type for one-time products, which fits consuming each
        // purchase after it succeeds.
        String productType = "inapp";

        ArrayList<QueryProductDetailsParams.Product> productList = new ArrayList<QueryProductDetailsParams.Product>();
        productList.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(productType)
                .build());

        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();
        // The query is asynchronous; the listener either starts the purchase flow or reports that
        // no product exists.
        billingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                        if (productDetailsList != null && !productDetailsList.isEmpty()) {
                            ProductDetails productDetails = null;
                            // 检索productDetails
                            for (ProductDetails product : productDetailsList) {
                                // If several entries share the id, the last one wins. An empty or
                                // unmatched list ends in notifyNoProduct.
                                if (productId.equals(product.getProductId())) {
                                    productDetails = product;
                                }

                            }
                            if (productDetails != null) {
                                launchPurchaseFlow(BillingManager.this, productDetails);
                            } else {
                                notifyNoProduct(BillingManager.this);
                            }
                        } else {
                            notifyNoProduct(BillingManager.this);
                        }
                    }
                }
        );
    }

    /**
     * Each call builds a fresh BillingClient with this manager as the purchase listener and, once
     * setup succeeds, queries productId. A setup failure or a later disconnect only shows a Toast
     * and does not call the listener.
     */
    public void startBillingConnection(String productId) {
        // 创建一个BillingClient，与 Google Play 应用连接，并设置购买更新的监听
        this.billingClient = BillingClient.newBuilder(this.context).
                enablePendingPurchases().setListener(this).build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(com.android.billingclient.api.BillingResult billingResult) {
                int responseCode = billingResult.getResponseCode();

                // 当Google Play Store 与客户端的服务确认连接后
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    queryProductDetails(productId);
                // 连接失败
                } else {
                    // 提示连接失败
                    Toast.makeText(context,  context.getString(R.string.toast_init_gp_pay_error), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
                // 提示连接失败
                Toast.makeText(context,  context.getString(R.string.toast_connect_gp_pay_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Null-safe route from every error path to the listener.
     */
    public void notifyError(String message) {
        if (this.listener != null) {
            this.listener.onError(message);
        }
    }

    /**
     * Has no fields, so each stored record serialises to an empty JSON object.
     */
    public static final class PurchaseRecord {}

    // 交易记录保存在SP
    public static void savePurchaseRecord(Context context) {
        // 获取已记录的交易
        SharedPreferences sp = context.getSharedPreferences("purchase_token_list", Context.MODE_PRIVATE);
        // An empty stored string starts a new list; otherwise the JSON array is parsed through
        // PurchaseRecordListType, so Gson builds a list of PurchaseRecord.
        String jsonList = sp.getString("list", "");
        Gson gson = new Gson();
        ArrayList<PurchaseRecord> list = null;
        if (jsonList.length() > 0) {
            list = gson.fromJson(jsonList, new PurchaseRecordListType().getType());
        } else {
            list = new ArrayList<>();
        }

        // Example: a stored value of [{}] parses to one record, gains a second here and is written
        // back as [{},{}]. commit writes synchronously on the calling thread.
        PurchaseRecord newPurchase = new PurchaseRecord();
        list.add(newPurchase);
        // 保存
        jsonList = gson.toJson(list);
        SharedPreferences.Editor spEditor = sp.edit();
        spEditor.putString("list", jsonList);
        spEditor.commit();
    }

    /**
     * Reorders the arguments to match onSucc, which takes originalJson, signature and then
     * purchaseToken.
     */
    public static void notifySuccess(BillingManager manager, String purchaseToken, String originalJson, String signature) {
        if (manager.listener != null) {
            manager.listener.onSucc(originalJson, signature, purchaseToken);
        }
    }
}
