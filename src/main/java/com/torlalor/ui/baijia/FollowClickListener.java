/*
 * Follow button handler that opens the controller's loading display with a FollowCallback, then
 * asks the notice controller to follow the fragment's userId.
 */
package com.torlalor.ui.baijia;

import android.view.View;

/**
 * 点击关注.
 */
class FollowClickListener implements View.OnClickListener {
	final CampusCycleFragment owner;
	FollowClickListener(CampusCycleFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View view) {
		owner.controller.showLoading(10 * 1000, "处理中...", new FollowCallback(this));
		owner.controller.noticeController.followUser(Long.valueOf(owner.userId));
	}
}
