/*
 * Set on the same root view by setupListeners after MajorTouchListener, replacing it as that
 * view's only touch handler. It likewise consumes every touch.
 */
package com.torlalor.ui.baijia;

import android.view.MotionEvent;
import android.view.View;

class MajorViewTouchListener implements View.OnTouchListener {
	final MajorSelectFragment fragment;

	MajorViewTouchListener(MajorSelectFragment majorSelectFragment) {
		this.fragment = majorSelectFragment;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 空实现，屏蔽事件向下传播；
		return true;
	}
}
