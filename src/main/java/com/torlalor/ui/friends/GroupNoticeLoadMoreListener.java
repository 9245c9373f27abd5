/*
 * Loads the next batch of notices when the list asks for more, appending them, or showing a toast
 * when none come back.
 */
package com.torlalor.ui.friends;

import com.torlalor.db.NotifyDB;
import com.torlalor.db.record.NotifyRecord;
import com.torlalor.ui.view.ActionCallback;
import com.torlalor.util.CommonUtil;

import java.util.List;

import org.xutils.x;

class GroupNoticeLoadMoreListener implements ActionCallback {
    /** Host class. */
    final GroupNoticeFragment fragment;
    final NotifyDB db;

    /**
     * 构造函数。
     *
     * @param fragment 宿主Fragment
     */
    GroupNoticeLoadMoreListener(final GroupNoticeFragment fragment,
                                final NotifyDB db) {
        this.fragment = fragment;
        this.db = db;
    }

    @Override
    public void onAction() {
        // The last item's id is passed to the query; with 20 items that is item 19's id, and an
        // empty list passes 0.
        long messageId = fragment.adapter.getCount() > 0 ? fragment.adapter
                .getItem(fragment.adapter.getCount() - 1).getId() : 0;
        List<NotifyRecord> documents = db.searchHistoryMessageRecord(messageId,
                "-1" );
        if (null != documents && documents.size() != 0) {
            fragment.adapter.appendAll(documents);
        } else {
            CommonUtil.showToast(x.app().getApplicationContext(), "没有更多了!");
        }
        // Completion is posted 1000 ms later in both branches, so the loading state ends whether
        // or not anything was found.
        fragment.handler.postDelayed(new GroupNoticeLoadMoreTask(this), 1000);
    }
}
