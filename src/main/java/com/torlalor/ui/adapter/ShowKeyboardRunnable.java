/*
 * A posted runnable that scrolls the campus circle list to a row position, skipping the scroll
 * when the activity has no such list.
 */
package com.torlalor.ui.adapter;

import com.torlalor.R;
import com.torlalor.ui.view.ListViewLoadMore;

class ShowKeyboardRunnable implements Runnable {
	final CampusCircleAdapter adapter;
	final int position;

	ShowKeyboardRunnable(CampusCircleAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void run() {
		ListViewLoadMore listView = (ListViewLoadMore) adapter.host.getActivity().findViewById(R.id.campus_circle_list);
		if (listView != null) {
			listView.setSelectionFromTop(position, 0);
		}
		// removeCallbacks drops any other pending posts of this same runnable from the adapter's
		// handler.
		adapter.handler.removeCallbacks(this);
	}
}
