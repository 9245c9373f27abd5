package com.torlalor.ui.baijia;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.TorlalorActivity;
import com.torlalor.db.record.StUserScoreRecord;
import com.torlalor.ui.base.ListDataAdapter;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The points log: the profile controller's score list, newer records on pull-down and older ones
 * when the list is scrolled to its end. Opened under the tag "UserScoreFragment".
 */
public class ScoreFragment extends BaseFragment {
    MainController controller;
    /**
     * The profile controller's shared list, which its replies fill.
     */
    ListDataAdapter<StUserScoreRecord> adapter;

    @ViewInject(R.id.score_list_refreshable_view)
    SwipeRefreshLayout refreshLayout;
    @ViewInject(R.id.user_score_list)
    private ListView scoreList;

    @Event(value = R.id.user_score_return, type = View.OnClickListener.class)
    private void onBackClick(View v) {
        controller.popFragment(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_torlalor_user_score, container, false);
        rootView.setOnTouchListener(new ScoreTouchBlocker(this));
        x.view().inject(this, rootView);
        controller = ((TorlalorActivity) getActivity()).getController();
        adapter = controller.profileController.getAdapter();
        scoreList.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new ScoreRefreshListener(this));
        scoreList.setOnScrollListener(new ScoreScrollListener(this));
        return rootView;
    }
}
