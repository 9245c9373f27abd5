/*
 * Runnable posted from WorkplaceFragment.updateNetworkStatus for status 1; it sets the network
 * status banner to GONE, so the banner takes no layout space.
 */
package com.torlalor.ui.baijia;

import android.view.View;

/**
 * 隐藏网络状态
 */
class WorkplaceHideStatusTask implements Runnable {
    final WorkplaceFragment workplaceFragment;

    WorkplaceHideStatusTask(WorkplaceFragment workplaceFragment) {
        this.workplaceFragment = workplaceFragment;
    }

    @Override
    public void run() {
        workplaceFragment.networkStatus.setVisibility(View.GONE);
    }
}
