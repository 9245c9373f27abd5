/*
 * Load-more callback for the campus circle list: it requests the page after the last shown entity,
 * then ends the loading state after a fixed delay.
 */
package com.torlalor.ui.campus;

import com.torlalor.ui.view.ActionCallback;

class CampusLoadMoreListener implements ActionCallback {
	final CampusCircleFragment fragment;

	CampusLoadMoreListener(CampusCircleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAction() {
		// The last entity's version is the cursor for the next page; with an empty adapter no
		// request is sent.
		if (fragment.adapter.getCount() > 0) {
			fragment.appState.settingController.sendDynamicRequest(
					fragment.adapter.getEntity(fragment.adapter.getCount() - 1).getVersion(),
					-10, 1);
		}

		// loadComplete runs 3000 ms later, whether or not the request has returned.
		fragment.handler.postDelayed(new LoadMoreDelay(this), 3000L);
	}
}
