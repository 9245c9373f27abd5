/*
 * Reports every touch on the history root view as handled, so touches never reach views beneath
 * it.
 */
package com.torlalor.ui.baijia;

import android.view.MotionEvent;
import android.view.View;

class HistoryTouchListener implements View.OnTouchListener {
    final AuditHistoryFragment owner;

    HistoryTouchListener(AuditHistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
