/*
 * Moves loading-dialog, fragment, unread-badge and result-routing work onto the main thread. A
 * sender builds a Message with one of the codes below and fills arg1, obj or the data Bundle.
 * handleMessage unpacks those slots and calls the matching MainController method.
 */
package com.torlalor;

import android.app.Fragment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.torlalor.result.RequestResult;
import com.torlalor.ui.layout.OffsetListener;

/**
 * Runs MainController's screen work on the main thread, for calls and replies that come from
 * other threads.
 */
class MainMessageHandler extends Handler {
    /**
     * These are the what codes. Each case reads its arguments from fixed slots, so a sender must
     * fill exactly those slots.
     */
    static final int MSG_SHOW_LOADING = 1;
    static final int MSG_HIDE_LOADING = 2;
    static final int MSG_LOADING_TIMEOUT = 3;
    static final int MSG_POP_FRAGMENT = 4;
    static final int MSG_REFRESH_UNREAD = 5;
    static final int MSG_ROUTE_RESULT = 6;

    final MainController host;

    MainMessageHandler(MainController host) {
        // Bound to the main looper whichever thread creates it, so every message is handled on the
        // UI thread.
        super(Looper.getMainLooper());
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SHOW_LOADING:
                // arg1 carries the timeout and the Bundle key "text" carries the label. obj must
                // be an OffsetListener or null, or the cast throws ClassCastException.
                host.openLoading(msg.arg1, msg.getData().getString("text"), (OffsetListener) msg.obj);
                break;
            case MSG_HIDE_LOADING:
                host.closeLoading(msg.arg1);
                break;
            case MSG_LOADING_TIMEOUT:
                // the reply did not come in time: network failure
                host.closeLoading(4);
                break;
            case MSG_POP_FRAGMENT:
                host.removeFragment((Fragment) msg.obj);
                break;
            case MSG_REFRESH_UNREAD:
                host.getActivity().showUnreadCount();
                break;
            case MSG_ROUTE_RESULT:
                host.routeResult((RequestResult) msg.obj);
                break;
            // Codes not listed here are ignored.
            default:
                break;
        }
    }
}
