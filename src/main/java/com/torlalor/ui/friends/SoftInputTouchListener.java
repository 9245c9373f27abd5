/*
 * A touch on the input box sets ADJUST_RESIZE before the keyboard opens. Returning false lets the
 * EditText still take focus and handle the touch.
 */
package com.torlalor.ui.friends;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

class SoftInputTouchListener implements View.OnTouchListener {

    final ChatDetailFragment chat;

    SoftInputTouchListener(ChatDetailFragment fragment) {
        super();
        chat = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        chat.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return false;
    }
}
