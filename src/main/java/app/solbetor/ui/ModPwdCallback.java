/*
 * Handles the reply to the logged-in change-password request. On result 1 it toasts success,
 * writes the new password into AccountSdk's current LoginUserInfo and closes the page. Other
 * results toast the server msg, and a missing result toasts the modify-error text.
 */
package app.solbetor.ui;

import android.widget.Toast;

import app.comment.AccountSdk;
import com.mz.hmactivity.HMModPwdAct;
import com.mz.hmmodel.LoginUserInfo;
import com.mz.solbetor.R;
import com.mz.hmsdkinterface.SOLBETORApiListenner;

import java.util.Map;

/**
 * 修改密码(logined)请求返回监听
 */
public final class ModPwdCallback implements SOLBETORApiListenner {

    public final HMModPwdAct activity;
    /**
     * The new password sent with the request, kept so it is applied to the stored user only after
     * the server confirms.
     */
    public final String password;

    public ModPwdCallback(HMModPwdAct host, String password) {
        this.activity = host;
        this.password = password;
    }

    @Override public void HMApiFailCallback(Object args) { }

    @Override
    public void HMApiSuccCallback(Object args) {
        Map<String, Object> responseDict = (Map<String, Object>) args;
        if (responseDict.containsKey("result")) {
            if ((Double) responseDict.get("result") == 1) {
                Toast.makeText(activity.activity, activity.activity.getString(R.string.toast_mod_succ), Toast.LENGTH_LONG).show();
                LoginUserInfo userInfo = AccountSdk.getInstance().userInfo;
                // Requires AccountSdk to hold a current user, as set by LoginCallback after login.
                userInfo.setPassword(password);
                activity.finish();
            }
            else {
                String message = responseDict.get("msg").toString();
                Toast.makeText(activity.activity, message, Toast.LENGTH_LONG).show();
            }
        }
        else {
            Toast.makeText(activity.activity, activity.activity.getString(R.string.toast_mod_error), Toast.LENGTH_LONG).show();
        }
    }
}
