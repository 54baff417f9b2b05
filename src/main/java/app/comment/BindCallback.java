/*
 * Wraps a BindMobileResultCallback, logs each API result and forwards it; a success is passed on
 * only for a LinkedTreeMap payload, otherwise it becomes a localized bind-error failure.
 */
package app.comment;

import com.google.gson.internal.LinkedTreeMap;
import com.mz.solbetor.R;
import com.mz.hmsdkinterface.SOLBETORApiListenner;

import app.solbetor.ui.BindMobileResultCallback;

public final class BindCallback implements SOLBETORApiListenner {
    public final SOLBETORApiListenner callback;
    /**
     * Supplies the context used to look up the bind-error string.
     */
    public final AccountSdk resources;

    public BindCallback(AccountSdk resources, BindMobileResultCallback callback) {
        this.resources = resources;
        this.callback = callback;
    }

    @Override
    public final void HMApiFailCallback(Object data) {
        System.out.println("error...");
        this.callback.HMApiFailCallback(data);
    }

    /**
     * Any other payload is reported to the wrapped listener as a bind error. API failures are
     * forwarded as they are.
     */
    @Override
    public final void HMApiSuccCallback(Object data) {
        System.out.println("ok...");
        // Exact class comparison: a null payload throws here, and a LinkedTreeMap subclass is
        // treated as an error.
        if (data.getClass().equals(LinkedTreeMap.class)) {
            this.callback.HMApiSuccCallback(data);
        } else {
            this.callback.HMApiFailCallback(this.resources.context.getString(R.string.toast_bind_error));
        }
    }

}
