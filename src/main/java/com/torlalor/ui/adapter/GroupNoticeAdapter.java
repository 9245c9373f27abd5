package com.torlalor.ui.adapter;

import android.content.Context;

import com.torlalor.db.record.NotifyRecord;

import java.util.List;

/**
 * Group notices (NotifyDB type "-1"). A row shows the same things as a system notice row: the
 * date header when it changes and the description, so the row layout holds the same views.
 */
public class GroupNoticeAdapter extends NotifyAdapter {

	public GroupNoticeAdapter(Context context, List<NotifyRecord> data, int resouceId) {
		super(context, data, resouceId);
	}
}
