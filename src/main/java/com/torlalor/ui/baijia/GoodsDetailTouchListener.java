/*
 * Consumes every touch on the goods detail root view by returning true; the stored fragment is not
 * read.
 */
package com.torlalor.ui.baijia;

import android.view.MotionEvent;
import android.view.View;

class GoodsDetailTouchListener implements View.OnTouchListener {

    final GoodsDetailFragment fragment;

    GoodsDetailTouchListener(GoodsDetailFragment f){
        fragment = f;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
