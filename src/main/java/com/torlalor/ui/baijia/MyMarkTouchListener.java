package com.torlalor.ui.baijia;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps a fragment reference it never reads; onTouch returns true for every event.
 */
class MyMarkTouchListener implements View.OnTouchListener {
	final MyMarkFragment fragment;
	MyMarkTouchListener(MyMarkFragment myMarkFragment) {
		this.fragment = myMarkFragment;
	}

	// Consumes all touches so they do not reach the views below this fragment.
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
