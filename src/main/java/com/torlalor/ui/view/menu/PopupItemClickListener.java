/*
 * Passes the tapped item, found by position in the menu's items list, to the listener if one is
 * set, then always dismisses the popup.
 */
package com.torlalor.ui.view.menu;

import android.view.View;
import android.widget.AdapterView;

class PopupItemClickListener implements AdapterView.OnItemClickListener {
    final PopupMenu popupMenu;

    PopupItemClickListener(PopupMenu popupMenu) {
        this.popupMenu = popupMenu;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (popupMenu.listener != null) {
            popupMenu.listener.onPopupItemSelected((MenuItem) popupMenu.items.get(position));
        }
        popupMenu.popupWindow.dismiss();
    }
}
