/*
 * Toggles the selected flag of a tapped member row in DeleteMembersFragment and redraws the list.
 */
package com.torlalor.ui.friends;

import android.view.View;
import android.widget.AdapterView;

import com.torlalor.db.record.SimpleUserRecord;

class DeleteMembersItemClickListener implements AdapterView.OnItemClickListener{

    final DeleteMembersFragment fragment;

    DeleteMembersItemClickListener(DeleteMembersFragment fragment){
        this.fragment = fragment;
    }

    //选择或者取消选择群成员
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SimpleUserRecord record = fragment.memberAdapter.getItem(position);
        // The current user's own row never toggles, so the user cannot pick themself for removal.
        if (!record.getUid().equals(fragment.hostActivity.getCurrentUserId())) {
            if (record.isSelected()) {
                record.setSelected(false);
            }else {
                record.setSelected(true);
            }
            fragment.memberAdapter.notifyDataSetChanged();
        }
    }
}
