/*
 * Runnable posted from WorkplaceFragment.updateNetworkStatus for statuses 2, 3 and 4; it makes the
 * network status banner visible.
 */
package com.torlalor.ui.baijia;

import android.view.View;

/**
 * 显示网络状态
 */
class WorkplaceShowStatusTask implements Runnable {
    final WorkplaceFragment workplaceFragment;

    WorkplaceShowStatusTask(WorkplaceFragment workplaceFragment) {
        this.workplaceFragment = workplaceFragment;
    }

    @Override
    public void run() {
        workplaceFragment.networkStatus.setVisibility(View.VISIBLE);
    }
}
