/*
 * Delayed step that closes the popup, reveals the owner's screenshot hint and shows the
 * qingbiaojineirong toast.
 */
package com.torlalor.ui.baijia;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.torlalor.R;

class ClearContentRunnable implements Runnable {

    final BaijiaRecheckFragment owner;
    final PopupWindow popupWindow;


    ClearContentRunnable(BaijiaRecheckFragment owner, PopupWindow popupWindow) {
        this.owner = owner;
        this.popupWindow = popupWindow;
    }

    @Override
    public void run() {
        popupWindow.dismiss();
        owner.screenshotHint.setVisibility(View.VISIBLE);
        Toast.makeText(owner.torlalorContext.getActivity(), R.string.qingbiaojineirong, 1000).show();
        // Drops any other pending posts of this same runnable from the owner's handler, so it does
        // not fire twice.
        owner.handler.removeCallbacks(this);
    }
}
