/*
 * Answers a load-more request on the subscription list without fetching anything. It only stops
 * the loading indicator two seconds later through SubscribeStopLoadingTask.
 */
package com.torlalor.ui.article;

import com.torlalor.ui.view.ActionCallback;

/**
 * 在订阅列表界面加载更多的回调函数
 */
class SubscribeLoadMoreListener implements  ActionCallback {
    final SubscribeListFragment fragment;
    SubscribeLoadMoreListener(SubscribeListFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onAction() {
        if (fragment.adapter.getCount() > 0) {
        }
        fragment.handler.postDelayed(new SubscribeStopLoadingTask(this), 2000);
    }
}
