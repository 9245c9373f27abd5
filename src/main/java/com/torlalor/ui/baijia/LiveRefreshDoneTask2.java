/*
 * Stops the live list's refresh spinner if it is still showing; LiveRefreshListener2 posts it 3000
 * ms after a refresh starts.
 */
package com.torlalor.ui.baijia;

class LiveRefreshDoneTask2 implements Runnable {
    final LiveRefreshListener2 listener;

    LiveRefreshDoneTask2(LiveRefreshListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.layout.isRefreshing()) {
            listener.layout.setRefreshing(false);
        }
    }
}
