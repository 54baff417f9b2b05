/*
 * Passes a reply to the wrapped callback: a Gson map goes on as success, and any other payload
 * type becomes a failure with the modify-error string. Request failures are passed on unchanged
 * after a log line.
 */
package app.comment;

import com.google.gson.internal.LinkedTreeMap;
import com.mz.solbetor.R;
import com.mz.hmsdkinterface.SOLBETORApiListenner;

import app.solbetor.ui.ModPwdCallback;

public final class ModifyResultListener implements SOLBETORApiListenner {
    public final AccountSdk sdk;
    public final SOLBETORApiListenner listener;

    public ModifyResultListener(AccountSdk sdk, ModPwdCallback listener) {
        this.sdk = sdk;
        this.listener = listener;
    }

    public void HMApiFailCallback(Object error) {
        System.out.println("error...");
        this.listener.HMApiFailCallback(error);
    }

    public void HMApiSuccCallback(Object objSucc) {
        System.out.println("ok...");
        if (objSucc.getClass().equals(LinkedTreeMap.class)) {
            this.listener.HMApiSuccCallback(objSucc);
        } else {
            // The string is read through sdk.context, so init must have set it.
            this.listener.HMApiFailCallback(this.sdk.context.getString(R.string.toast_mod_error));
        }
    }
}
