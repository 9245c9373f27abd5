/*
 * Consumes every touch on the goods web page's root view by returning true; the stored fragment is
 * not read.
 */
package com.torlalor.ui.baijia;

import android.view.MotionEvent;
import android.view.View;

class GoodsWebTouchListener implements View.OnTouchListener {

    final GoodsWebFragment fragment;

    GoodsWebTouchListener(GoodsWebFragment f){
        fragment = f;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
