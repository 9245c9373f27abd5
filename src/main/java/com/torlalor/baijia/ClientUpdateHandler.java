/*
 * Handler created by ClientUpdateManager for its handler field, holding a reference back to that
 * manager.
 */
package com.torlalor.baijia;

import android.os.Handler;
import android.os.Message;

class ClientUpdateHandler extends Handler {

    final ClientUpdateManager manager;

    ClientUpdateHandler(ClientUpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
    }

}
