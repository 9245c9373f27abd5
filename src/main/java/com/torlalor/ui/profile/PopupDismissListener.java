/*
 * Restores full window opacity (alpha 1) when the background popup closes, undoing the 0.6 dimming
 * set when it opened.
 */
package com.torlalor.ui.profile;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	
	final UserCenterFragment owner;

	PopupDismissListener(UserCenterFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onDismiss() {
		owner.setWindowAlpha(1f);
	}

}
