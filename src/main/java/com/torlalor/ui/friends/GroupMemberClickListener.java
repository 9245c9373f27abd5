/*
 * Routes taps on the member grid by uid: uid 0 opens the add-member page and uid 1 the
 * delete-member page, both for the current group. Any other uid opens that member's page through
 * openMemberCard.
 */
package com.torlalor.ui.friends;

import android.view.View;
import android.widget.AdapterView;

class GroupMemberClickListener implements AdapterView.OnItemClickListener {
    final GroupDetailFragment fragment;

    GroupMemberClickListener(GroupDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (fragment.host.groupController.infoView.getItem(position).getUid() == 0) {
            fragment.host.groupController.showAddMemberFragment(fragment.group.getId());
        } else if (fragment.host.groupController.infoView.getItem(position).getUid() == 1) {
            fragment.host.groupController.showDeleteMemberFragment(fragment.group.getId());
        } else {
            fragment.openMemberCard(fragment.host.groupController.infoView.getItem(position).getUid());
        }
    }
}
