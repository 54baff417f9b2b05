/*
 * Handles the reply to the points payment request on the integral page. A failure removes the
 * loading overlay and toasts the failure object's text. On success, result 1 toasts payment
 * success and closes the page, other results toast the server msg, and a missing result toasts
 * toast_dh_error; the overlay is removed after any of these.
 */
package app.solbetor.ui;

import android.widget.Toast;

import d.LoadingOverlay;
import com.mz.hmactivity.HMIntegralAct;
import com.mz.solbetor.R;
import com.mz.hmsdkinterface.SOLBETORApiListenner;

import java.util.Map;

/**
 * 积分支付请求
 */
public final class IntegralPayCallback implements SOLBETORApiListenner {

    public final HMIntegralAct activity;

    public IntegralPayCallback(HMIntegralAct host) {
        this.activity = host;
    }

    @Override
    public void HMApiFailCallback(Object args) {
        // args is turned into text with toString, so the failure object must be non-null.
        LoadingOverlay.getInstance().removeFromParent();
        Toast.makeText(activity.activity, args.toString(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void HMApiSuccCallback(Object args) {
        Map<String, Object> responseDict = (Map<String, Object>) args;
        if (responseDict.containsKey("result")) {
            if ((Double) responseDict.get("result") == 1) {
                Toast.makeText(activity.activity, activity.activity.getString(R.string.toast_pay_succ), Toast.LENGTH_LONG).show();
                activity.finish();
            }
            else {
                String message = responseDict.get("msg").toString();
                Toast.makeText(activity.activity, message, Toast.LENGTH_LONG).show();
            }
        }
        else {
            Toast.makeText(activity.activity, activity.activity.getString(R.string.toast_dh_error), Toast.LENGTH_LONG).show();
        }
        // Placed after the branches so the overlay is dismissed whichever toast was shown.
        LoadingOverlay.getInstance().removeFromParent();
    }
}
