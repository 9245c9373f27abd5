/*
 * Swallows every touch on the AddFriendFragment root view: onTouch always returns true, so no
 * touch goes on to views underneath.
 */
package com.torlalor.ui.friends;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener2 implements View.OnTouchListener {

    final AddFriendFragment owner;

    ConsumeTouchListener2(AddFriendFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
