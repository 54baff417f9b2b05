/*
 * Handles the reply to the forgot-password reset request. Result 1 shows the modify-success toast
 * and closes the page, another result shows the server's msg, and a reply with no result field
 * falls back to an error toast.
 */
package app.solbetor.ui;

import android.widget.Toast;

import com.mz.hmactivity.HMForgotPwdAct;
import com.mz.solbetor.R;
import com.mz.hmsdkinterface.SOLBETORApiListenner;

import java.util.Map;

/**
 * 提交新密码请求
 */
public final class ForgotResetCallback implements SOLBETORApiListenner {

    public final HMForgotPwdAct activity;

    public ForgotResetCallback(HMForgotPwdAct host) {
        this.activity = host;
    }

    @Override public void HMApiFailCallback(Object args) { }

    @Override
    public void HMApiSuccCallback(Object args) {
        Map<String, Object> responseDict = (Map<String, Object>) args;
        if (responseDict.containsKey("result")) {
            // result is read as a Double, so the parsed map must hold it as a number; 1.0 means
            // the new password was accepted.
            if ((Double) responseDict.get("result") == 1) {
                Toast.makeText(activity.activity, activity.activity.getString(R.string.toast_mod_succ), Toast.LENGTH_LONG).show();
                activity.finish();
            }
            else {
                String message = responseDict.get("msg").toString();
                Toast.makeText(activity.activity, message, Toast.LENGTH_LONG).show();
            }
        }
        else {
            Toast.makeText(activity.activity, activity.activity.getString(R.string.toast_send_vcode_error), Toast.LENGTH_LONG).show();
        }
    }
}
