/*
 * Bottom load-more action for the nearby list: it switches the fragment to MODE_LOAD_MORE and
 * resends request 227 with the adapter's item count in place of the "0" that requestNearby sends,
 * so NearbyResultTask appends the reply.
 */
package com.torlalor.ui.find;

import com.torlalor.ui.view.ActionCallback;

import java.util.Date;

/**
 *  Nearby底部加载更多事件监听
 */
class NearbyLoadingListener implements ActionCallback {

	
	/**
	 *  引用上级容器
	 */
	final NearbyFragment fragment;
	
	/**
	 * 构造函数
	 * @param nearbyFragment
	 */
	NearbyLoadingListener(NearbyFragment nearbyFragment){
		fragment = nearbyFragment;
	}
	
	/**
	 * 上拉加载执行这里
	 */
	@Override
	public void onAction() {
		// 加载更多模式
		fragment.loadMode = NearbyFragment.MODE_LOAD_MORE;
		fragment.appContext.sendRequest(227,
				 5, new Date().getTime(), 
				 String.valueOf(fragment.appContext.getCurrentUserId()), String.valueOf(fragment.adapter.getCount()), "15");
		
	}
	
}
