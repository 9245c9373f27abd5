/*
 * Posted by SavePhotoThread when saving throws; on the handler's thread it shows the baocunshibai
 * toast and removes any still-queued posts of itself.
 */
package com.torlalor.ui.baijia;

import com.torlalor.R;
import com.torlalor.util.CommonUtil;

import org.xutils.x;

//保存失败
class SaveErrorRunnable implements Runnable {

    final SavePhotoThread task;

    SaveErrorRunnable(SavePhotoThread t){
        task = t;
    }
    @Override
    public void run() {
        CommonUtil.showToast(x.app().getApplicationContext(), R.string.baocunshibai, false, 1);
        task.click.parent.host.owner.handler.removeCallbacks(SaveErrorRunnable.this);
    }
}
