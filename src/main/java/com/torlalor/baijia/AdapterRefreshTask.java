/*
 * Runnable for the UserController handler: it redraws presenter.adapter, then removes any
 * still-queued posts of this same instance.
 */
package com.torlalor.baijia;

class AdapterRefreshTask implements Runnable {

    final UserController presenter;

    AdapterRefreshTask(UserController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.adapter.notifyDataSetChanged();
        presenter.handler.removeCallbacks(this);
    }

}
