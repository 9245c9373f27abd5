/*
 * On a pull-to-refresh, restarts delivery history paging from page 0 and asks the controller for
 * history since the stored last update date.
 */
package com.torlalor.ui.baijia;

import android.support.v4.widget.SwipeRefreshLayout;

import com.torlalor.preferences.DeliverHistoryPreferences;

class DeliverRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final DeliverHistoryFragment fragment;

    DeliverRefreshListener(DeliverHistoryFragment f){
        fragment = f;
    }

    @Override
    public void onRefresh() {
        final DeliverHistoryPreferences prefs = new DeliverHistoryPreferences(fragment.session);
        fragment.session.dataSyncController.page = 0;
        fragment.session.dataSyncController.requestDeliverHistory(prefs.getLastUpdateDate());
        final int SCAN_DELAY=5000;
        // A runnable posted 5000 ms later clears the spinner; this code does not wait on the
        // request.
        fragment.refreshLayout.postDelayed(new DeliverRefreshDoneRunnable(DeliverRefreshListener.this), SCAN_DELAY);
    }
}
