/*
 * Web client for the points shop. It loads every link the page follows inside the same WebView and
 * returns true, so no link leaves the app.
 */
package com.torlalor.ui.profile;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** 
 * 描述：获取url拦截对象
 */
class UrlRedirectClient extends WebViewClient {

	final XiaoMaiPuFragment owner;
	
	UrlRedirectClient(final XiaoMaiPuFragment fragment) {
		owner = fragment;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

}
