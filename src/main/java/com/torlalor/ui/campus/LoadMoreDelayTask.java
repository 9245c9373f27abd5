/*
 * Runs 3000 ms after a load-more request is handled and tells the list view that loading is
 * complete.
 */
package com.torlalor.ui.campus;

class LoadMoreDelayTask implements Runnable {
    final CircleLoadMoreListener owner;

    LoadMoreDelayTask(CircleLoadMoreListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.listView.loadComplete();
    }
}
