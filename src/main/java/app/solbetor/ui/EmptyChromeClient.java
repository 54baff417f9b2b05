package app.solbetor.ui;

import android.webkit.WebChromeClient;

/** 空 ChromeClient */
public final class EmptyChromeClient extends WebChromeClient { }
