/*
 * Sends controller request 227 with code 2, the current millisecond time, the current user's id
 * and the fragment's userId as strings, then pops the current fragment.
 */
package com.torlalor.ui.baijia;

import android.view.View;

import java.util.Date;

class SendMessage227ClickListener implements View.OnClickListener {
	final CampusCycleFragment owner;
	SendMessage227ClickListener(CampusCycleFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View view) {
		owner.controller.sendRequest(Integer.valueOf(227), Integer.valueOf(2), Long.valueOf(new Date().getTime()),
				String.valueOf(owner.controller.getCurrentUserId()), String.valueOf(owner.userId));
		owner.controller.popFragment(null);
	}
}
