/*
 * Parses the result's data as a decimal integer and shows it on the presenter's notice badge. It
 * then removes any still-pending posts of itself from the presenter's handler; non-numeric data
 * throws before the badge changes.
 */
package com.torlalor.baijia;

import com.torlalor.result.RequestResult;

class ApplyCountTask implements Runnable {
    final CampusCirclePresenter fragment;
    final RequestResult result;

    ApplyCountTask(CampusCirclePresenter fragment,RequestResult result) {
        this.fragment =fragment;
        this.result = result;
    }

    @Override
    public void run() {
        int count = Integer.parseInt(result.getData().toString());
        fragment.updateNoticeBadge(count);
        fragment.handler.removeCallbacks(this);
    }
}
