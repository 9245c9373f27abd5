/*
 * Runs after the keyboard-hide delay. It closes the emoji panel if it is open, flips the voice
 * panel (0 is VISIBLE), and asks the handler to scroll to the last row.
 */
package com.torlalor.ui.friends;

import android.view.View;

class VoicePanelToggleRunnable
	implements Runnable
{

	final ChatDetailFragment chat;

	VoicePanelToggleRunnable(ChatDetailFragment fragment)
	{
	   super();
	   chat = fragment;
	}

	@Override
	public void run()
	{
		if(chat.emojiContainer.getVisibility() == 0)
			chat.emojiContainer.setVisibility(View.GONE);
		if(chat.voicePanel.getVisibility() == 0) {
			chat.voicePanel.setVisibility(View.GONE);
                } else {
                    chat.voicePanel.setVisibility(View.VISIBLE);
                }

		chat.handler.sendEmptyMessage(0);
		chat.handler.removeCallbacks(this);
	}
}
