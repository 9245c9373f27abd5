/*
 * Toggles the current user's like on one campus circle entry, and signed-out users get a login
 * prompt instead. A click within 1000 ms of adapter.creationTime is ignored, and each accepted
 * toggle resets that time; a second tap 400 ms later does nothing. The flag flips locally, the
 * list redraws, then the new state goes to the controller.
 */
package com.torlalor.ui.adapter;

import android.view.View;

import com.torlalor.entity.CampusDynamicEntity;
import com.torlalor.ui.view.LoginPromptDialog;

class LikeClickListener implements View.OnClickListener {
	final CampusCircleAdapter adapter;
	final CampusDynamicEntity entity;
	/**
	 * Mirrors the state just set, so the request sends the same value the entry now shows.
	 */
	boolean liked;

	LikeClickListener(CampusCircleAdapter adapter, CampusDynamicEntity entity) {
		this.adapter = adapter;
		this.entity = entity;
	}

	@Override
	public void onClick(View sender) {
		if (!adapter.host.isAuthenticated()) {
			new LoginPromptDialog(adapter.host.getActivity()).show();
			return;
		}
		if (System.currentTimeMillis() - adapter.creationTime < 1000) {
			return;
		}
		if (entity.isMyLike()) {
			liked = false;
			entity.setMyLike(false);
		} else {
			liked = true;
			entity.setMyLike(true);
		}
		// This time lives on the adapter and is shared by all rows, so a tap on one entry also
		// blocks taps on others for a second.
		adapter.creationTime = System.currentTimeMillis();
		adapter.notifyDataSetChanged();
		adapter.host.campusCircleController.requestLikeState(liked, entity.getId().longValue());
	}
}
