/*
 * Backs the presenter's handler field: it runs the presenter's posted runnables and handles
 * messages by their what value, where 0 carries a result list from handleGroupList to
 * detailFragment.setResults and all other values are ignored.
 */
package com.torlalor.baijia;

import android.os.Handler;
import android.os.Message;

import com.torlalor.entity.TaskbaijiaResultEntity;

import java.util.List;

class TaskMessageHandler2 extends Handler{
    final BaijiaTaskPresenter presenter;



    TaskMessageHandler2(BaijiaTaskPresenter presenter) {
        super();
        this.presenter=presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // Checked again because the message is handled later than it was sent.
                if (presenter.detailFragment != null) {
                    List<TaskbaijiaResultEntity> resultList = (List<TaskbaijiaResultEntity>) msg.obj;
                    presenter.detailFragment.setResults(resultList);
                }
                break;
        }
    }

}
