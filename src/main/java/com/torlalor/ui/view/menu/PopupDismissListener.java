/*
 * Restores full window opacity when the popup closes, undoing the 0.6 dim set by an anchored
 * showAt.
 */
package com.torlalor.ui.view.menu;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final PopupMenu popupMenu;

    PopupDismissListener(PopupMenu popupMenu) {
        this.popupMenu = popupMenu;
    }

    public void onDismiss() {
        popupMenu.setWindowAlpha(1.0f);
    }
}
