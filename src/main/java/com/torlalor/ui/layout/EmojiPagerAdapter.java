/*
 * Pager adapter over the layout's pages list, in which each page view serves as its own key
 * object.
 */
package com.torlalor.ui.layout;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class EmojiPagerAdapter extends PagerAdapter {
	final InputEmojiLayout layout;

	EmojiPagerAdapter(InputEmojiLayout layout) {
		this.layout = layout;
	}

	/** 获取表情页的数量 */
	@Override
	public int getCount() {
		// Read live from the layout's list, which initEmojiPager fills with one page.
		return layout.pages.size();
	}

	/** 重载的作用是将当前的view添加到ViewGroup中 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The page is added at full size. Returning the same view is what lets isViewFromObject
		// match by identity.
		container.addView(layout.pages.get(position), new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return layout.pages.get(position);
	}

	/**
	 * 判断是否由对象生成界面
	 * 
	 * @return boolean
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * 重载的作用是销毁指点位置的 view
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// object is the view returned by instantiateItem, so the cast holds.
		container.removeView((View) object);
	}
}
