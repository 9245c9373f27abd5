package com.torlalor.ui.article;

import android.os.Handler;
import android.os.Message;

class ColumnArticleHandler extends Handler {

    final ColumnArticleFragment fragment;

    ColumnArticleHandler(ColumnArticleFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any message ends the list's loading state. articleList must already be injected.
        this.fragment.articleList.loadComplete();
    }
}
