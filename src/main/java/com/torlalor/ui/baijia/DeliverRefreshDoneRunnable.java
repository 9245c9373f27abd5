/*
 * Stops the delivery history fragment's refresh spinner, reached through the listener;
 * DeliverRefreshListener posts it after a delay.
 */
package com.torlalor.ui.baijia;

class DeliverRefreshDoneRunnable implements Runnable {

    final DeliverRefreshListener listener;
    DeliverRefreshDoneRunnable(DeliverRefreshListener l){
        listener = l;
    }

    @Override
    public void run() {
        listener.fragment.refreshLayout.setRefreshing(false);
    }
}
