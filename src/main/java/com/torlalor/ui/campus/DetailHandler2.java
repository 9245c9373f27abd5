/*
 * A Handler on the looper of the thread that creates it. handleMessage only defers to Handler's
 * default, so messages sent here have no further effect.
 */
package com.torlalor.ui.campus;

import android.os.Handler;
import android.os.Message;

class DetailHandler2 extends Handler {
    final TopicDetailFragment fragment;

    DetailHandler2(TopicDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
