/*
 * Consumes every touch on the points page's root view by returning true; the stored fragment is
 * not read.
 */
package com.torlalor.ui.baijia;

import android.view.MotionEvent;
import android.view.View;

class PointsRuleTouchListener implements View.OnTouchListener {

    final PointsRuleFragment fragment;

    PointsRuleTouchListener(PointsRuleFragment f){
        fragment = f;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
