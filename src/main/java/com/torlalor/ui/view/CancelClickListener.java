/*
 * Forwards a click on the dialog's cancel view to the VersionDialog's listener, passing the
 * clicked view as a TextView.
 */
package com.torlalor.ui.view;

import android.view.View;
import android.widget.TextView;

class CancelClickListener implements View.OnClickListener {
		
		final VersionDialog dialog ;
		
		CancelClickListener(VersionDialog dialog){
			this.dialog = dialog ;
		}
		
		@Override
		public void onClick(View v) {
			dialog.listener.onCancelClick((TextView) v);
		}
	}
