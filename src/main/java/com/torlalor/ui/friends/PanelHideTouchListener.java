/*
 * A touch on the message list sets ADJUST_RESIZE, hides the keyboard and closes both panels.
 */
package com.torlalor.ui.friends;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

class PanelHideTouchListener implements View.OnTouchListener {

    final ChatDetailFragment chat;

    PanelHideTouchListener(ChatDetailFragment fragment) {
        super();
        chat = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        chat.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        chat.hideKeyboard();
        if (chat.emojiContainer.getVisibility() == 0) {
            chat.emojiContainer.setVisibility(8);
        }
        if (chat.voicePanel.getVisibility() == 0) {
            chat.voicePanel.setVisibility(8);
        }
        // Returning false lets the list still scroll and handle the touch itself.
        return false;
    }
}
