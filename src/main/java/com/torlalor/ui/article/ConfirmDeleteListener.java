/*
 * Handles the Yes button of the delete-comment dialog by asking the article controller, reached
 * through the bridge, to delete the comment.
 */
package com.torlalor.ui.article;

import android.content.DialogInterface;

/**
 * 删除评论点击“是”按钮回调
 */
class ConfirmDeleteListener  implements  DialogInterface.OnClickListener {
    final private ArticleJsBridge jsBridge;
    final String commentId;
    ConfirmDeleteListener(ArticleJsBridge jsBridge,String commentId){
        this.jsBridge=jsBridge;
        this.commentId=commentId;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // commentId is the text handed in by the page, so a non-numeric id throws
        // NumberFormatException here.
        this.jsBridge.activity.articleController.deleteComment(Long.parseLong(this.commentId));

    }
}
