/*
 * Starts a refresh of the column list on a pull gesture. ZhuanlanStopRefreshTask is posted on the
 * refresh layout itself, so it runs on that view's UI thread after 2000 ms.
 */
package com.torlalor.ui.article;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 在专栏列表界面刷新请求
 */
class ZhuanlanRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ZhuanlanListFragment  fragment;
    ZhuanlanRefreshListener(ZhuanlanListFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onRefresh() {
        //请求刷新文章列表，两秒后检查刷新动画
        fragment.activity.articleController.refreshArticles();
        fragment.refreshLayout.postDelayed(new ZhuanlanStopRefreshTask(this), 2000);
    }
}
