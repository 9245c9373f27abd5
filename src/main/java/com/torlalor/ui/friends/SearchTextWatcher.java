/*
 * Filters a friends list as the user types. After each edit it trims the search box text, queries
 * FriendsDB by name and uid, puts the result into the adapter and scrolls the list back to the
 * top. Only afterTextChanged does any work.
 */
package com.torlalor.ui.friends;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import com.torlalor.db.FriendsDB;
import com.torlalor.db.record.FriendsRecord;
import com.torlalor.ui.adapter.IndexedContactAdapter;

import java.util.List;

class SearchTextWatcher implements TextWatcher {
    final FriendsPagerFragment fragment;
    final EditText searchInput;
    final int searchMode;
    final FriendsDB friendsDb;
    final IndexedContactAdapter friendsAdapter;
    final ListView friendsListView;

    SearchTextWatcher(FriendsPagerFragment fragment, EditText searchInput, int searchMode,
                      FriendsDB friendsDb, IndexedContactAdapter friendsAdapter, ListView friendsListView) {
        this.fragment = fragment;
        this.searchInput = searchInput;
        this.searchMode = searchMode;
        this.friendsDb = friendsDb;
        this.friendsAdapter = friendsAdapter;
        this.friendsListView = friendsListView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Reads the text from the bound field rather than the Editable, trimmed so surrounding
        // spaces do not affect the query.
        String input = searchInput.getText().toString().trim();
        // searchMode 0 queries with status 3 and any other mode with 4, e.g. mode 1 gives 4.
        int status = searchMode == 0 ? 3 : 4;
        List<FriendsRecord> friend_list = friendsDb.getFriendsListByNameAndUid(input, status);
        // A null result leaves the previous list and scroll position unchanged.
        if (friend_list != null) {
            friendsAdapter.setFriends(friend_list);
            friendsListView.smoothScrollToPositionFromTop(0, 0);
        }
    }
}
