/*
 * Renders a user's score history: each row shows the record's remark, its date formatted as
 * year-month-day plus time, and the signed score coloured by direction.
 */
package com.torlalor.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torlalor.R;
import com.torlalor.db.record.StUserScoreRecord;
import com.torlalor.ui.base.ListDataAdapter;
import com.torlalor.ui.base.ViewHolder;
import com.torlalor.util.TimeUtils;

import java.util.List;

public class ScoreAdapter extends ListDataAdapter<StUserScoreRecord> {

	/**
	 * Kept for looking up the resources of the two score colours.
	 */
	private Context context;

	public ScoreAdapter(Context context, List<StUserScoreRecord> data, int ResourceId) {
		super(context, data, ResourceId);
		this.context = context;
	}

	@Override
	protected void bindView(ViewHolder holder, StUserScoreRecord item, int position) {
		View scoreItem = holder.findView(R.id.score_list);
		TextView username = (TextView) scoreItem.findViewById(R.id.score_type);
		TextView time = (TextView) scoreItem.findViewById(R.id.score_date);
		TextView score = (TextView) scoreItem.findViewById(R.id.score_score);
		username.setText(item.getRemark());
		time.setText(TimeUtils.formatDate(item.getXdate(), "yyyy-MM-dd HH:mm:ss"));
		// Only positive scores get an explicit plus sign and blue text; for example, 5 shows "+5"
		// in blue, while 0 shows "0" and -3 shows "-3", both in gray.
		if (item.getScore() > 0) {
			score.setText("+" + item.getScore());
			score.setTextColor(context.getResources().getColorStateList(R.color.text_blue4));
		} else {
			score.setText("" + item.getScore());
			score.setTextColor(context.getResources().getColorStateList(R.color.gray_color));
		}

	}
}
