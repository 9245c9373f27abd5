/*
 * Handler bound to the looper of the thread that creates it. It adds no message handling of its
 * own, so it is used to post runnables to that thread.
 */
package com.torlalor.ui.baijia;

import android.os.Handler;
import android.os.Message;

class FragmentHandler extends Handler {

    final BaijiaMarkFragment owner;

    FragmentHandler(BaijiaMarkFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
