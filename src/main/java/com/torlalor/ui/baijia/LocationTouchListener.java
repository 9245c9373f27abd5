/*
 * Consumes every touch on the location page's root by returning true, so touches do not pass
 * through to views beneath.
 */
package com.torlalor.ui.baijia;

import android.view.MotionEvent;
import android.view.View;

class LocationTouchListener implements View.OnTouchListener {

    final LocationFragment host;

    LocationTouchListener(LocationFragment host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
