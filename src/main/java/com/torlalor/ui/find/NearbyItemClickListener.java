/*
 * Item click listener installed on the nearby list by NearbyFragment.initView; it keeps the
 * fragment reference, but a click does nothing.
 */
package com.torlalor.ui.find;

import android.view.View;
import android.widget.AdapterView;

/**
 *  Nearby列表点击监听事件
 */
class NearbyItemClickListener implements AdapterView.OnItemClickListener {

	
	/**
	 *  引用上级容器
	 */
	final NearbyFragment fragment;
	
	/**
	 *  构造函数
	 * @param nearbyFragment
	 */
	NearbyItemClickListener(NearbyFragment nearbyFragment){
		fragment = nearbyFragment;
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	
}
