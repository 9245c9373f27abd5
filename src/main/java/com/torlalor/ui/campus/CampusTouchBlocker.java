package com.torlalor.ui.campus;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch sink installed on CampusTagFragment's root view.
 */
class CampusTouchBlocker implements View.OnTouchListener {
	final CampusTagFragment fragment;

	CampusTouchBlocker(CampusTagFragment fragment) {
		this.fragment = fragment;
	}

	// consumes every touch so it does not reach the views below
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
