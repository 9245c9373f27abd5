/*
 * Delayed task that ends the author list's loading state by calling loadComplete on the fragment,
 * which it reaches through the load-more listener.
 */
package com.torlalor.ui.article;

class PersonArticleLoadMoreRunnable implements Runnable {

    final PersonArticleLoadMoreListener loadMoreListener;

    PersonArticleLoadMoreRunnable(PersonArticleLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public void run() {
        loadMoreListener.fragment.articleList.loadComplete();
    }
}
