/*
 * Touch listener that consumes every touch it gets, so touches on the share sheet's root view go
 * no further.
 */
package com.torlalor.ui.baijia;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener4 implements View.OnTouchListener {
    final ShareFragment shareFragment;

    ConsumeTouchListener4(ShareFragment shareFragment1) {
        shareFragment = shareFragment1;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
