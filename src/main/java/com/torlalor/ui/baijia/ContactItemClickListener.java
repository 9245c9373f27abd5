/*
 * Item-click handler for the phone contact list that shows a short toast with the tapped contact's
 * name, read from the fragment's adapter at the clicked position.
 */
package com.torlalor.ui.baijia;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.torlalor.db.record.PhoneContactRecord;

class ContactItemClickListener implements AdapterView.OnItemClickListener {
	final PhoneContactFragment owner;
	ContactItemClickListener(PhoneContactFragment fragment) {
		this.owner = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Toast.makeText(owner.getActivity(), ((PhoneContactRecord)owner.phoneContactAdapter.getItem(position)).getContactName(), Toast.LENGTH_SHORT).show();
	}
}
