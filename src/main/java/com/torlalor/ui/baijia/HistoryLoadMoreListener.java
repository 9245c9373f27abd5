/*
 * Load-more callback for the mark history list. It requests the page after the adapter's last
 * item, then schedules LoadMoreDelayRunnable on the fragment's handler to end the loading state.
 */
package com.torlalor.ui.baijia;

import com.torlalor.ui.adapter.BaijiaHistoryTabAdapter;
import com.torlalor.ui.view.ActionCallback;

class HistoryLoadMoreListener implements ActionCallback {
    final BaijiaMarkHistoryFragment fragment;
    final BaijiaHistoryTabAdapter adapter;


    HistoryLoadMoreListener(BaijiaMarkHistoryFragment fragment, BaijiaHistoryTabAdapter adapter){
        this.fragment = fragment;
        this.adapter = adapter;
    }


    @Override
    public void onAction() {
        // With an empty adapter, no request is sent, but the loading state is still ended two
        // seconds later.
        if(adapter.getCount()>0){
            // The cursor is the id of the last loaded item, and the page size is "10", matching
            // the first request.
            fragment.host.classController.requestMarkHistoryPage("" + adapter.getItem(adapter.getCount() - 1).getId(), "" + 10);
        }
        fragment.handler.postDelayed(new LoadMoreDelayRunnable(this), 2000);
    }
}
