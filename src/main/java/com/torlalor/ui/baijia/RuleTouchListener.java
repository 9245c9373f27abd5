package com.torlalor.ui.baijia;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps a fragment reference it never reads; touch consumption is its only effect.
 */
class RuleTouchListener implements View.OnTouchListener {
	final RuleFragment fragment;
	RuleTouchListener(RuleFragment ruleFragment) {
		this.fragment = ruleFragment;
	}

	// Consumes all touches so they do not reach the views below this fragment.
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
