/*
 * Popup dismiss listener that sets the fragment's window alpha back to 1, fully opaque.
 */
package com.torlalor.ui.baijia;

import android.widget.PopupWindow;

class PopupDismissListener3 implements PopupWindow.OnDismissListener {

    final BaijiaAuditFragment fragment;

    PopupDismissListener3(BaijiaAuditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.setWindowAlpha(1f);
    }
}
