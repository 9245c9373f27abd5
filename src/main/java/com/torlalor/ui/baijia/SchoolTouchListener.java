/*
 * Installed by SchoolSelectFragment on its root view. It consumes every touch there, so taps
 * cannot reach whatever lies beneath the school picker.
 */
package com.torlalor.ui.baijia;

import android.view.MotionEvent;
import android.view.View;

class SchoolTouchListener implements View.OnTouchListener {
    final SchoolSelectFragment fragment;
    SchoolTouchListener(SchoolSelectFragment schoolSelectFragment) {
        this.fragment = schoolSelectFragment;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 空实现，屏蔽事件向下传播；
        return true;
    }
}
