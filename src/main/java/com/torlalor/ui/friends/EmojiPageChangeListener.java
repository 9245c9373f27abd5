package com.torlalor.ui.friends;

import android.support.v4.view.ev;

import com.torlalor.ui.adapter.EmojiIconAdapter;

class EmojiPageChangeListener implements ev
{

	final ChatDetailFragment chat;
	final EmojiIconAdapter emojiAdapter;

	EmojiPageChangeListener(ChatDetailFragment fragment, EmojiIconAdapter emojiiconadapter)
	{
	   super();
	    
	   chat = fragment;
	   emojiAdapter = emojiiconadapter;
	}

	/**
	 * Clears all three tab ids and sets id 1 on the tab at position, the same marking
	 * EmojiTabClickListener applies.
	 */
	@Override
	public void a(int position)
	{
		 for (int i = 0; i < 3; i++) {
	            emojiAdapter.getItemView(i).setId(0);
	        }
	        emojiAdapter.getItemView(position).setId(1);
	        emojiAdapter.notifyDataSetChanged();
	}

	@Override
	public void a(int i, float f, int j)
	{
	}

	@Override
	public void b(int i)
	{
	}
}
