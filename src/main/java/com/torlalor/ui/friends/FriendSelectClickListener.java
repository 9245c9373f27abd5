/*
 * Toggles the selected flag of a friend row in SelectFriendsFragment when it is tapped, then
 * redraws the list.
 */
package com.torlalor.ui.friends;

import android.view.View;
import android.widget.AdapterView;

import com.torlalor.db.record.FriendsRecord;

class FriendSelectClickListener implements AdapterView.OnItemClickListener {

    final SelectFriendsFragment owner;

    FriendSelectClickListener(SelectFriendsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only view type 0 rows are cast to FriendsRecord and toggled; taps on rows of any other
        // type are ignored.
        if (owner.adapter.getItemViewType(position) == 0) {
            FriendsRecord dt = (FriendsRecord) owner.adapter.getItem(position);
            if (dt.isSelected())
                dt.setIsSelected(false);
            else
                dt.setIsSelected(true);
            owner.adapter.notifyDataSetChanged();
        }
    }
}
