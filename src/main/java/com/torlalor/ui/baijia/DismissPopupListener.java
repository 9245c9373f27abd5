/*
 * Closes the gift popup when its close button is clicked; the fragment reference is stored but
 * only the popup is used.
 */
package com.torlalor.ui.baijia;

import android.view.View;
import android.widget.PopupWindow;

class DismissPopupListener implements View.OnClickListener
{
    final LivePublicFragment fragment;
    final PopupWindow popupWindow;

    DismissPopupListener(LivePublicFragment fragment, PopupWindow popupWindow)
    {
        this.fragment = fragment;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v)
    {
        popupWindow.dismiss();
    }
}
