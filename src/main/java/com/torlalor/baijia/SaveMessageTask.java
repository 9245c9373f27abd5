/*
 * Stamps a group chat message with the sender's profile, then updates the chat list, the screen,
 * the server and the local database.
 */
package com.torlalor.baijia;

import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.torlalor.db.MessageDB;
import com.torlalor.db.record.MessageRecord;
import com.torlalor.util.CommonUtil;

class SaveMessageTask implements Runnable {
    final ChatController outer;
    final MessageRecord record;

    SaveMessageTask(ChatController outer, MessageRecord record) {
        this.outer = outer;
        this.record = record;
    }

    @Override
    public void run() {
        record.setNickName(CommonUtil.getUserEntityDisplayName(outer.chatGroupFragment.user));
        record.setUserHeadImg(outer.chatGroupFragment.user.getHeadImgUrl());
        outer.upsertChatPerson(record, 0);
        // Type 1 is neither posted to the handler nor stored locally, but it still goes to the
        // server.
        if (record.getType() != 1) {
            Message msg = new Message();
            msg.what = 0;
            msg.obj = record;
            outer.handler.sendMessage(msg);
        }
        // Serialized after the nickname and head image are set, so the payload carries them.
        outer.host.sendRequest(102, 3, System
                .currentTimeMillis(), JSON.toJSONString(record));
        outer.host.refreshUnreadCount();
        if (record.getType() == 0 || record.getType() == 2)
            new MessageDB().insertAEntity(record);
    }
}
