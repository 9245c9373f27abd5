/*
 * On a pull-to-refresh of the practice list, calls the presenter's loadMore and schedules
 * PracticeRefreshDoneTask to stop the spinner after 5000 ms.
 */
package com.torlalor.ui.baijia;

import android.support.v4.widget.SwipeRefreshLayout;

class PracticeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final WorkplaceFragment2 owner;

    PracticeRefreshListener(WorkplaceFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.controller.loadMore();
        owner.practiceRefresh.postDelayed(new PracticeRefreshDoneTask(this), 5000);
    }
}
