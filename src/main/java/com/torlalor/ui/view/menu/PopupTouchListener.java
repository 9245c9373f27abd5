/*
 * Touch interceptor on the PopupMenu's window that closes it on outside touches.
 */
package com.torlalor.ui.view.menu;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {
    final PopupMenu popupMenu;

    PopupTouchListener(PopupMenu popupMenu) {
        this.popupMenu = popupMenu;
    }

    public boolean onTouch(View v, MotionEvent event) {
        // 4 is MotionEvent.ACTION_OUTSIDE: close the popup on touches outside it
        if (event.getAction() == 4) {
            popupMenu.popupWindow.dismiss();
            return true;
        }
        // Returning false lets every other touch reach the popup as usual.
        return false;
    }
}
