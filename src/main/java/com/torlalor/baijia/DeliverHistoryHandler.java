/*
 * Applies delivery-history results to the screen on the handler's thread, using the presenter's
 * adapter, page counter and root view. Message 1 marks the list empty, message 2 appends a further
 * stored page, and message 3 replaces the list with the first page after a server sync. The swipe
 * layout's background acts as the empty-state indicator: it shows the empty image when there are
 * no rows and is cleared to a blank drawable when the first rows arrive.
 */
package com.torlalor.baijia;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;

import com.torlalor.R;
import com.torlalor.db.record.DeliverHistoryRecord;

import java.util.List;

class DeliverHistoryHandler extends Handler {
	DeliverHistoryHandler(DeliverHistoryPresenter presenter) {
		this.presenter = presenter;
	}

	final DeliverHistoryPresenter presenter;

	@SuppressLint("NewApi")
	@SuppressWarnings({ "deprecation", "unchecked" })
	@Override
	public void handleMessage(Message msg) {
		// Looked up on every message, so setView must have been called before any message arrives.
		SwipeRefreshLayout mSwipeLayout = (SwipeRefreshLayout) this.presenter.rootView.findViewById(R.id.deliver_history_refreshable_view);
		switch (msg.what) {
		case 1:// 本地没有历史数据，显示空页面
			mSwipeLayout.setBackgroundResource(R.drawable.bg_kong);
			break;
		case 2:// 加载本地的下一页数据
			List<DeliverHistoryRecord> moreItems = null;
			if (msg.obj != null) {
				moreItems = (List<DeliverHistoryRecord>) msg.obj;
			}
			if (moreItems != null && moreItems.size() != 0) {
				if (this.presenter.adapter.getItems().size() == 0) {
					if (Build.VERSION.SDK_INT >= 16) {// 兼容方式，api小于16的不允许使用setBackground；
						mSwipeLayout.setBackground(new ColorDrawable());
					} else {
						mSwipeLayout.setBackgroundDrawable(new ColorDrawable());
					}
				}
				// Advances only when a non-empty page came back, so an empty page leaves the next
				// request on the same page number.
				this.presenter.page++;
				this.presenter.adapter.prependAll(moreItems);
				this.presenter.adapter.notifyDataSetChanged();
				this.presenter.host.hideLoading(1);
			} else {
				if (this.presenter.adapter.getItems().size() == 0) {
					mSwipeLayout.setBackgroundResource(R.drawable.bg_kong);
				}
				this.presenter.host.hideLoading(2);
			}
			break;
		case 3:// 从服务器加载数据，所以要刷新本地
			List<DeliverHistoryRecord> records = (List<DeliverHistoryRecord>) msg.obj;
			if (records != null && records.size() != 0) {
				if (this.presenter.adapter.getItems().size() == 0) {
					if (Build.VERSION.SDK_INT >= 16) {
						mSwipeLayout.setBackground(new ColorDrawable());
					} else {
						mSwipeLayout.setBackgroundDrawable(new ColorDrawable());
					}
				}
				// Reset to 1 and then incremented, which leaves page at 2, so the next
				// loadNextPage reads the second stored page.
				this.presenter.page = 1;
				this.presenter.adapter.getItems().clear();
				this.presenter.page++;
				this.presenter.adapter.prependAll(records);
			}
			// Runs whether or not records came back, and ends any pull-to-refresh spinner.
			mSwipeLayout.setRefreshing(false);
			break;
		}
	}
}
