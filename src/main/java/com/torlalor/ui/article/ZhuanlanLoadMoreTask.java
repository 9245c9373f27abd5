/*
 * Ends the load-more indicator on the column list by calling loadComplete;
 * ZhuanlanLoadMoreListener posts this task two seconds after each request.
 */
package com.torlalor.ui.article;

/**
 * 在专栏列表界面加载更多
 */
class ZhuanlanLoadMoreTask implements  Runnable{
    final private ZhuanlanLoadMoreListener listener;
    ZhuanlanLoadMoreTask(ZhuanlanLoadMoreListener listener){
        this.listener=listener;
    }
    @Override
    public void run() {
        this.listener.fragment.listView.loadComplete();
    }
}
