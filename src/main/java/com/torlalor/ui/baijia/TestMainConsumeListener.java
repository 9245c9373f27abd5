/*
 * Returns true for every touch, so the test entry screen's root view consumes events instead of
 * letting them reach the activity below.
 */
package com.torlalor.ui.baijia;

import android.view.MotionEvent;
import android.view.View;

class TestMainConsumeListener implements View.OnTouchListener {
			final BaijiaTestMainFragment owner;
			TestMainConsumeListener(BaijiaTestMainFragment baijiaTestMainFragment) {
				owner=baijiaTestMainFragment;
			}

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		}
