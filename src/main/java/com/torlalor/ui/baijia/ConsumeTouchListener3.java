package com.torlalor.ui.baijia;

import android.view.MotionEvent;
import android.view.View;

/**
 * Because onTouch returns true, click listeners set on the same view never fire.
 */
class ConsumeTouchListener3 implements View.OnTouchListener {
    final LiveWatchFragment host;

    ConsumeTouchListener3(LiveWatchFragment host) {
        this.host = host;
    }

    // swallows all touches so they do not reach the views underneath
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
