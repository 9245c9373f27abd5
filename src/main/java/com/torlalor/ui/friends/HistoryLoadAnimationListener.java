/*
 * Loads older messages while the loading icon spins. The start callback queries with the chat id
 * and the id of the first listed record, keeping the result in pendingRecords. The end callback
 * hides the icon, inserts those records at the front one by one, and keeps the view anchored.
 */
package com.torlalor.ui.friends;

import android.view.animation.Animation;

import com.torlalor.db.MessageDB;
import com.torlalor.db.record.MessageRecord;

import java.util.Iterator;
import java.util.List;

class HistoryLoadAnimationListener
	implements Animation.AnimationListener
{

	final HistoryScrollListener scrollListener;
	List<MessageRecord> pendingRecords;

	HistoryLoadAnimationListener(HistoryScrollListener listener)
	{
	   super();
	   scrollListener = listener;
	   pendingRecords = null;
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		// 8 is View.GONE.
		scrollListener.loadingIcon.setVisibility(8);
		if(pendingRecords != null && pendingRecords.size() != 0)
		{
			MessageRecord record;
			for(Iterator iterator = pendingRecords.iterator(); iterator.hasNext(); scrollListener.chat.adapter.records.add(0, record))
				record = (MessageRecord)iterator.next();

			scrollListener.chat.adapter.notifyDataSetChanged();
			// Example: with 20 loaded records, the header is position 0 and the previously first
			// message moves to position 21, which is 20 + 1; it is placed the icon's height from
			// the top.
			scrollListener.chat.chatListView.setSelectionFromTop(pendingRecords.size() + 1, scrollListener.loadingIcon.getHeight());
		}
		pendingRecords = null;
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
		// getRecord(0) needs a non-empty adapter, which HistoryScrollListener checks before
		// creating this listener.
		pendingRecords = (new MessageDB()).searchNewHistoryGroupRecord(Long.valueOf(Long.parseLong(scrollListener.chat.chatId)), (scrollListener.chat.adapter.getRecord(0).getId()));
	}
}
