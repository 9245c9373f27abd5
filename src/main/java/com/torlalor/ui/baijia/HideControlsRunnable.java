/*
 * sendMessage only enqueues, so message 2 is handled by uiHandler after run returns, not inside
 * it.
 */
package com.torlalor.ui.baijia;

import android.os.Message;

/**
 * Posts message 2 to uiHandler, then removes any pending refreshRunnable.
 */
class HideControlsRunnable implements Runnable {

    final LiveWatchFragment host;

    HideControlsRunnable(LiveWatchFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.what = 2;
        host.uiHandler.sendMessage(msg);

        // Drops only pending posts of that exact Runnable instance; a run already in progress is
        // not affected.
        host.uiHandler.removeCallbacks(host.refreshRunnable);
    }

}
