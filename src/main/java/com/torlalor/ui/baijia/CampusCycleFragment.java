/*
 * Builds a long-press action sheet for the item newsId, drawn over a background at partial alpha.
 * The arguments give the item id, the author id and an isSelf flag, and an author id equal to the
 * current user also counts as self. For self, only the report row stays visible; it is relabelled
 * and wired to delete the item. For others, updateActionRows labels the follow row by followState
 * and wires all four rows. Creation shows a ten-second loading indicator with a
 * RelationTypeCallback and requests the author's profile.
 */
package com.torlalor.ui.baijia;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.db.SimpleUserDB;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class CampusCycleFragment extends BaseFragment {
    MainController controller;
    boolean isSelf = false;
    long newsId;
    /**
     * 0 gives the follow row R.string.guanzhu and FollowClickListener; any other value gives
     * R.string.quxiaoguanzhu and UnfollowClickListener.
     */
    Integer followState = 0;
    long userId;
    @ViewInject(R.id.line1)
    LinearLayout followRow;
    @ViewInject(R.id.line2)
    LinearLayout reportRow;
    @ViewInject(R.id.line3)
    LinearLayout blockRow;
    @ViewInject(R.id.line4)
    LinearLayout messageRow;
    @ViewInject(R.id.line1_text)
    TextView followText;
    @ViewInject(R.id.line2_text)
    TextView reportText;
    View rootView;

    @Event(type = View.OnClickListener.class, value = R.id.close)
    private void onCloseClick(View v) {
        // Undoes the alpha of 150 set in onCreateView; onDestroyView does the same, so either path
        // leaves it at 255.
        rootView.getBackground().setAlpha(255);
        controller.popFragment((Fragment) null);
    }

    /**
     * Does nothing when isSelf is true. It needs the injected views, so it can only run after
     * onCreateView. Each call replaces the row listeners, so calling it again after followState
     * changes swaps follow for unfollow.
     */
    public void updateActionRows() {
        if (isSelf == false) {
            if (followState == 0) {
                followText.setText(R.string.guanzhu);
                followRow.setOnClickListener(new FollowClickListener(this));
            } else {
                followText.setText(R.string.quxiaoguanzhu);
                followRow.setOnClickListener(new UnfollowClickListener(this));
            }
            reportText.setText(R.string.jubao);
            reportRow.setOnClickListener(new ReportClickListener(this));
            blockRow.setOnClickListener(new MessageSendClickListener(this));
            messageRow.setOnClickListener(new SendMessage227ClickListener(this));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.torlalor_longpress_campus_cycle, container, false);
        // 150 of 255 leaves the background about 59% opaque.
        rootView.getBackground().setAlpha(150);
        org.xutils.x.view().inject(this, rootView);
        controller = ((TorlalorActivity) getActivity()).getController();
        CycleTouchListener cycleTouchListener = new CycleTouchListener(this);
        rootView.setOnTouchListener(cycleTouchListener);

        // getLong and getBoolean return 0 and false for absent keys, so a missing uid is read as
        // user 0.
        newsId = getArguments().getLong("newsId");
        userId = getArguments().getLong("uid");
        isSelf = getArguments().getBoolean("isSelf");
        // This can turn an isSelf argument of false into true, but never true into false.
        if (userId == controller.getCurrentUserId()) {
            isSelf = true;
        }
        if (isSelf) {
            this.followRow.setVisibility(View.GONE);
            this.blockRow.setVisibility(View.GONE);
            this.messageRow.setVisibility(View.GONE);
            reportText.setText(R.string.shanchu);
            reportRow.setOnClickListener(new CycleDeleteListener(this));
        }
        SimpleUserDB db = new SimpleUserDB();
        // updateActionRows is not called in this method, so the non-self rows keep their layout
        // labels and have no listeners until something else calls it.
        controller.showLoading(10000, "查询中...", new RelationTypeCallback(this, db));
        controller.userController.requestUserProfile(userId);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView.getBackground().setAlpha(255);
    }

}
