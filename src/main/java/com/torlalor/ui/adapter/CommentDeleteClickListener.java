/*
 * Opens a confirmation dialog before a comment is deleted: the positive button hands over to
 * ConfirmDeleteListener2, which performs the deletion, and the negative button to
 * CancelDeleteListener2. Both receive this listener so they can reach the comment and its adapter.
 */
package com.torlalor.ui.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.torlalor.entity.CommentEntity;

class CommentDeleteClickListener implements View.OnClickListener {
    final CommentAdapter owner;
    final CommentEntity comment;

    CommentDeleteClickListener(CommentAdapter commentAdapter, CommentEntity comment) {
        this.owner = commentAdapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.host.getActivity());
        builder.setTitle("温馨提示").setMessage("确定要删除么？")
                .setPositiveButton("是", new ConfirmDeleteListener2(this))
                .setNegativeButton("否", new CancelDeleteListener2(this))
                .show();
    }
}
