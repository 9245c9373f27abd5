/*
 * Shows a paged list of score records. initView registers an empty BaijiaScoreHistoryAdapter on
 * controller.classController and wires the load-more and item-click listeners to that same
 * adapter. It then requests the first page. Later pages are requested by
 * ScoreHistoryLoadingListener, and the shared handler ends the loading state after a delay.
 */
package com.torlalor.ui.baijia;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.db.record.StUserScoreRecord;
import com.torlalor.ui.adapter.BaijiaScoreHistoryAdapter;
import com.torlalor.ui.view.ListViewLoadMore;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @Description 积分记录
 */

public class BaijiaScoreHistoryFragment extends BaseFragment {
    /**
     * Package-private because the listeners in this package reach classController through it.
     */
    MainController controller;

    /**
     * Bound to the looper of the thread that constructs the fragment, so delayed runnables run on
     * that thread.
     */
    Handler handler = new Handler();

    /**
     * Package-private so ScoreHistoryLoadRunnable can call loadComplete on the list.
     */
    @ViewInject(R.id.baijia_score_list)
    ListViewLoadMore scoreList;

    private void initView(View v) {
        TorlalorActivity activity = (TorlalorActivity) this.getActivity();
        controller = activity.getController();
        List<StUserScoreRecord> list = new ArrayList<>();
        BaijiaScoreHistoryAdapter adapter = new BaijiaScoreHistoryAdapter(controller, list);
        scoreList.setAdapter(adapter);
        controller.classController.rowFragment = adapter;
        scoreList.setOnLoadingListener(new ScoreHistoryLoadingListener(this, adapter));
        scoreList.setOnItemClickListener(new ScoreHistoryItemClickListener(this, adapter));
        // The first request passes null where later requests pass the last loaded record's id;
        // both pass "10".
        controller.classController.sendUserPage(null, "10");
    }

    //隐藏键盘
    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Event(value = R.id.campuscircle_info_back, type = View.OnClickListener.class)
    private void onBackClick(View v) {
        controller.popFragment((Fragment) null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_torlalor_baijia_score_history, container, false);
        v.setOnTouchListener(new ScoreHistoryTouchListener(this));
        // Must run before initView, which uses scoreList.
        x.view().inject(this, v);
        initView(v);
        return v;
    }
}
