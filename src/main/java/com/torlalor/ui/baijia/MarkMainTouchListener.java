/*
 * Touch listener for the mark main screen's root that returns true for every event, so touches
 * stop there and do not reach views below.
 */
package com.torlalor.ui.baijia;

import android.view.MotionEvent;
import android.view.View;

class MarkMainTouchListener implements View.OnTouchListener {
    final BaijiaMarkMainFragment owner;


    MarkMainTouchListener(BaijiaMarkMainFragment owner){
        this.owner = owner;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
