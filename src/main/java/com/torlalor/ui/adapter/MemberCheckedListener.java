/*
 * Copies a member check box's state into that member's SimpleUserRecord selected flag, so the
 * choice survives row recycling and can be read from the records afterwards.
 */
package com.torlalor.ui.adapter;

import android.widget.CompoundButton;

import com.torlalor.db.record.SimpleUserRecord;

class MemberCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final DeleteMemberAdapter owner;
    final SimpleUserRecord member;

    MemberCheckedListener(DeleteMemberAdapter deleteMemberAdapter, SimpleUserRecord simpleUserRecord) {
        this.owner = deleteMemberAdapter;
        this.member = simpleUserRecord;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both branches store the check state as is; e.g. unchecking a box sets selected to false.
        if(isChecked)
            member.setSelected(true);
        else
            member.setSelected(false);
    }
}
