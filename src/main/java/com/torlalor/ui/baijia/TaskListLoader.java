/*
 * Load-more callback that calls TaskDB.selectTaskList with the id of the adapter's last item and
 * 10. It tells the task loader whether records came back. Three seconds later it posts
 * LoadMoreRunnable2 to end the list's loading state.
 */
package com.torlalor.ui.baijia;

import com.torlalor.db.TaskDB;
import com.torlalor.db.record.TaskRecord;
import com.torlalor.entity.StTaskEntity;
import com.torlalor.ui.adapter.StTaskAdapter;
import com.torlalor.ui.view.ActionCallback;

import java.util.List;

class TaskListLoader implements ActionCallback {

    final StTaskAdapter adapter;
    final WorkplaceFragment2 host;

    TaskListLoader(WorkplaceFragment2 host, StTaskAdapter adapter) {
        this.host = host;
        this.adapter = adapter;
    }

    @Override
    public void onAction() {
        TaskDB db = new TaskDB();
        // An empty adapter queries from id 0.
        int lastId = 0;
        if (adapter.getCount() > 0) {
            StTaskEntity task = adapter.getItem(adapter.getCount() - 1);
            lastId = task.getId();
        }
        List<TaskRecord> list = db.selectTaskList(lastId, 10);
        // A null result is treated the same as an empty one.
        if (list == null || list.size() == 0) {
            //没有数据停止加载
            host.host.taskLoader.onNoMoreData();
        } else {
            host.host.taskLoader.loadMore();
        }
        host.uiHandler.postDelayed(new LoadMoreRunnable2(this), 3000);
    }
}
