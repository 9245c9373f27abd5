/*
 * Binds system notification records into rows showing their text, with a date heading above a row
 * only when its formatted relative date differs from the row before it.
 */
package com.torlalor.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torlalor.R;
import com.torlalor.db.record.NotifyRecord;
import com.torlalor.ui.base.ListDataAdapter;
import com.torlalor.ui.base.ViewHolder;
import com.torlalor.util.TimeUtils;

import java.util.Date;
import java.util.List;

public class NotifyAdapter extends ListDataAdapter<NotifyRecord> {

	public NotifyAdapter(Context context, List<NotifyRecord> data, int resouceId) {
		super(context, data, resouceId);
	}

	@Override
	protected void bindView(ViewHolder holder, NotifyRecord item, int position) {
		View view = holder.findView(R.id.xitong_notice_item);

		TextView timeStr = (TextView) view.findViewById(R.id.xitong_notice_time_str);
		TextView content = (TextView) view.findViewById(R.id.xitong_notice_content);

		String curDate = TimeUtils.formatRelativeDate(new Date(item.getTimestamp()), true);

		// show the date only when it differs from the previous entry's
		if (position == 0) {
			if (curDate != null) {
				timeStr.setVisibility(View.VISIBLE);
				timeStr.setText(curDate);
			} else {
				timeStr.setVisibility(View.GONE);
			}
		} else {
			// Compares against the previous item's formatted date, so the list must be in date
			// order for each date to head a single run; for example, two notices on the same day
			// show the date only above the first.
			String lastDate = TimeUtils.formatRelativeDate(new Date(getItem(position - 1).getTimestamp()), true);
			if (curDate != null && !curDate.equals(lastDate)) {
				timeStr.setVisibility(View.VISIBLE);
				timeStr.setText(curDate);
			} else {
				timeStr.setVisibility(View.GONE);
			}
		}

		content.setText(item.getDesc());
	}
}
