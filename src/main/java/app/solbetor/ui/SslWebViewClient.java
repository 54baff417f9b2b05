/*
 * On a certificate error, asks the user in a dialog: OK leads to SslProceedListener and CANCEL to
 * SslCancelListener. Links open inside the same WebView.
 */
package app.solbetor.ui;

import android.app.AlertDialog;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * SSL 出错时弹窗询问用户的 WebViewClient
 */
public final class SslWebViewClient extends WebViewClient {
    @Override
    public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
        // The dialog is built on the WebView's own context, so it appears over the page that
        // raised the error.
        AlertDialog.Builder builder=new AlertDialog.Builder(view.getContext());
        builder.setMessage("SSL AUTH ERROR？");
        builder.setPositiveButton("OK", new SslProceedListener(handler));
        builder.setNegativeButton("CANCEL", new SslCancelListener(handler));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
