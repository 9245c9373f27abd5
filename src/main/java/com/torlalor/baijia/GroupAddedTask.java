package com.torlalor.baijia;

import com.torlalor.db.record.GroupRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Posted by addGroup after a group is created. memberAdapter is the group list page's adapter and
 * is null while that page is closed.
 */
class GroupAddedTask implements Runnable {

    final GroupController presenter;
    final GroupRecord group;

    GroupAddedTask(GroupController presenter, GroupRecord group) {
        this.presenter = presenter;
        this.group = group;
    }

    @Override
    public void run() {
        if (presenter.memberAdapter != null) {
            List<GroupRecord> groups = new ArrayList<GroupRecord>(presenter.memberAdapter.getData());
            groups.add(group);
            presenter.memberAdapter.setGroups(groups);
        }
    }
}
