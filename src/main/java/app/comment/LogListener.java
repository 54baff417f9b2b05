/*
 * Listener that prints a fixed marker to standard output on success or failure and ignores the
 * payload.
 */
package app.comment;

import com.mz.hmsdkinterface.SOLBETORApiListenner;

public final class LogListener implements SOLBETORApiListenner {
    public LogListener() {
        super();
    }

    public void HMApiFailCallback(Object error) {
        System.out.println("error...");
    }

    public void HMApiSuccCallback(Object response) {
        System.out.println("ok...");
    }
}
