/*
 * Consumes every touch on the user centre root view by returning true, so touches go no further
 * than this page.
 */
package com.torlalor.ui.profile;

import android.view.MotionEvent;
import android.view.View;

class UserCenterTouchListener implements View.OnTouchListener {
	
	final UserCenterFragment owner;
	
	UserCenterTouchListener(UserCenterFragment fragment) {
		owner = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
