/*
 * Scroll listener on the chat list that triggers history loading. When scrolling stops with the
 * first row visible, a refresh icon present and the adapter non-empty, it shows the icon. It then
 * attaches a 500 ms rotation whose HistoryAnimationListener loads records and inserts them at the
 * top.
 */
package com.torlalor.ui.friends;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;

/**
 * 聊天列表刷新入口
 */
class ScrollRefreshListener implements AbsListView.OnScrollListener {

	/**
	 * 引用外层
	 */
	final ChatDetailFragment2 fragment;
	/**
	 * Shown here and hidden by HistoryAnimationListener.onAnimationEnd; its height is also the top
	 * offset used there when restoring the scroll position.
	 */
	final ImageView refreshIcon;
	
	/**
	 * 构造函数
	 * @param chatDetailFragment2
	 * @param refresh
	 */
	ScrollRefreshListener(
			ChatDetailFragment2 chatDetailFragment2,
			ImageView refresh){
		
	    fragment      = chatDetailFragment2;
	    refreshIcon   = refresh;
	}
	
	/**
	 * Every check happens in onScrollStateChanged, so per-scroll callbacks need no work.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	/**
	 * 滚动状态变化
	 * 
	 * @param view
	 * @param scrollState
	 *            AbsListView.OnScrollListener.SCROLL_STATE_IDLE
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		// 如果滚动到顶端，则需要获取历史消息
        if ((view.getFirstVisiblePosition() == 0)
                // 滚动停止
                && (scrollState == SCROLL_STATE_IDLE)
                // 动画小图标存在
                && refreshIcon != null
                // 列表项数不为0
                && fragment.chatAdapter.getCount() != 0) {

            refreshIcon.setVisibility(View.VISIBLE);
            // 旋转动画
            RotateAnimation rotateAnimation = new RotateAnimation(
                    0.0f,
                    360.0f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f);
            rotateAnimation.setDuration(500);
            // The listener set on the next line is on the Animation itself, so it still receives
            // start and end when the attached animation runs.
            refreshIcon.setAnimation(rotateAnimation);
            // 查询完数据库，刷新Adapter后，再隐藏该图标
            rotateAnimation.setAnimationListener(new HistoryAnimationListener(this));
        }
		
	    
	}

}
