/*
 * Ends the column list's load-more state on any message. DataLoadCallback and LoadMoreListener
 * send one after each load attempt.
 */
package com.torlalor.ui.article;

import android.os.Handler;
import android.os.Message;

class ColumnListHandler extends Handler {
    final ColumnListFragment fragment;

    ColumnListHandler(ColumnListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.articleList.loadComplete();
    }
}
