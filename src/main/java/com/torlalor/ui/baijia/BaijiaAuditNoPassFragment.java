/*
 * Shows the TaskBaijiaGroupingEntity list handed in by the caller. onCreateView inflates the
 * layout, sets a listener that consumes touches, lets xUtils inject the ListView and back handler,
 * and then runs initView. initView fills the adapter from the "list" argument and sends row taps
 * to AuditNoPassItemClickListener, which reads the adapter field. updateList later swaps in new
 * contents.
 */
package com.torlalor.ui.baijia;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.entity.TaskBaijiaGroupingEntity;
import com.torlalor.ui.adapter.BaijiaAuditNoPassAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class BaijiaAuditNoPassFragment extends BaseFragment {
    private MainController controller;
    /**
     * Package-private so AuditNoPassItemClickListener can fetch the tapped item by position.
     */
    BaijiaAuditNoPassAdapter adapter;
    @ViewInject(R.id.auditing_no_pass_list)
    private ListView auditNoPassList;
    public List<TaskBaijiaGroupingEntity> groupingList = null;

    private void initView(View v) {
        TorlalorActivity activity = (TorlalorActivity) getActivity();
        controller = activity.getController();
        List<TaskBaijiaGroupingEntity> list = new ArrayList<>();
        adapter = new BaijiaAuditNoPassAdapter(controller, list);
        auditNoPassList.setAdapter(adapter);
        Bundle bundle = getArguments();
        // The caller must set an arguments Bundle holding a serializable List under "list"; with
        // no arguments, bundle is null and this line throws.
        groupingList = (List<TaskBaijiaGroupingEntity>) bundle.getSerializable("list");
        adapter.appendAll(groupingList);
        auditNoPassList.setOnItemClickListener(new AuditNoPassItemClickListener(this));
    }

    @Event(value = R.id.baijia_btn_back, type = View.OnClickListener.class)
    private void onBackClick(View v) {
        controller.popFragment((Fragment) null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.torlalor_fragment_baijia_audit_no_pass, container, false);
        v.setOnTouchListener(new AuditNoPassTouchListener(this));
        // Must run before initView, because auditNoPassList stays null until xUtils injects it.
        x.view().inject(this, v);
        initView(v);
        return v;
    }

    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * 更新列表
     */
    public void updateList(List<TaskBaijiaGroupingEntity> entities) {
        // Clearing first makes this a replacement of the shown rows rather than an append.
        adapter.getItems().clear();
        adapter.appendAll(entities);
    }
}
