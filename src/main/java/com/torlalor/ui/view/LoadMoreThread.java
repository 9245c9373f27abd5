/*
 * Waits one second on its own thread, then posts a LoadMoreRunnable through loadMore.view. An
 * interrupt during the sleep skips the callback.
 */
package com.torlalor.ui.view;

class LoadMoreThread extends Thread {
    final ListViewLoadMore loadMore;

    LoadMoreThread(ListViewLoadMore loadMore) {
        this.loadMore = loadMore;
    }

    public void run() {
        super.run();
        try {
            sleep(1000);
            loadMore.view.post(new LoadMoreRunnable(this));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
