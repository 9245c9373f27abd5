/*
 * A Handler bound to the creating thread that leaves every message to default handling; the
 * fragment uses it only to post delayed runnables.
 */
package com.torlalor.ui.baijia;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {
    final BaijiaRecheckFragment fragment;

    MessageHandler(BaijiaRecheckFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);

    }
}
