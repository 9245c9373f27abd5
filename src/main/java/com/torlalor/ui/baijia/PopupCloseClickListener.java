/*
 * Closes the given popup when its button is tapped, which also fires that popup's dismiss
 * listener, such as the one that restores window opacity.
 */
package com.torlalor.ui.baijia;

import android.view.View;
import android.widget.PopupWindow;

class PopupCloseClickListener implements View.OnClickListener {
    final BaijiaRecheckFragment fragment;
    final PopupWindow window;

    PopupCloseClickListener(BaijiaRecheckFragment fragment, PopupWindow window) {
        this.fragment = fragment;
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        window.dismiss();
    }
}
