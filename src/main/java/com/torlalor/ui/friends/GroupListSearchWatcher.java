/*
 * Refilters the group list from the local database each time the search text changes, then scrolls
 * back to the top.
 */
package com.torlalor.ui.friends;

import android.text.Editable;
import android.text.TextWatcher;

import com.torlalor.db.UserGroupDB;
import com.torlalor.db.record.GroupRecord;

import java.util.List;

class GroupListSearchWatcher implements TextWatcher {
    /** Host class. */
    final GroupListFragment fragment;
    final UserGroupDB db;

    /**
     * 构造函数。
     *
     * @param fragment 宿主Fragment
     */
    GroupListSearchWatcher(final GroupListFragment fragment, final UserGroupDB db) {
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
        // Text is read from the fragment's field and trimmed, so "  chess " searches for "chess",
        // and an emptied box passes an empty keyword.
        String keyword = fragment.searchEditText.getText().toString().trim();

        List<GroupRecord> datas = db.getGroupListByNameAndUid(keyword, fragment.mainManager.getCurrentUserId());

        fragment.adapter.setGroups(datas);
        // This runs after every edit, so the list restarts at row 0 even when the results are
        // unchanged.
        fragment.groupListView.smoothScrollToPositionFromTop(0, 0);

    }
}
