/*
 * Delayed task that ends the notice list's loading state by calling loadComplete on the fragment,
 * which it reaches through the load-more listener.
 */
package com.torlalor.ui.article;

class ArticleNoticeLoadMoreRunnable implements Runnable {

    final ArticleNoticeLoadMoreListener loadMoreListener;

    ArticleNoticeLoadMoreRunnable(ArticleNoticeLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public void run() {
        this.loadMoreListener.fragment.noticeList.loadComplete();
    }
}
