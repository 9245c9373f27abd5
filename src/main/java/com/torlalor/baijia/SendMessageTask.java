/*
 * Finishes sending one MessageRecord. It updates the chat partner entry, shows and stores the
 * record where needed, sends it to the server as JSON, and refreshes the unread count.
 */
package com.torlalor.baijia;

import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.torlalor.db.MessageDB;
import com.torlalor.db.record.MessageRecord;

// 发送消息任务
class SendMessageTask implements Runnable {
    final ChatController chat;
    final MessageRecord record;

    SendMessageTask(ChatController chatController, MessageRecord entity) {
        this.chat = chatController;
        this.record = entity;
    }

    @Override
    public void run() {
        // 更新聊天人
        chat.upsertChatPerson(record, 0);
        // Type 1 records are skipped here because SaveMessageThread already sends what 0 for them.
        if (record.getType() != 1) {
            Message msg = new Message();
            msg.what = 0;
            msg.obj = record;
            chat.handler.sendMessage(msg);
        }
        // Only types 0, 2 and 5 are stored here. Type 1 rows are inserted by SaveMessageThread.
        if (record.getType() == 0 || record.getType() == 2
                || record.getType() == 5) {
            new MessageDB().insertAEntity(record);
        }
        chat.host.sendRequest(102, 4,
                record.getDate().getTime(), JSON.toJSONString(record));

        chat.host.refreshUnreadCount();
        // After a type 5 send, if the one-to-one chat's top bar is visible, what -1 hides it and
        // pendingMessage is cleared. getChatDetailFragment() must be non-null whenever the type is
        // 5.
        if (record.getType() == 5 && chat.getChatDetailFragment().listTop.getVisibility() == View.VISIBLE) {
            chat.handler.sendEmptyMessage(-1);
            chat.chatDetailFragment.pendingMessage = null;
        }
    }
}
