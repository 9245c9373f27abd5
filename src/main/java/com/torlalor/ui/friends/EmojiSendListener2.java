/*
 * Sends a sticker from the second emoji page at once as a type 2 message whose text is the
 * entity's path.
 */
package com.torlalor.ui.friends;

import android.view.View;
import android.widget.AdapterView;

import com.torlalor.db.record.MessageRecord;
import com.torlalor.entity.EmojiEntity;

import java.util.Date;
import java.util.List;

class EmojiSendListener2
	implements AdapterView.OnItemClickListener
{

	final ChatDetailFragment chat;
	final List emojis;

	EmojiSendListener2(ChatDetailFragment fragment, List list)
	{
	   super();
	   chat = fragment;
	   emojis = list;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		String path = ((EmojiEntity)emojis.get(position)).getPath();
		// Fields are filled here rather than by fillRecord, so the nickname and chatUid are left
		// unset while the uid comes from host.getCurrentUserId().
		MessageRecord record = new MessageRecord();
		record.setType(2);
		record.setGroupName(chat.groupName);
		record.setDate(new Date());
		record.setGroupId(Long.parseLong(chat.chatId));
		record.setMessage(path);
		record.setUserHeadImg(chat.user.getHeadImgUrl());
		record.setUid(chat.host.getCurrentUserId());
		chat.messageSender.sendInBackground(record);
	}
}
