/*
 * Click handler for the campus-dynamic preview row: it keeps the fragment and the parsed entry,
 * and on a click asks the campus-circle controller to open that entry's details.
 */
package com.torlalor.ui.friends;

import android.view.View;

import com.torlalor.entity.CampusDynamicEntity;

class CampusDynamicClickListener implements View.OnClickListener {
	final ChatDetailFragment2 fragment;
	final CampusDynamicEntity entity;

	CampusDynamicClickListener(ChatDetailFragment2 fragment,
			CampusDynamicEntity entity) {
		this.fragment = fragment;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		this.fragment.torlalorActivity.campusCircleController.openCampusDynamicInfo(this.entity);
	}
}
