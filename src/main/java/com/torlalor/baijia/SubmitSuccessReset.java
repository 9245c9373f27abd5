/*
 * Handles a successful submission on the presenter's handler. It shows a toast, deletes the local
 * URL and bao rows for baoId, and sends a status query for the current user. It then pops the
 * current fragment and cancels pending posts of itself.
 */
package com.torlalor.baijia;

import android.app.Fragment;
import android.widget.Toast;

import com.torlalor.db.BaijiaTaskDB;

/**
 * 提交成功的结果通知，删除本地数据并刷新任务，添加一个runable接口实现的部分
 *
 */
class SubmitSuccessReset implements Runnable {

    final BaijiaTaskPresenter controller;
    final Object baoId;

    SubmitSuccessReset(BaijiaTaskPresenter controller, Object baoId){

        this.controller = controller;
        this.baoId = baoId;
    }

    @Override
    public void run() {
        Toast.makeText(controller.host.getActivity(), "提交成功!", 1000).show();
        BaijiaTaskDB baijiaTaskDB = new BaijiaTaskDB();
        baijiaTaskDB.deleteUrlEntityByBaoid(Long.parseLong(baoId.toString()));
        baijiaTaskDB.deleteBaoEntity(Long.parseLong(baoId.toString()));
        // The user id is concatenated with "" to pass it as a String.
        controller.sendStatusQuery(controller.host.getCurrentUserId() + "");
        controller.host.popFragment((Fragment) null);
        controller.handler.removeCallbacks(this);
    }
}
