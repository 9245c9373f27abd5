/*
 * Loading-display callback for the contacts screen; its handler ignores every offset value it
 * receives.
 */
package com.torlalor.ui.baijia;

import com.torlalor.ui.layout.OffsetListener;

class PhoneContactLoadCallback implements OffsetListener {
	final PhoneContactFragment owner;
	PhoneContactLoadCallback(PhoneContactFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onOffsetChanged(int offset) {
	}
	
}
