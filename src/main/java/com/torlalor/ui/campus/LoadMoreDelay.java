/*
 * Posted by CampusLoadMoreListener to end the campus list's loading state after the delay.
 */
package com.torlalor.ui.campus;

class LoadMoreDelay implements Runnable {
	final CampusLoadMoreListener listener;

	LoadMoreDelay(CampusLoadMoreListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.listView.loadComplete();
	}
}
