/*
 * Registered on the wrapped adapter by InfinitePagerAdapter, it passes both a change and an
 * invalidation of the wrapped data on to the endless adapter so the pager refreshes.
 */
package com.torlalor.ui.view;

import android.database.DataSetObserver;

class AdapterObserver extends DataSetObserver {

	final InfinitePagerAdapter adapter;
	final CycleViewPager pager ;
	
	AdapterObserver( InfinitePagerAdapter owner , CycleViewPager viewPager ){
		adapter = owner ;
		pager = viewPager ;
	}
	
	@Override
	public void onChanged() {
		adapter.notifyDataSetChanged() ;
	}
	
	@Override
	public void onInvalidated() {		
		adapter.notifyDataSetChanged() ;
	}

}
