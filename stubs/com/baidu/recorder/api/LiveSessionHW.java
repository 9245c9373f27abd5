// Stand-in for the Baidu live recorder SDK's session (see LiveSession: no camera, no stream).
package com.baidu.recorder.api;

import android.app.Activity;

public class LiveSessionHW extends LiveSession {
    public LiveSessionHW(Activity activity, int width, int height, int fps, int bitrate, int cameraId) {
        super(width, height);
    }
}
