/*
 * Returns true for every touch on the group notice root view, so each event is consumed there and
 * goes no further.
 */
package com.torlalor.ui.friends;

import android.view.MotionEvent;
import android.view.View;

class GroupNoticeTouchListener implements View.OnTouchListener {
    /** Host class. */
    final GroupNoticeFragment fragment;

    /**
     * 构造函数。
     *
     * @param fragment 宿主Fragment
     */
    GroupNoticeTouchListener(final GroupNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
