/*
 * When run, stops the pull-to-refresh spinner of the given ArticleController's refresh layout.
 */
package com.torlalor.baijia;

class RefreshStopRunnable implements Runnable {
	final ArticleController fragment;
	RefreshStopRunnable(ArticleController fragment){
		this.fragment = fragment;
	}
	@Override
	public void run() {
		fragment.refreshLayout.setRefreshing(false);
	}
}
