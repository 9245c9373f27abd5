package com.torlalor.ui.baijia;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps a fragment reference it never reads; only swallowing touches has an effect.
 */
class SubmitManagerTouchListener implements View.OnTouchListener {
	final SubmitManagerFragment fragment;
	SubmitManagerTouchListener(SubmitManagerFragment submitManagerFragment) {
		this.fragment = submitManagerFragment;
	}

	// Consumes all touches so they do not reach the views below this fragment.
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
