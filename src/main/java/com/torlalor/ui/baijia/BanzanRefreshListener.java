/*
 * On a pull-to-refresh of the banzan list, asks circleController to refresh and schedules
 * BanzanRefreshDoneTask to clear the spinner after 2000 ms, whether or not loading has finished.
 */
package com.torlalor.ui.baijia;

import android.support.v4.widget.SwipeRefreshLayout;

class BanzanRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final WorkplaceFragment2 owner;

    BanzanRefreshListener(WorkplaceFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.host.circleController.refresh();
        owner.banzanRefresh.postDelayed(new BanzanRefreshDoneTask(this), 2000);
    }
}
