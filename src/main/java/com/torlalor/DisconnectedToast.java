/*
 * Runnable that shows a long toast with a fixed Chinese message on the host controller's activity.
 */
package com.torlalor;

import android.widget.Toast;

class DisconnectedToast implements Runnable {
    final MainController host;

    DisconnectedToast(MainController host) {
        this.host = host;
    }

    @Override
    public void run() {
        Toast.makeText(this.host.getActivity(), "哎呀呀，你掉线了哦", 1).show();
    }
}
