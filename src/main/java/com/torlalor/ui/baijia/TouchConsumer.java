/*
 * Returns true for every touch, so touches that reach the auth page's root are consumed there and
 * not passed to views beneath it.
 */
package com.torlalor.ui.baijia;

import android.view.MotionEvent;
import android.view.View;

class TouchConsumer implements View.OnTouchListener {
    final LiveAuthFragment fragment;

    TouchConsumer(LiveAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
