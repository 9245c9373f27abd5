/*
 * Loads the next page of delivery history when the list comes to rest with its last item visible,
 * showing a 4000 ms loading indicator whose callback can report that there is no more data.
 */
package com.torlalor.ui.baijia;

import android.widget.AbsListView;

class DeliverScrollListener implements AbsListView.OnScrollListener {

    final DeliverHistoryFragment fragment;
    DeliverScrollListener(DeliverHistoryFragment f){
        fragment = f;
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int lastVisibleItemPosition = view.getLastVisiblePosition();
        int itemCount = fragment.session.dataSyncController.getAdapter().getCount();
        //滚到最底部并停止滚动时，自动加载更多数据
        if (lastVisibleItemPosition == itemCount - 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            fragment.session.showLoading(4000, "", new DeliverLoadCallback(DeliverScrollListener.this));
            fragment.session.dataSyncController.loadNextPage();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
