/*
 * Clears CampusCircleFragment2's refresh spinner if it is still showing when this runs.
 */
package com.torlalor.ui.campus;

class StopRefreshRunnable implements Runnable {
    final CampusRefreshListener listener;

    StopRefreshRunnable(CampusRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The check keeps this from doing anything if the spinner was already stopped.
        if (listener.fragment.refreshLayout.isRefreshing()) {
            listener.fragment.refreshLayout.setRefreshing(false);
        }
    }
}
