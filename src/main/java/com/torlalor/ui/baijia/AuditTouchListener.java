/*
 * Reports every touch on the audit home root view as handled, so touches never reach views beneath
 * it.
 */
package com.torlalor.ui.baijia;

import android.view.MotionEvent;
import android.view.View;

class AuditTouchListener implements View.OnTouchListener {
    final AuditMainFragment owner;

    AuditTouchListener(AuditMainFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
