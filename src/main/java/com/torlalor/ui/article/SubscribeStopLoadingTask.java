/*
 * Ends the load-more indicator of the subscription list by calling loadComplete on its list view;
 * the task is posted with a two-second delay.
 */
package com.torlalor.ui.article;

/**
 * 在订阅列表界面停止加载更多
 */
class SubscribeStopLoadingTask implements Runnable {
    final private SubscribeLoadMoreListener listener;
    SubscribeStopLoadingTask(SubscribeLoadMoreListener listener){
        this.listener=listener;
    }
    @Override
    public void run() {
        this.listener.fragment.listView.loadComplete();
    }
}
