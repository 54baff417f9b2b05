/*
 * Loads every link in the same WebView, returning true so no other app handles it.
 */
package app.solbetor.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** 在当前 WebView 内打开链接的 WebViewClient */
public final class SameViewWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
