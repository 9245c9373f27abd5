/*
 * Refills the fans tab from the local friends database after a loading callback reports status 1,
 * setting the fans adapter and showing the list size as the fans count; other statuses do nothing.
 */
package com.torlalor.ui.friends;

import com.torlalor.db.record.FriendsRecord;
import com.torlalor.ui.layout.OffsetListener;

import java.util.List;

class FansLoadCallback implements OffsetListener {
    final FriendsPageListener listener;

    FansLoadCallback(FriendsPageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onOffsetChanged(int status) {
        switch (status) {
            case 1:
                List<FriendsRecord> fans = listener.friendsDb.getFansList();
                // A null list leaves both the adapter and the count as they were.
                if (fans != null) {
                    listener.fragment.fansAdapter.setFriends(fans);
                    listener.fragment.fansNum.setText(fans.size() + "");
                }
                break;
            default:
                break;
        }
    }
}
