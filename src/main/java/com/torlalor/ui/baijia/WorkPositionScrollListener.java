/*
 * Loads more practice records when the user stops scrolling with the last item in view. It reloads
 * local records through the presenter and shows a 4000 ms loading indicator, with
 * SearchResultCallback as its offset callback.
 */
package com.torlalor.ui.baijia;

import android.widget.AbsListView;

import com.torlalor.ui.adapter.WorkPositionAdapter;

class WorkPositionScrollListener implements AbsListView.OnScrollListener {
    final WorkplaceFragment2 owner;
    final WorkPositionAdapter adapter;

    WorkPositionScrollListener(WorkplaceFragment2 owner, WorkPositionAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Both conditions must hold, so a fling that passes the bottom triggers nothing until
        // scrolling settles to idle.
        if (view.getLastVisiblePosition() == adapter.getCount() - 1 && scrollState == SCROLL_STATE_IDLE) {
            owner.controller.loadLocalRecords();
            owner.host.showLoading(4000, "获取数据中...", new SearchResultCallback(this));
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
