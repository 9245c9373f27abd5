/*
 * On pull-to-refresh, asks the contact controller for the first page of the owner's tag. It also
 * schedules RefreshTimeoutTask 3000 ms later on the refresh layout, to stop the spinner if it is
 * still running then.
 */
package com.torlalor.ui.campus;

import android.support.v4.widget.SwipeRefreshLayout;

class CircleRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final CampusCircleListFragment owner;

    CircleRefreshListener(CampusCircleListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.host.contactController.requestFirstPage(owner.tag.getName());
        owner.refreshLayout.postDelayed(new RefreshTimeoutTask(this), 3000);
    }
}
