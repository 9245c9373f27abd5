/*
 * Handler tied to the authentication screen. Every message it receives, whatever its contents,
 * starts a new background thread running RefreshTask.
 */
package com.torlalor.ui.profile;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
	// 外部类对象
	final AuthenticationFragment host;

	RefreshHandler(AuthenticationFragment authenticationFragment) {
		super();
		host = authenticationFragment;
	}
	
	@Override
	public void handleMessage(Message What) {
		new Thread(new RefreshTask(this)).start(); 
	}
}
