/*
 * Restores full window opacity when the create-tag popup closes, undoing the 0.5 dim from
 * showCreateTagPopup.
 */
package com.torlalor.ui.campus;

import android.widget.PopupWindow;

class PopupDismissReset implements PopupWindow.OnDismissListener {
	final HotTopicFragment fragment;

	PopupDismissReset(HotTopicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		this.fragment.setWindowAlpha(1.0F);
	}
}
