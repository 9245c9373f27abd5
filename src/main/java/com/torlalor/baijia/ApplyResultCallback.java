/*
 * Toasts the outcome of a loading step: status 3 shows the gengxinshibai string with the extra
 * false, 1 arguments, status 1 shows gengxinchenggong, and any other status does nothing.
 */
package com.torlalor.baijia;

import com.torlalor.R;
import com.torlalor.ui.layout.OffsetListener;
import com.torlalor.util.CommonUtil;

class ApplyResultCallback implements OffsetListener {
	
	private final UserMessageHandler handler;

	ApplyResultCallback(UserMessageHandler userMessageHandler) {
		this.handler = userMessageHandler;
	}

	@Override
	public void onOffsetChanged(int status) {
		if(status == 3) {
		   CommonUtil.showToast(org.xutils.x.app().getApplicationContext(), R.string.gengxinshibai, false, 1);
		}else if(status == 1) { 
		   CommonUtil.showToast(org.xutils.x.app().getApplicationContext(),R.string.gengxinchenggong);
		}
	}
}
