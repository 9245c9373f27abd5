/*
 * Handler bound to the looper of the thread that creates the fragment: what 0 scrolls to the last
 * row, what 1 appends the MessageRecord in obj and then scrolls, other codes do nothing.
 */
package com.torlalor.ui.friends;

import android.os.Handler;
import android.os.Message;

import com.torlalor.db.record.MessageRecord;

class MessageHandler extends Handler{
	final ChatDetailFragment2 fragment;

	MessageHandler(ChatDetailFragment2 fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);
		if (msg.what == 0) {
			fragment.chatList.setSelection(fragment.chatList.getCount() - 1);
		} else if (msg.what == 1) {
			fragment.chatAdapter.addRecord((MessageRecord) msg.obj);
			fragment.chatList.setSelection(fragment.chatList.getCount() - 1);
		}

	}
}
