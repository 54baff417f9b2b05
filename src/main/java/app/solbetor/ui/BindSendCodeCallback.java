/*
 * Handles the reply to the bind page's send-code request. A result of 2 toasts success and then,
 * on the main thread, sets the host's vcodeSent flag, shows 60s in the fontgray colour and starts
 * a BindCountDownTimer. Other results toast the server msg, and a missing result toasts the
 * send-error text.
 */
package app.solbetor.ui;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.mz.hmactivity.HMBindMobileAct;
import com.mz.solbetor.R;
import com.mz.hmsdkinterface.SOLBETORApiListenner;

import java.util.Map;

/**
 * 绑定手机发验证码返回监听
 */
public final class BindSendCodeCallback implements SOLBETORApiListenner {

    public final HMBindMobileAct activity;

    public BindSendCodeCallback(HMBindMobileAct host) {
        this.activity = host;
    }

    @Override public void HMApiFailCallback(Object args) { }

    @Override
    public void HMApiSuccCallback(Object args) {
        Map<String, Object> responseDict = (Map<String, Object>) args;
        if (responseDict.containsKey("result")) {
            // Success for this request is 2, not the 1 checked by the other replies in this
            // package.
            if ((Double) responseDict.get("result") == 2) {
                Toast.makeText(activity.activity, activity.activity.getString(R.string.toast_send_vcode_succ), Toast.LENGTH_LONG).show();
                // Views may only be changed on the main thread, so the label and timer work is
                // posted to the main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        activity.vcodeSent = true;
                        activity.sendVcodeText.setText("60s");
                        activity.sendVcodeText.setTextColor(activity.getResources().getColor(activity.getResources().getIdentifier("fontgray", "color", activity.getPackageName())));
                        new BindCountDownTimer(activity).start();
                    }
                });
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
