/*
 * Points shop screen: wraps a WebView that carries a JavaScript bridge under the name "BCJ", loads
 * the address given through setUrl, and builds a small user summary that the page can request
 * through the bridge. The WebView is created in onCreateView, placed in its container in
 * onActivityCreated and destroyed in onDestroyView. setUrl must therefore run before the view is
 * created for the first load to use it.
 */
package com.torlalor.ui.profile;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.torlalor.TorlalorActivity;
import com.torlalor.R;
import com.torlalor.MainController;
import com.torlalor.entity.UserEntity;
import com.torlalor.preferences.UserPreferences;
import com.torlalor.ui.baijia.BaseFragment;
import com.torlalor.util.CommonUtil;
import com.torlalor.util.WebViewHelper;

import org.xutils.x;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class XiaoMaiPuFragment extends BaseFragment {

	/**
	 * Made by WebViewHelper on each view creation and not part of the inflated layout, so it is
	 * added to webContainer separately.
	 */
	WebView webView;

	String url;
	
	/**
	 * Summary read by ScoreJsBridge.get_u_info: display name, head image and score only.
	 */
	UserEntity userInfo;
	
	@ViewInject(R.id.xiaomaipu_webview_container)
	private LinearLayout webContainer;
	
	MainController pageContext = null;
	

	/**
	 * 返回上一页
	 * @param view
	 */
	@Event(type = View.OnClickListener.class, value = { R.id.xiaomaipu_go_back })
	private void goBack(View view) {
		pageContext.popFragment((Fragment) null);
	}
	
	/**
	 * 刷新页面
	 * @param view
	 */
	@Event(type = View.OnClickListener.class, value = { R.id.xiaomaipu_refresh_page})
	private void refreshPage(View view) {
		// Refresh goes through the profile controller's score request; the WebView itself is not
		// reloaded here.
		pageContext.profileController.requestScoreInfo();
	}
	
	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Added here, after onCreateView has created webView and injection has bound webContainer;
		// it fills the container in both directions.
		webContainer.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.item_xiaomaipu, container, false);
		x.view().inject(this, rootView);
		pageContext = ((TorlalorActivity) getActivity()).getController();
        ScoreJsBridge jsInnerBridge = new ScoreJsBridge(this, pageContext);
        webView = WebViewHelper.getInstance(getActivity()).createWebViewWithBridge(jsInnerBridge, "BCJ");
        webView.setWebViewClient(new UrlRedirectClient(this));
        // Loads the url set beforehand; a later setUrl only stores the value and does not reload
        // the page.
        webView.loadUrl(url);
        rootView.setOnTouchListener(new WebTouchListener(this));
        // 打包简单的用户数据(一个bean内容)
    	UserPreferences userPrefs = UserPreferences.getInstance(pageContext);
    	UserEntity user = userPrefs.queryUser();
    	userInfo = new UserEntity();
    	// With no stored user, userInfo stays an empty entity, and the bridge still serializes it.
    	if (user != null) {
    		String showName = CommonUtil.getUserEntityDisplayName(user);
    		userInfo.setShowName(showName);
    		userInfo.setHeadImgUrl(user.getHeadImgUrl());
    		userInfo.setScore(user.getScore());
    	}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Removed and destroyed with the view to release the WebView's resources; the next
		// onCreateView makes a new one.
		if (webView != null) {
			webView.removeAllViews();
			webContainer.removeView(webView);
			webView.destroy();
		}
	}
}
