/*
 * Click handler that asks the host's campus circle controller to open the recommend real-name
 * screen.
 */
package com.torlalor.ui.adapter;

import android.view.View;

class FeedClickListener implements View.OnClickListener {
	final CampusCircleAdapter feed;

	FeedClickListener(CampusCircleAdapter feed) {
		this.feed = feed;
	}

	@Override
	public void onClick(View v) {
		feed.host.campusCircleController.openRecommendRealName();
	}
}
