/*
 * Runnable posted by ScoreHistoryLoadingListener that ends the score list's load-more state.
 */
package com.torlalor.ui.baijia;

class ScoreHistoryLoadRunnable implements Runnable {
    final ScoreHistoryLoadingListener parent;

    ScoreHistoryLoadRunnable(ScoreHistoryLoadingListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.scoreList.loadComplete();
    }
}
