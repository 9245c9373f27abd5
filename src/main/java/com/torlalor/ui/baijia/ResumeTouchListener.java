/*
 * Set on the resume root in onCreateView. It consumes every touch there, so taps never reach
 * fragments beneath the resume in the container.
 */
package com.torlalor.ui.baijia;

import android.view.MotionEvent;
import android.view.View;

class ResumeTouchListener implements View.OnTouchListener {
	final ResumeFragment resumeFragment;

	ResumeTouchListener(ResumeFragment resumeFragment) {
		this.resumeFragment = resumeFragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 空实现，屏蔽事件向下传播；
		return true;
	}
}
