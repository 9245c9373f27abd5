/*
 * Runnable posted on the fragment's main handler that makes the network-status bar visible.
 */
package com.torlalor.ui.campus;

import android.view.View;

class ShowLoadingTask implements Runnable {
    final CampusCircleFragment3 fragment;

    ShowLoadingTask(CampusCircleFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.networkStatus.setVisibility(View.VISIBLE);
    }
}
