/*
 * Refills the follow tab after a loading callback reports status 1. The watch list is read from
 * FriendsDB, the follow adapter is filled and its size shown as the follow count. A null list or
 * any other status changes nothing.
 */
package com.torlalor.ui.friends;

import com.torlalor.db.record.FriendsRecord;
import com.torlalor.ui.layout.OffsetListener;

import java.util.List;

class WatchLoadCallback implements OffsetListener {
    final FriendsPageListener listener;

    WatchLoadCallback(FriendsPageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onOffsetChanged(int status) {
        switch (status) {
            case 1:
                List<FriendsRecord> follows = listener.friendsDb.getWatchList();
                if (follows != null) {
                    listener.fragment.followAdapter.setFriends(follows);
                    listener.fragment.followNum.setText(follows.size() + "");
                }
                break;
            default:
                break;
        }
    }
}
