/*
 * Reacts to the list adapter's data events. A change sets the view's dataChanged flag under the
 * view's lock, while an invalidation resets the view; both then redraw and request a layout.
 */
package com.torlalor.ui.view;

import android.database.DataSetObserver;

class ListViewObserver extends DataSetObserver {

	final HorizontalListView view ;
	
	ListViewObserver( HorizontalListView view ){
		
		this.view = view ;
		
	}
	
	@Override
	public void onChanged() {
		synchronized (view) {

			view.dataChanged = true;

		}
		view.invalidate();
		view.requestLayout();
	}

	@Override
	public void onInvalidated() {

		view.reset();

		view.invalidate();
		view.requestLayout();

	}

}
