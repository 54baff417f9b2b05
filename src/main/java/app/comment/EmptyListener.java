/*
 * Listener that ignores both success and failure, for requests whose outcome isn't needed.
 */
package app.comment;

import com.mz.hmsdkinterface.SOLBETORApiListenner;

public final class EmptyListener implements SOLBETORApiListenner {
    public EmptyListener() {
        super();
    }

    public void HMApiFailCallback(Object error) {
    }

    public void HMApiSuccCallback(Object response) {
    }
}
