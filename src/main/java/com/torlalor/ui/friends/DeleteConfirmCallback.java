/*
 * Runs just before the loading dialog appears when a MessageFragment conversation row is deleted,
 * and erases that row's local data from PersonDB and MessageDB.
 */
package com.torlalor.ui.friends;

import com.torlalor.db.MessageDB;
import com.torlalor.db.PersonDB;
import com.torlalor.ui.view.PreShowListener;

class DeleteConfirmCallback implements PreShowListener {

    final SwipeMenuItemListener owner;
    final int position;

    DeleteConfirmCallback(SwipeMenuItemListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onBeforeShow() {
        //删除好友或者群
        PersonDB db = new PersonDB();
        MessageDB messageDb = new MessageDB();
        //说明是删除朋友
        if (owner.owner.adapter.getItem(position).getGroupId() == null) {
            db.deleteEntity(owner.owner.adapter.getItem(position).getUid());
            messageDb.deleteAll(owner.owner.adapter.getItem(position).getUid());
        } else {
            db.deleteByGroupId(owner.owner.adapter.getItem(position).getGroupId() + "");
            messageDb.deleteByGroupId(owner.owner.adapter.getItem(position).getGroupId() + "");
        }
    }
}
