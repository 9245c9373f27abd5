/*
 * Stops the campus dynamic pull-to-refresh spinner when the presenter is on page 0; later pages
 * and a null layout leave it alone.
 */
package com.torlalor.baijia;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshStopTask implements Runnable {
    final CampusDynamicPresenter presenter;
    final SwipeRefreshLayout layout;

    RefreshStopTask(CampusDynamicPresenter presenter, SwipeRefreshLayout layout) {
        this.presenter = presenter;
        this.layout = layout;
    }

    @Override
    public void run() {
        if (presenter.page == 0 && layout != null) {
            layout.setRefreshing(false);
        }
    }
}
