/*
 * Handles the cancel choice of a delete dialog. It does nothing, leaving the entry and the list
 * unchanged.
 */
package com.torlalor.ui.adapter;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
	final CampusCircleAdapter adapter;

	CancelDeleteListener(CampusCircleAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
