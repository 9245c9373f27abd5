/*
 * Returns true for every touch on the points shop's root view, marking it handled so it goes no
 * further.
 */
package com.torlalor.ui.profile;

import android.view.MotionEvent;
import android.view.View;

/** 
 * 描述：拦截页面的触摸事件
 */
class WebTouchListener implements android.view.View.OnTouchListener {

	final XiaoMaiPuFragment owner;
	
	WebTouchListener(XiaoMaiPuFragment fragment) {
		owner = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
