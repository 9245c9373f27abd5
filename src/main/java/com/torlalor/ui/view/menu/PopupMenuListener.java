/*
 * Receives the MenuItem tapped in a PopupMenu, just before it closes.
 */
package com.torlalor.ui.view.menu;

public interface PopupMenuListener {
    void onPopupItemSelected(MenuItem menuItem);
}
