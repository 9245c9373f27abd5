/*
 * Updates a person-card screen when its offset changes. Offset 1 shows the add-friend and chat
 * buttons, hides the watch button, hides chat again in read-only mode, and reloads the watch and
 * fans lists from FriendsDB into whichever notice adapters exist. Offset 3 shows a network toast.
 * Any other offset does nothing.
 */
package com.torlalor.ui.profile;

import android.view.View;

import com.torlalor.R;
import com.torlalor.db.FriendsDB;
import com.torlalor.db.record.FriendsRecord;
import com.torlalor.util.CommonUtil;
import com.torlalor.ui.layout.OffsetListener;

import org.xutils.x;

import java.util.List;

class TabStateListener implements OffsetListener { final PersonCardFragment owner; TabStateListener(PersonCardFragment owner) { this.owner = owner; } @Override
public void onOffsetChanged(int offset) {
if (offset == 1) {
owner.addFriendsBtn.setVisibility(View.VISIBLE);
owner.startChatBtn.setVisibility(View.VISIBLE);
owner.moveWatchBtn.setVisibility(View.GONE);
if (owner.readOnly) {
owner.startChatBtn.setVisibility(View.GONE);
}

FriendsDB friendsDB = new FriendsDB();
// Refresh tab views
if (owner.host.noticeController.friendsAdapter != null) {
List<FriendsRecord> watchList = friendsDB.getWatchList();
owner.host.noticeController.friendsAdapter.setFriends(watchList);
}
if (owner.host.noticeController.listAdapter != null) {
List<FriendsRecord> fansList = friendsDB.getFansList();
owner.host.noticeController.listAdapter.setFriends(fansList);
}
} else if (offset == 3) {
CommonUtil.showToast(x.app().getApplicationContext(), R.string.wangluofanmang, false, 0);
} }
}
