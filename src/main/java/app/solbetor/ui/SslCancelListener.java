/*
 * Dialog button listener that cancels the held SslErrorHandler, so the WebView stops loading the
 * page whose certificate failed.
 */
package app.solbetor.ui;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

/** onReceivedSslError CANCEL 回调 */
public final class SslCancelListener implements DialogInterface.OnClickListener {
    public final SslErrorHandler handler;
    public SslCancelListener(SslErrorHandler handler) { this.handler = handler; }
    @Override public void onClick(DialogInterface dialog, int id) { handler.cancel(); }
}
