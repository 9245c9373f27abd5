/*
 * Two-method callback for the confirm and dismiss events of a dialog.
 */
package com.torlalor.ui.view;

public interface DialogListener {
	
	public void onConfirm() ;
	public void onDismiss() ;

}
