/*
 * Gives the campus strip of a person card press feedback: its parent row turns gray on touch-down
 * and back to white on release or cancel, and only a release opens the owner's campus circle page.
 */
package com.torlalor.ui.profile;

import android.view.MotionEvent;
import android.view.View;

import com.torlalor.R;

//校园动态列表的触摸事件
class CampusTouchListener implements View.OnTouchListener {
    final PersonCardFragment owner;

    CampusTouchListener(PersonCardFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                owner.campusParent.setBackgroundResource(R.color.btn_gray_color);
                break;
            case MotionEvent.ACTION_UP:
                owner.campusParent.setBackgroundResource(R.color.white);
                owner.openRealNameCircle(null);
                break;
            case MotionEvent.ACTION_CANCEL:
                owner.campusParent.setBackgroundResource(R.color.white);
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
