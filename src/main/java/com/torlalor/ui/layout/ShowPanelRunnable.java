/*
 * Delayed step posted by EmojiButtonTouchListener when no popup window is open; it makes the emoji
 * panel visible.
 */
package com.torlalor.ui.layout;

import android.view.View;

class ShowPanelRunnable implements Runnable {

	final EmojiButtonTouchListener listener;

	ShowPanelRunnable(EmojiButtonTouchListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.layout.panelLayout.setVisibility(View.VISIBLE);
		listener.layout.handler.removeCallbacks(this);// 运行完毕，移除该任务
	}
}
