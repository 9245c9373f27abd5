/*
 * Shows the upload success toast on the grading host's activity after the upload listener posts it
 * to the fragment's handler.
 */
package com.torlalor.ui.baijia;

import android.widget.Toast;

import com.torlalor.R;

class GradingImageToastRunnable implements Runnable {

    final GradingImageUploadListener listener;

    GradingImageToastRunnable(GradingImageUploadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Toast.makeText(listener.uploadThread.owner.host.getActivity(), R.string.shangcuanchengogn, 1000).show();
        // Removes any further pending posts of this runnable from that handler.
        listener.uploadThread.owner.handler.removeCallbacks(this);
    }
}
