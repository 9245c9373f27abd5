/*
 * Watches every global layout pass of the window's root view and tells the campus circle adapter
 * whether the soft keyboard appears to be open.
 */
package com.torlalor.ui.campus;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.torlalor.util.DisplayUtils;

class GlobalLayoutKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final CampusCircleFragment fragment;
	final View rootView;

	GlobalLayoutKeyboardListener(CampusCircleFragment fragment, View rootView) {
		this.fragment = fragment;
		this.rootView = rootView;
	}

	@Override
	public void onGlobalLayout() {
		Rect r = new Rect();
		this.rootView.getWindowVisibleDisplayFrame(r);

		// a large gap below the visible frame means the soft keyboard is shown
		int heightDiff = this.rootView.getHeight() - r.bottom;

		// Example: a root height of 1920 px and r.bottom of 1100 px give 820 px; at a density of 3
		// that is about 273 dp, above 100, so 1 is passed.
		if (DisplayUtils.pxToDp(heightDiff) > 100) {
			this.fragment.adapter.toggleEmojiPanel(1);
		} else {
			this.fragment.adapter.toggleEmojiPanel(0);
		}
	}
}
