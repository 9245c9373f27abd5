/*
 * Restores full window opacity when its popup closes, undoing the 0.5 dimming set by
 * BaijiaMarkFragment.
 */
package com.torlalor.ui.baijia;

import android.widget.PopupWindow;

class PopupDismissListener2 implements PopupWindow.OnDismissListener {

    final BaijiaMarkFragment owner;


    PopupDismissListener2(BaijiaMarkFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        owner.setWindowAlpha(1f);
    }

}
