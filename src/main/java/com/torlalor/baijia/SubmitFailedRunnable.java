/*
 * Runnable that shows a fixed toast on the owner's host activity, then removes itself from the
 * owner's handler.
 */
package com.torlalor.baijia;

import android.widget.Toast;

class SubmitFailedRunnable implements Runnable {
    final BaijiaTaskPresenter owner;

    SubmitFailedRunnable(BaijiaTaskPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(this.owner.host.getActivity(), "提交失败", 1000).show();
        this.owner.handler.removeCallbacks(this);
    }
}
