/*
 * Touch listener that returns true for every event, so the view it is set on consumes all touches
 * and they go no further.
 */
package com.torlalor.ui.friends;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
	
	final ChatDetailFragment2 fragment;
	
	ConsumeTouchListener(ChatDetailFragment2 chatDetailFragment2){
		fragment = chatDetailFragment2;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
