package com.torlalor.ui.baijia;

import android.view.MotionEvent;
import android.view.View;

/**
 * Attached to the settings root view in onCreateView to swallow touches.
 */
final class TouchBlockListener2 implements View.OnTouchListener {

	final SettingsFragment	owner;

	TouchBlockListener2(SettingsFragment owner) {
		this.owner = owner;
	}

	// Consume all touches so they don't reach the views underneath
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
