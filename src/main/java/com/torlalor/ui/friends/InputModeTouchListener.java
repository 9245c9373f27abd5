/*
 * A touch on the fragment's root view switches the window to ADJUST_RESIZE. Returning true
 * consumes the event, so the root view's own touch handling does not run.
 */
package com.torlalor.ui.friends;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

class InputModeTouchListener implements View.OnTouchListener {

    final ChatDetailFragment chat;

    InputModeTouchListener(ChatDetailFragment fragment) {
        super();
        chat = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        chat.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return true;
    }
}
