/*
 * Hides the task list's network-status banner; CommunityTaskFragment posts this through its
 * handler when the status is 1.
 */
package com.torlalor.ui.baijia;

import android.view.View;

class HideStatusRunnable implements Runnable {
    final CommunityTaskFragment fragment;

    HideStatusRunnable(CommunityTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.networkStatusLayout.setVisibility(View.GONE);
    }
}
