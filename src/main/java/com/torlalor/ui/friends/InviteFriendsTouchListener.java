/*
 * Returns true for every touch on the invite list's root view, so each event is consumed there and
 * goes no further.
 */
package com.torlalor.ui.friends;

import android.view.MotionEvent;
import android.view.View;

class InviteFriendsTouchListener implements View.OnTouchListener {
    /** Host class. */
    final InviteFriendsFragment fragment;

    /**
     * 构造函数。
     *
     * @param fragment 宿主Fragment
     */
    InviteFriendsTouchListener(final InviteFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
