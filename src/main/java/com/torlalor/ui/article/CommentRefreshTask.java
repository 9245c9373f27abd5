/*
 * Asks the detail page's script to reload its comments through refresh_comment(). It then drops
 * any further queued runs of this same task from the fragment's handler.
 */
package com.torlalor.ui.article;

/**
 * 刷新页面中的评论
 */
class CommentRefreshTask implements Runnable {
    final private ArticleDetailFragment fragment;
    CommentRefreshTask(ArticleDetailFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void run() {
        this.fragment. webView.loadUrl("javascript:refresh_comment()");
        this.fragment.handler.removeCallbacks(this);
    }
}
