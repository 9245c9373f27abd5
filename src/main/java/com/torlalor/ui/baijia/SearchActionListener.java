/*
 * Runs a live room search with the box's text when the keyboard's search action fires.
 */
package com.torlalor.ui.baijia;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchActionListener implements TextView.OnEditorActionListener {
    final LiveListFragment fragment;

    SearchActionListener(LiveListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 3 is EditorInfo.IME_ACTION_SEARCH, and other actions do nothing. Returning false leaves
        // the action unconsumed, so the default handling still runs.
        if (actionId == 3) {//搜索动作
            //设置查询条件
            fragment.controller.contentController.requestLiveRooms(v.getText().toString());
        }
        return false;
    }
}
