/*
 * Stops the feed's pull-to-refresh spinner after a list reply, but only on page 0; later pages
 * leave it spinning as it is.
 */
package com.torlalor.baijia;

import android.support.v4.widget.SwipeRefreshLayout;

class FeedRefreshStopTask implements Runnable {

    final CampusFeedPresenter presenter;
    final SwipeRefreshLayout layout;

    FeedRefreshStopTask(CampusFeedPresenter presenter, SwipeRefreshLayout layout) {
        this.presenter = presenter;
        this.layout = layout;
    }

    @Override
    public void run() {
        if (presenter.page == 0 && layout != null) {
            layout.setRefreshing(false);
        }
        // Drops any still-queued posts of this same instance from the presenter's handler.
        presenter.handler.removeCallbacks(this);
    }

}
