/*
 * Result callback for a follow request made through the loading display. Offset 1 reloads the
 * watch list and the fans list from FriendsDB into the notice controller's adapters and pops the
 * current fragment. Offset 3 shows the wangluofanmang toast, and any other offset does nothing.
 */
package com.torlalor.ui.baijia;

import com.torlalor.R;
import com.torlalor.db.FriendsDB;
import com.torlalor.db.record.FriendsRecord;
import com.torlalor.ui.layout.OffsetListener;
import com.torlalor.util.CommonUtil;

import java.util.List;

import org.xutils.x;

/**
 *   添加关注Callback.
 */
class FollowCallback implements OffsetListener {
	final FollowClickListener owner;
	FollowCallback(FollowClickListener listener) {
		this.owner = listener;
	}

	@Override
	public void onOffsetChanged(int offset) {
		switch(offset) {
			case 1: {
				FriendsDB friendsdb = new FriendsDB();
				// Each adapter is refreshed only when it is non-null, so a missing adapter also
				// skips its database query.
				if (owner.owner.controller.noticeController.friendsAdapter != null) {
					List<FriendsRecord> list = friendsdb.getWatchList();
					owner.owner.controller.noticeController.friendsAdapter.setFriends(list);
				}
				
				if (owner.owner.controller.noticeController.listAdapter != null) {
					List<FriendsRecord> listA = friendsdb.getFansList();
					owner.owner.controller.noticeController.listAdapter.setFriends(listA);
				}
				
				owner.owner.controller.popFragment(null);
				break;
			}
			case 3: {
				CommonUtil.showToast(x.app().getApplicationContext(), R.string.wangluofanmang, false, 0);
				break;
			}
		}
	}
}
