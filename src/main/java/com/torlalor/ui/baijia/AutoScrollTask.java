/*
 * Timer task that, on each run, blocks while paused, sleeps three seconds, then increments the
 * host's currentPage and posts a PageSwitchRunnable so the pager moves on the UI thread.
 */
package com.torlalor.ui.baijia;

import java.util.TimerTask;

class AutoScrollTask extends TimerTask {

    final WorkplaceFragment2 host;
    public volatile boolean paused = false;

    AutoScrollTask(WorkplaceFragment2 host) {
        this.host = host;
    }

    @Override
    public void run() {
        synchronized (this) {
            while (paused) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    Thread.interrupted();
                }
            }
        }
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Checked again after the sleep, so a pause set during the wait skips this step.
        if (paused) {
            return;
        }
        paused = false;
        host.currentPage++;
        //不能放到后台执行
        host.uiHandler.post(new PageSwitchRunnable(this));
    }
}
