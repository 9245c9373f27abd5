/*
 * Loads chat history while the refresh icon spins. onAnimationStart queries MessageDB with the
 * friend uid and the id of the adapter's first record. onAnimationEnd hides the icon, puts the
 * results at the top of the adapter and restores the scroll position. The two steps share the
 * messages field.
 */
package com.torlalor.ui.friends;

import android.view.View;
import android.view.animation.Animation;

import com.torlalor.db.MessageDB;
import com.torlalor.db.record.MessageRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史记录动画监听
 */
class HistoryAnimationListener implements Animation.AnimationListener {
	
    
	/**
	 *  引用外层
	 */
	final ScrollRefreshListener scrollListener;
	
	/**
	 * Filled by onAnimationStart and set to null at the end of onAnimationEnd, so each instance
	 * inserts its batch once.
	 */
	List<MessageRecord> messages = null;
	
	/**
	 *  构造函数
	 * @param scrollRefreshListener
	 */
	HistoryAnimationListener(
			ScrollRefreshListener scrollRefreshListener){
		scrollListener = scrollRefreshListener;
		messages = new ArrayList<MessageRecord>();
	}
	
	/**
	 * 动画结束，插入历史消息
	 */
	public void onAnimationEnd(Animation animation) {
		// 隐藏动画图标
        scrollListener.refreshIcon.setVisibility(View.GONE);

        // 有消息时才刷新
        if ((messages != null)
                && (messages.size() != 0)) {

            // Adding each record at index 0 reverses the returned order: for [a, b, c] the list
            // starts c, b, a.
            for (MessageRecord messageRecord : messages) {
                scrollListener.fragment.chatAdapter.records.add(0, messageRecord);
            }

            scrollListener.fragment.chatAdapter.notifyDataSetChanged();
            // With 3 loaded records this selects position 4, placed the icon's height below the
            // top of the list.
            scrollListener.fragment.chatList.setSelectionFromTop(
            		messages.size() + 1, scrollListener.refreshIcon.getHeight());
        }

        messages = null;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	/**
	 * 动画开始,装载历史数据
	 */
	@Override
	public void onAnimationStart(Animation arg0) {
		// getRecord(0) needs a non-empty adapter, which ScrollRefreshListener checks before
		// attaching this listener.
		messages = new MessageDB().searchNewHistoryMessageRecord(scrollListener.fragment.friendUid,
				scrollListener.fragment.chatAdapter.getRecord(0).getId());
		
		
	}

}
