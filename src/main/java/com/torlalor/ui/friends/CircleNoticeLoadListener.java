package com.torlalor.ui.friends;

import com.torlalor.db.CampusNoticeDB;
import com.torlalor.db.record.CampusNoticeRecord;
import com.torlalor.ui.view.ActionCallback;
import com.torlalor.util.CommonUtil;

import org.xutils.x;

import java.util.List;

/**
 * Load-more for notices of fragment.type, paging by the last shown record's id.
 */
class CircleNoticeLoadListener implements ActionCallback{
    final CircleNoticeFragment fragment;
    final CampusNoticeDB db;
    CircleNoticeLoadListener(CircleNoticeFragment fragment,CampusNoticeDB db){
       this.fragment =fragment;
        this.db=db;
    }
    @Override
    public void onAction() {
        List<CampusNoticeRecord> noticeRecords;
        // The cursor is 0 when the list is empty, otherwise the last record's id, e.g. id 17 calls
        // queryListByType(17, type).
        long index = 0;
        if (fragment.adapter.getCount() > 0) {
            index = fragment.adapter.getItem(fragment.adapter.getCount() - 1).getId();
        }
        noticeRecords = db.queryListByType(index, fragment.type);
        // Null or empty means no more notices, so a toast is shown and nothing is appended.
        if (noticeRecords == null || noticeRecords.size() == 0) {
            CommonUtil.showToast(x.app().getApplicationContext(), "没有更多了!");
        } else {
            fragment.adapter.appendAll(noticeRecords);
        }

        // loadComplete is always posted one second later, even when nothing loaded.
        fragment.handler.postDelayed(new CircleNoticeLoadRunnable(this), 1000);

    }
}
