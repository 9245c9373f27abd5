/*
 * Stops the task list's pull-to-refresh spinner; RefreshListener schedules this 2000 ms after each
 * pull, whether or not the refresh has finished.
 */
package com.torlalor.ui.baijia;

class RefreshDoneTask implements Runnable {
    final RefreshListener listener;

    RefreshDoneTask(RefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        //如果SwipeRefreshLayout已在刷新中，则调用setRefreshing(false)取消刷新中的状态
        if (listener.fragment.refreshLayout.isRefreshing()) {
            listener.fragment.refreshLayout.setRefreshing(false);
        }
    }
}
