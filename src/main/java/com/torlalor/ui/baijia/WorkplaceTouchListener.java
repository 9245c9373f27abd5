/*
 * Hides the keyboard through the host controller whenever the view is touched; returning false
 * lets the view still handle the touch.
 */
package com.torlalor.ui.baijia;

import android.view.MotionEvent;
import android.view.View;

class WorkplaceTouchListener implements View.OnTouchListener {
    final WorkplaceFragment2 owner;

    WorkplaceTouchListener(WorkplaceFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        owner.host.hideKeyboard(v);
        return false;
    }
}
