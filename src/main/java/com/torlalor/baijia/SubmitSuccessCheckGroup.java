package com.torlalor.baijia;

import android.app.Fragment;
import android.widget.Toast;

import com.torlalor.db.BaijiaTaskDB;

/**
 * 提交成功的结果通知，小组为空时给出提示，添加一个runable接口的实现部分
 *
 */
class SubmitSuccessCheckGroup implements Runnable {

    /**
     * Deletes local rows for baoId, then asks for the rejected groupings again only when a
     * community id exists.
     */
    final BaijiaTaskPresenter controller;
    final Object baoId;

    SubmitSuccessCheckGroup(BaijiaTaskPresenter controller, Object baoId){

        this.controller = controller;
        this.baoId = baoId;
    }

    @Override
    public void run() {
        Toast.makeText(controller.host.getActivity(), "提交成功!", 1000).show();
        BaijiaTaskDB baijiaTaskDB = new BaijiaTaskDB();
        // baoId must print as a decimal long, or parseLong throws before any delete.
        baijiaTaskDB.deleteUrlEntityByBaoid(Long.parseLong(baoId.toString()));
        baijiaTaskDB.deleteBaoEntity(Long.parseLong(baoId.toString()));
        // listFragment and groupingEntity must be non-null. Local rows are already deleted when a null
        // id only triggers a toast.
        if(controller.listFragment.groupingEntity.getGradingCommunityId()==null){
            Toast.makeText(controller.host.getActivity(), "小组为空!", 1000).show();
        }
        else {
            controller.requestRejectedGroupings("" + controller.listFragment.groupingEntity.getGradingCommunityId());
        }
        controller.host.popFragment((Fragment) null);
        controller.handler.removeCallbacks(this);
    }
}
