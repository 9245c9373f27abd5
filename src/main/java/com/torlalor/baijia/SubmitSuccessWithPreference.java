/*
 * Handles a successful annotation submission. It resets the stored mark-detail index for baoId to
 * "0" and deletes the local URL and bao rows. It then requests the groupings to check for the list
 * fragment's community, pops the current fragment and cancels pending posts of itself.
 */
package com.torlalor.baijia;

import android.app.Fragment;
import android.widget.Toast;

import com.torlalor.db.BaijiaTaskDB;
import com.torlalor.preferences.BaijiaTaskPreferences;

/**
 * 标注提交成功的通知，重置标注索引并删除本地数据，添加一个runable接口的实现部分
 *
 */
class SubmitSuccessWithPreference implements Runnable {

    final BaijiaTaskPresenter controller;
    final Object baoId;

    SubmitSuccessWithPreference(BaijiaTaskPresenter controller, Object baoId){

        this.controller = controller;
        this.baoId = baoId;
    }

    @Override
    public void run() {
        Toast.makeText(controller.host.getActivity(), "提交成功!", 1000).show();
        BaijiaTaskPreferences baijiaTaskPreferences = new BaijiaTaskPreferences(controller.host);
        // The index is written before the rows are deleted, so it is reset even if Long.parseLong
        // below throws on a non-numeric baoId.
        baijiaTaskPreferences.addIndexForBaijiaMarkDetail(baoId.toString(),"0");
        BaijiaTaskDB baijiaTaskDB = new BaijiaTaskDB();
        baijiaTaskDB.deleteUrlEntityByBaoid(Long.parseLong(baoId.toString()));
        baijiaTaskDB.deleteBaoEntity(Long.parseLong(baoId.toString()));
        // controller.listFragment and its groupingEntity must be set; there is no null check here.
        controller.requestGroupingsToCheck(""+controller.listFragment.groupingEntity.getGradingCommunityId());
        controller.host.popFragment((Fragment) null);
        controller.handler.removeCallbacks(this);
    }
}
