/*
 * Wraps a ForgotSendCodeCallback, logs each API result and forwards it. A success is passed on
 * only for a LinkedTreeMap payload; any other payload is reported as a failure with the localized
 * send-vcode error string.
 */
package app.comment;

import com.google.gson.internal.LinkedTreeMap;
import com.mz.solbetor.R;
import com.mz.hmsdkinterface.SOLBETORApiListenner;

import app.solbetor.ui.ForgotSendCodeCallback;

public final class VcodeCallback implements SOLBETORApiListenner {
    public final SOLBETORApiListenner callback;
    /**
     * Supplies the context used to look up the send-vcode error string.
     */
    public final AccountSdk resources;

    public VcodeCallback(AccountSdk resources, ForgotSendCodeCallback callback) {
        this.resources = resources;
        this.callback = callback;
    }

    /**
     * API failures are logged and forwarded to the wrapped callback as they are.
     */
    @Override
    public final void HMApiFailCallback(Object data) {
        System.out.println("error...");
        this.callback.HMApiFailCallback(data);
    }

    @Override
    public final void HMApiSuccCallback(Object data) {
        System.out.println("ok...");
        // Exact class comparison: a null payload throws NullPointerException, and a subclass is
        // treated as an error.
        if (data.getClass().equals(LinkedTreeMap.class)) {
            this.callback.HMApiSuccCallback(data);
        } else {
            this.callback.HMApiFailCallback(this.resources.context.getString(R.string.toast_send_vcode_error));
        }
    }

}
