/*
 * Opens the comment input when a name inside a comment is picked. It reads the picked TextView's
 * tag as an array holding the comment, the list position and the entry, in that order. Whoever
 * sets the tag must use that same layout, or the casts fail.
 */
package com.torlalor.ui.adapter;

import android.widget.TextView;

import com.torlalor.entity.CampusDynamicEntity;
import com.torlalor.entity.CommentEntity;
import com.torlalor.ui.view.TextPickListener;

class MentionCallback implements TextPickListener {
    final CampusCircleAdapter adapter;

    MentionCallback(CampusCircleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onTextPicked(TextView sender) {
        Object[] data = (Object[]) sender.getTag();
        CommentEntity comment = (CommentEntity) data[0];
        int position = ((Integer) data[1]).intValue();
        CampusDynamicEntity campusDynamicEntity = (CampusDynamicEntity) data[2];
        adapter.showCommentInput(position, campusDynamicEntity, comment);
    }
}
