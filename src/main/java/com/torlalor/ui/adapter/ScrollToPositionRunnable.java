/*
 * Scrolls the campus circle list so the shared entry's row sits at the top. The list is looked up
 * by view id in the host activity when this runs, not when it is posted.
 */
package com.torlalor.ui.adapter;

import com.torlalor.R;
import com.torlalor.ui.view.ListViewLoadMore;

class ScrollToPositionRunnable implements Runnable {
	final ShareClickListener share;

	ScrollToPositionRunnable(ShareClickListener share) {
		this.share = share;
	}

	@Override
	public void run() {
		ListViewLoadMore listView = (ListViewLoadMore) share.adapter.host.getActivity().findViewById(R.id.campus_circle_list);
		listView.setSelectionFromTop(share.position, 0);
	}
}
