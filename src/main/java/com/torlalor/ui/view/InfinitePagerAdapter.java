/*
 * Wraps another PagerAdapter and reports an almost endless page count, mapping each requested
 * position back onto the wrapped adapter's pages by remainder so a pager can keep scrolling in one
 * direction. An AdapterObserver registered in the constructor sends changes in the wrapped data on
 * to this adapter.
 */
package com.torlalor.ui.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class InfinitePagerAdapter extends PagerAdapter {

	final CycleViewPager pager ; 
	
	private PagerAdapter adapter ;
	
	public InfinitePagerAdapter( CycleViewPager viewPager , PagerAdapter wrapped ){
		pager = viewPager ;
		adapter = wrapped ;
		adapter.registerDataSetObserver( new AdapterObserver(this, pager) ) ;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {		
		// Destruction maps the position onto the wrapped items, as instantiation does.
		int count = adapter.getCount();
		adapter.destroyItem(container, count == 0 ? 0 : position % count, object);
	}

	@Override
	public int getCount() {		
		// Integer.MAX_VALUE pages lets the pager scroll almost without end, while the real content
		// repeats every wrapped count.
		return Integer.MAX_VALUE ;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		
		int pos = position ;
		
		Object object ;
		
		if( adapter.getCount() == 0 ){			
		
			object = adapter.instantiateItem(container, 0) ;
		
		}else{
			
			// Example: with 3 wrapped pages, position 7 maps to 7 % 3 = 1, and positions 0 to 2
			// pass through unchanged.
			if( position > adapter.getCount() - 1 ){
				pos = position % adapter.getCount() ;
			}
			
			object = adapter.instantiateItem(container, pos);
		}
		
		return object ;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {		
		return adapter.isViewFromObject(view, object);
	}
}
