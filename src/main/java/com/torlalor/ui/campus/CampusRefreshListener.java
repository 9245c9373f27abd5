/*
 * Pull-to-refresh for CampusCircleFragment2. It resends the first-page request with loadMode 0
 * and, 2000 ms later, clears the spinner if it is still spinning.
 */
package com.torlalor.ui.campus;

import android.support.v4.widget.SwipeRefreshLayout;

import com.torlalor.baijia.CampusCirclePresenter;

class CampusRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final CampusCircleFragment2 fragment;

    CampusRefreshListener(CampusCircleFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        CampusCirclePresenter.loadMode = 0;
        fragment.controller.campusCircleController.sendReply(
                "-1",  "20");
        // Posted on the refresh layout itself rather than on fragment.handler. StopRefreshRunnable
        // checks isRefreshing, so it has no effect if the spinner has already stopped.
        fragment.refreshLayout.postDelayed(
                new StopRefreshRunnable(this), 2 * 1000);
    }
}
