/*
 * Runs the callback of the ListViewLoadMore held by its LoadMoreThread once posted.
 */
package com.torlalor.ui.view;

class LoadMoreRunnable implements Runnable {
    final LoadMoreThread loadMoreThread;

    LoadMoreRunnable(LoadMoreThread loadMoreThread) {
        this.loadMoreThread = loadMoreThread;
    }

    public void run() {
        loadMoreThread.loadMore.callback.onAction();
    }
}
