/*
 * Tracks the upload of one chat record's file and sends the message when it finishes. Progress and
 * completion reach the chat handler as ProgressUpdateTask and ProgressDoneTask, one per image view
 * tagged with this record's id.
 */
package com.torlalor.baijia;

import android.net.Uri;

import com.torlalor.db.record.MessageRecord;
import com.torlalor.net.UploadListener;
import com.torlalor.ui.adapter.ChatAdapter;
import com.torlalor.ui.view.ProgressImageView;
import com.torlalor.util.TimeUtils;

import java.util.Date;

class MessageSendCallback implements UploadListener {
    final SaveMessageThread outer;
    final MessageRecord record;
    /**
     * Latest progress, read by ProgressUpdateTask when it runs rather than when it is posted.
     */
    int progress;

    MessageSendCallback(SaveMessageThread outer, MessageRecord record) {
        this.outer = outer;
        this.record = record;
    }

    @Override
    public void onError(boolean isSuccessed) {
    }

    @Override
    public void onProgress(long progress) {
        this.progress = (int) progress;
        ChatAdapter adapter = null;
        if (outer.chat.getChatDetailFragment() != null)
            adapter = outer.chat.getChatDetailFragment().chatAdapter;
        // When both fragments exist, the group adapter takes precedence over the detail adapter.
        if (outer.chat.getChatGroupFragment() != null) adapter = outer.chat.getChatGroupFragment().adapter;
        if (adapter != null) {
            for (ProgressImageView p : adapter.imageViews) {
                // Each view keeps its record id as an Integer tag keyed by its own view id; the
                // tag must be set for this cast.
                int id = (int) p.getTag(p.getId());
                if (id == record.getId()) {
                    outer.chat.handler.post(new ProgressUpdateTask(this, p));
                }
            }
        }
    }

    @Override
    public void onComplete(Uri baseUrl, String filePath, String headTag, boolean isUploaded) {
        if (isUploaded) {
            ChatAdapter adapter = outer.chat.getChatDetailFragment() != null
                    ? outer.chat.getChatDetailFragment().chatAdapter : null;
            if (outer.chat.getChatGroupFragment() != null) adapter = outer.chat.getChatGroupFragment().adapter;
            if (adapter != null) {
                for (ProgressImageView p : adapter.imageViews) {
                    int id = (int) p.getTag(p.getId());
                    if (id == record.getId()) {
                        outer.chat.handler.post(new ProgressDoneTask(this, p));
                    }
                }
            }
            MessageRecord newRecord = new MessageRecord();
            TimeUtils.copyFields(record, newRecord);
            newRecord.setMessage(filePath);
            // Both branches can run: with a detail and a group fragment present, the copy goes out
            // once via sendAsync and once via sendInBackground.
            if (outer.chat.getChatDetailFragment() != null) {
                // The pending campus card is restamped and sent before the message.
                if (outer.chat.getChatDetailFragment().pendingMessage != null) {
                    outer.chat.getChatDetailFragment().pendingMessage.setDate(new Date());
                    outer.chat.sendAsync(outer.chat.getChatDetailFragment().pendingMessage);
                }
                outer.chat.sendAsync(newRecord);
            }
            if (outer.chat.getChatGroupFragment() != null) outer.chat.sendInBackground(newRecord);
        }
    }
}
