/*
 * Sends the tapped emoji as a chat message. It builds a MessageRecord of type 2 whose text is the
 * emoji's path, fills the sender and group fields from ChatDetailFragment, and hands the record to
 * the fragment's messageSender for background sending.
 */
package com.torlalor.ui.friends;

import android.view.View;
import android.widget.AdapterView;

import com.torlalor.db.record.MessageRecord;
import com.torlalor.entity.EmojiEntity;

import java.util.Date;
import java.util.List;

class EmojiItemClickListener2 implements AdapterView.OnItemClickListener{
    final ChatDetailFragment owner;
    final List emojis;

    EmojiItemClickListener2(ChatDetailFragment owner, List emojis){
        this.owner = owner;
        this.emojis = emojis;
    }

    //发送表情
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes emojis directly, so the list must be in the same order as the clicked
        // adapter's items.
        String path = ((EmojiEntity) emojis.get(position)).getPath();
        MessageRecord record = new MessageRecord();
        record.setType(2);
        record.setDate(new Date());
        record.setMessage(path);
        record.setGroupName(owner.groupName);
        record.setUserHeadImg(owner.user.getHeadImgUrl());
        record.setUid(owner.host.getCurrentUserId());
        // chatId must hold a decimal number, or parseLong throws NumberFormatException.
        record.setGroupId(Long.parseLong(owner.chatId));
        owner.messageSender.sendInBackground(record);
    }
}
