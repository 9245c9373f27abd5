/*
 * Sets MessageFragment's network status view to VISIBLE when run, the counterpart of
 * HideViewRunnable.
 */
package com.torlalor.ui.friends;

import android.view.View;

/**
 * 显示提示视图
 */
class ShowViewRunnable implements Runnable {
    final MessageFragment owner;

    ShowViewRunnable(MessageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.networkStatus.setVisibility(View.VISIBLE);
    }
}
