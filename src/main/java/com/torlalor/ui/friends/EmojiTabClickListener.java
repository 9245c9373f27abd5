/*
 * When a tab is tapped, the pager moves to that page and the tab is marked selected, with id 1 on
 * it and 0 on the other two.
 */
package com.torlalor.ui.friends;

import android.view.View;
import android.widget.AdapterView;

import com.torlalor.ui.adapter.EmojiIconAdapter;

class EmojiTabClickListener implements AdapterView.OnItemClickListener
{

	final ChatDetailFragment chat;
	final EmojiIconAdapter emojiAdapter;

	EmojiTabClickListener(ChatDetailFragment fragment, EmojiIconAdapter emojiiconadapter)
	{
	    chat = fragment;
	    emojiAdapter = emojiiconadapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
	    // A real page change also fires EmojiPageChangeListener.onPageSelected, which sets the
	    // same flags again.
	    chat.emojiPager.setCurrentItem(position);
	    for(int i = 0; i < 3; i++)
	    {
	        emojiAdapter.getEntity(i).setId(0);
	    }
	    emojiAdapter.getEntity(position).setId(1);
	    emojiAdapter.notifyDataSetChanged();
	}
}
