/*
 * Handles the No button of the delete-comment dialog by doing nothing, so the comment stays and
 * the dialog just closes.
 */
package com.torlalor.ui.article;

import android.content.DialogInterface;

/**
 * 删除评论点击“否”按钮回调
 */
class CancelDeleteListener implements  DialogInterface.OnClickListener {
    final private ArticleJsBridge jsBridge;
    CancelDeleteListener(ArticleJsBridge jsBridge){
        this.jsBridge=jsBridge;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
