/*
 * Applies list updates for ChatDetailFragment on the handler's thread. what 0 scrolls to the last
 * row, what 1 appends the MessageRecord in obj and scrolls, and what 2 also clears the input box;
 * other values are ignored.
 */
package com.torlalor.ui.friends;

import android.os.Handler;
import android.os.Message;

import com.torlalor.db.record.MessageRecord;

class ChatHandler extends Handler
{

	final ChatDetailFragment chat;

	ChatHandler(ChatDetailFragment fragment)
	{
	   super();
	   chat = fragment;
	}

	@Override
	public void handleMessage(Message message)
	{
		super.handleMessage(message);
		if(message.what == 0)
		{
			chat.chatListView.setSelection(chat.chatListView.getCount() - 1);
		} else
		if(message.what == 1)
		{
			chat.adapter.addRecord((MessageRecord)message.obj);
			chat.chatListView.setSelection(chat.chatListView.getCount() - 1);
		} else
		if(message.what == 2)
		{
			chat.adapter.addRecord((MessageRecord)message.obj);
			chat.chatListView.setSelection(chat.chatListView.getCount() - 1);
			chat.inputView.setText(null);
		}
	}
}
