/*
 * Runnable posted by ScoreRefreshListener; it turns off the refresh spinner of the score fragment
 * reached through that listener.
 */
package com.torlalor.ui.baijia;

/**
 * 5秒后停止下拉刷新动画
 */
class ScoreRefreshStopper implements Runnable {
    final ScoreRefreshListener refreshListener;

    ScoreRefreshStopper(ScoreRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void run() {
        refreshListener.scoreFragment.refreshLayout.setRefreshing(false);
    }
}
