/*
 * Receives clicks on VersionDialog's ok and cancel views, each passed as a TextView.
 */
package com.torlalor.ui.view;

import android.widget.TextView;

public interface VersionDialogListener {

	public void onOkClick(TextView sureButton) ;
	
	public void onCancelClick(TextView cancelButton) ;
	
}
