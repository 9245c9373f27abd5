/*
 * Runs 3000 ms after a pull-to-refresh starts. If the layout is still refreshing then, it shows a
 * toast and stops the spinner; otherwise it does nothing.
 */
package com.torlalor.ui.campus;

import android.widget.Toast;

import org.xutils.x;

class RefreshTimeoutTask implements Runnable {
    final CircleRefreshListener owner;

    RefreshTimeoutTask(CircleRefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.owner.refreshLayout.isRefreshing()) {
            Toast.makeText(x.app(), "请求超时！", 1000)
                    .show();
            owner.owner.refreshLayout.setRefreshing(false);
        }
    }
}
