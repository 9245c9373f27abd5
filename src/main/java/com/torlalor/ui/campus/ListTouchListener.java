/*
 * Observes touches on the feed list without acting; returning false lets the list handle
 * scrolling, clicks and long presses as usual.
 */
package com.torlalor.ui.campus;

import android.view.MotionEvent;
import android.view.View;

class ListTouchListener implements View.OnTouchListener {
    final CampusCircleFragment3 fragment;

    ListTouchListener(CampusCircleFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
