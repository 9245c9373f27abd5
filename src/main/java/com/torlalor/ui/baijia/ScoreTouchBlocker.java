/*
 * Touch listener that consumes every event it receives by returning true, whatever the view or
 * action, so the view it is set on absorbs touches.
 */
package com.torlalor.ui.baijia;

import android.view.MotionEvent;
import android.view.View;

/**
 * 阻止事件穿透到上一层
 */
class ScoreTouchBlocker implements View.OnTouchListener {
    final ScoreFragment scoreFragment;

    ScoreTouchBlocker(ScoreFragment scoreFragment) {
        this.scoreFragment = scoreFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //空的OnTouchListener会让事件穿透到上一层
        return true;
    }
}
