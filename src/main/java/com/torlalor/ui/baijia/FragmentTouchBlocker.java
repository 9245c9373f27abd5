/*
 * Touch listener that returns true for every event, so touches on its view are consumed and never
 * reach the views beneath.
 */
package com.torlalor.ui.baijia;

import android.view.MotionEvent;
import android.view.View;

//摇一摇个界面，拦截UI上所有的有效接触
class FragmentTouchBlocker implements View.OnTouchListener {

    final NicknameFragment fragment;

    FragmentTouchBlocker(NicknameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
