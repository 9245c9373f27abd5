package com.torlalor.ui.layout;

import android.graphics.Rect;

import com.torlalor.util.DisplayUtils;

/**
 * Measures the soft keyboard after the layout changed size: the part of the window that the
 * visible frame leaves uncovered. Differences of 100dp or less are system bars, not a keyboard.
 */
class KeyboardHeightRunnable implements Runnable {
	final ResizeLayoutForLiveInput layout;

	KeyboardHeightRunnable(ResizeLayoutForLiveInput layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		Rect r = new Rect();
		layout.getWindowVisibleDisplayFrame(r);
		int height = layout.getRootView().getHeight() - r.bottom;
		if (DisplayUtils.pxToDp(height) > 100) {
			ResizeLayoutForLiveInput.keyboardHeight = height;
		}
	}
}
