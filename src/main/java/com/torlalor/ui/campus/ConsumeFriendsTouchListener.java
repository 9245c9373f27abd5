/*
 * Returns true for every touch on the select-friends root view, so those events are consumed there
 * and not passed further.
 */
package com.torlalor.ui.campus;

import android.view.MotionEvent;
import android.view.View;

class ConsumeFriendsTouchListener implements View.OnTouchListener {
    final SelectFriendsFragment owner;

    ConsumeFriendsTouchListener(SelectFriendsFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
