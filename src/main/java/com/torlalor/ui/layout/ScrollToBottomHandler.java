/*
 * Handler that scrolls the ListView passed as a message's obj to its last row.
 */
package com.torlalor.ui.layout;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

class ScrollToBottomHandler extends Handler {
	final ResizeLayoutForLiveInput layout;

	ScrollToBottomHandler(ResizeLayoutForLiveInput layout) {
		this.layout = layout;
	}

	@Override
	public void handleMessage(Message msg) {
		ListView listView = (ListView)msg.obj;
		// With an empty list, the index passed is -1.
		listView.setSelection(listView.getCount()-1);
		super.handleMessage(msg);
	}
}
