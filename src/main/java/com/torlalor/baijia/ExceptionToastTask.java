/*
 * Shows the exception JSON that UpdateCallback.onException passes in, as a long toast, on the
 * thread of the handler it is posted to.
 */
package com.torlalor.baijia;

import android.widget.Toast;

import org.json.JSONObject;
import org.xutils.x;

class ExceptionToastTask implements Runnable{

	final UpdateCallback owner;
	final JSONObject json;

	ExceptionToastTask(UpdateCallback owner, JSONObject json){
		this.owner = owner;
		this.json = json;
	}

	@Override
	public void run() {
		Toast.makeText(x.app(), json.toString(), Toast.LENGTH_LONG).show();
	}
}
