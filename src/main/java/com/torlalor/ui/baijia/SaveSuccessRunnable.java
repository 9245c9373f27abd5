/*
 * Posted by SavePhotoThread after the copy and the scan request; on the handler's thread it shows
 * the baocunchenggong toast and removes any queued posts of itself.
 */
package com.torlalor.ui.baijia;

import com.torlalor.R;
import com.torlalor.util.CommonUtil;

import org.xutils.x;

//保存成功
class SaveSuccessRunnable implements Runnable {

    final SavePhotoThread task;

    SaveSuccessRunnable(SavePhotoThread t){
        task = t;
    }


    @Override
    public void run() {
        CommonUtil.showToast(x.app().getApplicationContext(), R.string.baocunchenggong);
        task.click.parent.host.owner.handler.removeCallbacks(SaveSuccessRunnable.this);
    }
}
