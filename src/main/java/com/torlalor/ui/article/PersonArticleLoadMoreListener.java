/*
 * When the list asks for more, requests 10 further articles for the author and passes the adapter
 * count as the first argument; with 20 shown, it passes 20. An empty list requests nothing, but
 * the loading state is still cleared.
 */
package com.torlalor.ui.article;

import com.torlalor.ui.view.ActionCallback;

/**
 * 加载更多事件
 */
class PersonArticleLoadMoreListener implements ActionCallback {

    final PersonArticleFragment fragment;

    PersonArticleLoadMoreListener(PersonArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction() {
        if (fragment.articleAdapter.getCount() > 0) {
            fragment.controller.articleController.requestArticlesByKeyword(fragment.articleAdapter.getCount(), 10, fragment.subscribeRecord.getUid());    //文档的总数
        }
        fragment.handler.postDelayed(new PersonArticleLoadMoreRunnable(this), 3000);    //网络请求超时后，取消加载状态
    }
}
