/*
 * Loads every link the goods page follows in the same WebView; returning true marks the navigation
 * as handled here.
 */
package com.torlalor.ui.baijia;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class GoodsWebViewClient extends WebViewClient {

    final GoodsWebFragment fragment;
    GoodsWebViewClient(GoodsWebFragment f){
        fragment = f;
    }
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
