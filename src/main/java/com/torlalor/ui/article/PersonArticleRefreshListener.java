/*
 * On pull-to-refresh, requests the author's articles again from the uid in subscribeRecord. It
 * then posts PersonArticleRefreshTimeoutRunnable on the refresh layout, three seconds ahead.
 */
package com.torlalor.ui.article;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 下拉刷新事件
 */
class PersonArticleRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final PersonArticleFragment fragment;

    PersonArticleRefreshListener(PersonArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {

        fragment.controller.articleController.requestUserArticles(Long.parseLong(fragment.subscribeRecord.getUid()));

        //加载超时检测：若超过三秒，解除刷新状态
        fragment.refreshLayout.postDelayed(new PersonArticleRefreshTimeoutRunnable(this), 3000);
    }
}
