/*
 * Receives the MenuItem a user taps in a DialogMenu.
 */
package com.torlalor.ui.view;

import com.torlalor.ui.view.menu.MenuItem;

public interface DialogMenuListener {
    void onItemSelected(MenuItem menuItem);
}
