package com.torlalor.ui.baijia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.TorlalorActivity;
import com.torlalor.util.WebViewHelper;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The web page a push names (TorlalorActivity.showPushUrl, tag "showPushUrlFragment"). The address
 * is the argument "url"; a later push puts its address there and calls onHiddenChanged, which
 * loads it.
 */
public class PushUrlFragment extends BaseFragment {
    MainController controller;
    WebView webView;

    @ViewInject(R.id.task_webview_container)
    private LinearLayout webContainer;

    @Event(value = R.id.title_back, type = View.OnClickListener.class)
    private void onBackClick(View v) {
        controller.popFragment(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (webView != null) {
            webView.loadUrl(getArguments().getString("url"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.torlalor_fragment_baijia_rule, container, false);
        // Keeps touches from falling through to the tab beneath.
        rootView.setClickable(true);
        x.view().inject(this, rootView);
        controller = ((TorlalorActivity) getActivity()).getController();
        webView = WebViewHelper.getInstance(getActivity()).createWebView();
        webContainer.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.loadUrl(getArguments().getString("url"));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        webView.removeAllViews();
        webView.destroy();
        webView = null;
    }
}
