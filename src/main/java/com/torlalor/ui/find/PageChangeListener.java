/*
 * Keeps the indicator dots in step with the banner pager: each selected page, whether swiped or
 * auto-scrolled, goes to updateIndicator, and scroll progress and state changes are ignored.
 */
package com.torlalor.ui.find;

import android.support.v4.view.ViewPager;

class PageChangeListener implements  ViewPager.OnPageChangeListener {
    final FindFragment fragment;
    PageChangeListener(FindFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
		fragment.updateIndicator(position);
	}

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
}
