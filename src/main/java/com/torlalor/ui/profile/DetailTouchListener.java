/*
 * Touch listener for the authentication screen that returns true for every event, so touches are
 * marked handled and go no further.
 */
package com.torlalor.ui.profile;

import android.view.MotionEvent;
import android.view.View;

class DetailTouchListener implements View.OnTouchListener {
	
	final AuthenticationFragment host;

	DetailTouchListener(AuthenticationFragment authenticationFragment) {
		host = authenticationFragment;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 拒绝点击事件
		return true;
	}

}
