/*
 * Receives the SDK's session callbacks and turns them into fragment state and StreamEventHandler
 * messages, so UI work runs through messageHandler. A successful prepare announces readiness and
 * records the adapted capture size. Start and stop results finish a pending request or, during a
 * restart, chain the stop into a new start. Codes -1 to -5 are handled here, and any other error
 * code goes to handleStreamError.
 */
package com.torlalor.ui.baijia;

import android.os.Message;
import android.util.Log;

import com.baidu.recorder.api.SessionStateListener;

class StreamSessionListener implements SessionStateListener
{
    final LivePublicFragment fragment;

    StreamSessionListener(LivePublicFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSessionError(int err)
    {
        switch (err)
        {
            // A prepare failure leaves sessionReady false, so start, reconnect and restart skip
            // the session.
            case -1:
                Log.e("LivePublicFragment", "Error occurred while preparing recorder!");
                fragment.resetSession();
                break;
            case -2:
                Log.e("LivePublicFragment", "Error occurred while connecting to server!");
                if (fragment.messageHandler != null)
                {
                    String err_str = "连接推流服务器失败，正在重试！";
                    // 8: toast, 6: reconnect
                    Message toastMessage = fragment.messageHandler.obtainMessage(8);
                    toastMessage.obj = err_str;
                    fragment.messageHandler.sendMessage(toastMessage);
                    // Waits 2000 ms before message 6 calls startRtmpSession again; another connect
                    // failure lands back here, giving a retry every 2 seconds.
                    fragment.messageHandler.sendEmptyMessageDelayed(6, 2000);
                }
                break;
            case -3:
                Log.e("LivePublicFragment", "Error occurred while disconnecting from server!");
                // busy is cleared here and message 2 resets the button, so a failed disconnect
                // still leaves the UI in the stopped state.
                fragment.busy = false;
                if (fragment.messageHandler != null)
                {
                    // 2: streaming stopped
                    fragment.messageHandler.sendEmptyMessage(2);
                }
                break;
            case -4:
                Log.e("LivePublicFragment", "Error occurred while opening MIC!");
                fragment.showCameraError();
                break;
            case -5:
                Log.e("LivePublicFragment", "Error occurred while opening Camera!");
                fragment.showCameraError();
                break;
            default:
                fragment.handleStreamError(err);
        }
    }

    @Override
    public void onSessionStarted(int err)
    {
        // Only err 0 counts as started; any other value is logged and no message is sent.
        if (err == 0)
        {
            if (fragment.messageHandler != null)
            {
                // 1: streaming started
                fragment.messageHandler.sendEmptyMessage(1);
            }

            //启用默认美颜效果.
            fragment.liveSession.enableDefaultBeautyEffect(true);
        }
        else
        {
            Log.e("LivePublicFragment", "Starting Streaming failed!");
        }
    }

    @Override
    public void onSessionStopped(int err)
    {
        if (err == 0)
        {
            if (fragment.messageHandler != null)
            {
                // During a restart (restartRequested set by message 5), the stop is followed
                // straight by a new start, and message 1 from onSessionStarted ends the cycle;
                // otherwise message 2 reports the stop.
                if (fragment.restartRequested && fragment.sessionReady)
                {
                    fragment.liveSession.startRtmpSession(fragment.pushUrl);
                }
                else
                {
                    // 2: streaming stopped
                    fragment.messageHandler.sendEmptyMessage(2);
                }
            }

            //禁用美颜.
            fragment.liveSession.enableDefaultBeautyEffect(false);
        }
        else
        {
            Log.e("LivePublicFragment", "Stopping Streaming failed!");
        }
    }

    @Override
    public void onSessionPrepared(int err)
    {
        // Message 3 is sent before the size check, so the start button appears whether or not the
        // size was adapted.
        if (err == 0)
        {
            if (fragment.messageHandler != null)
            {
                // 3: session prepared
                fragment.messageHandler.sendEmptyMessage(3);
            }
            int adaptedVideoWidth = fragment.liveSession.getAdaptedVideoWidth();
            int adaptedVideoHeight = fragment.liveSession.getAdaptedVideoHeight();
            // When the SDK's adapted size differs from the requested one, both fields are
            // overwritten and message 9 reports it and refits the surface. Example: an adapted
            // 960x540 replaces 1280x720, and the surface is then sized for 960x540.
            if (adaptedVideoHeight != fragment.previewHeight ||
                    adaptedVideoWidth != fragment
                            .previewWidth)
            {
                //记录实际录制视频宽高.
                fragment.previewHeight = adaptedVideoHeight;
                fragment.previewWidth = adaptedVideoWidth;
                // 9: adapted preview size
                fragment.messageHandler.sendEmptyMessage(9);
            }

        }
    }
}
