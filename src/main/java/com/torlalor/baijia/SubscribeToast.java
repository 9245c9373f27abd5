/*
 * Reports the result of a subscription change as a toast on the parent's activity. Action 0 means
 * unsubscribed, 1 means subscribed, and any other value means failure.
 */
package com.torlalor.baijia;

import android.widget.Toast;

import com.torlalor.db.ZhuanlanDB;

class SubscribeToast implements Runnable {

    final ArticleController fragment;
    final int action;

    SubscribeToast(ArticleController fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void run() {
        ZhuanlanDB zld = new ZhuanlanDB();
        String content = "";
        if (action == 0) {
            content = "取消订阅成功！";
            // closes the unsubscribe's wait dialog, whose dismiss listener deletes the subscription
            if (fragment.errorView != null) {
                fragment.errorView.handler.sendEmptyMessage(0);
                // Cleared after the message is sent, so a second run does not close the dialog
                // again.
                fragment.errorView = null;
            }
        } else if (action == 1) {
            content = "订阅成功！";
        } else {
            content = "操作失败！";
        }
        Toast.makeText(fragment.parent.getActivity(), content, 1000).show();
    }

}
