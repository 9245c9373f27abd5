/*
 * Shows a goods web page whose JavaScript can open the exchange form through GoodsJsBridge, while
 * a GoodsWebViewClient keeps link navigation inside the same WebView. The url from setUrl is
 * loaded in onCreateView, so setUrl must come first. The WebView is attached to webContainer in
 * onActivityCreated, after it exists. The fragment keeps a copy of the stored user's name, head
 * image and score, and pops itself on back.
 */
package com.torlalor.ui.baijia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.entity.UserEntity;
import com.torlalor.preferences.UserPreferences;
import com.torlalor.util.WebViewHelper;

import org.xutils.x;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

//详细页面
public class GoodsWebFragment extends BaseFragment {
    private MainController session;
    WebView webView;
    private UserEntity user;
    String url;

    @ViewInject(R.id.goods_detail_webview_container)
    private LinearLayout webContainer;



    @Event(type = View.OnClickListener.class, value = R.id.back)
    private void onBackClick(View view) {
        session.popFragment(this);
    }

    public void setUrl(String u){
        url = u;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        webContainer.addView(webView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.goods_detail, container, false);
        x.view().inject(this, view);
        session = ((TorlalorActivity) getActivity()).getController();


        final GoodsJsBridge webJsBridge = new GoodsJsBridge(GoodsWebFragment.this, session);
        // The bridge is passed in when the WebView is created, before loadUrl, so the page's
        // scripts can reach it from the first load.
        webView = WebViewHelper.getInstance(getActivity()).createWebViewWithBridge(webJsBridge, "");
        webView.setWebViewClient(new GoodsWebViewClient(GoodsWebFragment.this));
        webView.loadUrl(url);
        // The root listener consumes every touch, so touches do not pass through to views beneath
        // this fragment.
        view.setOnTouchListener(new GoodsWebTouchListener(GoodsWebFragment.this));
        final UserPreferences prefs = UserPreferences.getInstance(session);
        // queryUser() must return a user, or the copies below throw NullPointerException.
        final UserEntity tmpUser = prefs.queryUser();
        user = new UserEntity();
        user.setDisplayName(tmpUser.getDisplayName());
        user.setHeadImgUrl(tmpUser.getHeadImgUrl());
        user.setScore(tmpUser.getScore());
        return view;
    }
}
