/*
 * Reports every touch on the view it is attached to as consumed, so touches go no further.
 */
package com.torlalor.ui.profile;

import android.view.MotionEvent;
import android.view.View;

class TouchBlocker2 implements View.OnTouchListener {
    final private FriendsFragment fragment;

    TouchBlocker2(FriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
