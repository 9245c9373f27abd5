/*
 * Pull-to-refresh handler: it restarts locating, marks the fragment as refreshing so the next
 * reply replaces the list, and schedules NearbyRefreshStopTask to turn the spinner off 2000 ms
 * later if it is still spinning.
 */
package com.torlalor.ui.find;

import android.support.v4.widget.SwipeRefreshLayout;

class NearbyRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

			/**
			 * 引用父容器
			 */
			final NearbyFragment fragment;
			
			
			/**
			 * 构造函数
			 * @param nearbyFragment
			 */
			NearbyRefreshListener(NearbyFragment nearbyFragment){
				fragment = nearbyFragment;
			}
			
			
			/**
			 *  下拉刷新
			 */
			@Override
			public void onRefresh() {
				
				fragment.startLocating();
				// 刷新模式
				fragment.loadMode = NearbyFragment.MODE_REFRESH;
				
				fragment.refreshLayout.postDelayed(new NearbyRefreshStopTask(this), 2000L);
			}

}
