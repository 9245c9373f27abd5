/*
 * Stops the column list's refresh spinner two seconds after a pull; if the refresh has already
 * ended, it leaves the layout unchanged.
 */
package com.torlalor.ui.article;

/**
 * 在专栏列表界面刷新完成后，关闭刷新动画
 */
class ZhuanlanStopRefreshTask implements  Runnable {
    final private ZhuanlanRefreshListener listener;
    ZhuanlanStopRefreshTask(ZhuanlanRefreshListener listener){
        this.listener=listener;
    }
    public void run() {
        if (this.listener.fragment.refreshLayout.isRefreshing()) {
            //刷新关闭
            this.listener.fragment.refreshLayout.setRefreshing(false);
        }
    }
}
