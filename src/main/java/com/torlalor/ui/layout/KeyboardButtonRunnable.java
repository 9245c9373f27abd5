/*
 * Posted by the keyboard button's touch listener. It re-enables the activity's automatic message
 * positioning, hides the emoji panel, swaps the keyboard button back to the panel button, and
 * opens the keyboard 100 ms later through ShowKeyboardRunnable.
 */
package com.torlalor.ui.layout;

import android.view.View;

import com.torlalor.TorlalorActivity;

class KeyboardButtonRunnable implements Runnable {

	final KeyboardButtonTouchListener listener;

	KeyboardButtonRunnable(KeyboardButtonTouchListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		// 当点击键盘按钮之后，设定消息自动定位的有效性
		((TorlalorActivity) listener.layout.context).autoLocate = true;
		listener.layout.panelLayout.setVisibility(View.GONE);
		listener.layout.panelButton.setVisibility(View.VISIBLE);
		listener.layout.keyboardButton.setVisibility(View.GONE);
		listener.layout.handler.postDelayed(new ShowKeyboardRunnable(this),
				100);
		// Drops any still-queued posts of this same instance; each touch posts a fresh one.
		listener.layout.handler.removeCallbacks(this);
	}

}
