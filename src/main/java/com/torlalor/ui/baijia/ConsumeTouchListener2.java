/*
 * Returns true for every touch, so the mark fragment's root view consumes events instead of
 * letting them reach the activity below.
 */
package com.torlalor.ui.baijia;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener2 implements View.OnTouchListener {
			final BaijiaMarkFragment2 owner;
			ConsumeTouchListener2(BaijiaMarkFragment2 baijiaMarkFragment2) {
				owner=baijiaMarkFragment2;
			}

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		}
