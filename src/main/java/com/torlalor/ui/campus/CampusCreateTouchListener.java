/*
 * Touch listener that returns true for every event, so touches on its view are consumed and never
 * reach views beneath.
 */
package com.torlalor.ui.campus;

import android.view.MotionEvent;
import android.view.View;

class CampusCreateTouchListener implements View.OnTouchListener {
    final CampusCreateFragment owner;

    CampusCreateTouchListener(CampusCreateFragment owner) {
        this.owner = owner;
    }

   
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
