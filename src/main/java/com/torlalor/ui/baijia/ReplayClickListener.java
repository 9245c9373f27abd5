/*
 * Restarts the stream. It stops the player unless it is idle, then replaces any queued message 0
 * with a single new one, so eventHandler reopens the stream once.
 */
package com.torlalor.ui.baijia;

import android.view.View;

class ReplayClickListener implements View.OnClickListener {

    final LiveWatchFragment host;

    ReplayClickListener(LiveWatchFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {

        if (host.playerStatus != PlayerState.PLAYER_IDLE) {
            host.mVV.stopPlayback();
        }

        if (host.eventHandler.hasMessages(0)) {
            host.eventHandler.removeMessages(0);
        }
        host.eventHandler.sendEmptyMessage(0);
    }
}
