/*
 * Handles the reply to the bind-mobile request. A result of 1 shows the success toast and closes
 * the activity, any other result shows the server's msg text, and a reply without a result field
 * shows the generic bind-error toast.
 */
package app.solbetor.ui;

import android.widget.Toast;

import com.mz.hmactivity.HMBindMobileAct;
import com.mz.solbetor.R;
import com.mz.hmsdkinterface.SOLBETORApiListenner;

import java.util.Map;

/**
 * 绑定手机请求返回监听
 */
public final class BindMobileResultCallback implements SOLBETORApiListenner {

    public final HMBindMobileAct activity;

    public BindMobileResultCallback(HMBindMobileAct host) {
        this.activity = host;
    }

    @Override public void HMApiFailCallback(Object args) { }

    @Override
    public void HMApiSuccCallback(Object args) {
        Map<String, Object> responseDict = (Map<String, Object>) args;
        if (responseDict.containsKey("result")) {
            // result is cast to Double, so the parsed reply must hold it as a number; 1.0 counts
            // as bound.
            if ((Double) responseDict.get("result") == 1) {
                Toast.makeText(activity.activity, activity.activity.getString(R.string.toast_bind_succ), Toast.LENGTH_LONG).show();
                activity.finish();
            }
            else {
                String message = responseDict.get("msg").toString();
                Toast.makeText(activity.activity, message, Toast.LENGTH_LONG).show();
            }
        }
        else {
            Toast.makeText(activity.activity, activity.activity.getString(R.string.toast_bind_error), Toast.LENGTH_LONG).show();
        }
    }
}
