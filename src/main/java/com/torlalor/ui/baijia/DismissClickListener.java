/*
 * Dialog button listener whose click closes the dialog it came from, whatever button index it is
 * given.
 */
package com.torlalor.ui.baijia;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener{

	final SettingsFragment owner;
	
	DismissClickListener(SettingsFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int arg1) 
	{
		dialog.dismiss();
	}
	
	

}
