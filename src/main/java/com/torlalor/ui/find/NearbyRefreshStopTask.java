package com.torlalor.ui.find;

/**
 * 下拉刷新取消
 */
class NearbyRefreshStopTask implements Runnable {

	
	/**
	 * 引用上级容器
	 */
	final NearbyRefreshListener listener;
	
	/**
	 * 构造函数
	 * @param nearbyRefreshListener
	 */
	NearbyRefreshStopTask(NearbyRefreshListener nearbyRefreshListener) {
		listener=nearbyRefreshListener;
	}

	
	/**
	 *  执行
	 */
	@Override
	public void run() {
		// Runs 2000 ms after each pull and turns refreshing off only while it is still refreshing.
		if(listener.fragment.refreshLayout.isRefreshing())
			listener.fragment.refreshLayout.setRefreshing(false);// 取消刷新
	}
}
