/*
 * Timer job that blocks while waiting is true, then sleeps 3000 ms and raises the fragment's
 * refreshInterval by one.
 */
package com.torlalor.ui.baijia;

import java.util.TimerTask;

class PollTask extends TimerTask {
    final CommunityTaskFragment fragment;

    public volatile boolean waiting = false;

    /**
     * Package-private, so the owning fragment can create instances.
     */
    PollTask(CommunityTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // 等待标志清除后再继续
        synchronized (this) {
            // Another thread must set waiting to false and notify this object to release the wait;
            // an interrupt only clears the thread's flag and waits again.
            while (waiting) {
                try {
                    wait();
                } catch (InterruptedException ie) {
                    Thread.interrupted();
                }
            }
        }
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        waiting = false;
        fragment.refreshInterval++;
    }
}
