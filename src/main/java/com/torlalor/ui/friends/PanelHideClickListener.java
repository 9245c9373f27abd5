/*
 * A click on the input box closes the emoji and voice panels if they are open (0 is VISIBLE, 8 is
 * GONE).
 */
package com.torlalor.ui.friends;

import android.view.View;

class PanelHideClickListener implements View.OnClickListener {

    final ChatDetailFragment chat;

    PanelHideClickListener(ChatDetailFragment fragment) {
        super();
        chat = fragment;
    }

    @Override
    public void onClick(View v) {
        if (chat.emojiContainer.getVisibility() == 0) {
            chat.emojiContainer.setVisibility(8);
        }
        if (chat.voicePanel.getVisibility() == 0) {
            chat.voicePanel.setVisibility(8);
        }
    }
}
