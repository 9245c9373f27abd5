/*
 * Message handler for the article detail screen. It holds its fragment but passes every message
 * straight to the base Handler, which does nothing with it.
 */
package com.torlalor.ui.article;

import android.os.Handler;
import android.os.Message;

/**
 * 文章详情页的消息处理器
 */
class DetailHandler extends Handler {
    final private ArticleDetailFragment fragment;
    DetailHandler(ArticleDetailFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
