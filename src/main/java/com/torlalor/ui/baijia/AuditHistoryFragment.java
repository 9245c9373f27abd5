/*
 * Shows the audit history as a paged list. The adapter starts empty and is handed to
 * host.classController as pageFragment, together with the total-count view. The controller is then
 * asked for the count and the first ten rows. Scrolling to the end triggers LoadMoreCallback,
 * which asks for the next page keyed on the last row's id. The root view consumes touches so they
 * do not fall through to fragments beneath it.
 */
package com.torlalor.ui.baijia;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.entity.TaskBaijiaGroupingEntity;
import com.torlalor.ui.adapter.BaijiaMarkHistoryAdapter;
import com.torlalor.ui.view.ListViewLoadMore;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AuditHistoryFragment extends BaseFragment {
    MainController host;
    /**
     * Created with the fragment, so it posts to the looper of the thread that constructs it;
     * LoadMoreCallback uses it to end the loading indicator later.
     */
    Handler handler = new Handler();

    @Event(value = R.id.img_history_back)
    private void onCloseClick(View v) {
        host.popFragment((Fragment) null);
    }

    @ViewInject(R.id.history_list)
    ListViewLoadMore historyList;
    @ViewInject(R.id.audit_all_num)
    private TextView auditCountView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.torlalor_fragment_baijia_audit_history, container, false);
        rootView.setOnTouchListener(new HistoryTouchListener(this));
        x.view().inject(this, rootView);
        setupList(rootView);
        return rootView;
    }

    private void setupList(View rootView) {
        host = ((TorlalorActivity) getActivity()).getController();
        ArrayList<TaskBaijiaGroupingEntity> items = new ArrayList<>();
        BaijiaMarkHistoryAdapter adapter = new BaijiaMarkHistoryAdapter(host,
                items);
        historyList.setAdapter(adapter);
        // The controller fills this adapter when pages arrive, so the adapter must be registered
        // before the page requests below.
        host.classController.pageFragment = adapter;
        historyList.setOnLoadingListener(new LoadMoreCallback(this, adapter));
        host.classController.titleView = auditCountView;
        host.classController.requestAuditedCount();
        // A null cursor asks for the first page; later pages pass the last row's id, both with a
        // page size of "10".
        host.classController.requestAuditHistoryPage(null, "10");
    }

    public void hideKeyboard(View view) {
        // hide the keyboard
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
