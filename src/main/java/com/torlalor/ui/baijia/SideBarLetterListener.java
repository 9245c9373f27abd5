/*
 * Side-bar handler that scrolls the contact list to the first entry for the touched letter, using
 * only the string's first character; a result of -1 from the adapter leaves the list where it is.
 */
package com.torlalor.ui.baijia;

import com.torlalor.ui.view.OnLetterChangedListener;

class SideBarLetterListener implements OnLetterChangedListener {
	final PhoneContactFragment owner;
	SideBarLetterListener(PhoneContactFragment fragment) {
		this.owner = fragment;
	}
	
	@Override
	public void onLetterChanged(String letterString) {
		//该字母首次出现的位置
		int position = owner.phoneContactAdapter.getPositionForSection(letterString.charAt(0));
		if(position != -1){
			owner.contactsListView.setSelection(position);
		}
	}
}
