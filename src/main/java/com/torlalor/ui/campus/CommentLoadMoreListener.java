/*
 * Load-more callback for the comment list: it requests the page after the report adapter's last
 * entity, then ends the loading state after a fixed delay.
 */
package com.torlalor.ui.campus;

import com.torlalor.ui.view.ActionCallback;

class CommentLoadMoreListener implements ActionCallback {
	final CampusCommentFragment fragment;

	CommentLoadMoreListener(CampusCommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAction() {
		// The cursor is the version of the adapter's last entity.
		if (this.fragment.appState.reportController.getAdapter() != null) {
			this.fragment.appState.reportController.sendDynamicRequest(this.fragment.appState.reportController.getAdapter()
					.getEntity(this.fragment.appState.reportController.getAdapter().getCount() - 1).getVersion(),
					-10, 1);
		}

		// loadComplete runs 3000 ms later whether or not the request has returned.
		this.fragment.handler.postDelayed(new CommentLoadMoreDelay(this), 3000L);
	}
}
