/*
 * Upload listener that sends a chat message through ChatController once its file is uploaded.
 * Errors and progress are ignored; only a completed upload produces a message.
 */
package com.torlalor.baijia;

import android.net.Uri;

import com.torlalor.db.record.MessageRecord;
import com.torlalor.net.UploadListener;
import com.torlalor.util.CommonUtil;
import com.torlalor.util.TimeUtils;

import java.util.Date;

class GroupSendCallback implements UploadListener {
    final ChatController outer;
    final MessageRecord record;
    final String[] names;

    GroupSendCallback(ChatController outer, MessageRecord record, String[] names) {
        this.outer = outer;
        this.record = record;
        this.names = names;
    }

    @Override
    public void onError(boolean isSuccessed) {
    }

    @Override
    public void onProgress(long progress) {
    }

    @Override
    public void onComplete(Uri baseUrl, String filePath, String headTag, boolean isUploaded) {
        // Nothing is sent when isUploaded is false.
        if (isUploaded) {
            MessageRecord newRecord = new MessageRecord();
            TimeUtils.copyFields(record, newRecord);
            // The text joins the uploaded path with the second name, e.g. path "a.jpg" and names
            // {"x", "y"} give "a.jpg,y", so names needs at least two elements. The change goes to
            // the copy, not to record.
            newRecord.setMessage(filePath + "," + names[1]);
            // A group id marks a group chat: the copy is addressed to the group, signed with the
            // group fragment user's display name and sent with sendInBackground; otherwise
            // sendAsync is used.
            if (newRecord.getGroupId() != null) {
                newRecord.setChatUid(newRecord.getGroupId());
                newRecord.setNickName(CommonUtil.getUserEntityDisplayName(outer.chatGroupFragment.user));
                outer.sendInBackground(newRecord);
            } else {
                // In a direct chat, the pending campus card is restamped and sent first.
                if (outer.chatDetailFragment.pendingMessage != null) {
                    outer.chatDetailFragment.pendingMessage.setDate(new Date());
                    outer.sendAsync(outer.chatDetailFragment.pendingMessage);
                }
                outer.sendAsync(newRecord);
            }
        }
    }
}
