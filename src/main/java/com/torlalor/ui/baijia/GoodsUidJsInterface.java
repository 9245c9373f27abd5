/*
 * Exposed to the page in GoodsDetailFragment; get_uid turns the current user id into a string, so
 * 42 becomes "42", and returns it passed through UrlUtil.encode.
 */
package com.torlalor.ui.baijia;

import android.webkit.JavascriptInterface;

import com.torlalor.MainController;
import com.torlalor.util.UrlUtil;

public class GoodsUidJsInterface {
    final GoodsDetailFragment fragment;
    private MainController session;
    public GoodsUidJsInterface(GoodsDetailFragment f, MainController main){
        fragment = f;
        session = main;
    }

    @JavascriptInterface
    public String get_uid(){
        return UrlUtil.encode("" + session.getCurrentUserId());
    }
}
