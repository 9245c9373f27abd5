/*
 * Handler tied to a group detail fragment; it keeps the reference but passes every message
 * straight to the base Handler.
 */
package com.torlalor.ui.friends;

import android.os.Handler;
import android.os.Message;

class GroupDetailHandler extends Handler{
    final GroupDetailFragment fragment;
    GroupDetailHandler(GroupDetailFragment fragment) {
        this.fragment= fragment;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
