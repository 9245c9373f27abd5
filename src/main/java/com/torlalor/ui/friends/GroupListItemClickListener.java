/*
 * Opens a group's detail page when a row of the group list is tapped.
 */
package com.torlalor.ui.friends;

import android.view.View;
import android.widget.AdapterView;

import com.torlalor.db.record.GroupRecord;

class GroupListItemClickListener implements AdapterView.OnItemClickListener {
    /** Host class. */
    final GroupListFragment fragment;

    /**
     * 构造函数。
     *
     * @param fragment 宿主Fragment
     */
    GroupListItemClickListener(final GroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The keyboard is hidden for every tap, including rows that are then skipped.
        fragment.hideKeyboard();
        // skip the first row and single-letter section headers
        if (position == 0 || fragment.adapter.items.get(position).toString().length() == 1) {
            return;
        }
        // A header row such as "A" has a toString length of 1 and never reaches this cast, so only
        // group rows are cast.
        GroupRecord group = (GroupRecord) fragment.adapter.getItem(position);
        fragment.mainManager.groupController.showGroupDetail(group, false);
    }
}
