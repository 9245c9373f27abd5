/*
 * Click on an emoji item sends it as a type-2 chat message to the fragment's current friend,
 * following the same steps as EmojiPanelClickListener.
 */
package com.torlalor.ui.friends;

import android.view.View;
import android.widget.AdapterView;

import com.torlalor.db.record.MessageRecord;
import com.torlalor.entity.EmojiEntity;

import java.util.Date;
import java.util.List;

class EmojiSendListener implements AdapterView.OnItemClickListener {
	
	final ChatDetailFragment2 fragment;
	final List mEmojiList;
	
	EmojiSendListener(ChatDetailFragment2 chatDetailFragment2, List emojiList) {
		fragment = chatDetailFragment2;
		mEmojiList=emojiList;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Items of the raw mEmojiList must be EmojiEntity, or this cast throws ClassCastException.
		String emojiPath = ((EmojiEntity)mEmojiList.get(position)).getPath();
        // 初始化
        MessageRecord message = new MessageRecord();
        // 表情消息
        message.setType(2);
        // 发送时间
        message.setDate(new Date());
        // 写入内容
        message.setMessage(emojiPath);
        // Requires fragment.currentUser to be set, since its head image URL is copied into the
        // message.
        message.setUserHeadImg(fragment.currentUser.getHeadImgUrl());
        // 填充用户信息
        message.setChatUid(fragment.friendUid);
        // Sender is the current user; chat uid and receiver are both friendUid.
        message.setUid(fragment.torlalorActivity.getCurrentUserId());
        message.setToUid(fragment.friendUid);
        // 尝试发送
        if (fragment.pendingMessage != null) {
        	fragment.pendingMessage.setDate(new Date());
        	fragment.chatManager.sendAsync(fragment.pendingMessage);
        }
        // 发送消息
        fragment.chatManager.sendAsync(message);
	}

}
