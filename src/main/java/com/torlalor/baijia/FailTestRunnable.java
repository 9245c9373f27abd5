/*
 * Runs on the presenter's handler after a failed test submission: it shows a short toast, then
 * drops any other queued posting of itself.
 */
package com.torlalor.baijia;

import android.widget.Toast;

class FailTestRunnable implements Runnable {
    final BaijiaTaskPresenter presenter;


    FailTestRunnable(BaijiaTaskPresenter presenter) {
        this.presenter=presenter;
    }


    @Override
    public void run() {
        Toast.makeText(presenter.host.getActivity(), "测试未通过，加油哦~", 1000).show();
        presenter.handler.removeCallbacks(this);
    }
}
