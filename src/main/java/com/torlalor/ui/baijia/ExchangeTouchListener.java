/*
 * Consumes every touch on the exchange form's root view by returning true; the stored fragment is
 * not read.
 */
package com.torlalor.ui.baijia;

import android.view.MotionEvent;
import android.view.View;

class ExchangeTouchListener implements View.OnTouchListener {

    final ExchangeGoodsFragment fragment;

    ExchangeTouchListener(ExchangeGoodsFragment f){
        fragment = f;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
