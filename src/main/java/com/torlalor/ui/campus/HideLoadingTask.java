/*
 * Runnable posted on the fragment's main handler that hides the network-status bar by setting it
 * to GONE.
 */
package com.torlalor.ui.campus;

import android.view.View;

class HideLoadingTask implements Runnable {
    final CampusCircleFragment3  fragment;

    HideLoadingTask(CampusCircleFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.networkStatus.setVisibility(View.GONE);
    }
}
