/*
 * On a pull, asks the circle controller to refresh the task list, then stops the spinner on the UI
 * thread 2000 ms later.
 */
package com.torlalor.ui.baijia;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final CommunityTaskFragment fragment;

    RefreshListener(CommunityTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.controller.circleController.refresh();
        fragment.refreshLayout.postDelayed(new RefreshDoneTask(this), 2000);
    }
}
