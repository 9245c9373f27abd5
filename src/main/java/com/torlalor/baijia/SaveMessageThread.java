/*
 * Background thread that stores and sends an image message. It builds a type 1 MessageRecord whose
 * message is the picked image path, saves it, and sends what 0 so the chat list shows it at once.
 * It then compresses the image, points the stored row at the compressed file, and starts the
 * upload with a MessageSendCallback.
 */
package com.torlalor.baijia;

import android.os.Message;

import com.torlalor.db.MessageDB;
import com.torlalor.db.record.MessageRecord;
import com.torlalor.util.ImageUtil;
import com.torlalor.util.CommonUtil;

import java.io.File;
import java.util.Date;

// 保存消息线程
class SaveMessageThread extends Thread {
    final ChatController chat;
    final Long uid;
    final String text;

    SaveMessageThread(ChatController chatController, Long currentUidLong, String sendText) {
        this.chat = chatController;
        this.uid = currentUidLong;
        this.text = sendText;
    }

    @Override
    public void run() {
        super.run();

        // 保存消息
        MessageRecord record = new MessageRecord();
        record.setUid(uid);
        // 赋值
        if (chat.getChatDetailFragment() != null) {
            record.setChatUid(chat.getChatDetailFragment().friendUid);
            record.setUserHeadImg(chat.getChatDetailFragment().currentUser.getHeadImgUrl());
            record.setToUid(chat.getChatDetailFragment().friendUid);
        }
        if (chat.getChatGroupFragment() != null) {
            record.setUserHeadImg(chat.getChatGroupFragment().user.getHeadImgUrl());
            // The group chat id must be a numeric string, as it is parsed with Long.parseLong.
            record.setGroupId(Long.parseLong(chat.getChatGroupFragment().getChatId()));
            record.setChatUid(Long.parseLong(chat.getChatGroupFragment().getChatId()));
            record.setNickName(CommonUtil.getUserEntityDisplayName(chat.getChatGroupFragment().user));
        }
        record.setDate(new Date());
        record.setType(1);
        record.setMessage(text);
        record.setIsWillSend(1);
        MessageDB messageDB = new MessageDB();
        messageDB.insertAEntity(record);
        // 发送通知
        Message msg = new Message();
        msg.what = 0;
        msg.obj = record;
        chat.handler.sendMessage(msg);

        // 压缩图片
        File file = ImageUtil.compressPathImage(chat.host, record.getMessage(), new Date().getTime());
        messageDB.updateContentById(record.getId(), file.getAbsolutePath());

        // 上传文件
        long length = record.getDate().getTime();
        ImageUtil.startCompressTask(chat.host, file, length, new MessageSendCallback(this, record));
    }
}
