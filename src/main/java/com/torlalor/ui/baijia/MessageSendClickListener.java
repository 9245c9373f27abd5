/*
 * Sends controller request 110 with code 16, the current millisecond time, and the fragment's
 * userId and newsId as strings, then pops the current fragment.
 */
package com.torlalor.ui.baijia;

import android.view.View;

import java.util.Date;

class MessageSendClickListener implements View.OnClickListener {
	final CampusCycleFragment owner;
	MessageSendClickListener(CampusCycleFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View view) {
		owner.controller.sendRequest(Integer.valueOf(110), Integer.valueOf(16), Long.valueOf(new Date().getTime()), 
						String.valueOf(owner.userId), String.valueOf(owner.newsId));
		owner.controller.popFragment(null);
	}
}
