/*
 * Touch listener that reports every touch as handled, so touches go no further than the view it is
 * set on.
 */
package com.torlalor.ui.baijia;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
    final BaijiaMarkFragment owner;


    ConsumeTouchListener(BaijiaMarkFragment owner){
        this.owner = owner;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
