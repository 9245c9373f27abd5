/*
 * Shows a fixed delete-success toast on the application context; run never reads the stored
 * presenter.
 */
package com.torlalor.baijia;

import com.torlalor.util.CommonUtil;

import org.xutils.x;

class DeleteSuccessTask implements Runnable {
    final CampusCirclePresenter fragment;
    
    DeleteSuccessTask(CampusCirclePresenter fragment){
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        CommonUtil.showToast(x.app().getApplicationContext(), "删除成功");
    }
}
