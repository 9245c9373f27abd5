/*
 * Callback handed to showLoading when locating starts; it returns for every code it receives, so
 * the loading panel's events cause no action here.
 */
package com.torlalor.ui.find;

import com.torlalor.ui.layout.OffsetListener;

class NearbyLoadCallback implements OffsetListener {	

	 /**
	  * 引用外部容器
	  */
	final NearbyFragment fragment;

	/**
	 * 构造函数
	 * @param nearbyFragment
	 */
	NearbyLoadCallback(NearbyFragment nearbyFragment){
		fragment=nearbyFragment;
	}
	
	/**
	 * 加载面板回调，不做处理
	 */
	@Override
	public void onOffsetChanged(int what) {
		switch (what) {
		default:
			return;
		}
	}

}
