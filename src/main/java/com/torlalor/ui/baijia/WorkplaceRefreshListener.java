/*
 * Pull-to-refresh handler for the work list. It asks the fragment's loader for more records and
 * posts a WorkplaceRefreshStopper to end the spinner 5 * 1000 = 5000 ms later.
 */
package com.torlalor.ui.baijia;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * SwipeRefreshLayout监听
 */
class WorkplaceRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final WorkplaceFragment workplaceFragment;

    WorkplaceRefreshListener(WorkplaceFragment workplaceFragment) {
        this.workplaceFragment = workplaceFragment;
    }

    @Override
    public void onRefresh() {
        workplaceFragment.loader.loadMore();

        workplaceFragment.refreshLayout.postDelayed(new WorkplaceRefreshStopper(this), 5 * 1000);
    }
}
