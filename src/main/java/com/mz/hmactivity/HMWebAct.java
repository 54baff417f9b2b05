/*
 * Shows a WebView that loads the URL passed in the launching Intent's "url" extra. It sits under a
 * fixed title taken from pay_act_name, and a close image finishes the activity. JavaScript is
 * enabled, and a WebAppBridge bound to this activity is exposed to page scripts as
 * AndroidNativeInterface, so loaded pages can call into native code.
 */
package com.mz.hmactivity;

import app.solbetor.ui.EmptyChromeClient;
import app.solbetor.ui.SslWebViewClient;
import app.solbetor.ui.WebAppBridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mz.solbetor.R;

/**
 * 支付界面
 */
public class HMWebAct extends Activity {
	public WebView webView;
	public String url;
	public TextView titleView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_pay);

		ImageView closeButton = (ImageView) findViewById(R.id.imgClosePay);
		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public final void onClick(View v) {
				HMWebAct.this.finish();
			}
		});
		titleView = (TextView) this.findViewById(R.id.tvTitle);
		titleView.setText(getResources().getString(R.string.pay_act_name));

		Intent intent = this.getIntent();
		// getStringExtra returns null when the caller did not put a "url" extra, and that null is
		// what reaches loadUrl below.
		url = intent.getStringExtra("url");

		webView = (WebView) this.findViewById(R.id.webView);

		WebSettings setting = webView.getSettings();
		setting.setJavaScriptEnabled(true);

		webView.setWebChromeClient(new EmptyChromeClient());
		webView.setWebViewClient(new SslWebViewClient());
		// The bridge is registered before loadUrl, so the object is already bound when the first
		// page starts running its scripts.
		webView.addJavascriptInterface(new WebAppBridge(this),
				"AndroidNativeInterface");// jsb
		// Writes the URL to standard output, which Android routes to logcat.
		System.out.println(url);
		webView.loadUrl(url);
	}
}
