/*
 * Handles the outcome of an unfollow request from the person card. State 1 restores the follow and
 * chat buttons and hides unfollow, reloads the followed and fan lists from the local friends
 * database into whichever notice adapters exist, and shows a toast. State 3 shows another toast,
 * and other states do nothing.
 */
package com.torlalor.ui.profile;

import android.view.View;

import com.torlalor.R;
import com.torlalor.db.FriendsDB;
import com.torlalor.db.record.FriendsRecord;
import com.torlalor.ui.layout.OffsetListener;
import com.torlalor.util.CommonUtil;

import java.util.List;

import org.xutils.x;

class UnfollowCallback implements OffsetListener {
  final PersonCardFragment owner;

  UnfollowCallback(PersonCardFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onOffsetChanged(int offset) {
    switch (offset) {
      case 1:
        owner.startChatBtn.setVisibility(View.VISIBLE);
        owner.addFriendsBtn.setVisibility(View.VISIBLE);
        owner.moveWatchBtn.setVisibility(View.GONE);
        // A read-only card never shows chat, so the button is hidden again after the reset above.
        if(owner.readOnly) {
          owner.startChatBtn.setVisibility(View.GONE);
        }
        FriendsDB friendsDB = new FriendsDB();
        if (owner.host.noticeController.friendsAdapter != null) {
          List<FriendsRecord> followed = friendsDB.getWatchList();
          owner.host.noticeController.friendsAdapter.setFriends(followed);
        }
        if (owner.host.noticeController.listAdapter != null) {
          List<FriendsRecord> fans = friendsDB.getFansList();
          owner.host.noticeController.listAdapter.setFriends(fans);
        }
        CommonUtil.showToast(x.app().getApplicationContext(), R.string.caozuochenggong);
        break;
      case 3:
        CommonUtil.showToast(x.app().getApplicationContext(), R.string.wangluofanmang, false, 0);
        break;
    }
  }
}
