/*
 * Handler that rebuilds the owning fragment's contact list when it receives message 0, which
 * syncContacts posts from its worker thread; it ignores every other code.
 */
package com.torlalor.ui.baijia;

import android.os.Handler;
import android.os.Message;

class ContactsRefreshHandler extends Handler {
	final PhoneContactFragment owner;
	ContactsRefreshHandler(PhoneContactFragment fragment) {
		this.owner = fragment;
	}
	
	@Override
	public void handleMessage(Message msg){
		super.handleMessage(msg);
		
		switch(msg.what){
		case 0:
			owner.refreshList();
			break;
		default:
			break;
		}
	}
}
