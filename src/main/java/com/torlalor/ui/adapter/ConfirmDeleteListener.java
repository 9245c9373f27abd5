/*
 * Confirms deletion of one campus circle entry. It removes the entry from the adapter first, so
 * the row disappears at once, then asks the campus circle controller to delete it by id.
 */
package com.torlalor.ui.adapter;

import android.content.DialogInterface;

import com.torlalor.entity.CampusDynamicEntity;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	final CampusCircleAdapter adapter;
	final CampusDynamicEntity entity;

	ConfirmDeleteListener(CampusCircleAdapter adapter, CampusDynamicEntity entity) {
		this.adapter = adapter;
		this.entity = entity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		adapter.removeEntity(entity);
		adapter.host.campusCircleController.deleteDynamic(entity.getId());
	}
}
