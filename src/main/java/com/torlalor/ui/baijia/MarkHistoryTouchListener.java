/*
 * Touch listener for the mark history screen's root that returns true for every event, so touches
 * stop there and do not reach views below.
 */
package com.torlalor.ui.baijia;

import android.view.MotionEvent;
import android.view.View;

class MarkHistoryTouchListener implements View.OnTouchListener {
    final BaijiaMarkHistoryFragment owner;


    MarkHistoryTouchListener(BaijiaMarkHistoryFragment owner){
        this.owner = owner;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
