/*
 * Sets the fragment's window opacity back to 1.0 when a popup closes, undoing the 0.5 dimming
 * applied for the remark popup.
 */
package com.torlalor.ui.baijia;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final BaijiaRecheckFragment fragment;

    PopupDismissListener(BaijiaRecheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.setWindowAlpha(1.0f);
    }
}
