/*
 * Shows the JSON of an update exception as a long toast, run once UpdaterCallback posts it to the
 * fragment's handler.
 */
package com.torlalor.ui.baijia;

import android.widget.Toast;

import org.json.JSONObject;

final class ExceptionToastRunnable implements Runnable {

	final UpdaterCallback	callback;
	
	final JSONObject json;

	ExceptionToastRunnable(UpdaterCallback callback, JSONObject json) {
		this.callback = callback;
		this.json = json;
	}

	@Override
	public void run() {
		// The activity is reached through the callback's fragment and its controller, so both must
		// still be set when this runs.
		Toast.makeText(callback.owner.
				controller.getActivity(), json.toString(),
				Toast.LENGTH_LONG).show();
	}
}
