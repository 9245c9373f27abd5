/*
 * Runnable that shows a long toast with a fixed Chinese message on the host controller's activity.
 */
package com.torlalor;

import android.widget.Toast;

class SyncSuccessToast implements Runnable {
    final MainController host;

    SyncSuccessToast(MainController host) {
        this.host = host;
    }

    @Override
    public void run() {
        Toast.makeText(this.host.getActivity(), "同步成功", 1).show();
    }
}
