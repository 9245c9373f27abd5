// Stand-in for the Baidu live recorder SDK's session: there is no camera and no stream here, so
// preparing reports the camera error (-5) to the state listener and nothing is ever pushed.
package com.baidu.recorder.api;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

public abstract class LiveSession {

    private final int width;
    private final int height;
    private SessionStateListener listener;

    protected LiveSession(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setStateListener(SessionStateListener listener) {
        this.listener = listener;
    }

    public void bindPreviewDisplay(SurfaceHolder holder) {
    }

    public void prepareSessionAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSessionError(-5);
                }
            }
        });
    }

    /** False: no stream can be started. */
    public boolean startRtmpSession(String url) {
        return false;
    }

    public boolean stopRtmpSession() {
        return false;
    }

    public void destroyRtmpSession() {
    }

    public boolean canSwitchCamera() {
        return false;
    }

    public void switchCamera(int cameraId) {
    }

    public void toggleFlash(boolean on) {
    }

    public void focusToPosition(int x, int y) {
    }

    public void setAudioEnabled(boolean enabled) {
    }

    public void enableDefaultBeautyEffect(boolean enabled) {
    }

    public int getAdaptedVideoWidth() {
        return width;
    }

    public int getAdaptedVideoHeight() {
        return height;
    }

    public int getCurrentUploadBandwidthKbps() {
        return 0;
    }
}
