/*
 * Reports every touch on the audit menu root view as handled, so touches never reach views beneath
 * it.
 */
package com.torlalor.ui.baijia;

import android.view.MotionEvent;
import android.view.View;

class MenuTouchListener implements View.OnTouchListener {
    final AuditMenuFragment owner;

    MenuTouchListener(AuditMenuFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
