/*
 * Takes the raw HTTP reply from sendRequest, unwraps it with AccountSdk.decode and parses the text
 * as a JSON map. The listener is called on the main thread through a Handler: with the map on
 * success, or with a fixed message when decoding gives nothing or the JSON is malformed.
 */
package app.comment;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mz.hmsdkinterface.SOLBETORApiListenner;

import java.util.Map;

public final class LoginResponseCallback implements HttpUtil.RequestCallback {
    public final AccountSdk sdk;
    public final SOLBETORApiListenner listener;

    public LoginResponseCallback(AccountSdk sdk, SOLBETORApiListenner listener) {
        this.sdk = sdk;
        this.listener = listener;
    }

    public void onRequestComplete(String result) {
        String rst = AccountSdk.decode(this.sdk, result);
        final Handler handler = new Handler(Looper.getMainLooper());

        if (rst.length() > 0) {
            Map parsed = null;
            try {
                // Gson parses JSON numbers in an untyped Map as Double, and the result listeners
                // rely on that.
                parsed = new Gson().fromJson(rst, Map.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            // Copied to a final local so that the posted Runnable can read it.
            final Map map = parsed;
            handler.post(new Runnable() {
                public void run() {
                    if (map != null) {
                        listener.HMApiSuccCallback(map);
                    } else {
                        listener.HMApiFailCallback("error: 接口返回错误");
                    }
                }
            });
        } else {
            handler.post(new Runnable() {
                public void run() {
                    listener.HMApiFailCallback("error: 接口返回错误");
                }
            });
        }
    }
}
