/*
 * Stops the pull-to-refresh spinner. refreshLayout must be set before this runs.
 */
package com.torlalor.baijia;

class TaskRefreshTask implements Runnable {
    final TaskListHandler owner;

    TaskRefreshTask(TaskListHandler handler) {
        this.owner = handler;
    }

    @Override
    public void run() {
        this.owner.refreshLayout.setRefreshing(false);
    }
}
