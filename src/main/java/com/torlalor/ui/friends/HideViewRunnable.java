/*
 * Sets MessageFragment's network status view to GONE when run; ShowViewRunnable does the reverse.
 */
package com.torlalor.ui.friends;

import android.view.View;

/**
 * 隐藏提示视图
 */
class HideViewRunnable implements Runnable {

    final MessageFragment owner;

    HideViewRunnable(MessageFragment owner) {
        this.owner = owner;
    }


    @Override
    public void run() {
        owner.networkStatus.setVisibility(View.GONE);
    }
}
