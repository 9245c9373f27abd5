/*
 * When the task list asks for more rows, checks the local task table before it asks the circle
 * controller to load more.
 */
package com.torlalor.ui.baijia;

import com.torlalor.db.TaskDB;
import com.torlalor.db.record.TaskRecord;
import com.torlalor.ui.adapter.StTaskAdapter;
import com.torlalor.ui.view.ActionCallback;

import java.util.List;

class LoadMoreListener implements ActionCallback {
    final CommunityTaskFragment fragment;
    final StTaskAdapter adapter;

    LoadMoreListener(CommunityTaskFragment fragment, StTaskAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onAction() {
        TaskDB db = new TaskDB();
        int id = 0;
        // An empty adapter queries with id 0; otherwise the last row's id is used, so 42 gives
        // selectTaskList(42, 10). Any non-empty result calls loadMore, and null or empty ends
        // paging.
        if (adapter.getCount() > 0) {
            id = adapter.getItem(adapter.getCount() - 1).getId();
        }
        List<TaskRecord> records = db.selectTaskList(id, 10);
        if (records != null && records.size() != 0) {
            fragment.controller.circleController.loadMore();
        } else {
            fragment.controller.circleController.onNoMoreData();
        }
    }
}
