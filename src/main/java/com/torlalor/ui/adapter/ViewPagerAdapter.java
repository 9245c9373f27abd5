/*
 * Serves a list of prebuilt views as ViewPager pages. instantiateItem adds a page to the container
 * so it fills both dimensions and returns the view itself as the page key, isViewFromObject
 * matches by identity, and destroyItem removes the page again.
 */
package com.torlalor.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

	private List<View> views;

	public List<View> getViews() {
		return views;
	}

	/**
	 * Must be called before the pager first asks for getCount; it does not notify the pager of the
	 * change.
	 */
	public void setViews(List views) {
		this.views = views;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return this.views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position), new ViewGroup.LayoutParams(-1, -1));

		return (views.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
