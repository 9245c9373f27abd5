/*
 * Cleans up after a quit or disband request once the loading callback reports status 1. The group
 * and its members are removed from UserGroupDB and the group list adapter is refreshed. The
 * group's messages and chat entry are deleted, then a toast is shown and the detail page closes.
 * Other statuses leave all local data in place.
 */
package com.torlalor.ui.friends;

import com.torlalor.db.MessageDB;
import com.torlalor.db.PersonDB;
import com.torlalor.db.UserGroupDB;
import com.torlalor.db.record.ChatPersonRecord;
import com.torlalor.ui.layout.OffsetListener;
import com.torlalor.util.CommonUtil;

import org.xutils.x;

class GroupDisbandCallback implements OffsetListener {
    final GroupMenuListener menuListener;

    GroupDisbandCallback(GroupMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onOffsetChanged(int status) {
        switch(status) {
            case 1:
                UserGroupDB db = new UserGroupDB();
                db.deleteGroup(menuListener.fragment.group.getId());
                db.deleteAllMember(menuListener.fragment.group.getId());
                // The group list adapter may not exist. It is refilled only after the deletes, so
                // it no longer lists this group.
                if(menuListener.fragment.host.groupController.memberAdapter!=null) {
                    menuListener.fragment.host.groupController.memberAdapter.setGroups(db.getGroupList(menuListener.fragment.host.getCurrentUserId()));
                }
                MessageDB messageDB = new MessageDB();
                messageDB.deleteByGroupId(menuListener.fragment.group.getId() + "");
                PersonDB personDB = new PersonDB();
                ChatPersonRecord personRecord = personDB.searchEntityByGroupId(menuListener.fragment.group.getId());
                // The chat entry is taken out of the chat fragment's adapter and then deleted from
                // PersonDB, only when a row for this group exists.
                if (personRecord != null) {
                    menuListener.fragment.host.messageRecordController.getChatFragment().adapter.removeRecord(personRecord);
                    personDB.deleteByGroupId(menuListener.fragment.group.getId() + "");
                }
                CommonUtil.showToast(x.app().getApplicationContext(), "操作成功！");
                menuListener.fragment.host.popFragment(null);
                break;
            default:
                break;
        }
    }
}
