/*
 * Hides the soft keyboard whenever AddFriendFragment's main content is touched, and returns false
 * so the touch still goes on to normal handling.
 */
package com.torlalor.ui.friends;

import android.view.MotionEvent;
import android.view.View;

class HideKeyboardTouchListener implements View.OnTouchListener {

    final AddFriendFragment owner;

    HideKeyboardTouchListener(AddFriendFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        owner.hideKeyboard(v);
        return false;
    }
}
