/*
 * Hides the live list's network-status banner; LiveListFragment posts this through its handler
 * when the status is 1.
 */
package com.torlalor.ui.baijia;

import android.view.View;

class HideLiveStatusRunnable implements Runnable {
    final LiveListFragment fragment;

    HideLiveStatusRunnable(LiveListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.networkStatusLayout.setVisibility(View.GONE);
    }
}
