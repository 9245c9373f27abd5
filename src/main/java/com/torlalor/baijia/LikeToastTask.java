/*
 * Shows the outcome of a like action as a toast: type 0 reports a removed like, 1 an added like,
 * and any other value a failure.
 */
package com.torlalor.baijia;

import android.widget.Toast;

class LikeToastTask implements Runnable {
    final ArticleController controller;
    final int type;

    LikeToastTask(ArticleController controller, int type) {
        this.controller = controller;
        this.type = type;
    }

    @Override
    public void run() {
        String msg = "操作失败！";
        if (type == 0) msg = "取消点赞成功！";
        if (type == 1) msg = "点赞成功！";
        Toast.makeText(controller.parent.getActivity(), msg, 1000).show();
    }
}
