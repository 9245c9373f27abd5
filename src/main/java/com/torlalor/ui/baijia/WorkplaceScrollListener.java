/*
 * Loads more work records when the list stops at its last row. It calls loadLocalRecords on the
 * fragment's loader, then shows a 5 * 800 = 4000 ms loading dialog wired to WorkplaceLoadCallback.
 */
package com.torlalor.ui.baijia;

import android.widget.AbsListView;

import com.torlalor.ui.adapter.WorkPositionAdapter;

/**
 * 用户滑动到底部后显示loading框
 */
class WorkplaceScrollListener implements AbsListView.OnScrollListener {
    final WorkplaceFragment workplaceFragment;
    final WorkPositionAdapter adapter;

    WorkplaceScrollListener(WorkplaceFragment workplaceFragment, WorkPositionAdapter adapter) {
        this.workplaceFragment = workplaceFragment;
        this.adapter = adapter;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Compares with getCount() - 1, the last adapter row; for example, with 20 rows the last
        // visible position must be 19, and the list must be idle.
        if (view.getLastVisiblePosition() == adapter.getCount() -1 && scrollState == SCROLL_STATE_IDLE) {
            workplaceFragment.loader.loadLocalRecords();
            workplaceFragment.controller.showLoading(5 * 800, "获取数据中...", new WorkplaceLoadCallback(this));
        }
    }
}
