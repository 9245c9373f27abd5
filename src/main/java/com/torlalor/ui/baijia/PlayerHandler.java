package com.torlalor.ui.baijia;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.android.common.logging.Log;

/**
 * Runs on the given looper. Message 0 opens host.videoSource, replacing any current stream.
 */
class PlayerHandler extends Handler {
    final LiveWatchFragment host;

    public PlayerHandler(LiveWatchFragment host, Looper looper) {
        super(looper);
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // wait for the previous player to become idle before opening the stream again
                synchronized (host.syncObject) {
                    // wait() holds this looper's thread until another thread notifies syncObject.
                    // After an interrupt it carries on and opens the stream anyway.
                    if (host.playerStatus != PlayerState.PLAYER_IDLE) {
                        try {
                            host.syncObject.wait();
                            Log.v("VideoViewPlayingActivity", "wait player status to idle");
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

                host.mVV.setVideoPath(host.videoSource);
                // Resumes from lastPosition once, then resets it so a later reopen starts from the
                // beginning.
                if (host.lastPosition > 0) {
                    host.mVV.seekTo(host.lastPosition);
                    host.lastPosition = 0;
                }

                host.mVV.showCacheInfo(true);
                host.mVV.start();
                // Marked PREPARING straight after start.
                host.playerStatus = PlayerState.PLAYER_PREPARING;
                break;
        }
    }
}
