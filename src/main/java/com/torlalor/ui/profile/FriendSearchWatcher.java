/*
 * Filters the friends list as the user types. After each edit it trims the search box text and
 * queries FriendsDB by name and uid. It then replaces the adapter's rows with the result and
 * scrolls to the top. The query mode follows the fragment's flag, so the search runs over the list
 * the screen was opened for.
 */
package com.torlalor.ui.profile;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import com.torlalor.db.FriendsDB;
import com.torlalor.db.record.FriendsRecord;
import com.torlalor.ui.adapter.IndexedContactAdapter;

import java.util.List;

class FriendSearchWatcher implements TextWatcher {
    final private FriendsFragment fragment;
    final private EditText searchEdit;
    final private FriendsDB db;
    final private IndexedContactAdapter adapter;
    final private ListView listView;

    FriendSearchWatcher(FriendsFragment fragment, EditText searchEdit,FriendsDB db,IndexedContactAdapter adapter,ListView listView){
        this.fragment = fragment;
        this.searchEdit = searchEdit;
        this.db = db;
        this.adapter = adapter;
        this.listView = listView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 根据输入的内容进行搜索
        String key = searchEdit.getText().toString().trim();
        // Fragment flag 0 maps to query mode 3 and flag 1 to mode 4; any other flag leaves mode 0.
        int flag = 0;
        if (fragment.flag == 0) {
            flag = 3;
        } else if (fragment.flag == 1) {
            flag = 4;
        }
        List<FriendsRecord> datas = db.getFriendsListByNameAndUid(key, flag);
        adapter.setFriends(datas);
        // Returns to the first row, because the old scroll position refers to the previous row
        // set.
        listView.smoothScrollToPositionFromTop(0, 0);
    }
}
