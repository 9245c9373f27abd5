/*
 * Handles the gift list's load-more action. It requests further rows from the last row index, then
 * ends the list's loading state 3 seconds later through LoadMoreTask.
 */
package com.torlalor.ui.baijia;

import com.torlalor.ui.view.ActionCallback;
import com.torlalor.ui.view.ListViewLoadMore;

class LoadMoreListener2 implements ActionCallback
{
    final LivePublicFragment fragment;
    final ListViewLoadMore listView;

    LoadMoreListener2(LivePublicFragment fragment, ListViewLoadMore listView)
    {
        this.fragment = fragment;
        this.listView = listView;
    }

    @Override
    public void onAction()
    {
        if (listView.getAdapter() != null)
        {
            // Example: with 10 rows loaded, this calls reportIntPair(9, 10). With no adapter the
            // request is skipped, but loadComplete is still scheduled.
            fragment.liveController.contentController.reportIntPair(listView.getAdapter().getCount() - 1, 10);
        }
        fragment.heartbeatHandler.postDelayed(new LoadMoreTask(this), 3000L);
    }
}
