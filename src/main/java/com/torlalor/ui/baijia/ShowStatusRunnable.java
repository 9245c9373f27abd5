/*
 * Makes the task list's network-status banner visible; CommunityTaskFragment posts this when the
 * status is 2, 3 or 4.
 */
package com.torlalor.ui.baijia;

import android.view.View;

class ShowStatusRunnable implements Runnable {
    final CommunityTaskFragment fragment;

    ShowStatusRunnable(CommunityTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.networkStatusLayout.setVisibility(View.VISIBLE);
    }
}
