/*
 * Dialog button listener that calls proceed on the held SslErrorHandler, so the WebView continues
 * loading despite the certificate error.
 */
package app.solbetor.ui;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

/** onReceivedSslError OK 回调 */
public final class SslProceedListener implements DialogInterface.OnClickListener {
    public final SslErrorHandler handler;
    public SslProceedListener(SslErrorHandler handler) { this.handler = handler; }
    @Override public void onClick(DialogInterface dialog, int id) { handler.proceed(); }
}
