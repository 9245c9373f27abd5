/*
 * Ends the history list's loading state by calling loadComplete, reaching the list through the
 * listener that posted it.
 */
package com.torlalor.ui.baijia;

class LoadMoreDelayRunnable implements Runnable {
    final HistoryLoadMoreListener listener;


    LoadMoreDelayRunnable(HistoryLoadMoreListener listener){
        this.listener = listener;
    }


    @Override
    public void run() {
        listener.fragment.historyList.loadComplete();
    }
}
