/*
 * Load-more callback for the score list: it requests the page after the last loaded record, then
 * ends the loading state two seconds later.
 */
package com.torlalor.ui.baijia;

import com.torlalor.ui.adapter.BaijiaScoreHistoryAdapter;
import com.torlalor.ui.view.ActionCallback;

class ScoreHistoryLoadingListener implements ActionCallback {
    final BaijiaScoreHistoryFragment fragment;
    final BaijiaScoreHistoryAdapter adapter;

    ScoreHistoryLoadingListener(BaijiaScoreHistoryFragment fragment, BaijiaScoreHistoryAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onAction() {
        if (adapter.getCount() > 0) {
            fragment.controller.classController.sendUserPage(adapter.getItem(adapter.getCount() - 1).getId() + "", "10");
        }
        // The delay is posted even when the list is empty and no request is sent, so the loading
        // state still clears.
        fragment.handler.postDelayed(new ScoreHistoryLoadRunnable(this), 2000);
    }
}
