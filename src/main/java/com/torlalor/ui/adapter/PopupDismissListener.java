/*
 * When the edit popup closes, clears the adapter's popup and edit view and the activity's
 * popupWindow, so no stale reference to the closed popup remains.
 */
package com.torlalor.ui.adapter;

import android.widget.PopupWindow;

import com.torlalor.TorlalorActivity;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	final CampusCircleAdapter adapter;

	PopupDismissListener(CampusCircleAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onDismiss() {
		adapter.editPopup = null;
		adapter.editView = null;
		((TorlalorActivity) adapter.host.getActivity()).popupWindow = null;
	}
}
