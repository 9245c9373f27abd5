/*
 * A posted task that closes the given popup, shows the owner's screenshot button again and toasts
 * a message. It then removes any pending copies of itself from the owner's handler.
 */
package com.torlalor.ui.baijia;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.torlalor.R;

class ClearContentRunnable2 implements Runnable {
    final BaijiaMarkFragment owner;
    final PopupWindow popupWindow;


    ClearContentRunnable2(BaijiaMarkFragment owner, PopupWindow popupWindow){
        this.owner = owner;
        this.popupWindow = popupWindow;
    }


    @Override
    public void run() {
        popupWindow.dismiss();
        owner.screenshotButton.setVisibility(View.VISIBLE);
        Toast.makeText(owner.host.getActivity(), R.string.qingbiaojineirong, 1000).show();
        // Clears later posts of this same runnable, so it cannot dismiss and toast a second time.
        owner.handler.removeCallbacks(this);
    }
}
