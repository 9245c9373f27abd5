/*
 * Runnable that asks the HorizontalListView for a new layout pass when it runs.
 */
package com.torlalor.ui.view;

class RelayoutRunnable implements Runnable {
		
	final HorizontalListView view ;
	RelayoutRunnable(  HorizontalListView view  ){
		this.view = view ;
	}

			@Override
			public void run() {
				view.requestLayout();
			}

}
