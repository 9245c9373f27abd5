/*
 * Toggles the selected flag of a tapped friend row in CreateGroupFragment's adapter and redraws
 * the list, which is how the group creation screen collects its members.
 */
package com.torlalor.ui.friends;

import android.view.View;
import android.widget.AdapterView;

import com.torlalor.db.record.FriendsRecord;

class CreateGroupItemClickListener implements AdapterView.OnItemClickListener{
    final CreateGroupFragment fragment;

    CreateGroupItemClickListener(CreateGroupFragment fragment){
        this.fragment = fragment;
    }

    //点击选择或者取消选择
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows of any other view type are ignored; only type 0 rows are cast to FriendsRecord.
        if (fragment.friendsAdapter.getItemViewType(position) == 0) {
            //type ＝ 0 为内容
            FriendsRecord record = (FriendsRecord) fragment.friendsAdapter.getItem(position);
            if (record.isSelected()) {
                record.setIsSelected(false);
            }else {
                record.setIsSelected(true);
            }
            fragment.friendsAdapter.notifyDataSetChanged();
        }
    }
}
