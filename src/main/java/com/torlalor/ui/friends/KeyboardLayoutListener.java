/*
 * On each global layout of the decor view, it estimates the keyboard height from the decor height
 * minus the visible frame's bottom, converted by DisplayUtils.pxToDp. When that exceeds 100, both
 * panels are closed and the list scrolls to its last row.
 */
package com.torlalor.ui.friends;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.torlalor.util.DisplayUtils;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{

	final ChatDetailFragment chat;

	KeyboardLayoutListener(ChatDetailFragment fragment)
	{
	  super();
	  chat = fragment;
	}

	@Override
	public void onGlobalLayout()
	{
		Rect r = new Rect();
		chat.getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
		int screenHeight = chat.getActivity().getWindow().getDecorView().getHeight();
		// Example: decor height 1920 and r.bottom 1100 give 820 px, which is converted before the
		// comparison.
		int heightDifference = DisplayUtils.pxToDp(screenHeight - r.bottom);
		// soft keyboard shown: hide the emoji and voice panels
		if(heightDifference > 100) {
			if(chat.emojiContainer.getVisibility() == 0) {
			    chat.emojiContainer.setVisibility(8);
			}
			if(chat.voicePanel.getVisibility() == 0) {
				chat.voicePanel.setVisibility(8);
			}
			chat.handler.sendEmptyMessage(0);
		}
	}
}
