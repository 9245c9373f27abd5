/*
 * Consumes every touch on the hot topic fragment's root so it does not pass to views beneath.
 */
package com.torlalor.ui.campus;

import android.view.MotionEvent;
import android.view.View;

class HotTopicTouchBlocker implements View.OnTouchListener {
	final HotTopicFragment fragment;

	HotTopicTouchBlocker(HotTopicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
