package com.torlalor.ui.campus;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that returns true for every event, so touches on the sign screen's root never
 * reach views beneath.
 */
class CampusSignTouchListener implements View.OnTouchListener {
    final CampusSignFragment owner;

    CampusSignTouchListener(CampusSignFragment owner) {
        this.owner = owner;
    }

    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
