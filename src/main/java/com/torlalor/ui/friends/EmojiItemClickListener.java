/*
 * Handles taps on the first emoji page. It takes the tapped entity from the page's adapter and
 * inserts its name, turned into a single emoji span, into the chat input box without sending
 * anything.
 */
package com.torlalor.ui.friends;

import android.view.View;
import android.widget.AdapterView;

import com.torlalor.entity.EmojiEntity;
import com.torlalor.ui.adapter.ContactAdapter;
import com.torlalor.util.EmojiUtils;

 class EmojiItemClickListener implements AdapterView.OnItemClickListener {

        final ChatDetailFragment chat;
        final ContactAdapter emojiAdapter;  

        EmojiItemClickListener(ChatDetailFragment fragment, ContactAdapter contactadapter) {
            super();
            chat = fragment;
            emojiAdapter = contactadapter;
        }
        
        
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            EmojiEntity emoji = emojiAdapter.getItem(position);
            String emtionName = emoji.getName();
            // Guards against a tap arriving before the views were injected.
            if(chat.inputView != null)
            {
                EmojiUtils.insertText(chat.inputView, EmojiUtils.toSingleEmojiSpannable(chat.host.getActivity(), emtionName));
            }
        }
        
    }
