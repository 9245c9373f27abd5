/*
 * Rebuilds the education-experience list from eduList on the handler's thread. Each run replaces
 * presenter.listAdapter with a new ResumeItemAdapter, and when bottomView exists the list is
 * attached and sized to its rows.
 */
package com.torlalor.baijia;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.torlalor.R;
import com.torlalor.ui.adapter.ResumeItemAdapter;
import com.torlalor.util.DisplayUtils;

import java.util.List;

class EduListUpdater implements Runnable {

    final UserController presenter;
    final List eduList;

    EduListUpdater(UserController presenter, List eduList) {
        this.presenter = presenter;
        this.eduList = eduList;
    }

    @Override
    public void run() {
        presenter.listAdapter = new ResumeItemAdapter(presenter.host.getActivity(), eduList, R.layout.torlalor_resume_item);
        if (presenter.bottomView != null) {
            ListView listView = (ListView) presenter.bottomView.findViewById(R.id.edu_experience_listview);
            listView.setAdapter(presenter.listAdapter);
            presenter.listAdapter.notifyDataSetChanged();

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(listView.getLayoutParams());
            // The height is 60dp per row, capped at three rows, and the add button hides once
            // there are three. For example, 2 items give 120dp with the button shown, 5 give 180dp
            // with it gone, and 0 give height 0.
            if (presenter.listAdapter.getCount() >= 3) {
                lp.height = DisplayUtils.dpToPx(60.0F) * 3;
                listView.setLayoutParams(lp);
                presenter.bottomView.findViewById(R.id.resume_add_edu).setVisibility(View.GONE);
            } else {
                lp.height = DisplayUtils.dpToPx(60.0F) * presenter.listAdapter.getCount();
                listView.setLayoutParams(lp);
                presenter.bottomView.findViewById(R.id.resume_add_edu).setVisibility(View.VISIBLE);
            }
        }
    }

}
