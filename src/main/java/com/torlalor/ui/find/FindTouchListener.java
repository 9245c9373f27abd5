/*
 * Consumes every touch on the find page root by returning true, so touches do not pass to views
 * underneath.
 */
package com.torlalor.ui.find;

import android.view.MotionEvent;
import android.view.View;

class FindTouchListener implements View.OnTouchListener {
    final FindFragment fragment;
    FindTouchListener(FindFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
