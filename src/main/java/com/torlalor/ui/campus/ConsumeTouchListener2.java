/*
 * Returns true for every touch on MyCampusFragment's root view, so those touches are consumed and
 * go no further.
 */
package com.torlalor.ui.campus;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener2 implements View.OnTouchListener {
    final MyCampusFragment fragment;

    ConsumeTouchListener2(MyCampusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
