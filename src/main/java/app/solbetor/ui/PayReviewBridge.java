/*
 * Exposes payment, review and link-opening calls to a WebView's JavaScript. googlePay creates a
 * BillingManager for a product id and reports results by loading javascript: URLs in the same
 * WebView. showComment runs the in-app review request and then the launch. The link methods turn
 * custom schemes or plain URLs into intents started from the host activity.
 */
package app.solbetor.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.comment.BillingManager;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public final class PayReviewBridge {
    public Activity activity;
    public WebView webView;
    public PayReviewBridge(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * requestReviewFlow must succeed and yield a ReviewInfo before launchReviewFlow can run; a
     * failed request ends silently with no review.
     */
    public void requestReview() {
        ReviewManager manager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                // 调用原生评论
                launchReview(manager, reviewInfo);
            }
        });
    }

    public void launchReview(ReviewManager manager, ReviewInfo reviewInfo) {
        Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
        // Nothing is done after the flow completes, whatever its outcome.
        flow.addOnCompleteListener(task -> {

        });
    }

    /**
     * Returns a fixed string rather than any device data.
     */
    @JavascriptInterface public String getDeviceInfo() { return "no no no"; }
    @JavascriptInterface public String closePayUI() {
        activity.finish();
        return "1";
    }
    /**
     * Overload carrying account and profile ids: they are stored on the manager and echoed to
     * androidPaySucc with the purchase JSON, signature and token.
     */
    @JavascriptInterface
    public void googlePay(String id, String obfuscatedAccountId, String obfuscatedProfileId) {
        BillingManager manager = new BillingManager(activity, new BillingManager.BillingListener() {
            @Override
            public void onError(String msg) {
                // Errors reach the page's androidPayFail as one single-quoted string argument.
                String jsStr = "androidPayFail('" + msg + "')";
                webView.loadUrl("javascript:" + jsStr);
            }

            @Override
            public void onSucc(String originalJson, String signature, String purchaseToken) {
                // Five single-quoted arguments in order: account id, profile id, purchase JSON,
                // signature, token.
                String args = "'" + obfuscatedAccountId + "', '" + obfuscatedProfileId + "', '" + originalJson + "', '" + signature + "', '" + purchaseToken + "'";
                String jsStr = "androidPaySucc(" + args + ")";
                webView.loadUrl("javascript:" + jsStr);
            }
        });

        manager.obfuscatedProfileId = obfuscatedProfileId;
        manager.obfuscatedAccountId = obfuscatedAccountId;

        // 建立连接
        manager.startBillingConnection(id);
    }
    /**
     * This overload drops errors and on success only sends a fixed nativeSendMsg message of type
     * 1.
     */
    @JavascriptInterface
    public void googlePay(String id) {
        BillingManager manager = new BillingManager(activity, new BillingManager.BillingListener() {
            @Override
            public void onError(String msg) {

            }

            @Override
            public void onSucc(String originalJson, String signature, String purchaseToken) {
                webView.loadUrl("javascript:" + "nativeSendMsg({\"type\":\"1\",\"content\":\"succ\"})");
            }
        });

        // 建立连接
        manager.startBillingConnection(id);
    }

    @android.webkit.JavascriptInterface
    public void showComment() {
        requestReview();
    }

    @android.webkit.JavascriptInterface
    public void joinQQ(String k) {
        Intent intent = new Intent();
        // The key k is appended to the end of the fixed join link; if no app handles it, the
        // exception is swallowed.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + k));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
        }
    }

    @android.webkit.JavascriptInterface
    public void openNativeUrl(String urlStr) {
        if (urlStr.contains("c_start_qq_group://")) {
            String k = urlStr.replace("c_start_qq_group://", "");
            Intent intent = new Intent();
            intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + k));
            try {
                activity.startActivity(intent);
            } catch (Exception e) {
                // 未安装手Q或安装的版本不支持
            }
        } else if (urlStr.contains("aiav://")) {
            String url = urlStr.replace("aiav://", "");

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // Links containing market are limited to the com.android.vending package so the store
            // app opens them.
            if (url.contains("market")) {
                intent.setPackage("com.android.vending");
            }

            try {
                activity.startActivity(intent);
            } catch (Exception e) {
                // 没有能打开该链接的应用
            }
        }
    }

    @JavascriptInterface
    public void openService(String urlStr) {
        // Opens the URL unchanged with ACTION_VIEW; a missing handler is ignored.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(urlStr));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            // 没有能打开该链接的应用
        }
    }
}
