/*
 * Loads the next page of system notices when SystemNoticeFragment's ListViewLoadMore asks for
 * more. It appends whatever NotifyDB returns for the last shown id and ends the loading state one
 * second later.
 */
package com.torlalor.ui.friends;

import com.torlalor.db.NotifyDB;
import com.torlalor.db.record.NotifyRecord;
import com.torlalor.ui.adapter.NotifyAdapter;
import com.torlalor.ui.view.ActionCallback;
import com.torlalor.util.CommonUtil;

import java.util.List;

class NoticeLoadMoreListener implements ActionCallback {

    final SystemNoticeFragment owner;
    final NotifyAdapter adapter;
    final NotifyDB notifyDB;

    NoticeLoadMoreListener(SystemNoticeFragment owner, NotifyAdapter adapter, NotifyDB notifyDB) {
        this.owner = owner;
        this.adapter = adapter;
        this.notifyDB = notifyDB;
    }

    @Override
    public void onAction() {
        // The id of the last row shown is the cursor passed to the database, and it stays 0 when
        // the list is empty; for example, if the last row has id 21, then 21 is passed.
        long seqId = 0;
        if (adapter.getCount() > 0)
            seqId = adapter.getItem(adapter.getCount() - 1).getId();
        List<NotifyRecord> dts = notifyDB.searchHistoryMessageRecord(seqId, "-2");
        if (dts == null || dts.size() == 0) {
            CommonUtil.showToast(org.xutils.x.app().getApplicationContext(), "没有更多了!");
        } else {
            adapter.appendAll(dts);
        }
        // loadComplete is posted after 1000 ms in both branches, so the loading state lasts a
        // second even when nothing new was found.
        owner.handler.postDelayed(new StopLoadingRunnable(this), 1000);
    }
}
