/*
 * Runs after the 15-second delay and re-enters the heartbeat by sending message 2 to
 * heartbeatHandler, which reports and posts this same task again.
 */
package com.torlalor.ui.baijia;

import android.os.Message;

class HeartbeatTask implements Runnable
{
    final LivePublicFragment fragment;

    HeartbeatTask(LivePublicFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        Message msg1 = new Message();
        msg1.what = 2;
        fragment.heartbeatHandler.sendMessage(msg1);
        fragment.heartbeatHandler.removeCallbacks(fragment.heartbeatTask);
    }
}
