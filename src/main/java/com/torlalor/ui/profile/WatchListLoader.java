/*
 * Runs when the follow-list load reports its outcome. On code 1 it rereads the watch list from
 * FriendsDB and replaces the adapter's rows. Any other code keeps the rows loaded from the
 * database when the screen opened.
 */
package com.torlalor.ui.profile;

import com.torlalor.db.FriendsDB;
import com.torlalor.db.record.FriendsRecord;
import com.torlalor.ui.layout.OffsetListener;

import java.util.List;

class WatchListLoader implements OffsetListener {
    final private FriendsFragment fragment;
    final private FriendsDB db;

    WatchListLoader(FriendsFragment fragment, FriendsDB db) {
        this.fragment = fragment;
        this.db = db;
    }

/*
 * 好友关注列表获取后的动作处理
 */
    @Override
    public void onOffsetChanged(int arg) {
        switch (arg) {
            case 1:
                //刷新好友数据
                List<FriendsRecord> friendsList = db.getWatchList();
                fragment.adapter.setFriends(friendsList);
                break;
            default:
                break;
        }
    }

}
