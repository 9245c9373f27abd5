/*
 * Dismisses the given popup when clicked. In BaijiaMarkFragment the popup's dismiss listener then
 * restores the window alpha, so cancelling needs no further step.
 */
package com.torlalor.ui.baijia;

import android.view.View;
import android.widget.PopupWindow;

class CancelClickListener implements View.OnClickListener {

    final BaijiaMarkFragment owner;
    final PopupWindow popupWindow;

    CancelClickListener(BaijiaMarkFragment owner, PopupWindow popupWindow) {
        this.owner = owner;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
    }
}
