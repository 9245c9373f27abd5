/*
 * Consumes every touch on the comment fragment's root so it does not pass to views beneath.
 */
package com.torlalor.ui.campus;

import android.view.MotionEvent;
import android.view.View;

class CommentTouchBlocker implements View.OnTouchListener {
	final CampusCommentFragment fragment;

	CommentTouchBlocker(CampusCommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
