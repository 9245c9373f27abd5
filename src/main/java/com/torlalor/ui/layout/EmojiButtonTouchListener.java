/*
 * Touch handler for the emoji-panel button. It turns off the activity's automatic message
 * positioning, hides the soft keyboard, shows the emoji panel and swaps the panel button for the
 * keyboard button. It runs on every touch event, not only on taps.
 */
package com.torlalor.ui.layout;

import android.view.MotionEvent;
import android.view.View;

import com.torlalor.TorlalorActivity;

/**
 * 沟通各种页面消息表情选择器的响应机制
 * 
 */
class EmojiButtonTouchListener implements View.OnTouchListener {

	final InputEmojiLayout layout;

	EmojiButtonTouchListener(InputEmojiLayout layout) {
		this.layout = layout;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// 当点击启动表情键盘页面的时候，设定消息自动定位的无效性
		((TorlalorActivity) layout.context).autoLocate = false;
		layout.hideKeyboard();// 隐藏键盘
		// With a popup window open, the panel is shown at once; otherwise ShowPanelRunnable shows
		// it after 100 ms on the layout's handler.
		if (((TorlalorActivity) layout.context).popupWindow != null) {
			layout.panelLayout.setVisibility(View.VISIBLE);
		} else {
			layout.handler.postDelayed(new ShowPanelRunnable(this), 100);
		}

		layout.panelButton.setVisibility(View.GONE);
		if (layout.keyboardButton != null) {
			layout.keyboardButton.setVisibility(View.VISIBLE);
		}
		// Returning false leaves the event unconsumed, so the button's own touch handling still
		// runs.
		return false;
	}
}
