/*
 * Passes a reply to the wrapped listener: a Gson map counts as success, any other payload type
 * becomes a failure carrying the registration-error string from the SDK context, and request
 * failures pass through after a log line.
 */
package app.comment;

import com.google.gson.internal.LinkedTreeMap;
import com.mz.solbetor.R;
import com.mz.hmsdkinterface.SOLBETORApiListenner;

public final class RegisterResultListener implements SOLBETORApiListenner {
    public final AccountSdk sdk;
    public final SOLBETORApiListenner listener;

    public RegisterResultListener(AccountSdk sdk, SOLBETORApiListenner listener) {
        this.sdk = sdk;
        this.listener = listener;
    }

    public void HMApiFailCallback(Object objErr) {
        System.out.println("error...");
        this.listener.HMApiFailCallback(objErr);
    }

    public void HMApiSuccCallback(Object objSucc) {
        System.out.println("ok...");
        if (objSucc.getClass().equals(LinkedTreeMap.class)) {
            this.listener.HMApiSuccCallback(objSucc);
        } else {
            this.listener.HMApiFailCallback(this.sdk.context.getString(R.string.toast_reg_error));
        }
    }
}
