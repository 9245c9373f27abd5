/*
 * When the sign popup closes, drops the fragment's popup and view references and the activity's
 * popupWindow, so the next opening builds a new popup, then restores full window opacity.
 */
package com.torlalor.ui.campus;

import android.widget.PopupWindow;

import com.torlalor.TorlalorActivity;

class SignPopupDismissListener implements PopupWindow.OnDismissListener {
    final CampusSignFragment owner;

    SignPopupDismissListener(CampusSignFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        this.owner.signPopup = null;
        this.owner.popupView = null;
        ((TorlalorActivity) this.owner.session.getActivity()).popupWindow = null;
        this.owner.setWindowAlpha(1.0f);
    }
}
