/*
 * Set on the report root view; returning true consumes every touch before it reaches views behind
 * the screen.
 */
package com.torlalor.ui.baijia;

import android.view.MotionEvent;
import android.view.View;

class ReportTouchListener implements View.OnTouchListener {
	final ReportFragment owner;
	ReportTouchListener(ReportFragment fragment) {
		this.owner = fragment;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	} 
}
