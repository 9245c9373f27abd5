/*
 * Applies stream state changes on the thread that created the handler, which is the main thread
 * because it is built from onCreateView. Each message code matches a MSG_ constant of
 * LivePublicFragment and updates the fragment's busy, streaming, restartRequested and sessionReady
 * flags and its start button. Code 0 marks a start or stop as pending, and codes 1 and 2 end that
 * state and report the start or end to contentController. Codes 5 and 6 drive recovery: a restart
 * stops the stream and lets StreamSessionListener start it again, while a reconnect starts it
 * directly. The remaining codes show toasts, refit the preview or log bandwidth.
 */
package com.torlalor.ui.baijia;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.torlalor.R;

class StreamEventHandler extends Handler
{
    final LivePublicFragment fragment;

    StreamEventHandler(LivePublicFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg)
    {
        String errString;
        switch (msg.what)
        {
            case 0: // start or stop pending
                // Setting busy makes restart and stop-session requests ignored until message 1 or
                // 2 clears it, and the button stays disabled for the same span.
                fragment.busy = true;
                fragment.connectButton.setImageResource(R.drawable.block);
                fragment.connectButton.setEnabled(false);
                break;
            case 1: // streaming started
                Log.i("LivePublicFragment", "Starting Streaming succeeded!");
                fragment.streaming = true;
                // Reaching this ends any restart cycle, so restartRequested is cleared.
                fragment.restartRequested = false;
                fragment.busy = false;
                fragment.connectButton.setImageResource(R.drawable.to_stop);
                fragment.connectButton.setEnabled(true);
                fragment.liveController.contentController.reportAnchorEnter();
                break;
            case 2: // streaming stopped
                Log.i("LivePublicFragment", "Stopping Streaming succeeded!");
                fragment.streaming = false;
                fragment.restartRequested = false;
                fragment.busy = false;
                fragment.connectButton.setImageResource(R.drawable.to_start);
                fragment.connectButton.setEnabled(true);
                fragment.liveController.contentController.reportLiveEnded();
                break;
            case 3: // session prepared
                fragment.sessionReady = true;
                fragment.loadingProgress.setVisibility(View.GONE);
                fragment.connectButton.setVisibility(View.VISIBLE);
                fragment.connectButton.setEnabled(true);
                break;
            case 4: // hide focus indicator
                fragment.focusIndicator.setVisibility(View.GONE);
                break;
            case 6: // reconnect
                Log.i("LivePublicFragment", "Reconnecting to server...");
                // Arrives 2000 ms after a connect failure (-2). If the session was reset, nothing
                // is started, but the pending state is still entered.
                if (fragment.sessionReady)
                {
                    fragment.liveSession.startRtmpSession(fragment.pushUrl);
                }
                fragment.messageHandler.sendEmptyMessage(0);
                break;
            case 5: // restart
                // Ignored while busy, so repeated errors during a pending start or stop do not
                // queue more restarts. The resulting onSessionStopped sees restartRequested and
                // starts again instead of sending message 2.
                if (!fragment.busy)
                {
                    Log.i("LivePublicFragment", "Restarting session...");
                    fragment.busy = true;
                    fragment.restartRequested = true;
                    if (fragment.sessionReady)
                    {
                        fragment.liveSession.stopRtmpSession();
                    }
                    fragment.messageHandler.sendEmptyMessage(0);
                }
                break;
            case 7: // stop current session
                // Also ignored while busy; it sends message 2 right away rather than waiting for
                // onSessionStopped.
                if (!fragment.busy)
                {
                    Log.i("LivePublicFragment", "Stopping current session...");
                    if (fragment.sessionReady)
                    {
                        fragment.liveSession.stopRtmpSession();
                    }
                    fragment.messageHandler.sendEmptyMessage(2);
                }
                break;
            case 9: // adapted preview size
                // Reached after onSessionPrepared stored the adapted size in previewWidth and
                // previewHeight; the toast shows that size and the surface is then refitted to it.
                errString = String.format("注意：当前摄像头不支持您所选择的分辨率\n实际分辨率为%dx%d", fragment.previewWidth, fragment
                        .previewHeight);
                Toast.makeText(fragment.getActivity(), errString, Toast.LENGTH_LONG).show();
                fragment.adjustSurfaceSize(fragment.cameraView.getHolder(), fragment.previewWidth, fragment.previewHeight);
                break;
            case 8: // toast with the text in obj
                String error = (String) msg.obj;
                Toast.makeText(fragment.getActivity(), error, Toast.LENGTH_LONG).show();
                break;
            case 10: // upload bandwidth log
                Log.d("LivePublicFragment", "Current upload bandwidth is " + fragment.liveSession.getCurrentUploadBandwidthKbps() + " KBps.");
                // Re-posts itself every 2000 ms, so once started the log repeats until onDestroy
                // removes the handler's messages.
                fragment.messageHandler.sendEmptyMessageDelayed(10, 2000);
                break;
            default:
        }
        super.handleMessage(msg);
    }
}
