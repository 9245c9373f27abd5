/*
 * Maps popup menu ids to fragment actions: 0 opens sharing, 1 reporting, 2 calls clearHistory and
 * 3 submitReport; ids 2 and 3 exist only when onMoreClick added them, and other ids do nothing.
 */
package com.torlalor.ui.friends;

import android.util.Log;

import com.torlalor.ui.view.menu.MenuItem;
import com.torlalor.ui.view.menu.PopupMenuListener;

class ChatMenuListener implements PopupMenuListener {
	final ChatDetailFragment2 fragment;

	ChatMenuListener(ChatDetailFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPopupItemSelected(MenuItem menuItem) {
		if (menuItem.getId() == 0){
			fragment.openShareFragment();
		}else if (menuItem.getId() == 1){
			fragment.openReportFragment();
			Log.i("", "");
		}else if (menuItem.getId() == 2){
			fragment.clearHistory();
		}else if (menuItem.getId() == 3){
			fragment.submitReport();
		}
	}
}
