/*
 * Consumes every touch on the fragment root by returning true, so touches stop there instead of
 * reaching views underneath.
 */
package com.torlalor.ui.campus;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener3 implements View.OnTouchListener {
    final CampusCircleFragment3 fragment;

    ConsumeTouchListener3(CampusCircleFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
