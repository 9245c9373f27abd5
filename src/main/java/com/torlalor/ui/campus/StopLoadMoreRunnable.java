/*
 * Ends the load-more state of CampusCircleFragment2's list and removes any other pending posts of
 * this same runnable from the fragment's handler.
 */
package com.torlalor.ui.campus;

class StopLoadMoreRunnable implements Runnable {
    final CampusLoadMoreListener2 listener;

    StopLoadMoreRunnable(CampusLoadMoreListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.listView.loadComplete();
        // This removes only queued copies of this exact instance. Each onAction creates a new
        // runnable, so those from other calls stay queued.
        listener.fragment.handler.removeCallbacks(this);
    }
}
