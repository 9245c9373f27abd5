/*
 * Handles a tap in the friend picker. For a row of view type 0 it flips that record's selected
 * flag, copies its uid and show name into a UserEntity and stores it on the activity intent under
 * "selectUserBundle". It then pops the picker; rows of any other view type do nothing.
 */
package com.torlalor.ui.campus;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.torlalor.db.record.FriendsRecord;
import com.torlalor.entity.UserEntity;

class FriendItemClickListener implements AdapterView.OnItemClickListener {
    final SelectFriendsFragment owner;

    FriendItemClickListener(SelectFriendsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index,
                            long id) {
        if (owner.friendsAdapter.getItemViewType(index) == 0) {
            FriendsRecord friendsRecord = (FriendsRecord) owner.friendsAdapter.getItem(index);
            System.out.println("friendsRecord" + friendsRecord.getShowName());

            if (friendsRecord.isSelected()) {
                friendsRecord.setIsSelected(false);
            } else {
                friendsRecord.setIsSelected(true);
            }

            Bundle bundle = new Bundle();
            UserEntity ue = new UserEntity();
            ue.setUid(friendsRecord.getUid());
            ue.setShowName(friendsRecord.getShowName());
            bundle.putSerializable("selectUserEntity", ue);
            // putExtra on the activity intent replaces any earlier selection stored under the same
            // key.
            owner.host.getActivity().getIntent().putExtra("selectUserBundle", bundle);
            owner.host.popFragment(null);

        }
    }
}
