/*
 * Handles the reply to the registration request on HMRegAct. On result 1 it broadcasts a
 * RegNewAccount intent limited to this app's package, carrying the new username and password as
 * reg_username and reg_pwd, then toasts success and closes the page. Other results toast the
 * server msg, and a missing result toasts the register-error text.
 */
package app.solbetor.ui;

import android.content.Intent;
import android.widget.Toast;

import com.mz.hmactivity.HMRegAct;
import com.mz.solbetor.R;
import com.mz.hmsdkinterface.SOLBETORApiListenner;

import java.util.Map;

/**
 * 注册请求返回监听
 */
public final class RegNewAccountCallback implements SOLBETORApiListenner {

    public final HMRegAct activity;
    /**
     * Credentials captured when the request was made; they are used only in the success broadcast.
     */
    public final String username;
    public final String password;

    public RegNewAccountCallback(HMRegAct host, String username, String password) {
        this.activity = host;
        this.username = username;
        this.password = password;
    }

    @Override public void HMApiFailCallback(Object args) { }

    @Override
    public void HMApiSuccCallback(Object args) {
        System.out.println("调用接口成功...");
        Map<String, Object> responseDict = (Map<String, Object>) args;
        if (responseDict.containsKey("result")) {
            if ((Double) responseDict.get("result") == 1) {
                Intent intent = new Intent("RegNewAccount");
                // setPackage keeps the broadcast inside the app, so only its own receivers get the
                // credentials.
                intent.setPackage(activity.getPackageName());
                intent.putExtra("reg_username", username);
                intent.putExtra("reg_pwd", password);
                activity.sendBroadcast(intent);
                Toast.makeText(activity.activity, activity.activity.getString(R.string.toast_reg_succ), Toast.LENGTH_LONG).show();
                activity.finish();
            }
            else {
                String message = responseDict.get("msg").toString();
                Toast.makeText(activity.activity, message, Toast.LENGTH_LONG).show();
            }
        }
        else {
            Toast.makeText(activity.activity, activity.activity.getString(R.string.toast_reg_error), Toast.LENGTH_LONG).show();
        }
    }
}
