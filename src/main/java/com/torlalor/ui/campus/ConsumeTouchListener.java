/*
 * Swallows every touch on the detail fragment's root view by returning true, so the touch is not
 * passed on to other views.
 */
package com.torlalor.ui.campus;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
    final CampusDynamicDetailFragment host;

    ConsumeTouchListener(CampusDynamicDetailFragment fragment) {
        host = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

}
