/*
 * Dialog choice handler for one comment: item 0 reports the comment with targetId, item 1 asks to
 * confirm deleting it, and other values, including negative button codes, do nothing.
 */
package com.torlalor.ui.campus;

import android.content.DialogInterface;

class CommentActionListener implements DialogInterface.OnClickListener {
    final JsBridge owner;
    final String targetId;

    CommentActionListener(JsBridge owner, String str) {
        this.owner = owner;
        this.targetId = str;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                this.owner.fragment.reportComment(this.targetId);
                return;
            case 1:
                this.owner.fragment.confirmDelete(this.targetId);
                return;
            default:
                return;
        }
    }
}
