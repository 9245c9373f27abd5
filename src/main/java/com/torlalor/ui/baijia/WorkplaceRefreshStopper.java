/*
 * Posted by WorkplaceRefreshListener; when it runs it turns off the work list's refresh spinner
 * through the listener's fragment, whether or not loading has finished.
 */
package com.torlalor.ui.baijia;

/**
 * 5秒后停止下拉刷新动画
 */
class WorkplaceRefreshStopper implements Runnable {
    final WorkplaceRefreshListener refreshListener;

    WorkplaceRefreshStopper(WorkplaceRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void run() {
        refreshListener.workplaceFragment.refreshLayout.setRefreshing(false);
    }
}
