/*
 * Page viewer: onCreate takes the address from the "weburl" extra, turns on JavaScript and
 * automatic image loading, and loads the page. InsideWebViewClient keeps followed links in the
 * same view.
 */
package com.syvoro.tambolabingo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class TambolaWebview extends Activity {
	WebView webView;
	String url;
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_dialog);
		webView = (WebView) findViewById(R.id.webView);
		webView.setBackgroundColor(Color.WHITE);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setFocusableInTouchMode(true);
		webView.setWebViewClient(new InsideWebViewClient());
		Intent intent = getIntent();
		if (intent.hasExtra("weburl")) {
			url = intent.getExtras().getString("weburl");
		}
		webView.loadUrl(url);

	}

	/**
	 * Loading the link itself and returning true marks the navigation as handled, so links open
	 * here rather than in another app.
	 */
	private class InsideWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
}
