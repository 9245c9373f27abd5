package com.torlalor.ui.baijia;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps a fragment reference it never reads; only swallowing touches has an effect.
 */
class SubmitAuditTouchListener implements View.OnTouchListener {
	final SubmitAuditFragment fragment;
	SubmitAuditTouchListener(SubmitAuditFragment submitAuditFragment) {
		this.fragment = submitAuditFragment;
	}

	// Consumes all touches so they do not reach the views below this fragment.
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
