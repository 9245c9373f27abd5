/*
 * Drives the heartbeat loop. On message 2 it passes the current user id as a string to
 * contentController.reportString and schedules HeartbeatTask, which sends message 2 again. The
 * loop repeats until contentController.publicFragment becomes null.
 */
package com.torlalor.ui.baijia;

import android.os.Handler;
import android.os.Message;

class HeartbeatHandler extends Handler
{
    final LivePublicFragment fragment;

    HeartbeatHandler(LivePublicFragment fragment)
    {
        this.fragment = fragment;
    }


    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 2:
                if (fragment.liveController.contentController.publicFragment != null)
                {
                    fragment.liveController.contentController.reportString("" + fragment.liveController.getCurrentUserId());
                    // The delay is 1000 * 15 = 15000 ms between reports.
                    fragment.heartbeatHandler.postDelayed(fragment.heartbeatTask, 1000 * 15);
                }
        }
    }
}
