/*
 * Runs later on the fragment's handler to mark the history list's load-more as complete.
 */
package com.torlalor.ui.baijia;

class LoadMoreDelayTask implements Runnable {
    final LoadMoreCallback callback;

    LoadMoreDelayTask(LoadMoreCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.historyList.loadComplete();
    }
}
