/*
 * Once the delete dialog is dismissed, removes the row at the stored position from
 * MessageFragment's adapter, redraws the list and refreshes the unread count.
 */
package com.torlalor.ui.friends;

import com.torlalor.ui.view.DismissListener;

class RemoveItemCallback implements DismissListener {

    final int position;
    final SwipeMenuItemListener owner;

    RemoveItemCallback(SwipeMenuItemListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onAfterDismiss() {
        owner.owner.adapter.getItems().remove(position);
        owner.owner.adapter.notifyDataSetChanged();
        owner.owner.mainManager.refreshUnreadCount();
    }
}
