/*
 * Returns true for every touch on CampusCircleFragment2's root layout, so touches there are
 * consumed and go no further.
 */
package com.torlalor.ui.campus;

import android.view.MotionEvent;
import android.view.View;

class CampusTouchListener implements View.OnTouchListener {
    final CampusCircleFragment2 fragment;

    CampusTouchListener(CampusCircleFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
