/*
 * Set on the task screen's root view; returning true consumes every touch at that view.
 */
package com.torlalor.ui.baijia;

import android.view.MotionEvent;
import android.view.View;

class TaskTouchListener implements View.OnTouchListener {
	final TaskPublishFragment owner;
	TaskTouchListener(TaskPublishFragment fragment) {
		this.owner = fragment;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
