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
 * Web page of one task, opened from the discover banner and the task list. The clicked task is in
 * the arguments under "task_entity"; the page address comes through setUrl.
 */
public class TaskInfoFragment extends BaseFragment {
    MainController controller;
    WebView webView;
    String url;

    @ViewInject(R.id.task_webview_container)
    private LinearLayout webContainer;

    @Event(value = R.id.title_back, type = View.OnClickListener.class)
    private void onBackClick(View v) {
        controller.popFragment(this);
    }

    /**
     * Loads at once when the page is already shown; otherwise the url is kept for onCreateView.
     */
    public void setUrl(String url) {
        this.url = url;
        if (webView != null)
            webView.loadUrl(url);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.torlalor_fragment_baijia_rule, container, false);
        // Keeps touches from falling through to the list beneath.
        rootView.setClickable(true);
        x.view().inject(this, rootView);
        controller = ((TorlalorActivity) getActivity()).getController();
        webView = WebViewHelper.getInstance(getActivity()).createWebView();
        webContainer.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.loadUrl(url);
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
