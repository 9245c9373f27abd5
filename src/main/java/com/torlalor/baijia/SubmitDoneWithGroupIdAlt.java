/*
 * Handles a successful submission on the presenter's handler. It shows a toast, deletes the local
 * URL and bao rows for baoId, and refreshes the groupings to check when a group fragment exists.
 * It then pops the current fragment and cancels pending posts of itself.
 */
package com.torlalor.baijia;

import android.app.Fragment;
import android.widget.Toast;

import com.torlalor.db.BaijiaTaskDB;

/**
 * 提交完成的结果通知，删除本地数据，添加一个runable接口的实现部分
 *
 */
class SubmitDoneWithGroupIdAlt implements Runnable {

    final BaijiaTaskPresenter controller;
    final Object baoId;

    SubmitDoneWithGroupIdAlt(BaijiaTaskPresenter controller, Object baoId){

        this.controller = controller;
        this.baoId = baoId;
    }

    @Override
    public void run() {
        Toast.makeText(controller.host.getActivity(), "已提交", 1000).show();
        BaijiaTaskDB baijiaTaskDB = new BaijiaTaskDB();
        // The string form of baoId must parse as a long, such as "42"; otherwise
        // NumberFormatException is thrown before any row is deleted.
        baijiaTaskDB.deleteUrlEntityByBaoid(Long.parseLong(baoId.toString()));
        baijiaTaskDB.deleteBaoEntity(Long.parseLong(baoId.toString()));
        // The groupings to check are asked for again only when a group fragment exists; local
        // rows are deleted either way.
        if(controller.groupFragment!=null){
            controller.requestGroupingsToCheck(""+controller.groupFragment.groupingEntity.getGradingCommunityId());
        }
        controller.host.popFragment((Fragment) null);
        controller.handler.removeCallbacks(this);
    }
}
