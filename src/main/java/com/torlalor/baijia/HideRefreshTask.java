/*
 * Hides the host's loading indicator with code 1, but only while it is showing. It then stops the
 * refresh spinner and removes its own pending posts from the handler.
 */
package com.torlalor.baijia;

class HideRefreshTask implements Runnable {

    final CampusTagHandler fragment;

    HideRefreshTask(CampusTagHandler fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if(fragment.host.isLoading()){
            fragment.host.hideLoading(1);
        }
        fragment.refreshLayout.setRefreshing(false);
        fragment.handler.removeCallbacks(this);
    }
}
