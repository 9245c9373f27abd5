/*
 * Touch handler for the input field that hides the emoji panel if it is showing. It returns false
 * so the field's own touch handling still runs.
 */
package com.torlalor.ui.layout;

import android.view.MotionEvent;
import android.view.View;

class HidePanelTouchListener implements View.OnTouchListener {
	final InputEmojiLayout layout;

	HidePanelTouchListener(InputEmojiLayout layout) {
		this.layout = layout;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (layout.panelLayout.getVisibility() == View.VISIBLE) {
			layout.panelLayout.setVisibility(View.GONE);
		}
		return false;
	}
}
