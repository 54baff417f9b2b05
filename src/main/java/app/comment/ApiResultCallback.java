/*
 * Wraps another SOLBETORApiListenner, logs each result to standard output and passes it on; a
 * success stays a success only when the payload is a LinkedTreeMap, otherwise it becomes a failure
 * with a fixed message.
 */
package app.comment;

import com.google.gson.internal.LinkedTreeMap;
import com.mz.hmsdkinterface.SOLBETORApiListenner;

public final class ApiResultCallback implements SOLBETORApiListenner {
    public final SOLBETORApiListenner callback;

    public ApiResultCallback(SOLBETORApiListenner callback) {
        this.callback = callback;
    }

    /**
     * API failures are logged and forwarded as they are.
     */
    @Override
    public final void HMApiFailCallback(Object data) {
        System.out.println("error...");
        this.callback.HMApiFailCallback(data);
    }

    @Override
    public final void HMApiSuccCallback(Object data) {
        System.out.println("ok...");
        // The check compares the exact runtime class, so a LinkedTreeMap subclass counts as
        // failure. A null payload throws NullPointerException here.
        if (data.getClass().equals(LinkedTreeMap.class)) {
            this.callback.HMApiSuccCallback(data);
        } else {
            this.callback.HMApiFailCallback("接口调用失败");
        }
    }

}
