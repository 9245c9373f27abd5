/*
 * Shows a success toast for an action code on the application context. Code 0 returns before any
 * toast is built, and codes 1 and 2 pick their own messages. Any other code shows a toast with
 * empty text.
 */
package com.torlalor.baijia;

import com.torlalor.util.CommonUtil;

import org.xutils.x;

class ActionToastTask implements Runnable {

    final CampusCirclePresenter fragment;
    final int action;

    ActionToastTask(CampusCirclePresenter fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void run() {
        String action = "";
        switch (this.action) {
            case 0:
                return;
            case 1:
                action = "点赞成功";
                break;
            case 2:
                action = "转发成功";
                break;
            default:
                break;
        }
        CommonUtil.showToast(x.app().getApplicationContext(), action, true, 0);
    }

}
