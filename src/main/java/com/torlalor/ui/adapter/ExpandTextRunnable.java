/*
 * Shows the toggle only when the content TextView reports six or more lines, e.g. five lines hide
 * it and six show it; the count reflects layout at run time.
 */
package com.torlalor.ui.adapter;

import android.view.View;
import android.widget.TextView;

class ExpandTextRunnable implements Runnable {
	final CampusCircleAdapter feed;
	final TextView content;
	final TextView toggle;

	ExpandTextRunnable(CampusCircleAdapter feed, TextView content,
			TextView toggle) {
		this.feed = feed;
		this.content = content;
		this.toggle = toggle;
	}

	@Override
	public void run() {
		if (content.getLineCount() >= 6) {
			toggle.setVisibility(View.VISIBLE);
		} else {
			toggle.setVisibility(View.GONE);
		}
	}
}
