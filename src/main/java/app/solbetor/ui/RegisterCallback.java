/*
 * Handles the registration reply on the login page and logs straight in on success. Result 1 shows
 * the loading overlay and sends a LOGIN request with the activity's loginName and loginPassword,
 * wrapping a LoginCallback so the usual login handling follows. Other results toast the server
 * msg, and a missing result toasts the register-error text.
 */
package app.solbetor.ui;

import android.widget.Toast;

import app.comment.AccountSdk;
import app.comment.LoginResultListener;
import d.LoadingOverlay;
import com.mz.hmactivity.HMLoginAct;
import com.mz.solbetor.HMApiProtocol;
import com.mz.solbetor.R;
import com.mz.hmsdkinterface.SOLBETORApiListenner;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册请求返回监听，注册成功后直接登录
 */
public final class RegisterCallback implements SOLBETORApiListenner {

    public final HMLoginAct activity;

    public RegisterCallback(HMLoginAct host) {
        this.activity = host;
    }

    @Override public void HMApiFailCallback(Object args) { }

    @Override
    public void HMApiSuccCallback(Object args) {
        System.out.println("调用注册接口成功...");
        Map<String, Object> responseDict = (Map<String, Object>) args;
        if (responseDict.containsKey("result")) {
            if ((Double) responseDict.get("result") == 1) {
                // The overlay shown here is dismissed by LoginCallback on every outcome of the
                // follow-up login.
                LoadingOverlay.getInstance().show(activity.activity);
                AccountSdk sdk = AccountSdk.getInstance();
                String loginName = activity.loginName;
                String loginPassword = activity.loginPassword;
                LoginCallback loginCallback = new LoginCallback(activity);
                // The same keys a login request uses: loginname, password and the LOGIN protocol.
                HashMap params = new HashMap<>();
                params.put("loginname", loginName);
                params.put("password", loginPassword);
                params.put("protocol", HMApiProtocol.LOGIN);
                sdk.sendRequest(params, new LoginResultListener(sdk, loginCallback));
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
