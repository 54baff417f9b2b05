package app.comment;

import com.google.gson.internal.LinkedTreeMap;
import com.mz.solbetor.R;
import com.mz.hmsdkinterface.SOLBETORApiListenner;

/**
 * Forwards success only for a LinkedTreeMap payload, and reports any other payload as a modify
 * error. API failures are forwarded as they are.
 */
public final class ModifyCallback implements SOLBETORApiListenner {
    public final SOLBETORApiListenner callback;
    public final AccountSdk resources;

    public ModifyCallback(AccountSdk resources, SOLBETORApiListenner callback) {
        this.resources = resources;
        this.callback = callback;
    }

    @Override
    public final void HMApiFailCallback(Object data) {
        System.out.println("error...");
        this.callback.HMApiFailCallback(data);
    }

    @Override
    public final void HMApiSuccCallback(Object data) {
        System.out.println("ok...");
        // This is an exact class match, and null data throws NullPointerException.
        if (data.getClass().equals(LinkedTreeMap.class)) {
            this.callback.HMApiSuccCallback(data);
        } else {
            this.callback.HMApiFailCallback(this.resources.context.getString(R.string.toast_mod_error));
        }
    }

}
