/*
 * Keeps the emoji tab strip in step with swipes on the pager: the selected page's tab gets id 1,
 * the other tabs 0, and the strip is redrawn. Scroll callbacks are ignored.
 */
package com.torlalor.ui.friends;

import android.support.v4.view.ViewPager;

import com.torlalor.ui.adapter.EmojiIconAdapter;

class EmojiPageChangeListener2 implements ViewPager.OnPageChangeListener {
	final ChatDetailFragment2 fragment;
	final EmojiIconAdapter adapter;

	EmojiPageChangeListener2(ChatDetailFragment2 fragment, EmojiIconAdapter adapter) {
		this.fragment = fragment;
		this.adapter = adapter;
	}
	
	@Override
	public void onPageSelected(int index) {
		// The page index equals the tab index because initChatViews builds tabs and pages in the
		// same order.
		for (int i = 0;i < 3; i++) {
			adapter.getEntity(i).setId(0);
		}
		adapter.getEntity(index).setId(1);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
