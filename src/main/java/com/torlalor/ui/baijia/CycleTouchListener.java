/*
 * Returns true for every touch on the action sheet's root, consuming it so it does not reach views
 * beneath.
 */
package com.torlalor.ui.baijia;

import android.view.MotionEvent;
import android.view.View;

class CycleTouchListener implements View.OnTouchListener {
    final CampusCycleFragment host;

    CycleTouchListener(CampusCycleFragment host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
