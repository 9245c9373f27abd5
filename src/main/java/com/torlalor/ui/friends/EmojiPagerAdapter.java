/*
 * Serves the fragment's prebuilt emoji pages to the pager. Each view is added full size (-1 is
 * MATCH_PARENT) and returned as its own key, which is why isViewFromObject compares by identity;
 * destroyItem only detaches the view.
 */
package com.torlalor.ui.friends;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class EmojiPagerAdapter extends PagerAdapter
{

	final ChatDetailFragment chat;

	EmojiPagerAdapter(ChatDetailFragment fragment)
	{
	   super();
	   chat = fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View)object);
	}

	@Override
	public int getCount()
	{
		return chat.emojiPages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		container.addView((View)chat.emojiPages.get(position), new ViewGroup.LayoutParams(-1, -1));
                return (chat.emojiPages.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}
}
