/*
 * Forwards a tapped row to the DialogMenu's listener, looking the item up by position in the
 * menu's shared items list. With no listener the tap is ignored and the dialog stays open.
 */
package com.torlalor.ui.view;

import android.view.View;
import android.widget.AdapterView;

import com.torlalor.ui.view.menu.MenuItem;

class DialogMenuItemClickListener implements AdapterView.OnItemClickListener {
    final DialogMenu dialogMenu;

    DialogMenuItemClickListener(DialogMenu dialogMenu) {
        this.dialogMenu = dialogMenu;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (dialogMenu.listener != null) {
            dialogMenu.listener.onItemSelected((MenuItem) dialogMenu.items.get(position));
        }
    }
}
