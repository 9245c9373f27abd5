package com.torlalor.ui.friends;

import android.view.MotionEvent;
import android.view.View;

/**
 * Returns true for every event, so touches stop at this fragment's root view.
 */
class ApplyListTouchListener implements View.OnTouchListener{
    final ApplyListFragment fragment;
    ApplyListTouchListener(ApplyListFragment fragment){
      this.fragment=fragment;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
