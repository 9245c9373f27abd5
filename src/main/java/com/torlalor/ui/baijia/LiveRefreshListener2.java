/*
 * On a pull-to-refresh of the live room list, requests the rooms from contentController and posts
 * LiveRefreshDoneTask2 on the same layout to clear the spinner after 3000 ms.
 */
package com.torlalor.ui.baijia;

import android.support.v4.widget.SwipeRefreshLayout;

class LiveRefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {
    final WorkplaceFragment2 owner;
    final SwipeRefreshLayout layout;

    LiveRefreshListener2(WorkplaceFragment2 owner, SwipeRefreshLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public void onRefresh() {
        owner.host.contentController.requestLiveRooms();
        layout.postDelayed(new LiveRefreshDoneTask2(this), 3000);

    }
}
