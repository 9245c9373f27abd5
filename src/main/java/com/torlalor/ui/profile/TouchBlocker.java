/*
 * Returns true for every touch event, consuming it so that no touch passes to views beneath the
 * personal info fragment.
 */
package com.torlalor.ui.profile;

import android.view.MotionEvent;
import android.view.View;

class TouchBlocker implements View.OnTouchListener {
    final PersonalInfoFragment owner;
    TouchBlocker(PersonalInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
