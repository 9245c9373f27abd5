/*
 * On a pull, reloads the live rooms, then uses postDelayed on the layout to stop the spinner on
 * the UI thread 3000 ms later.
 */
package com.torlalor.ui.baijia;

import android.support.v4.widget.SwipeRefreshLayout;

class LiveRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final LiveListFragment fragment;

    LiveRefreshListener(LiveListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.controller.contentController.requestLiveRooms();
        fragment.refreshLayout.postDelayed(new LiveRefreshDoneTask(this), 3000);
    }
}
