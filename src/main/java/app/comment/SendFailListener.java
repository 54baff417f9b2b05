/*
 * Passes a reply to the wrapped callback, with a Gson map sent on as success; any other payload
 * type becomes a failure with a fixed message, and request failures pass through unchanged.
 */
package app.comment;

import com.google.gson.internal.LinkedTreeMap;
import com.mz.hmsdkinterface.SOLBETORApiListenner;

import app.solbetor.ui.BindSendCodeCallback;

public final class SendFailListener implements SOLBETORApiListenner {
    public final SOLBETORApiListenner listener;

    public SendFailListener(BindSendCodeCallback listener) {
        this.listener = listener;
    }

    public void HMApiFailCallback(Object error) {
        System.out.println("error...");
        this.listener.HMApiFailCallback(error);
    }

    public void HMApiSuccCallback(Object response) {
        System.out.println("ok...");
        if (response.getClass().equals(LinkedTreeMap.class)) {
            this.listener.HMApiSuccCallback(response);
        } else {
            this.listener.HMApiFailCallback("发送失败");
        }
    }
}
