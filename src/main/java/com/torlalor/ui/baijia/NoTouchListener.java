/*
 * Consumes every touch event by returning true, so neither the view's own touch handling nor its
 * parents receive it.
 */
package com.torlalor.ui.baijia;

import android.view.MotionEvent;
import android.view.View;

/**
 *   加好友拦截Touch事件.
 */
class NoTouchListener implements View.OnTouchListener {
	final AddFriendFragment owner;
	NoTouchListener(AddFriendFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
