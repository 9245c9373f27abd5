/*
 * Touch listener that switches the window to adjust-resize soft input mode and returns false so
 * the touch still reaches the view; unlike HideInputTouchListener, it leaves the keyboard and
 * panels alone.
 */
package com.torlalor.ui.friends;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

class ResetInputTouchListener implements View.OnTouchListener {
	
   final ChatDetailFragment2 fragment;
	
	ResetInputTouchListener(ChatDetailFragment2 chatDetailFragment2) {
		fragment = chatDetailFragment2;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 设置输入法输入方法 调整大小样式
        fragment.getActivity().getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return false;
	}

}
