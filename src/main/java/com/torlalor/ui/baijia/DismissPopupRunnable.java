/*
 * Runnable that dismisses the given popup, makes the jietu view visible again, shows a toast, then
 * removes any pending posts of itself from the fragment's handler.
 */
package com.torlalor.ui.baijia;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.torlalor.R;

class DismissPopupRunnable implements Runnable {

    final PopupWindow popup;
    final BaijiaAuditFragment fragment;

    DismissPopupRunnable(BaijiaAuditFragment fragment, PopupWindow popup) {
        this.fragment = fragment;
        this.popup = popup;
    }

    @Override
    public void run() {
        popup.dismiss();
        fragment.getActivity().findViewById(R.id.jietu).setVisibility(View.VISIBLE);
        Toast.makeText(fragment.torlalor.getActivity(), R.string.qingbiaojineirong, 1000).show();
        // Cancels queued runs of this same instance.
        fragment.handler.removeCallbacks(this);
    }
}
