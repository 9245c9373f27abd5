package com.torlalor.ui.baijia;

import android.os.Handler;
import android.os.Message;

/**
 * Holds the audit fragment but handles no messages; the fragment uses it for postDelayed.
 */
class AuditHandler extends Handler {
    final BaijiaAuditFragment fragment;

    AuditHandler(BaijiaAuditFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
    }
}
