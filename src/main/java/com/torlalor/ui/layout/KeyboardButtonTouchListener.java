/*
 * Keyboard button touch handler that posts a KeyboardButtonRunnable on every touch event.
 */
package com.torlalor.ui.layout;

import android.view.MotionEvent;
import android.view.View;

class KeyboardButtonTouchListener implements View.OnTouchListener {

	final InputEmojiLayout layout;

	KeyboardButtonTouchListener(InputEmojiLayout layout) {
		this.layout = layout;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		layout.handler.post(new KeyboardButtonRunnable(this));
		// Unconsumed, so the button keeps its own touch handling.
		return false;
	}
}
