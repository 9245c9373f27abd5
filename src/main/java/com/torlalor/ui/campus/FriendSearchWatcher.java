/*
 * Filters the friend picker as the user types. After every edit it reads the search text, queries
 * FriendsDB for matching records, replaces the adapter's list with the result and scrolls the list
 * back to the top.
 */
package com.torlalor.ui.campus;

import android.text.Editable;
import android.text.TextWatcher;

import com.torlalor.db.FriendsDB;
import com.torlalor.db.record.FriendsRecord;

import java.util.List;

class FriendSearchWatcher implements TextWatcher {
    final SelectFriendsFragment owner;
    final FriendsDB database;

    FriendSearchWatcher(SelectFriendsFragment owner, FriendsDB database) {
        this.owner = owner;
        this.database = database;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int i, int j, int k) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field rather than s and trims it, so leading or trailing spaces don't change
        // the query.
        String searchName = owner.searchEdit.getText().toString().trim();
        List<FriendsRecord> friendsListByName = database.getFriendsListByNameAndUid(searchName, -1);
        owner.friendsAdapter.setFriends(friendsListByName);
        owner.relationListView.smoothScrollToPositionFromTop(0, 0);
    }
}
