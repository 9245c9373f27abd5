package com.torlalor.ui.friends;

import com.torlalor.db.NewFriendsDB;
import com.torlalor.db.record.NewFriendsRecord;
import com.torlalor.ui.view.ActionCallback;
import com.torlalor.util.CommonUtil;

import org.xutils.x;

import java.util.List;

/**
 * Load-more callback that fetches the next page after the last shown record and appends it.
 */
class ApplyListLoadListener implements ActionCallback{
   final ApplyListFragment fragment;
    final NewFriendsDB db;
    ApplyListLoadListener(ApplyListFragment fragment,NewFriendsDB db){
       this.fragment=fragment;
        this.db=db;
    }
    @Override
    public void onAction() {
        List<NewFriendsRecord> newFriendsList;
        // The cursor is 0 for an empty list, otherwise the last record's id, e.g. last id 42 calls
        // getNewFriendsList(42).
        long index = 0;
        if (fragment.adapter.getCount() > 0) {
            index = fragment.adapter.getItem(fragment.adapter.getCount() - 1).getId();
        }
        newFriendsList = db.getNewFriendsList(index);
        // Null or empty means no more records, so a toast is shown and nothing is appended.
        if (newFriendsList == null || newFriendsList.size() == 0) {
            CommonUtil.showToast(x.app().getApplicationContext(), "没有更多了!");
        } else {
            fragment.adapter.appendAll(newFriendsList);
        }

        // loadComplete is posted one second later whether or not records arrived.
        fragment.handler.postDelayed(new ApplyListLoadRunnable(this), 1000);

    }
}
