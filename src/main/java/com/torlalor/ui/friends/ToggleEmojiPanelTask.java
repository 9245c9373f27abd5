/*
 * Delayed task that toggles the emoji panel and always hides the voice panel, so at most one of
 * them is shown, then scrolls the chat to its end through handler message 0.
 */
package com.torlalor.ui.friends;

import android.view.View;

class ToggleEmojiPanelTask implements Runnable {
	final ChatDetailFragment2 fragment;

	ToggleEmojiPanelTask(ChatDetailFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.voicePanel.getVisibility() == View.VISIBLE) {
			fragment.voicePanel.setVisibility(View.GONE);
		}
		if (fragment.emojiPanel.getVisibility() == View.VISIBLE) {
			fragment.emojiPanel.setVisibility(View.GONE);
		} else {
			fragment.emojiPanel.setVisibility(View.VISIBLE);
		}
		fragment.handler.sendEmptyMessage(0);
		fragment.handler.removeCallbacks(this);
	}
}
