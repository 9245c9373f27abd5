/*
 * Runs when the fan-list load reports its outcome. On code 1 it rereads the fan list from the
 * local FriendsDB and replaces the rows in FriendsFragment's adapter. Any other code leaves the
 * list as it is, so the rows read from the database when the screen opened stay on screen.
 */
package com.torlalor.ui.profile;

import com.torlalor.db.FriendsDB;
import com.torlalor.db.record.FriendsRecord;
import com.torlalor.ui.layout.OffsetListener;

import java.util.List;

class FansListLoader implements OffsetListener {
    final private FriendsFragment fragment;
    final private FriendsDB db;

    FansListLoader(FriendsFragment fragment, FriendsDB db) {
        this.fragment = fragment;
        this.db = db;
    }

    /*
     * 好友粉丝列表获取后的动作处理
     */
    @Override
    public void onOffsetChanged(int arg) {
        switch (arg) {
            case 1:
                // 刷新好友数据
                List<FriendsRecord> friendsList = db.getFansList();
                fragment.adapter.setFriends(friendsList);
                break;
            default:
                break;
        }
    }
}
