/*
 * Runs on the UI thread to move the host's bannerPager to currentPage without animation.
 */
package com.torlalor.ui.baijia;

class PageSwitchRunnable implements Runnable {

    final AutoScrollTask task;

    PageSwitchRunnable(AutoScrollTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.host.bannerPager.setCurrentItem(task.host.currentPage, false);
    }
}
