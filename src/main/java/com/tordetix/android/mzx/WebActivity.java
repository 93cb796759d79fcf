package com.tordetix.android.mzx;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the web page of the "url" extra that MzxActivity.openWebView hands on.
 */
public class WebActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView view = new WebView(this);
		setContentView(view);
		view.loadUrl(getIntent().getStringExtra("url"));
	}
}
