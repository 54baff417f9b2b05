/*
 * Handles the reply to the forgot-password send-code request. On result 1 it turns each entry of
 * the reply's lists array into a LoginUserInfo holding only the login name and appends it to the
 * host's userList, then toasts success. After that, on the main thread, it flags the code as sent,
 * grays the 60s label and starts a ForgotCountDownTimer kept in vcodeTimer. Other results toast
 * the server msg, and a reply without result toasts the send-error text.
 */
package app.solbetor.ui;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.gson.internal.LinkedTreeMap;
import com.mz.hmactivity.HMForgotPwdAct;
import com.mz.hmmodel.LoginUserInfo;
import com.mz.solbetor.R;
import com.mz.hmsdkinterface.SOLBETORApiListenner;

import java.util.ArrayList;
import java.util.Map;

/**
 * 忘记密码发验证码返回监听
 */
public final class ForgotSendCodeCallback implements SOLBETORApiListenner {

    public final HMForgotPwdAct activity;

    public ForgotSendCodeCallback(HMForgotPwdAct host) {
        this.activity = host;
    }

    @Override public void HMApiFailCallback(Object args) { }

    @Override
    public void HMApiSuccCallback(Object args) {
        System.out.println("调用接口成功...");
        Map<String, Object> responseDict = (Map<String, Object>) args;
        if (responseDict.containsKey("result")) {
            if ((Double) responseDict.get("result") == 1) {
                // Gson parses JSON objects into LinkedTreeMap, so each account in lists arrives as
                // one of these maps.
                ArrayList<LinkedTreeMap<String, Object>> accounts =
                        (ArrayList<LinkedTreeMap<String, Object>>) responseDict.get("lists");
                LoginUserInfo userInfo;
                for(LinkedTreeMap<String, Object> map : accounts) {
                    userInfo = new LoginUserInfo();
                    userInfo.setName(map.get("loginname").toString());
                    // userList is created lazily on first use; entries from earlier replies are
                    // kept and new ones appended after them.
                    if (activity.userList == null) {
                        activity.userList = new ArrayList<LoginUserInfo>();
                    }
                    activity.userList.add(userInfo);
                }
                Toast.makeText(HMForgotPwdAct.getActivity(activity), HMForgotPwdAct.getActivity(activity).getString(R.string.toast_send_vcode_succ), Toast.LENGTH_LONG).show();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        activity.vcodeSent = true;
                        activity.sendVcodeText.setText("60s");
                        activity.sendVcodeText.setTextColor(activity.getResources().getColor(activity.getResources().getIdentifier("fontgray", "color", activity.getPackageName())));
                        // The timer is stored in vcodeTimer as well as started, so the activity
                        // holds a reference to the running countdown.
                        activity.vcodeTimer = new ForgotCountDownTimer(activity);
                        activity.vcodeTimer.start();
                    }
                });
            }
            else {
                String message = responseDict.get("msg").toString();
                Toast.makeText(HMForgotPwdAct.getActivity(activity), message, Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(HMForgotPwdAct.getActivity(activity), HMForgotPwdAct.getActivity(activity).getString(R.string.toast_send_vcode_error), Toast.LENGTH_LONG).show();
        }
    }
}
