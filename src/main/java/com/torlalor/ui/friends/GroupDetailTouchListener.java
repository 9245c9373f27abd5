package com.torlalor.ui.friends;

import android.view.MotionEvent;
import android.view.View;

// Consumes all touches so they do not reach views underneath the fragment
class GroupDetailTouchListener implements View.OnTouchListener {
    final GroupDetailFragment fragment;
    GroupDetailTouchListener(GroupDetailFragment fragment) {
        this.fragment=fragment;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true marks every touch as handled, including ones no child view takes.
        return true;
    }
}
