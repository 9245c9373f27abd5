/*
 * Returns true for every touch on the group list's root view, consuming the event there so it is
 * not handled further.
 */
package com.torlalor.ui.friends;

import android.view.MotionEvent;
import android.view.View;

class GroupListTouchListener implements View.OnTouchListener {
    /** Host class. */
    final GroupListFragment fragment;

    /**
     * 构造函数。
     *
     * @param fragment 宿主Fragment
     */
    GroupListTouchListener(final GroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
