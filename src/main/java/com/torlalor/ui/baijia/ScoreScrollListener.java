/*
 * When the list comes to rest at its end, shows a 5 * 800 = 4000 ms loading dialog wired to
 * ScoreLoadCallback. It then asks the profile controller for the next page, keyed by the id of the
 * adapter's last row.
 */
package com.torlalor.ui.baijia;

import android.widget.AbsListView;

import com.torlalor.db.record.StUserScoreRecord;

/**
 * 用户滑动到底部后显示loading框
 */
class ScoreScrollListener implements AbsListView.OnScrollListener {
    final ScoreFragment scoreFragment;

    ScoreScrollListener(ScoreFragment scoreFragment) {
        this.scoreFragment = scoreFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Compares with getCount rather than getCount - 1, so with 15 adapter rows the load starts
        // only when position 15, one past the last adapter row, is the last visible position.
        if (view.getLastVisiblePosition() == scoreFragment.adapter.getCount() && scrollState == SCROLL_STATE_IDLE) {
            scoreFragment.controller.showLoading(5 * 800, "获取数据中...", new ScoreLoadCallback(this));
            // The last row's id anchors the request for the following page.
            scoreFragment.controller.profileController.loadScoreList(((StUserScoreRecord) scoreFragment.adapter.getItems().get(scoreFragment.adapter.getCount() - 1)).getId(), -15, 1);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
