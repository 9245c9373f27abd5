/*
 * Shows a toast that submission failed, then removes any still-queued posts of this same runnable
 * from the presenter's handler.
 */
package com.torlalor.baijia;

import android.widget.Toast;

/**
 * 提交失败的结果通知，添加一个runable接口实现的部分
 *
 */
class SubmitFailedNotifier implements Runnable {

    final BaijiaTaskPresenter controller;

    SubmitFailedNotifier(BaijiaTaskPresenter controller){

        this.controller = controller;
    }

    @Override
    public void run() {
        Toast.makeText(controller.host.getActivity(), "提交失败", 1000).show();
        controller.handler.removeCallbacks(this);
    }
}
