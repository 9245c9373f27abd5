/*
 * Applies a group refresh to the detail page when the loading callback reports back. Status 1
 * reloads the group list adapter, the group record, the member count and the member grid from
 * UserGroupDB. Status 2 treats the group as disbanded: it is deleted locally along with its
 * members, and the page closes. Other statuses do nothing.
 */
package com.torlalor.ui.friends;

import android.util.Log;

import com.torlalor.db.UserGroupDB;
import com.torlalor.db.record.GroupRecord;
import com.torlalor.db.record.SimpleUserRecord;
import com.torlalor.ui.layout.OffsetListener;
import com.torlalor.util.CommonUtil;

import java.util.List;

import org.xutils.x;

class GroupLoadCallback implements OffsetListener {
    final GroupDetailFragment fragment;

    GroupLoadCallback(GroupDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOffsetChanged(int status) {
        switch (status) {
            case 1:
                UserGroupDB db = new UserGroupDB();
                if(fragment.host.groupController.memberAdapter!=null) {
                    List<GroupRecord> list = db.getGroupList(fragment.host.getCurrentUserId());
                    fragment.host.groupController.memberAdapter.setGroups(list);
                }
                // The fragment's record is replaced with the database copy, so later saves and
                // menu actions use it.
                fragment.group = db.queryGroupById(fragment.group.getId());
                fragment.groupNumView.setText("群详情" + "(" + fragment.group.getMemberTotal() + ")");
                List<SimpleUserRecord> simpleUserRecords = db.getMemberList(fragment.group.getId());
                Log.i("hahaha", "list size = " + simpleUserRecords.size());

                // The grid is cleared and refilled from the database list rather than merged, so
                // members no longer in the database drop out.
                fragment.host.groupController.infoView.clear();
                fragment.host.groupController.infoView.addItems(simpleUserRecords);
                break;
            case 2:
                // The group was disbanded on the server: drop it locally and close the page
                CommonUtil.showToast(x.app().getApplicationContext(), "该群已被解散！");
                UserGroupDB db2 = new UserGroupDB();
                db2.deleteGroup(fragment.group.getId());
                db2.deleteAllMember(fragment.group.getId());
                // Refreshed after the deletes so the group list no longer shows this group.
                if(fragment.host.groupController.memberAdapter!=null) {
                    List<GroupRecord> list = db2.getGroupList(fragment.host.getCurrentUserId());
                    fragment.host.groupController.memberAdapter.setGroups(list);
                }
                fragment.host.popFragment(null);
            default:
                break;
        }
    }
}
