/*
 * Ends the banzan pull-to-refresh spinner after BanzanRefreshListener's delay, and does nothing if
 * the spinner has already stopped.
 */
package com.torlalor.ui.baijia;

class BanzanRefreshDoneTask implements Runnable {
    final BanzanRefreshListener listener;

    BanzanRefreshDoneTask(BanzanRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.owner.banzanRefresh.isRefreshing()) {
            listener.owner.banzanRefresh.setRefreshing(false);
        }
    }
}
