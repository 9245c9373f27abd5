/*
 * Refilters the invite list by friend name after each edit of the search box and scrolls back to
 * the top.
 */
package com.torlalor.ui.friends;

import android.text.Editable;
import android.text.TextWatcher;

import com.torlalor.db.FriendsDB;
import com.torlalor.db.record.FriendsRecord;

import java.util.List;

class InviteFriendsSearchWatcher implements TextWatcher {
    /** Host class. */
    final InviteFriendsFragment fragment;
    final FriendsDB db;

    /**
     * 构造函数。
     *
     * @param fragment 宿主Fragment
     */
    InviteFriendsSearchWatcher(final InviteFriendsFragment fragment,
                               final FriendsDB db) {
        this.fragment = fragment;
        this.db = db;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The trimmed text of the fragment's field is used, so "  li " searches for "li".
        String keyword = fragment.searchEditText.getText().toString().trim();

        // The query passes -1 as the uid argument and does not use the fragment's groupId.
        List<FriendsRecord> datas = db.getFriendsListByNameAndUid(keyword, -1);

        fragment.adapter.setFriends(datas);

        fragment.listView.smoothScrollToPositionFromTop(0, 0);
    }
}
