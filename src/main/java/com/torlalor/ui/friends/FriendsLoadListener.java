/*
 * Completes the follow list load that FriendsPagerFragment starts when its local data is empty. On
 * bucket 1 it rereads the watch list from FriendsDB and, if the result is not null, sets it on the
 * follow adapter and shows its size as the follow count. Other buckets change nothing.
 */
package com.torlalor.ui.friends;

import com.torlalor.db.FriendsDB;
import com.torlalor.db.record.FriendsRecord;
import com.torlalor.ui.layout.OffsetListener;

import java.util.List;

class FriendsLoadListener implements OffsetListener{
    final FriendsPagerFragment fragment;
    final FriendsDB db;

    FriendsLoadListener(FriendsPagerFragment fragment, FriendsDB db){
        this.fragment = fragment;
        this.db = db;
    }

    @Override
    public void onOffsetChanged(int bucket) {
        switch (bucket) {
            case 1:
                List<FriendsRecord> list = db.getWatchList();
                if (list != null) {
                    fragment.followAdapter.setFriends(list);
                    fragment.followNum.setText(list.size() + "");
                }
                break;
        }
    }
}
