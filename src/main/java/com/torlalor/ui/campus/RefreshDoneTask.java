/*
 * Stops the swipe-refresh spinner two seconds after a pull, and only if it is still spinning, so
 * the call is skipped when the spinner has already stopped.
 */
package com.torlalor.ui.campus;

class RefreshDoneTask implements Runnable {
    final RefreshListener refreshHolder;

    RefreshDoneTask(RefreshListener refreshHolder) {
        this.refreshHolder = refreshHolder;
    }

    @Override
    public void run() {
        if (refreshHolder.fragment.refreshLayout.isRefreshing())
            refreshHolder.fragment.refreshLayout.setRefreshing(false);
    }
}
