/*
 * Passes each of the three page-change callbacks unchanged to a wrapped listener, and does nothing
 * for any of them when that listener is null. Positions arrive exactly as the pager reports them;
 * no remainder mapping is applied here.
 */
package com.torlalor.ui.view;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class PageChangeForwarder implements OnPageChangeListener {

	final CycleViewPager pager ;
	
	private OnPageChangeListener listener ;

	public PageChangeForwarder( CycleViewPager viewPager, OnPageChangeListener wrapped ){
		pager = viewPager ;
		this.listener = wrapped ;
	}

	@Override
	public void onPageSelected(int value) {		
		if(listener != null){
			listener.onPageSelected(value);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if(listener != null){
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageScrollStateChanged(int value) {		
		if(this.listener != null){
			listener.onPageScrollStateChanged(value);
		}
	}
}
