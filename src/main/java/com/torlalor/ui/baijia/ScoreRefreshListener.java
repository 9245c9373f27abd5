/*
 * Pull-to-refresh handler for the score list. It asks the profile controller for score detail
 * anchored at the adapter's first row, or from the start when the list is empty, and schedules the
 * spinner to stop after five seconds.
 */
package com.torlalor.ui.baijia;

import android.support.v4.widget.SwipeRefreshLayout;

import com.torlalor.db.record.StUserScoreRecord;

/**
 * SwipeRefreshLayout监听
 */
class ScoreRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ScoreFragment scoreFragment;

    ScoreRefreshListener(ScoreFragment scoreFragment) {
        this.scoreFragment = scoreFragment;
    }

    @Override
    public void onRefresh() {
        // Cleared before every pull-to-refresh fetch, so the newer rows go in front.
        scoreFragment.controller.profileController.loadFromServer = false;
        // With rows present, the first row's id is the anchor. An empty adapter passes null
        // instead, so get(0) is never reached on an empty list.
        if (scoreFragment.adapter.getCount() != 0)
            scoreFragment.controller.profileController.requestScoreDetail(
                    ((StUserScoreRecord) scoreFragment.adapter.getItems().get(0)).getId(), 15, 1);
        else
            scoreFragment.controller.profileController.requestScoreDetail(null, 15, 1);

        // The stopper ends the animation after 5 * 1000 = 5000 ms, whether or not the request has
        // returned.
        scoreFragment.refreshLayout.postDelayed(new ScoreRefreshStopper(this), 5 * 1000);
    }
}
