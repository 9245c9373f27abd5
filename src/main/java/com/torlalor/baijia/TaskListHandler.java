/*
 * Keeps a local TaskDB cache of tasks in step with the server and feeds StTaskAdapter from it.
 * refresh and loadMore choose request arguments from the stored version range and set the static
 * loadMode. handleTaskListResult writes every received task into the database and then sends what
 * 0 to TaskMessageHandler, which reloads the adapter from the database through loadLocalTasks.
 * Detail results update or insert one record and go out as what 1, and refreshSummaryView shows up
 * to the first three adapter items in the banner pager.
 */
package com.torlalor.baijia;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.torlalor.MainController;
import com.torlalor.MainHost;
import com.torlalor.R;
import com.torlalor.db.TaskDB;
import com.torlalor.db.record.TaskRecord;
import com.torlalor.entity.StTaskEntity;
import com.torlalor.result.RequestResult;
import com.torlalor.ui.adapter.ImageListAdapter;
import com.torlalor.ui.adapter.StTaskAdapter;
import com.torlalor.ui.adapter.TaskPagerAdapter;
import com.torlalor.ui.baijia.WorkplaceFragment2;
import com.torlalor.util.CommonUtil;
import com.torlalor.util.TimeUtils;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class TaskListHandler {
    private final static String TAG = "BaizanHandler";


    /**
     * Shared by list requests (sub-code 0) and detail requests (sub-code 1).
     */
    private final static int TASK_REQUEST_CODE = 117;
    public SwipeRefreshLayout refreshLayout;

    private MainHost host;
    public int pageSize = 10;
    public StTaskAdapter taskAdapter;
    public TaskPagerAdapter summaryAdapter;
    private Handler handler = new TaskMessageHandler(this);
    public WorkplaceFragment2 listView;
    public View headerView;
    public ImageListAdapter imageAdapter;
    /**
     * Static and shared: refresh sets 0 and loadMore sets 1. TaskMessageHandler reads it to choose
     * the toast for an empty result and to decide between clearing and appending.
     */
    public static int loadMode = 0;

    public TaskListHandler(MainHost host) {
        this.host = host;
    }

    /**
     * taskAdapter must already be set. With cached tasks, the server is asked relative to
     * maxVersion, and an empty adapter is filled with up to 5 cached tasks while the request is
     * pending.
     */
    public void refresh() {
        loadMode = 0;
        TaskDB db = new TaskDB();
        int totalCount = db.totalCount();
        Long maxVersion = db.maxVersion();
        if (totalCount != 0) {
            requestTaskList(maxVersion, pageSize);
            if (taskAdapter.getCount() == 0) {
                loadLocalTasks(0, 5);
            }
        } else {
            requestTaskList(-1L, pageSize);
        }
    }

    /**
     * Setting a background needs API 16, hence the annotation. Items are appended without
     * clearing, so callers that want a fresh list clear the adapter first.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void loadLocalTasks(int version, int loadNum) {
        TaskDB db = new TaskDB();
        List<TaskRecord> localTasks = db.selectTaskList(version, loadNum);
        // A null or empty selection changes nothing, including the background.
        if (localTasks != null && localTasks.size() > 0) {
            // Colour 0 is fully transparent.
            refreshLayout.setBackground(new ColorDrawable(0));
            List<StTaskEntity> ts = new ArrayList<>();
            for (TaskRecord r : localTasks) {
                StTaskEntity e = new StTaskEntity();
                TimeUtils.copyFields(r, e);
                ts.add(e);
            }
            taskAdapter.appendAll(ts);
            taskAdapter.notifyDataSetChanged();
            refreshSummaryView();
        }
    }

    public void requestTaskDetail(long taskId) {
        String[] strs = new String[1];
        strs[0] = "" + taskId;
        host.sendRequest(TASK_REQUEST_CODE, 1, System.currentTimeMillis(), strs);
    }

    /**
     * Both values are sent as strings, for example taskId 49 and pageSize -10 become ["49",
     * "-10"].
     */
    public void requestTaskList(long taskId, int pageSize) {
        String[] strs = new String[2];
        strs[0] = "" + taskId;
        strs[1] = "" + pageSize;
        host.sendRequest(TASK_REQUEST_CODE, 0, System.currentTimeMillis(), strs);
    }

    /**
     * Called when no older task is stored: tells the user there is nothing more to load.
     */
    public void onNoMoreData() {
        CommonUtil.showToast(host.getActivity(), R.string.meiyougengduoshujule);
    }

    /**
     * The fragment argument is not read.
     */
    public void showNotImplemented(Fragment fragment) {
        Toast.makeText(host.getActivity(), "待完善！", 1000).show();
    }

    public void handleTaskListResult(RequestResult result) {
        // Posted first so the refresh spinner stops even when the parse yields null or a later
        // step throws.
        handler.post(new TaskRefreshTask(this));
        List<StTaskEntity> taskEntities = JSON.parseArray(result.getData().toString(), StTaskEntity.class);
        if (taskEntities != null) {
            TaskDB db = new TaskDB();
            for (StTaskEntity st : taskEntities) {
                TaskRecord r = new TaskRecord();
                TimeUtils.copyFields(st, r);
                // Deleting and then inserting means each received task replaces any stored row
                // with the same id instead of duplicating it.
                if (db.selectATask(st.getId()) != null) {
                    db.delete(st.getId().intValue());
                }
                db.insertAEntity(r);
            }
            // Sent even for an empty list, so TaskMessageHandler can show a toast. A null parse
            // sends nothing.
            Message message = new Message();
            message.what = 0;
            message.obj = taskEntities;
            handler.sendMessage(message);
        }
    }

    public void showImages(ArrayList<ImageItem> images) {
        imageAdapter.prependAll(images);
    }

    public void loadMore() {
        loadMode = 1;
        TaskDB db = new TaskDB();
        long minVersion = db.minVersion();
        if (db.totalCount() != 0) {
            // Asks just below the oldest stored version with a negated page size. For example,
            // minVersion 50 with pageSize 10 sends "49" and "-10". An empty database falls back to
            // the same request refresh makes.
            requestTaskList(minVersion - 1, -pageSize);
        } else {
            requestTaskList(-1L, pageSize);
        }
    }

    /**
     * Updates or inserts one record by id. A null parse result throws in copyFields or getId.
     */
    public void handleTaskDetailResult(RequestResult result) {
        StTaskEntity st = JSON.parseObject(result.getData().toString(), StTaskEntity.class);
        TaskDB db = new TaskDB();
        TaskRecord r = new TaskRecord();
        TimeUtils.copyFields(st, r);
        if (db.selectATask(st.getId()) != null) {
            db.updateAEntity(r);
        } else {
            db.insertAEntity(r);
        }

        Message message = new Message();
        message.what = 1;
        message.obj = st;
        handler.sendMessage(message);
    }

    public void refreshSummaryView() {
        if (summaryAdapter == null) {
            // Created once, on first call. Host must be a MainController or the cast throws.
            summaryAdapter = new TaskPagerAdapter((MainController) host);
            summaryAdapter.currentView = headerView;
        }
        // Takes min(3, count) items. For example, 5 items give subList(0, 3), and 2 items give
        // subList(0, 2).
        if (taskAdapter.getCount() >= 3) {
            summaryAdapter.setTasks(taskAdapter.getItems().subList(0, 3));
        } else {
            summaryAdapter.setTasks(taskAdapter.getItems().subList(0, taskAdapter.getCount()));
        }
        // The banner is updated only after listView has been set; the summary adapter is refreshed
        // either way.
        if (listView != null) {
            listView.bannerPager.setAdapter(summaryAdapter);
            summaryAdapter.notifyDataSetChanged();
            listView.uiHandler.sendEmptyMessage(1);
        }
    }
}
