/*
 * Main-looper handler for the detail fragment. It adds no message handling of its own, so it only
 * runs posted runnables on the UI thread.
 */
package com.torlalor.ui.campus;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class DetailHandler extends Handler {
    final CampusDynamicDetailFragment host;

    DetailHandler(CampusDynamicDetailFragment fragment, Looper looper) {
        super(looper);
        host = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
    }
}
