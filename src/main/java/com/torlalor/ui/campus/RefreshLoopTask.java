/*
 * Requests recommendations through the controller, then reposts itself on the fragment's handler,
 * so it runs again every 15 seconds.
 */
package com.torlalor.ui.campus;

class RefreshLoopTask implements Runnable {
    final CampusCircleFragment3 fragment;

    RefreshLoopTask(CampusCircleFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.app.campusCircleController.requestRecommend();
        fragment.handler.postDelayed(this, 15000);
    }
}
