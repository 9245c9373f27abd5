/*
 * Detail page for one work position. onCreateView reads the record and page address from the
 * arguments, creates a WebView through WebViewHelper, loads the address and sets the apply button
 * from the record's delivery flag. onActivityCreated then puts that WebView into the container, so
 * onCreateView must run first; onDestroyView destroys it. Applying marks the record delivered
 * through the data sync controller, sets its flag, refreshes the task list adapter and pops the
 * page.
 */
package com.torlalor.ui.baijia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.db.record.WorkPositionRecord;
import com.torlalor.util.CommonUtil;
import com.torlalor.util.WebViewHelper;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class WorkDetailFragment extends BaseFragment {
    MainController controller;
    /**
     * Null when no arguments carried an entity. In that case the apply button keeps its layout
     * state, and applying only shows a failure toast.
     */
    WorkPositionRecord position = null;
    String workUrl;

    WebView webView;

    /**
     * Same text as the tag WorkItemClickListener uses to look this fragment up.
     */
    private final String tag = "WorkDetailFragement";
    @ViewInject(R.id.work_detail_webview_container)
    LinearLayout webContainer;
    @ViewInject(R.id.apply_postion_btn)
    private TextView applyButton;

    @Event(value = R.id.work_detail_back, type = View.OnClickListener.class)
    private void onBackClick(View v) {
        controller.popFragment(this);
    }

    @Event(value = R.id.workplace_apply_btn, type = View.OnClickListener.class)
    private void onPendingClick(View v) {
        CommonUtil.showToast(x.app().getApplicationContext(), R.string.jingqingqidai, false, 0);
    }

    @Event(value = R.id.apply_postion_btn, type = View.OnClickListener.class)
    private void onApplyClick(View v) {
        if (position != null) {
            // The server-side mark, toast and button change come first. The record's flag is set
            // to 1 before the task list adapter is told to redraw, and the page is popped last.
            controller.dataSyncController.markDelivered(position.getId());
            CommonUtil.showToast(x.app().getApplicationContext(), R.string.caozuochenggong);
            this.applyButton.setText(R.string.yitoudi);
            this.applyButton.setEnabled(false);
            position.setIsDelivery(1);
            controller.taskController.adapter.notifyDataSetChanged();
            controller.popFragment(null);
        } else {
            CommonUtil.showToast(x.app().getApplicationContext(), R.string.caozuoshibai, false, 0);
        }
    }

    public void setPosition(WorkPositionRecord position) {
        this.position = position;
    }

    /**
     * Before onCreateView the WebView is null, so the address is only stored; onCreateView then
     * loads it, after replacing it with the arguments' workUrl when arguments exist.
     */
    public void setWorkUrl(String url) {
        this.workUrl = url;
        if (webView != null)
            webView.loadUrl(workUrl);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Depends on webView created in onCreateView; the WebView fills the container in both
        // directions.
        webContainer.addView(webView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.item_work_detail, container, false);
        x.view().inject(this, rootView);
        this.controller = ((TorlalorActivity) this.getActivity()).getController();
        Bundle bundle = this.getArguments();
        if (null != bundle) {
            // Expects the "entity" and "workUrl" keys that WorkItemClickListener puts into the
            // bundle.
            position = (WorkPositionRecord) bundle.getSerializable("entity");
            workUrl = bundle.getString("workUrl");
        }
        // A new WebView is created each time the view is created, and onDestroyView destroys it.
        webView = WebViewHelper.getInstance(this.getActivity()).createWebView();
        webView.loadUrl(workUrl);
        WorkDetailTouchBlocker touchBlocker = new WorkDetailTouchBlocker(this);
        rootView.setOnTouchListener(touchBlocker);
        if (null != position) {
            // getIsDelivery may be null, so it is checked before the comparison with 1. Null or
            // any value other than 1 leaves the button enabled for applying.
            if (null != position.getIsDelivery() && 1 == position.getIsDelivery()) {
                this.applyButton.setText(R.string.yitoudi);
                this.applyButton.setEnabled(false);
            } else {
                this.applyButton.setText(R.string.shenqingzhiwei);
                this.applyButton.setEnabled(true);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != webView) {
            // Child views are removed before the WebView is destroyed.
            webView.removeAllViews();
            webView.destroy();
        }
    }
}
