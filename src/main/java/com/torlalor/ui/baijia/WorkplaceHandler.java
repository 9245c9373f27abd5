/*
 * Starts the banner auto-scroll the first time any message reaches it: refreshTask is scheduled on
 * the owner's timer with no delay and a 3000 ms period, and timerStarted prevents a second
 * scheduling.
 */
package com.torlalor.ui.baijia;

import android.os.Handler;
import android.os.Message;

class WorkplaceHandler extends Handler {
    final WorkplaceFragment2 owner;

    WorkplaceHandler(WorkplaceFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (!owner.timerStarted) {
            owner.timer.schedule(owner.refreshTask, 0, 3000);
            owner.timerStarted = true;
        }
    }

}
