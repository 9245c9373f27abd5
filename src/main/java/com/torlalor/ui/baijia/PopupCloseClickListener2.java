/*
 * Click listener that only dismisses the popup it was given. It keeps the fragment reference but
 * does not use it.
 */
package com.torlalor.ui.baijia;

import android.view.View;
import android.widget.PopupWindow;

class PopupCloseClickListener2 implements View.OnClickListener {

    final PopupWindow popup;
    final BaijiaAuditFragment fragment;

    PopupCloseClickListener2(BaijiaAuditFragment fragment, PopupWindow popup) {
        this.fragment = fragment;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
