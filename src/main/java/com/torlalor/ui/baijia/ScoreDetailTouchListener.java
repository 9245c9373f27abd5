package com.torlalor.ui.baijia;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps a fragment reference it never reads; only swallowing touches has an effect.
 */
class ScoreDetailTouchListener implements View.OnTouchListener {
	final BaijiaScoreDetailFragment fragment;
	ScoreDetailTouchListener(BaijiaScoreDetailFragment baijiaScoreDetailFragment) {
		this.fragment = baijiaScoreDetailFragment;
	}

	// Consumes all touches so they do not reach the views below this fragment.
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
