/*
 * Runnable that runs the owning fragment's contact sync; PhoneContactFragment starts it on a new
 * thread.
 */
package com.torlalor.ui.baijia;

class ContactsLoadTask implements Runnable {
	final PhoneContactFragment owner;
	ContactsLoadTask(PhoneContactFragment fragment) {
		this.owner = fragment;
	}
	
	@Override
	public void run() {
		owner.syncContacts();
	}
}
