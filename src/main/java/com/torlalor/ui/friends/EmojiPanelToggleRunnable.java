/*
 * Runs after the keyboard-hide delay. It closes the voice panel if it is open, flips the emoji
 * panel (0 is VISIBLE), and asks the handler to scroll to the last row.
 */
package com.torlalor.ui.friends;

import android.view.View;

class EmojiPanelToggleRunnable
	implements Runnable
{

	final ChatDetailFragment chat;

	EmojiPanelToggleRunnable(ChatDetailFragment fragment)
	{
	  super();
	  chat = fragment;
	}

	@Override
	public void run()
	{
		if(chat.voicePanel.getVisibility() == 0)
			chat.voicePanel.setVisibility(View.GONE);
		if(chat.emojiContainer.getVisibility() == 0) {
			chat.emojiContainer.setVisibility(View.GONE);
		} else {
                    chat.emojiContainer.setVisibility(View.VISIBLE);
                }
		chat.handler.sendEmptyMessage(0);
		chat.handler.removeCallbacks(this);
	}
}
