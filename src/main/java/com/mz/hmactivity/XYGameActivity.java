/*
 * Full-screen host for a local HTML game loaded from the app's assets at www/index.html. onCreate
 * sets the fullscreen flag and the no-title feature before setContentView, then configures the
 * WebView. The configuration enables file-URL universal access by reflection, turns on JavaScript,
 * loads from cache first, installs DefaultChromeClient and SameViewWebViewClient, and exposes a
 * PayReviewBridge that holds both the activity and the WebView.
 */
package com.mz.hmactivity;

import app.solbetor.ui.DefaultChromeClient;
import app.solbetor.ui.PayReviewBridge;
import app.solbetor.ui.SameViewWebViewClient;
import app.solbetor.ui.SslWebViewClient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.mz.solbetor.R;

import java.lang.reflect.Method;

public class XYGameActivity extends Activity {

	public WebView webView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature must be called before setContentView; Android throws an
		// AndroidRuntimeException if content was already added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.act_game);

		webView = (WebView) this.findViewById(R.id.wv);	
        webView.loadUrl("file:///android_asset/www/index.html");
        // setWebViewClient replaces the previous client, so this SslWebViewClient is superseded by
        // the SameViewWebViewClient set at the end of onCreate.
        webView.setWebViewClient(new SslWebViewClient());
        // The method is looked up by name at run time on API 16 and above. getMethod throws
        // NoSuchMethodException instead of returning null, so a missing method ends in the catch,
        // where the error is only printed and loading continues.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            try
            {
                Method m =
                        webView.getSettings().getClass().getMethod("setAllowUniversalAccessFromFileURLs", new Class[]
                        { boolean.class });
                if (m != null) m.invoke(webView.getSettings(), true);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        webView.getSettings().setJavaScriptEnabled(true);

		webView.setVisibility(View.VISIBLE);
		webView.requestFocus();

		// LOAD_CACHE_ELSE_NETWORK serves cached copies even when they have expired and goes to the
		// network only when no cached copy exists.
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 优先使用缓存

		webView.setWebChromeClient(new DefaultChromeClient());
		webView.setWebViewClient(new SameViewWebViewClient());
		// The bridge receives the WebView as well as the activity, and pages reach it under the
		// name AndroidNativeInterface.
		webView.addJavascriptInterface(new PayReviewBridge(this, webView),
				"AndroidNativeInterface");

	}

}
