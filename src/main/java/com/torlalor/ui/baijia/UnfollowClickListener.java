/*
 * Unfollow button handler that asks the notice controller to unfollow the fragment's userId, then
 * opens the loading display with an UnfollowCallback.
 */
package com.torlalor.ui.baijia;

import android.view.View;

/**
 *   不关注.
 */
class UnfollowClickListener implements View.OnClickListener {
	final CampusCycleFragment owner;
	UnfollowClickListener(CampusCycleFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.controller.noticeController.unfollowUser(Long.valueOf(owner.userId));
		owner.controller.showLoading(10 * 1000, "处理中...", new UnfollowCallback(this));
	}
}
