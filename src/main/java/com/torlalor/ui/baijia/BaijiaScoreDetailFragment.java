/*
 * Shows a paged list of score entries for the scoreId passed in its arguments. On creation it
 * builds an empty adapter, registers it on the controller's classController as reviewFragment, and
 * requests the first page of ten with no cursor. Scrolling to the end triggers
 * ScoreDetailLoadMoreListener. That listener requests the next page after the last item's id and,
 * two seconds later, clears the list's loading state through LoadMoreRunnable.
 */
package com.torlalor.ui.baijia;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.entity.TaskBaijiaGroupingEntity;
import com.torlalor.ui.adapter.BaijiaScoreDetailAdapter;
import com.torlalor.ui.view.ListViewLoadMore;

import java.util.ArrayList;

import org.xutils.x;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Description: Shows the score details, loading further pages on demand
 * <br/>
 */
public class BaijiaScoreDetailFragment extends BaseFragment {

    /**
     * Read from the "scoreId" argument in initList and reused by the load-more listener for every
     * page request.
     */
    public String scoreId;


    @ViewInject(R.id.baijia_score_detail_list)
    ListViewLoadMore list;

    /**
     * Used to call loadComplete two seconds after each load-more request.
     */
    Handler handler = new Handler();

    /**
     * Package-private so ScoreDetailLoadMoreListener can reach classController through this
     * fragment.
     */
    MainController navigator;

    @SuppressLint("ClickableViewAccessibility") @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_torlalor_baijia_score_detail, container, false);
        view.setOnTouchListener(new ScoreDetailTouchListener(this));
        // Injection must run before initList, because initList uses the injected list field.
        x.view().inject(this, view);
        initList(view);
        return view;
    }

    private void initList(View view) {
        navigator = ((TorlalorActivity)getActivity()).getController();
        scoreId = getArguments().getString("scoreId");
        ArrayList<TaskBaijiaGroupingEntity> list = new ArrayList<>();
        BaijiaScoreDetailAdapter adapter = new BaijiaScoreDetailAdapter(navigator, list);
        this.list.setAdapter(adapter);
        navigator.classController.reviewFragment = adapter;
        this.list.setOnLoadingListener(new ScoreDetailLoadMoreListener(this, adapter));
        // A null cursor asks for the first page; later pages pass the id of the last item in the
        // adapter.
        navigator.classController.sendScorePage(scoreId, null, "10");
    }

    @Event(type = View.OnClickListener.class, value = R.id.campuscircle_info_back)
    private void onBackClick(View v) {
        navigator.popFragment((Fragment) null);
    }

    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
