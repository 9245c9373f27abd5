/*
 * Posted by saveListAndPost when groupFragment is set; it passes the group id of the first list
 * entry to refreshCounts, relying on the caller having checked that the list is non-empty.
 */
package com.torlalor.baijia;

import com.torlalor.entity.TaskbaijiaResultEntity;

import java.util.List;

class ShowGroupRunnable implements Runnable {
    final BaijiaTaskPresenter presenter;

    final List groupList;

    ShowGroupRunnable(BaijiaTaskPresenter presenter, List groupList) {
        this.presenter=presenter;
        this.groupList=groupList;
    }


    @Override
    public void run() {
        presenter.groupFragment.refreshCounts(((TaskbaijiaResultEntity) groupList.get(0)).getGroupId());
        presenter.handler.removeCallbacks(this);
    }
}
