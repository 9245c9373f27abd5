package com.torlalor.util;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links inside the WebView and, when WebViewHelper.createWebViewWithUrl was given a script,
 * runs that script on every page once it has loaded.
 */
class HelperWebViewClient extends WebViewClient {

    private final String script;
    private final WebView webView;

    HelperWebViewClient(WebViewHelper helper, String script, WebView webView) {
        this.script = script;
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (script != null) {
            webView.loadUrl("javascript:" + script);
        }
    }
}
