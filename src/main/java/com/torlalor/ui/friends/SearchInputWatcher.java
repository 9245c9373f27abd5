/*
 * Sends a user search on every edit of the AddFriendFragment input, and empties the result list
 * when the input is blank.
 */
package com.torlalor.ui.friends;

import android.text.Editable;
import android.text.TextWatcher;

import com.torlalor.ui.adapter.UserAdapter;

/**
 * 搜索内容监听
 */
class SearchInputWatcher implements TextWatcher {

    final AddFriendFragment owner;
    final UserAdapter adapter;

    SearchInputWatcher(AddFriendFragment owner, UserAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the text from the field rather than from s and trims it, so input made only of
        // spaces counts as empty and clears the results instead of searching.
        String searchWords = owner.searchInput.getText().toString().trim();
        if (searchWords.length() > 0)
            owner.searchPresenter.sendApplyFriend(searchWords);
        else if (searchWords.length() == 0) {
            adapter.getItems().clear();
            adapter.notifyDataSetChanged();
        }
    }
}
