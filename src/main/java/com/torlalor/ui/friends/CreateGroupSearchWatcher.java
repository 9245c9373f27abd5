/*
 * Refilters CreateGroupFragment's friend list on each text change by querying FriendsDB with the
 * search text and replacing the adapter's data with the result.
 */
package com.torlalor.ui.friends;

import android.text.Editable;
import android.text.TextWatcher;

import com.torlalor.db.FriendsDB;
import com.torlalor.db.record.FriendsRecord;

import java.util.List;

class CreateGroupSearchWatcher implements TextWatcher{

    final CreateGroupFragment fragment;
    final FriendsDB db;

    CreateGroupSearchWatcher(CreateGroupFragment fragment, FriendsDB db){
        this.fragment = fragment;
        this.db = db;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the trimmed text from the field itself rather than from s, so surrounding spaces
        // never reach the query. The list then jumps back to the top so the first results are in
        // view.
        String search = fragment.searchEdit.getText().toString().trim();
        List<FriendsRecord> list = db.getFriendsListByNameAndUid(search, -1);
        fragment.friendsAdapter.setFriends(list);
        fragment.listView.smoothScrollToPositionFromTop(0, 0);
    }
}
