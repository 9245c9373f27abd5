/*
 * Posted by GroupController.onGroupRefreshResult for error code "-1". It shows the qunmanle string
 * as a toast through the application context.
 */
package com.torlalor.baijia;

import com.torlalor.R;
import com.torlalor.util.CommonUtil;

class GroupMissingNotifier implements Runnable {

    final GroupController presenter;

    GroupMissingNotifier(GroupController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        CommonUtil.showToast(org.xutils.x.app().getApplicationContext(), R.string.qunmanle);
    }

}
