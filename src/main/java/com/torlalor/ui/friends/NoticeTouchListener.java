/*
 * Consumes every touch on the SystemNoticeFragment root view: onTouch always returns true, so
 * nothing passes through to views underneath.
 */
package com.torlalor.ui.friends;

import android.view.MotionEvent;
import android.view.View;

class NoticeTouchListener implements View.OnTouchListener {
    final SystemNoticeFragment owner;

    NoticeTouchListener(SystemNoticeFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
