/*
 * Touch listener that consumes every event by returning true, so the event reaches neither the
 * view's own handling nor its parents.
 */
package com.torlalor.ui.baijia;

import android.view.MotionEvent;
import android.view.View;

class PhoneContactNoopTouchListener implements View.OnTouchListener {
	final PhoneContactFragment owner;
	PhoneContactNoopTouchListener(PhoneContactFragment fragment) {
		this.owner = fragment;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
