/*
 * Fills the screen with one WebView that loads the data extra as a URL, with the title extra as
 * the window title.
 */
package com.evrorex.tp005.other;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class WebViewActivty extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("title"));
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("data"));
	}
}
