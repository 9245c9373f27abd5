/*
 * Runs the deletion after the user confirms: sends the delete request with the comment id as a
 * string, removes the comment from the adapter's list and refreshes both that list and the report
 * controller's adapter.
 */
package com.torlalor.ui.adapter;

import android.content.DialogInterface;

class ConfirmDeleteListener2 implements DialogInterface.OnClickListener {
    final CommentDeleteClickListener owner;

    ConfirmDeleteListener2(CommentDeleteClickListener commentDeleteClickListener) {
        this.owner = commentDeleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //调用删除接口
        owner.owner.host.sendRequest(111, 3, System.currentTimeMillis(), owner.comment.getId()+"");
        // Removal matches the same comment object held in the list; notifyDataSetChanged then
        // redraws the list without it.
        owner.owner.getItems().remove(owner.comment);
        owner.owner.notifyDataSetChanged();

        owner.owner.host.reportController.getAdapter().notifyDataSetChanged();
    }
}
