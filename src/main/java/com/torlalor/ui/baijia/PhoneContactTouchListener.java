/*
 * Set on the contacts root view. Returning true consumes every touch, so no touch falls through to
 * views behind the fragment.
 */
package com.torlalor.ui.baijia;

import android.view.MotionEvent;
import android.view.View;

class PhoneContactTouchListener implements View.OnTouchListener {
	final PhoneContactFragment owner;
	PhoneContactTouchListener(PhoneContactFragment fragment) {
		this.owner = fragment;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
