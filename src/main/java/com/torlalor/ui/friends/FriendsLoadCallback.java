/*
 * Loading-panel callback for friend loading: code 1 reloads the watch and fans lists from
 * FriendsDB into the notice controller's adapters without a toast, code 3 shows the wangluofanmang
 * toast, and any other code does nothing.
 */
package com.torlalor.ui.friends;

import com.torlalor.R;
import com.torlalor.db.FriendsDB;
import com.torlalor.db.record.FriendsRecord;
import com.torlalor.ui.layout.OffsetListener;
import com.torlalor.util.CommonUtil;

import java.util.List;

import org.xutils.x;

/**
 * 对应朋友加载回调
 */
class FriendsLoadCallback implements OffsetListener {

	/**
	 * 引用外层
	 */
	final ChatDetailFragment2 fragment;

	/**
	 * 构造函数
	 * @param chatDetailFragment2
	 */
	FriendsLoadCallback(ChatDetailFragment2 chatDetailFragment2){
		fragment=chatDetailFragment2;
	}
	
	/**
	 * 刷新适配好友数据源
	 */
	@Override
	public void onOffsetChanged(int what) {
		switch (what) {
		case 1:
			FriendsDB friendsDB=new FriendsDB();
			// Each adapter is refilled only when the notice controller holds it; otherwise its
			// list is not queried.
			if(fragment.torlalorActivity.noticeController.friendsAdapter!=null){
				List<FriendsRecord> watchList = friendsDB.getWatchList();
				fragment.torlalorActivity.noticeController.friendsAdapter.setFriends(watchList);
			}
			if(fragment.torlalorActivity.noticeController.listAdapter!=null){
				List<FriendsRecord> fansList = friendsDB.getFansList();
				fragment.torlalorActivity.noticeController.listAdapter.setFriends(fansList);
			}
			break;
		case 3:
			 // Same four-argument showToast call as the code-3 branch of FriendsActionCallback.
			 CommonUtil.showToast( x.app().getApplicationContext(), R.string.wangluofanmang, false, 0);
			break;
		default:
			break;
		}
		
	}

}
