/*
 * Shows a per-member completion ranking for one community. initView attaches an empty
 * BaijiaFinishRankingAdapter to the list and registers it on controller.classController. It then
 * reads the TaskBaijiaUserEntity argument. If that entity has a community, its id goes to
 * requestMemberFinishRanking; otherwise a short toast appears and the list stays empty.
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
import android.widget.Toast;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.entity.TaskBaijiaUserEntity;
import com.torlalor.entity.TaskbaijiaCommunityUserStatistics;
import com.torlalor.ui.adapter.BaijiaFinishRankingAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 百家班任务完成排行榜
 */
public class BaijiaFinishRankingFragment extends BaseFragment {

    private MainController controller;

    @ViewInject(R.id.over_top_list)
    private ListView topList;

    private void initView(View v) {
        TorlalorActivity activity = (TorlalorActivity) this.getActivity();
        controller = activity.getController();
        List<TaskbaijiaCommunityUserStatistics> list = new ArrayList<>();
        BaijiaFinishRankingAdapter adapter = new BaijiaFinishRankingAdapter(controller, list);
        topList.setAdapter(adapter);
        // Registered on classController before requestMemberFinishRanking is called; each new view
        // replaces the previous adapter.
        controller.classController.examFragment = adapter;
        Bundle bundle = getArguments();
        // bundle.get returns null for a missing key, which leads to the toast branch, but a
        // missing arguments Bundle throws before this line.
        TaskBaijiaUserEntity entity = (TaskBaijiaUserEntity) bundle.get("taskBaijiaUserEntity");
        if (entity != null && entity.getCommunityEntity() != null) {
            // Concatenation turns the id into its decimal text, so an id of 42 is sent as "42".
            String communityId = entity.getCommunityEntity().getId() + "";
            controller.classController.requestMemberFinishRanking(communityId);
        } else {
            // The adapter is already registered, so an empty list stays visible under the toast.
            Toast.makeText(controller.getActivity(), "数据为空！", Toast.LENGTH_SHORT).show();
        }
    }

    @Event(value = R.id.baijia_btn_back, type = View.OnClickListener.class)
    private void onBackClick(View v) {
        controller.popFragment((Fragment) null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.torlalor_fragment_baijia_finish_ranking, container, false);
        v.setOnTouchListener(new FinishRankingTouchListener(this));
        // Injection must happen before initView, which reads topList.
        x.view().inject(this, v);
        initView(v);
        return v;
    }

    //隐藏键盘
    public void hideKeyboard(View v) {
        // Any view attached to the same window can supply the token.
        InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
