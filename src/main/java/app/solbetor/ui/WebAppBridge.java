package app.solbetor.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.mz.hmactivity.HMWebAct;

/** WebView 使用的 JS bridge 类 */
public final class WebAppBridge {
    public Activity activity;
    public WebAppBridge(Activity activity) { this.activity = activity; }
    @JavascriptInterface public String getDeviceInfo() { return "no no no"; }
    @JavascriptInterface public String closePayUI() {
        this.activity.finish();
        return "1";
    }
    @JavascriptInterface public void openNativeUrl(String urlStr) {
        if (urlStr.contains("c_start_qq_group://")) {
            String k = urlStr.replace("c_start_qq_group://", "");
            Intent intent = new Intent();
            intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + k));
            try {
                this.activity.startActivity(intent);
            } catch (Exception e) {
            }
        } else {
            // Any URL without the group prefix is passed as the url extra to a new HMWebAct, not
            // to an external browser.
            Intent intent = new Intent(this.activity, HMWebAct.class);
            intent.putExtra("url", urlStr);
            activity.startActivity(intent);
        }
    }
}
