/*
 * Shows a community ranking list. After inflation, touch blocking and injection, initView attaches
 * an empty CommunityRankingAdapter to the ListView, registers it on controller.classController and
 * asks that controller for the ranking. The rows therefore arrive later through the adapter, not
 * through this fragment.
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
import com.torlalor.entity.TaskCommunityResult;
import com.torlalor.ui.adapter.CommunityRankingAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 百家班社区排行榜
 */
public class BaijiaCommunityRankingFragment extends BaseFragment {

    /**
     * Set in initView from the hosting activity; the back handler relies on it being set there
     * first.
     */
    private MainController controller;

    @ViewInject(R.id.community_top_list)
    private ListView topList;

    private void initView(View v) {
        // The cast assumes a TorlalorActivity host; any other activity throws ClassCastException.
        TorlalorActivity activity = (TorlalorActivity) this.getActivity();
        controller = activity.getController();
        List<TaskCommunityResult> list = new ArrayList<>();
        CommunityRankingAdapter adapter = new CommunityRankingAdapter(controller, list);
        topList.setAdapter(adapter);
        // classController holds this adapter. It is set before requestCommunityRanking() runs, and each new view
        // replaces the previous one.
        controller.classController.tipFragment = adapter;
        controller.classController.requestCommunityRanking();
    }

    @Event(value = R.id.baijia_btn_back, type = View.OnClickListener.class)
    private void onBackClick(View v) {
        controller.popFragment((Fragment) null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.torlalor_fragment_baijia_community_ranking, container, false);
        v.setOnTouchListener(new CommunityRankingTouchListener(this));
        // Must precede initView, which reads topList.
        x.view().inject(this, v);
        initView(v);
        return v;
    }

    //隐藏键盘
    public void hideKeyboard(View v) {
        // v only supplies the window token, so any view in the same window works.
        InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
