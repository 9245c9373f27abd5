/*
 * Makes the network status bar visible; updateLoadingState posts it through uiHandler for states
 * 2, 3 and 4.
 */
package com.torlalor.ui.baijia;

import android.view.View;

class ShowNetworkStatusTask implements Runnable {
    final WorkplaceFragment2 owner;

    ShowNetworkStatusTask(WorkplaceFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.networkStatusLayout.setVisibility(View.VISIBLE);
    }
}
