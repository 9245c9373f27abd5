/*
 * Load-more handler for the history list. When the adapter already has rows, it requests the next
 * ten after the last row's id. In either case it ends the loading indicator two seconds later
 * through LoadMoreDelayTask.
 */
package com.torlalor.ui.baijia;

import com.torlalor.ui.adapter.BaijiaMarkHistoryAdapter;
import com.torlalor.ui.view.ActionCallback;

class LoadMoreCallback implements ActionCallback {
    final AuditHistoryFragment fragment;
    final BaijiaMarkHistoryAdapter adapter;

    LoadMoreCallback(AuditHistoryFragment fragment, BaijiaMarkHistoryAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onAction() {
        if (adapter.getCount() > 0)
            fragment.host.classController.requestAuditHistoryPage(
                    "" + adapter.getItem(adapter.getCount() - 1).getId(), "10");
        fragment.handler.postDelayed(new LoadMoreDelayTask(this), 2000);
    }
}
