/*
 * Handles the group detail menu: item id 0 or 1 sends a quit-group request for the current group.
 * Every selection then shows a loading indicator whose GroupDisbandCallback removes the group
 * locally on status 1.
 */
package com.torlalor.ui.friends;

import com.torlalor.ui.view.menu.MenuItem;
import com.torlalor.ui.view.menu.PopupMenuListener;

class GroupMenuListener implements PopupMenuListener {
    final GroupDetailFragment fragment;

    GroupMenuListener(GroupDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPopupItemSelected(MenuItem item) {
        if (item.getId() == 0) {
            fragment.host.groupController.sendQuitGroup(fragment.group.getId());
        } else if (item.getId() == 1) {
            fragment.host.groupController.sendQuitGroup(fragment.group.getId());
        }
        fragment.host.showLoading(10 * 1000, "提交中...", new GroupDisbandCallback(this));
    }
}
