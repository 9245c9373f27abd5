/*
 * Writes a checkbox's checked state into the selected flag of the one contact record it was built
 * for, which IndexedContactAdapter reads back when it rebinds that row.
 */
package com.torlalor.ui.adapter;

import android.widget.CompoundButton;

import com.torlalor.db.record.FriendsRecord;

class FriendCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	final IndexedContactAdapter adapter;
	final FriendsRecord record;
	
	FriendCheckListener(IndexedContactAdapter adapter,FriendsRecord record){
		this.adapter = adapter;
		this.record = record;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			record.setIsSelected(true);
		}else{
			record.setIsSelected(false);
		}
		
	}

}
