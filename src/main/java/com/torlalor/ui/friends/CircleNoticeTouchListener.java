package com.torlalor.ui.friends;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch, so events don't fall through to views beneath the fragment.
 */
class CircleNoticeTouchListener implements View.OnTouchListener{
    final CircleNoticeFragment fragment;
    CircleNoticeTouchListener(CircleNoticeFragment fragment){
       this.fragment =fragment;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
