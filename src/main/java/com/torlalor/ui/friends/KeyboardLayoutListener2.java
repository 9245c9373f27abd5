/*
 * On each global layout pass it measures the gap between the decor view's height and the bottom of
 * the visible frame; a gap above 100 dp closes the emoji and voice panels and sends handler
 * message 0 so the chat scrolls to its end.
 */
package com.torlalor.ui.friends;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.torlalor.util.DisplayUtils;

class KeyboardLayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener{
	final ChatDetailFragment2 fragment;

	KeyboardLayoutListener2(ChatDetailFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGlobalLayout() {
		Rect r = new Rect();
		fragment.getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
		int screenHeight = fragment.getActivity().getWindow().getDecorView().getHeight();
		// For example, a decor height of 1920 px and a visible bottom of 1200 px give 720 px,
		// which is converted to dp before the 100 comparison.
		int heightDifference = screenHeight - r.bottom;
		if (DisplayUtils.pxToDp(heightDifference) > 100) { // a difference of more than 100 means the soft keyboard is probably shown
			if (fragment.emojiPanel.getVisibility() == View.VISIBLE) {
				fragment.emojiPanel.setVisibility(View.GONE);
			}
			if (fragment.voicePanel.getVisibility() == View.VISIBLE) {
				fragment.voicePanel.setVisibility(View.GONE);
			}
			fragment.handler.sendEmptyMessage(0);
		}
		
	}
}
