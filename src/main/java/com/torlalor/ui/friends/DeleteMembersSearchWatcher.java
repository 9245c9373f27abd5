/*
 * Refilters DeleteMembersFragment's member list on each text change by querying UserGroupDB within
 * the fragment's group.
 */
package com.torlalor.ui.friends;

import android.text.Editable;
import android.text.TextWatcher;

import com.torlalor.db.UserGroupDB;
import com.torlalor.db.record.SimpleUserRecord;

import java.util.List;

class DeleteMembersSearchWatcher implements TextWatcher{

    final DeleteMembersFragment fragment;
    final UserGroupDB db;

    DeleteMembersSearchWatcher(DeleteMembersFragment fragment, UserGroupDB db){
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
        //改变联系人列表
        String search = s.toString();
        // The text is passed untrimmed, unlike in the friend search, so spaces are part of the
        // query. A null result leaves the current rows in place; otherwise the adapter's own list
        // is emptied and refilled.
        List<SimpleUserRecord> list = db.getMemberListBywords(fragment.groupId, search);
        if (list != null) {
            fragment.memberAdapter.getItems().clear();
            fragment.memberAdapter.appendAll(list);
        }
    }
}
