package com.torlalor.ui.campus;

import android.view.MotionEvent;
import android.view.View;

class CampusSelectTouchListener implements View.OnTouchListener {
    final CampusSelectFragment owner;

    CampusSelectTouchListener(CampusSelectFragment owner) {
        this.owner = owner;
    }

   
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
