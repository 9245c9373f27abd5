/*
 * Clears the practice list's refresh spinner without checking its current state;
 * PracticeRefreshListener posts it 5000 ms after a refresh.
 */
package com.torlalor.ui.baijia;

class PracticeRefreshDoneTask implements Runnable {
    final PracticeRefreshListener listener;

    PracticeRefreshDoneTask(PracticeRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.owner.practiceRefresh.setRefreshing(false);
    }
}
