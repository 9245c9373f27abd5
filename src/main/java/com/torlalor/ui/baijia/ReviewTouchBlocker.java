/*
 * Touch listener that consumes every touch by returning true, so nothing under its view receives
 * the events.
 */
package com.torlalor.ui.baijia;

import android.view.MotionEvent;
import android.view.View;

//禁止界面的任何接触行为
class ReviewTouchBlocker implements View.OnTouchListener {

    final BaijiaAuditFragment fragment;

    ReviewTouchBlocker(BaijiaAuditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
