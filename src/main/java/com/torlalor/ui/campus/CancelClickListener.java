/*
 * Cancel button of the create-tag popup in HotTopicFragment; it only dismisses the popup, which
 * also fires the popup's dismiss listener.
 */
package com.torlalor.ui.campus;

import android.view.View;
import android.widget.PopupWindow;

class CancelClickListener implements View.OnClickListener {
    final HotTopicFragment fragment;
    final PopupWindow popup;

    CancelClickListener(HotTopicFragment fragment, PopupWindow pop) {
        this.fragment = fragment;
        this.popup = pop;
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
    }
}
