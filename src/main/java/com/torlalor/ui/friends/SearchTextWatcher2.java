/*
 * Refilters SelectFriendsFragment's friend picker on every edit. The trimmed input and the
 * fragment's group id go to FriendsDB, the returned list replaces the adapter's friends, and the
 * list scrolls back to the top.
 */
package com.torlalor.ui.friends;

import android.text.Editable;
import android.text.TextWatcher;

import com.torlalor.db.FriendsDB;
import com.torlalor.db.record.FriendsRecord;

import java.util.List;

class SearchTextWatcher2 implements TextWatcher {

    final SelectFriendsFragment owner;
    final FriendsDB friendsDb;

    SearchTextWatcher2(SelectFriendsFragment owner, FriendsDB friendsDb) {
        this.owner = owner;
        this.friendsDb = friendsDb;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty or all-space query is still passed to the database as an empty string; no case
        // here skips it.
        String str = owner.searchInput.getText().toString().trim();
        List<FriendsRecord> dts = friendsDb.getFriendsListByNameAndUidNotMember(owner.groupId, str);
        owner.adapter.setFriends(dts);
        owner.listView.smoothScrollToPositionFromTop(0, 0);//滑动到指定位置
    }
}
