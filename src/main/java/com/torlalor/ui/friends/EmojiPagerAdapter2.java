/*
 * Pager adapter over the fragment's prebuilt emoji pages: the count is the size of emojiPageViews,
 * each page is added to the container at full size when instantiated and removed when destroyed,
 * and the view itself is the page key.
 */
package com.torlalor.ui.friends;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class EmojiPagerAdapter2 extends PagerAdapter {
	final ChatDetailFragment2 fragment;

	EmojiPagerAdapter2(ChatDetailFragment2 fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return fragment.emojiPageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// An identity test works because instantiateItem returns the same view it added.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(fragment.emojiPageViews.get(position), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return fragment.emojiPageViews.get(position);
	}

}
