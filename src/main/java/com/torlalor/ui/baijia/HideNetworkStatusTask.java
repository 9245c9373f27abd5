/*
 * Hides the network status bar; updateLoadingState posts it through uiHandler when the state is 1.
 */
package com.torlalor.ui.baijia;

import android.view.View;

class HideNetworkStatusTask implements Runnable {
    final WorkplaceFragment2 owner;

    HideNetworkStatusTask(WorkplaceFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.networkStatusLayout.setVisibility(View.GONE);
    }

}
