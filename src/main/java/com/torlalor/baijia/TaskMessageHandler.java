/*
 * Runs TaskListHandler's results on its looper. what 0 brings a received task list, what 1 one
 * task detail and what 2 clears the image adapter; any other what is ignored.
 */
package com.torlalor.baijia;

import android.os.Handler;
import android.os.Message;

import com.torlalor.R;
import com.torlalor.entity.StTaskEntity;
import com.torlalor.util.CommonUtil;

import java.util.List;

class TaskMessageHandler extends Handler {
    final TaskListHandler owner;

    TaskMessageHandler(TaskListHandler handler) {
        this.owner = handler;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                if (this.owner.taskAdapter != null) {
                    // An empty result shows the yishizuixin string after a refresh (loadMode 0)
                    // and meiyougengduoshujule after a load-more.
                    if (((List) msg.obj).size() == 0) {
                        if (TaskListHandler.loadMode == 0) {
                            CommonUtil.showToast(org.xutils.x.app().getApplicationContext(), R.string.yishizuixin);
                            return;
                        } else {
                            CommonUtil.showToast(org.xutils.x.app().getApplicationContext(), R.string.meiyougengduoshujule);
                            return;
                        }
                    } else if (TaskListHandler.loadMode == 0) {
                        this.owner.taskAdapter.getItems().clear();
                        this.owner.loadLocalTasks(-1, this.owner.pageSize);
                        return;
                    } else if (this.owner.taskAdapter.getCount() > 0) {
                        // Load-more passes the id of the last shown item as the first argument to
                        // loadLocalTasks.
                        this.owner.loadLocalTasks(((StTaskEntity) this.owner.taskAdapter.getItem(this.owner.taskAdapter.getCount() - 1)).getId().intValue(), this.owner.pageSize);
                        return;
                    } else {
                        // A load-more into an empty adapter adds nothing.
                        return;
                    }
                }
                return;
            case 1:
                if (this.owner.taskAdapter != null) {
                    StTaskEntity st = (StTaskEntity) msg.obj;
                    // Hands the single received task to the adapter's updateTask.
                    this.owner.taskAdapter.updateTask(st);
                    return;
                }
                return;
            case 2:
                this.owner.imageAdapter.getItems().clear();
                this.owner.imageAdapter.notifyDataSetChanged();
                return;
            default:
                return;
        }
    }
}
