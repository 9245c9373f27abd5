/*
 * Shows a rules page in a WebView built by WebViewHelper. The WebView is created and starts
 * loading in onCreateView, and is added to the injected container in onActivityCreated once the
 * view exists. It is torn down in onDestroy. The back button pops this fragment through the
 * activity's controller, and the notifyAgain flag is written into the saved state.
 */
package com.torlalor.ui.baijia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.preferences.UserPreferences;
import com.torlalor.util.WebViewHelper;

import org.xutils.x;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class RuleFragment extends BaseFragment {
    UserPreferences preferences;

    /**
     * Bound to the main looper, so its messages run on the UI thread whichever thread posts them.
     */
    private Handler handler = new RuleHandler(this, Looper.getMainLooper());

    private boolean notifyAgain = true;

    String source;

    private View rootView = null;

    MainController navigator;

    WebView webView;

    @ViewInject(R.id.task_webview_container)
    private LinearLayout container;

    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Event(type = View.OnClickListener.class, value = R.id.title_back)
    private void onBackClick(View v) {
        navigator.popFragment(this);
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses the injected container field, not onCreateView's parameter of the same name;
        // webView must already exist, so this relies on onCreateView having run first.
        container.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @SuppressLint("ClickableViewAccessibility") @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.torlalor_fragment_baijia_rule, container, false);
        RuleTouchListener ruleTouchListener = new RuleTouchListener(this);
        rootView.setOnTouchListener(ruleTouchListener);
        x.view().inject(this, rootView);
        navigator = ((TorlalorActivity)getActivity()).getController();
        webView = WebViewHelper.getInstance(getActivity()).createWebView();
        webView.loadUrl("http://web.campus.baidu.com/baijiahao-rule");
        UserPreferences.getInstance(navigator);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Runs after the superclass teardown; webView is non-null here once onCreateView has run.
        super.onDestroy();
        webView.removeAllViews();
        webView.destroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The flag is saved under the key "notityAgain", so any code restoring it must use that
        // exact spelling.
        outState.putBoolean("notityAgain", notifyAgain);
    }
}
