/*
 * Keeps the tab strip in step with the pager. On each page selection it clears the flag on all
 * three tab entities, sets id 1 on the selected one and redraws the strip.
 */
package com.torlalor.ui.friends;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.torlalor.ui.adapter.EmojiIconAdapter;

class EmojiPageChangeListener implements OnPageChangeListener
{

	final ChatDetailFragment chat;
	final EmojiIconAdapter emojiAdapter;

	EmojiPageChangeListener(ChatDetailFragment fragment, EmojiIconAdapter emojiiconadapter)
	{
	   super();
	    
	   chat = fragment;
	   emojiAdapter = emojiiconadapter;
	}

	@Override
	public void onPageSelected(int position)
	{
		 // Assumes exactly three tabs; fewer would make getEntity fail.
		 for (int i = 0; i < 3; i++) {
	            emojiAdapter.getEntity(i).setId(0);
	        }
	        emojiAdapter.getEntity(position).setId(1);
	        emojiAdapter.notifyDataSetChanged();
	}

	@Override
	public void onPageScrolled(int i, float f, int j)
	{
	}

	@Override
	public void onPageScrollStateChanged(int i)
	{
	}
}
