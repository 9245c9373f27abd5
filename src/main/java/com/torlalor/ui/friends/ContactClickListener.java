/*
 * Item click on the contact list inserts the clicked contact's name into the chat input as a
 * spannable built by EmojiUtils.
 */
package com.torlalor.ui.friends;

import android.view.View;
import android.widget.AdapterView;

import com.torlalor.ui.adapter.ContactAdapter;
import com.torlalor.util.EmojiUtils;

class ContactClickListener implements AdapterView.OnItemClickListener {
	
    final ChatDetailFragment2 fragment;
	final ContactAdapter mContactAdapter;

	ContactClickListener(
			ChatDetailFragment2 chatDetailFragment2, ContactAdapter contactAdapter) {
		fragment = chatDetailFragment2;
		mContactAdapter=contactAdapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
        // 取好友名称
        String userName = mContactAdapter.getItem(position).getName();
        // 送入输入框内
        if (fragment.inputWords != null) {
            EmojiUtils.insertText(
            		fragment.inputWords,
            		EmojiUtils.toSingleEmojiSpannable(fragment.torlalorActivity.getActivity(), userName));
        }
	}

}
