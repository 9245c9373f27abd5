/*
 * Touch listener for the chat area: it sets adjust-resize soft input mode, hides the keyboard, and
 * collapses the emoji and voice panels when they are visible.
 */
package com.torlalor.ui.friends;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

class HideInputTouchListener implements View.OnTouchListener {
	
    final ChatDetailFragment2 fragment;
	
	HideInputTouchListener(ChatDetailFragment2 chatDetailFragment2) {
		fragment = chatDetailFragment2;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 设置输入法输入方法 调整大小样式
        fragment.getActivity().getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        fragment.hideKeyboard();
        // 表情若是追加打开的，则收起
        if (fragment.emojiPanel.getVisibility() == View.VISIBLE) {
            fragment.emojiPanel.setVisibility(View.GONE);
        }
        // 语音记录面板追加打开，则收起
        if (fragment.voicePanel.getVisibility() == View.VISIBLE) {
            fragment.voicePanel.setVisibility(View.GONE);
        }
        // Returning false leaves the event unconsumed, so the touched view and its other handlers
        // still receive it.
        return false;
	}

}
