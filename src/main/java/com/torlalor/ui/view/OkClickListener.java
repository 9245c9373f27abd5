/*
 * Forwards a click on the dialog's ok view to the VersionDialog's listener, passing the clicked
 * view as a TextView.
 */
package com.torlalor.ui.view;

import android.view.View;
import android.widget.TextView;

class OkClickListener implements View.OnClickListener {
		
		final VersionDialog dialog ;
		
		OkClickListener(VersionDialog dialog){
			this.dialog = dialog ;
		}
		
		@Override
		public void onClick(View v) {
			dialog.listener.onOkClick((TextView) v);
		}
	}
