package app.solbetor.ui;

import android.webkit.WebChromeClient;

/** 默认 ChromeClient */
public final class DefaultChromeClient extends WebChromeClient {
}
