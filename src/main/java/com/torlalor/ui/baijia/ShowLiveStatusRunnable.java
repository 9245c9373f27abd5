/*
 * Makes the live list's network-status banner visible; LiveListFragment posts this when the status
 * is 2, 3 or 4.
 */
package com.torlalor.ui.baijia;

import android.view.View;

class ShowLiveStatusRunnable implements Runnable {
    final LiveListFragment fragment;

    ShowLiveStatusRunnable(LiveListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.networkStatusLayout.setVisibility(View.VISIBLE);
    }
}
