/*
 * Ends the score list's load-more state when run; it is posted two seconds after each load
 * request.
 */
package com.torlalor.ui.baijia;

class LoadMoreRunnable implements Runnable {
	final ScoreDetailLoadMoreListener listener;
	LoadMoreRunnable(ScoreDetailLoadMoreListener detailLoadMoreListener) {
		this.listener = detailLoadMoreListener;
	}
	@Override
	public void run() {
		listener.fragment.list.loadComplete();
	}
}
