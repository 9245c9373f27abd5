/*
 * Ends loading with hideLoading(3), the value other tasks pass on failure, then removes itself
 * from the handler.
 */
package com.torlalor.baijia;

class StatusResetTask implements Runnable {
    final BaijiaTaskPresenter host;

    StatusResetTask(BaijiaTaskPresenter presenter) {
        this.host = presenter;
    }

    @Override
    public void run() {
        this.host.host.hideLoading(Integer.valueOf(3));
        this.host.handler.removeCallbacks(this);
    }
}
