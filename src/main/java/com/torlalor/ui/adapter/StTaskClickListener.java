/*
 * Handles clicks on a task row's like area by showing a Toast, with the host activity of the
 * owning StTaskAdapter as context.
 */
package com.torlalor.ui.adapter;

import android.view.View;
import android.widget.Toast;

class StTaskClickListener implements View.OnClickListener {
	final StTaskAdapter adapter;

	StTaskClickListener(StTaskAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Toast.makeText(adapter.host.getActivity(),"",1000).show();
	}
}
