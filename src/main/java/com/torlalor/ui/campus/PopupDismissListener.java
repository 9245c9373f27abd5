/*
 * When the activity's popup window closes, clears the activity's popupWindow field and sets
 * autoLocate back to true. KeyboardVisibilityListener checks both fields before dismissing a popup
 * when the keyboard hides.
 */
package com.torlalor.ui.campus;

import android.widget.PopupWindow;

import com.torlalor.TorlalorActivity;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final CampusCreateFragment owner;

    PopupDismissListener(CampusCreateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        ((TorlalorActivity) owner.context.getActivity()).popupWindow = null;
        ((TorlalorActivity) owner.context
                .getActivity()).autoLocate = true;

    }
}
