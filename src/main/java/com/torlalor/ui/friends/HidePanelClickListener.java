/*
 * Click listener that collapses the chat fragment's emoji and voice panels when either is visible,
 * leaving the keyboard and soft input mode unchanged.
 */
package com.torlalor.ui.friends;

import android.view.View;

class HidePanelClickListener implements View.OnClickListener {
	
    final ChatDetailFragment2 fragment;
	
	HidePanelClickListener(ChatDetailFragment2 chatDetailFragment2) {
		fragment = chatDetailFragment2;
	}

	@Override
	public void onClick(View v) {
		// 表情若是追加打开的，则收起
        if (fragment.emojiPanel.getVisibility() == View.VISIBLE) {
            fragment.emojiPanel.setVisibility(View.GONE);
        }
        // 语音记录面板追加打开，则收起
        if (fragment.voicePanel.getVisibility() == View.VISIBLE) {
            fragment.voicePanel.setVisibility(View.GONE);
        }
	}

}
