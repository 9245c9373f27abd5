/*
 * Touch listener that BaijiaAuditNoPassFragment sets on its inflated root view; onTouch returns
 * true for every event, whatever its type.
 */
package com.torlalor.ui.baijia;

import android.view.MotionEvent;
import android.view.View;

class AuditNoPassTouchListener implements View.OnTouchListener {
    final BaijiaAuditNoPassFragment fragment;

    AuditNoPassTouchListener(BaijiaAuditNoPassFragment fragment) {
        this.fragment = fragment;
    }

    // 拦截触摸事件，避免传到下层界面
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
