package com.torlalor.ui.baijia;

import android.view.MotionEvent;
import android.view.View;

/**
 * Returning true for every touch keeps touches from reaching the views stacked below.
 */
class TouchBlockListener implements View.OnTouchListener {

    final BaijiaRecheckFragment owner;

    TouchBlockListener(BaijiaRecheckFragment owner) {
        this.owner = owner;
    }

    // Consumes every touch so it does not reach the views below.
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

}
