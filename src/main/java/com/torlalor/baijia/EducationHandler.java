/*
 * Handler for the education presenter that adds no handling of its own; every message goes to the
 * default Handler behaviour.
 */
package com.torlalor.baijia;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

class EducationHandler extends Handler {
	final EducationPresenter presenter;
	EducationHandler(EducationPresenter presenter){
		this.presenter = presenter;
	}
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
}
