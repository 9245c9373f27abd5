/*
 * Posted by GroupController.onPendingGroupResult for error code "-1". It shows the same qunmanle
 * toast through the application context.
 */
package com.torlalor.baijia;

import com.torlalor.R;
import com.torlalor.util.CommonUtil;

class GroupNotFoundNotifier implements Runnable {

    final GroupController presenter;

    GroupNotFoundNotifier(GroupController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        CommonUtil.showToast(org.xutils.x.app().getApplicationContext(), R.string.qunmanle);
    }

}
