/*
 * Negative-button handler of the comment delete dialog; its onClick does nothing, so choosing it
 * closes the dialog and keeps the comment.
 */
package com.torlalor.ui.adapter;

import android.content.DialogInterface;

class CancelDeleteListener2 implements DialogInterface.OnClickListener {
    final CommentDeleteClickListener owner;

    CancelDeleteListener2(CommentDeleteClickListener commentDeleteClickListener) {
        this.owner = commentDeleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
