package com.torlalor.ui.view;

import android.support.v4.view.ev;

/**
 * Forwards each page callback to the wrapped listener. With no wrapped listener, every callback
 * does nothing.
 */
class PageChangeForwarder implements ev {

	final CycleViewPager pager ;
	
	private ev listener ;

	public PageChangeForwarder( CycleViewPager viewPager, ev wrapped ){
		pager = viewPager ;
		this.listener = wrapped ;
	}

	@Override
	public void a(int value) {		
		if(listener != null){
			listener.a(value);
		}
	}

	@Override
	public void a(int position, float positionOffset, int positionOffsetPixels) {
		if(listener != null){
			listener.a(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void b(int value) {		
		if(this.listener != null){
			listener.b(value);
		}
	}
}
